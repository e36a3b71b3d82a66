/*
 * A singleton holding one NoHttp RequestQueue that every request goes through. The create methods
 * build a StringRequest for one SMS or BMS endpoint. Callers then add parameters, for example
 * through addRequestParams from a NameValuePair list, and send the request with addToRequestQueue
 * and a listener. cancelBySign drops every request carrying a given sign, which is how
 * AccountManager cancels a sign-in.
 */
package com.dravavik.wovideoapp.http;

import com.dravavik.wovideoapp.config.SettingData;
import com.dravavik.wovideoapp.zhongshan.BMSConfig;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.List;

/** Makes the app's requests and sends them through one queue; the answers come on the main thread. */
public class HttpRequestManager {
    private static HttpRequestManager instance;
    private final RequestQueue requestQueue = new RequestQueue();

    /**
     * Synchronized so two threads cannot each create a queue.
     */
    public static synchronized HttpRequestManager getInstance() {
        if (instance == null) {
            instance = new HttpRequestManager();
        }
        return instance;
    }

    public StringRequest createGetSmsCodeRequest(String phone) {
        StringRequest request = new StringRequest(SettingData.SMS_URL + "/get");
        // The phone is sent as given; callers check its format before this.
        request.add("phone", phone);
        return request;
    }

    public StringRequest createCheckSmsCodeRequest(String phone, String code) {
        StringRequest request = new StringRequest(SettingData.SMS_URL + "/check");
        request.add("phone", phone);
        request.add("code", code);
        return request;
    }

    public StringRequest createBmsLoginRequest() {
        // BMS requests start without parameters; callers add them, e.g. with addRequestParams.
        return new StringRequest(BMSConfig.BMS_LOGIN_URL);
    }

    public StringRequest createBmsRegisterRequest() {
        return new StringRequest(BMSConfig.BMS_REGISTER_URL);
    }

    /**
     * Adds each pair in list order; an empty list adds nothing.
     */
    public static void addRequestParams(StringRequest request, List<NameValuePair> params) {
        for (NameValuePair param : params) {
            request.add(param.getName(), param.getValue());
        }
    }

    /**
     * what comes back in each of the listener's callbacks, so one listener can tell requests
     * apart.
     */
    public void addToRequestQueue(int what, StringRequest request, OnResponseListener<String> listener) {
        requestQueue.add(what, request, listener);
    }

    /** Drops the requests in flight with this sign: their listeners hear nothing more. */
    public void cancelBySign(Object sign) {
        requestQueue.cancelBySign(sign);
    }
}
