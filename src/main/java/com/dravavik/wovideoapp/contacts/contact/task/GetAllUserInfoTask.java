/*
 * Looks up server records for a batch of phone numbers on a background thread and hands the result
 * to a callback on the UI thread. The list given to the constructor is joined into one
 * comma-separated "accounts" form field and posted to BMSConfig.BMS_GET_ALL_USER_URL. A 200 reply
 * is converted to GetAllUserInfoJson, and its data list is kept only when its state is 0. Every
 * other path yields null, which onPostExecute forwards unchanged. The callback must be set before
 * the task finishes, or the result is dropped.
 */
package com.dravavik.wovideoapp.contacts.contact.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.redcdn.log.CustomLog;

import com.dravavik.wovideoapp.accountoperate.jsonData.JSONConverter;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAllUserInfoTask extends AsyncTask<String, Integer, List<GetAllUserInfoData>> {

    private String TAG = getClass().getName();

    private List<String> phoneNumList;

    public GetAllUserInfoTask(List<String> phoneNum) {
        this.phoneNumList = phoneNum;
    }

    @Override
    protected void onPreExecute() {
        CustomLog.i(TAG, "onPreExecute() called");
    }

    @Override
    protected List<GetAllUserInfoData> doInBackground(String... parm) {
        String url;
        HttpPost post;
        List<NameValuePair> params;
        HttpResponse response;
        String res;
        List<GetAllUserInfoData> getAllUserInfoDataList = null;
        // A null or empty list returns null before any network call, so callers see the same null
        // as for a failed request.
        if (phoneNumList == null || phoneNumList.size() < 1) {
            return getAllUserInfoDataList;
        }
        // A new client is made for each run, and the finally block shuts its connection manager
        // down on success and on exception alike.
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            url = BMSConfig.BMS_GET_ALL_USER_URL;
            post = new HttpPost(url);
            params = new ArrayList<NameValuePair>();
            // For example, ["138", "139"] becomes the field value "138,139".
            String accounts = assemblePhoneNum(phoneNumList);
            params.add(new BasicNameValuePair("accounts", accounts));
            UrlEncodedFormEntity p_entity = new UrlEncodedFormEntity(params, "UTF-8");
            post.setEntity(p_entity);
            response = client.execute(post);
            // Any status other than 200 falls through and leaves the result null.
            if (response.getStatusLine().getStatusCode() == 200) {
                res = EntityUtils.toString(response.getEntity());
                CustomLog.i(TAG, url + ", 接口返回参数 : " + res);
                if (!TextUtils.isEmpty(res)) {
                    GetAllUserInfoJson getAllUserInfoJson = JSONConverter.convertToObject(res, GetAllUserInfoJson.class);
                    // Only state 0 counts as success; any other state leaves null, and getData may
                    // itself return null.
                    if (getAllUserInfoJson.getState() == 0) {
                        getAllUserInfoDataList = getAllUserInfoJson.getData();
                    }
                }
            }
        } catch (Exception e) {
            // Network, encoding and conversion failures all end here; the exception is logged and
            // swallowed, so the caller only sees null.
            CustomLog.i(TAG, "错误 : " + e.toString());
        } finally {
            client.getConnectionManager().shutdown();
        }
        return getAllUserInfoDataList;
    }

    private List<GetAllUserInfoData> parseContentBody(String contentBody) {
        List<GetAllUserInfoData> getAllUserInfoDataList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(contentBody);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CustomLog.i(TAG, "parseContentBody() : " + jsonObject.toString());
                GetAllUserInfoData getAllUserInfoData = JSONConverter.convertToObject(jsonObject.toString(), GetAllUserInfoData.class);
                getAllUserInfoDataList.add(getAllUserInfoData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getAllUserInfoDataList;
    }

    // Joins the phone numbers into one comma-separated string
    private String assemblePhoneNum(List<String> phoneNumList) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < phoneNumList.size(); i++) {
            String phoneNum = phoneNumList.get(i);
            CustomLog.i(TAG, "assemblePhoneNum() phoneNum : " + phoneNum);
            builder.append(phoneNum);
            // The comma is skipped after the last item, so ["a", "b", "c"] gives "a,b,c", a single
            // item gives it unchanged, and an empty list gives "".
            if (i != phoneNumList.size() - 1) {
                builder.append(",");
            }
        }
        CustomLog.i(TAG, "assemblePhoneNum() builder.toString : " + builder.toString());
        return builder.toString();
    }

    @Override
    protected void onPostExecute(List<GetAllUserInfoData> getAllUserInfoDataList) {
        CustomLog.i(TAG, "onPostExecute() getAllUserInfoDataList : " + getAllUserInfoDataList);
        // With no callback registered, the result is logged and then discarded.
        if (getUserInfoCallback != null) {
            getUserInfoCallback.onFinished(getAllUserInfoDataList);
        }
    }

    @Override
    protected void onCancelled() {
        // Cancellation only logs; AsyncTask does not call onPostExecute for a cancelled task, so
        // the callback never fires.
        CustomLog.i(TAG, "onCancelled() called");
    }

    private GetUserInfoCallback getUserInfoCallback;

    public void setGetUserInfoCallback(GetUserInfoCallback callback) {
        getUserInfoCallback = callback;
    }

    /**
     * Receives the list on the UI thread, or null when the lookup failed, was skipped or returned
     * a non-zero state.
     */
    public interface GetUserInfoCallback {
        void onFinished(List<GetAllUserInfoData> getAllUserInfoDataList);
    }
}
