/*
 * Subclasses supply parse and both callbacks, then call post; a malformed answer or a failing
 * parse reaches onFail as NETWORK_ERROR, the same code as a failed transport.
 */
package cn.redcdn.datacenter;

import cn.redcdn.network.httprequest.HttpErrorCode;

import com.dravavik.wovideoapp.config.SettingData;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in base of the cn.redcdn data-centre calls: posts to the user centre of the stand-in server
 * and answers on the main thread, onSuccess for status 0, else onFail with the status and message.
 */
public abstract class DataCenterCall<T> {
    private static final RequestQueue QUEUE = new RequestQueue();

    protected abstract void onSuccess(T responseContent);

    protected abstract void onFail(int statusCode, String statusInfo);

    protected abstract T parse(JSONObject answer) throws JSONException;

    protected void post(String path, String... keysAndValues) {
        StringRequest request = new StringRequest(SettingData.USER_CENTER_URL + path);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            request.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        QUEUE.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                T content;
                try {
                    JSONObject answer = new JSONObject(response.get());
                    int status = answer.getInt("status");
                    if (status != 0) {
                        onFail(status, answer.optString("message"));
                        return;
                    }
                    content = parse(answer);
                } catch (JSONException e) {
                    onFail(HttpErrorCode.NETWORK_ERROR, e.toString());
                    return;
                }
                onSuccess(content);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                onFail(HttpErrorCode.NETWORK_ERROR, String.valueOf(response.getException()));
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }
}
