/*
 * Signs an account in at the user centre and keeps the answer as process-wide state that the
 * getters read. login queues one tagged request through HttpRequestManager's shared queue. Its
 * response listener checks the JSON status, then parses the whole body into AuthData, sets ONLINE
 * and tells the one registered listener. Every kind of failure goes through loginFailed to
 * onLoginFailed. Callers register their listener before calling login, and cancelLogin uses the
 * same tag to drop the answer before it arrives.
 */
package com.dravavik.wovideoapp;

import android.content.Context;

import cn.redcdn.log.CustomLog;
import cn.redcdn.network.httprequest.HttpErrorCode;

import com.dravavik.wovideoapp.accountoperate.jsonData.AuthData;
import com.dravavik.wovideoapp.accountoperate.jsonData.JSONConverter;
import com.dravavik.wovideoapp.config.SettingData;
import com.dravavik.wovideoapp.http.HttpRequestManager;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

/** The signed-in account: signs in at the user centre and keeps what it answered. */
public class AccountManager {
    private static final String TAG = "AccountManager";
    /**
     * Every sign-in carries this same sign, so cancelLogin drops all sign-ins in flight, not just
     * the latest.
     */
    private static final String LOGIN_SIGN = "request_account_login";
    /**
     * One per process; getInstance ignores its Context argument, so any context gives the same
     * object.
     */
    private static AccountManager instance;

    /**
     * Only a successful answer sets ONLINE, and nothing here sets it back, so a later failed
     * sign-in leaves ONLINE and the old answer in place.
     */
    private LoginState loginState = LoginState.OFFLINE;
    /**
     * A single slot: each registerLoginCallback replaces the last, and whichever listener is in
     * place when the answer arrives is the one called.
     */
    private LoginListener loginListener;
    /**
     * Null until a sign-in succeeds, which is why the name, number, token and head-URL getters
     * return null before then.
     */
    private AuthData mAuthInfo;
    private String phoneNumber;

    public enum LoginState {
        OFFLINE, ONLINE
    }

    public interface LoginListener {
        void onLoginSuccess();

        void onLoginFailed(int errorCode, String msg);
    }

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /** The one listener of the sign-ins that follow. */
    public void registerLoginCallback(LoginListener listener) {
        loginListener = listener;
    }

    /**
     * userNumber is sent as the "account" parameter and kept as phoneNumber on success; nubeNumber
     * and password are sent as given.
     */
    public void login(String nubeNumber, final String userNumber, String password) {
        StringRequest request = new StringRequest(SettingData.USER_CENTER_URL + "/login");
        request.setCancelSign(LOGIN_SIGN);
        request.add("account", userNumber);
        request.add("nubeNumber", nubeNumber);
        request.add("password", password);
        HttpRequestManager.getInstance().addToRequestQueue(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                CustomLog.d(TAG, "login " + userNumber);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // The body is read once as a plain JSONObject only to check status before the
                    // full parse below.
                    JSONObject answer = new JSONObject(response.get());
                    int status = answer.getInt("status");
                    // Any nonzero status is reported as is, e.g. {"status":2,"message":"x"} gives
                    // onLoginFailed(2, "x"); a missing message gives "" through optString.
                    if (status != 0) {
                        loginFailed(status, answer.optString("message"));
                        return;
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, including an empty one, or that lacks an integer
                    // status, is reported as NETWORK_ERROR with the exception text.
                    loginFailed(HttpErrorCode.NETWORK_ERROR, e.toString());
                    return;
                }
                // Second parse of the same text, this time filling AuthData's fields by name.
                mAuthInfo = JSONConverter.convertToObject(response.get(), AuthData.class);
                phoneNumber = userNumber;
                // State and answer are set before the listener runs, so onLoginSuccess already
                // sees ONLINE and the new token.
                loginState = LoginState.ONLINE;
                if (loginListener != null) {
                    loginListener.onLoginSuccess();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                loginFailed(HttpErrorCode.NETWORK_ERROR, String.valueOf(response.getException()));
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    /**
     * Logs, then tells the listener if one is registered; the state and the stored answer are left
     * untouched.
     */
    private void loginFailed(int errorCode, String msg) {
        CustomLog.e(TAG, "login failed " + errorCode + ": " + msg);
        if (loginListener != null) {
            loginListener.onLoginFailed(errorCode, msg);
        }
    }

    /** Drops the sign-in in flight: its listener hears nothing of it. */
    public void cancelLogin() {
        HttpRequestManager.getInstance().cancelBySign(LOGIN_SIGN);
    }

    public LoginState getLoginState() {
        return loginState;
    }

    public AuthData getmAuthInfo() {
        return mAuthInfo;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getNubeNumber() {
        return mAuthInfo == null ? null : mAuthInfo.getNubeNumber();
    }

    public String getNickName() {
        return mAuthInfo == null ? null : mAuthInfo.getNickName();
    }

    public String getAccessToken() {
        return mAuthInfo == null ? null : mAuthInfo.getAccessToken();
    }

    public String getHeadUrl() {
        return mAuthInfo == null ? null : mAuthInfo.getHeadUrl();
    }
}
