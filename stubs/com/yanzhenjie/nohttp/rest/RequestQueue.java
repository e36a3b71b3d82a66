/*
 * add posts onStart, runs send on a pooled thread, then posts onSucceed or onFailed followed by
 * onFinish; onMain drops any callback once the request is cancelled, even one already posted.
 */
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for NoHttp's request queue: sends each request with java.net on a background thread and
 * answers on the main looper; a request cancelled by its sign gets no further callback.
 */
public class RequestQueue {
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<StringRequest> inFlight = new CopyOnWriteArrayList<>();

    public void add(final int what, final StringRequest request, final OnResponseListener<String> listener) {
        inFlight.add(request);
        onMain(request, () -> listener.onStart(what));
        executor.execute(() -> {
            Response<String> response;
            try {
                response = new Response<>(send(request), null);
            } catch (IOException e) {
                response = new Response<>(null, e);
            }
            Response<String> done = response;
            onMain(request, () -> {
                inFlight.remove(request);
                if (done.getException() == null) {
                    listener.onSucceed(what, done);
                } else {
                    listener.onFailed(what, done);
                }
                listener.onFinish(what);
            });
        });
    }

    public void cancelBySign(Object sign) {
        for (StringRequest request : inFlight) {
            if (sign.equals(request.cancelSign)) {
                request.canceled = true;
                inFlight.remove(request);
            }
        }
    }

    private static void onMain(StringRequest request, Runnable call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!request.canceled) {
                call.run();
            }
        });
    }

    private static String send(StringRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.body().getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 becomes an IOException, so the listener gets onFailed.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + request.url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
