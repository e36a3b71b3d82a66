/*
 * Parameters keep insertion order, a key added again keeps its place but takes the new value, and
 * body URL-encodes keys and values in UTF-8.
 */
package com.yanzhenjie.nohttp.rest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for NoHttp's string request: a form POST whose answer is read as text. */
public class StringRequest {
    final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    Object cancelSign;
    volatile boolean canceled;

    public StringRequest(String url) {
        this.url = url;
    }

    public void add(String key, String value) {
        params.put(key, value);
    }

    public void setCancelSign(Object sign) {
        cancelSign = sign;
    }

    String body() throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        return body.toString();
    }
}
