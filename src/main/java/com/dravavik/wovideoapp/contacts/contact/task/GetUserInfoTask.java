/*
 * Fetches the profile of one account in the background and delivers it to an optional callback on
 * the UI thread. The account passed to the constructor is posted as the "account" form field to
 * BMSConfig.BMS_GET_USER_URL. A 200 reply with a non-empty body is converted to GetUserInfoJson
 * and returned as is, without checking any status inside it. Every other outcome, exceptions
 * included, yields null.
 */
package com.dravavik.wovideoapp.contacts.contact.task;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import cn.redcdn.log.CustomLog;

import com.dravavik.wovideoapp.accountoperate.jsonData.JSONConverter;
import com.dravavik.wovideoapp.profiles.jsonData.GetUserInfoJson;
import com.dravavik.wovideoapp.zhongshan.BMSConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class GetUserInfoTask extends AsyncTask<String, Integer, GetUserInfoJson> {

    private String TAG = getClass().getName();

    private String number;

    public GetUserInfoTask(String number) {
        this.number = number;
    }

    @Override
    protected void onPreExecute() {
        CustomLog.i(TAG, "onPreExecute() called");
    }

    @Override
    protected GetUserInfoJson doInBackground(String... parm) {
        String url;
        HttpPost post;
        List<NameValuePair> params;
        HttpResponse response;
        String res;
        // The finally block shuts this client down even when the converted result is returned
        // early from inside the try.
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            url = BMSConfig.BMS_GET_USER_URL;
            post = new HttpPost(url);
            params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("account", number));
            UrlEncodedFormEntity p_entity = new UrlEncodedFormEntity(params, "UTF-8");
            post.setEntity(p_entity);
            response = client.execute(post);
            // A non-200 status skips conversion and ends at the final return null.
            if (response.getStatusLine().getStatusCode() == 200) {
                res = EntityUtils.toString(response.getEntity());
                Log.e(url + ", 接口返回参数 : ", res);
                if (!TextUtils.isEmpty(res)) {
                    return JSONConverter.convertToObject(res, GetUserInfoJson.class);
                }
            }
        } catch (Exception e) {
            // Any failure, including a conversion error, is logged and swallowed, so the caller
            // gets null.
            Log.e("错误", e.toString());
        } finally {
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    @Override
    protected void onPostExecute(GetUserInfoJson userInfoJson) {
        CustomLog.i(TAG, "onPostExecute() getUserInfoJson : " + userInfoJson);
        // Without a registered callback the result is only logged.
        if (getUserInfoCallback != null) {
            getUserInfoCallback.onFinished(userInfoJson);
        }
    }

    @Override
    protected void onCancelled() {
        // A cancelled task skips onPostExecute, so the callback is not called.
        CustomLog.i(TAG, "onCancelled() called");
    }

    private GetUserInfoCallback getUserInfoCallback;

    public void setGetUserInfoCallback(GetUserInfoCallback callback) {
        getUserInfoCallback = callback;
    }

    /**
     * Called on the UI thread with the parsed reply, or null when the request or conversion
     * failed.
     */
    public interface GetUserInfoCallback {
        void onFinished(GetUserInfoJson userInfoJson);
    }
}
