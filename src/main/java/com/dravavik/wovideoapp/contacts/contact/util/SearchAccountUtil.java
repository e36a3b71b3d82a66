/*
 * Converts a search-account JSON reply into a list of Users objects. parseResult walks the "users"
 * array and copies fields from each entry, using objExist to decide which optional fields to set.
 * It returns null when the reply cannot be parsed or has no "users" key. It returns an empty list
 * when the array is empty, and otherwise one Users per entry in array order.
 */
package com.dravavik.wovideoapp.contacts.contact.util;

import cn.redcdn.datacenter.enterprisecenter.data.Users;
import cn.redcdn.log.CustomLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchAccountUtil {
    private final static String TAG = "SearchAccountUtil";

    public static List<Users> parseResult(String responseStr) {
        List<Users> userList;
        JSONObject jo;
        JSONArray jary;
        try {
            jo = new JSONObject(responseStr);
            if (jo == null) {
                CustomLog.e(TAG, "SearchAccount JSONObject == null");
                userList = null;
            } else {
                userList = new ArrayList<Users>();
                CustomLog.d(TAG, "parseContentBody:"+jo.toString() );
                // A missing "users" key throws JSONException and the method returns null; a value
                // that is not an array throws ClassCastException, which is not caught here.
                jary = (JSONArray) jo.get("users");
                if(jary.length() > 0) {
                    for (int j = 0 ; j < jary.length() ; j++){
                        JSONObject userObj = jary.getJSONObject(j) ;
                        Users us =  new Users() ;

                        // Fields guarded by objExist are left unassigned on the new Users when the
                        // key is absent.
                        if (objExist("name", userObj)) {
                            us.name=userObj.optString("name") ;
                        }
                        if (objExist("nickName", userObj)) {
                            us.nickName=userObj.optString("nickName") ;
                        }
                        if (objExist("mobile", userObj)) {
                            us.mobile=userObj.optString("mobile") ;
                        }
                        if (objExist("serviceType", userObj)) {
                            // Only the exact string "0" maps to 0; any other value, such as "2" or
                            // "", maps to 1.
                            if (userObj.optString("serviceType").equals("0")) {
                                us.serviceType = 0;
                            } else {
                                us.serviceType = 1;
                            }
                        }
                        if (objExist("appType", userObj)) {
                            us.appType=userObj.optString("appType") ;
                        }
                        if (objExist("nubeNumber", userObj)) {
                            us.nubeNumber=userObj.optString("nubeNumber") ;
                        }
                        if (objExist("uid", userObj)) {
                            us.uid=userObj.optString("uid") ;
                        }
                        if (objExist("headUrl", userObj)) {
                            us.headUrl=userObj.optString("headUrl");
                        }
                        // imei always gets a value, with "" used when the key is absent.
                        if (objExist("imei", userObj)) {
                            us.imei=userObj.optString("imei");
                        } else {
                            us.imei="";
                        }
                        // The remaining fields are read without a presence check: optString gives
                        // "" and optInt gives 0 for a missing key.
                        us.useStartTime=userObj.optString("useStartTime") ;
                        us.useEndTime=userObj.optString("useEndTime") ;
                        us.deviceType=userObj.optString("deviceType") ;
                        us.isEnableMeeting=userObj.optInt("isEnableMeeting") ;
                        us.isEnableQueue=userObj.optInt("isEnableQueue") ;
                        us.isEnableCharMessage=userObj.optInt("isEnableCharMessage") ;
                        us.isEnableShortVideo=userObj.optInt("isEnableShortVideo") ;
                        us.isEnablePicture=userObj.optInt("isEnablePicture") ;
                        us.isEnableCard=userObj.optInt("isEnableCard") ;

                        userList.add(us) ;
                    }
                }else{
                    // An empty array is logged as an error, but the empty list is still returned
                    // rather than null.
                    CustomLog.e(TAG, "未查到该视讯号");
                }
                CustomLog.d(TAG , "userList.size = "+ userList.size());
            }
        } catch (JSONException e) {
            // Any JSON parse error, or a missing "users" key, turns the whole result into null.
            CustomLog.e(TAG, "SearchAccount invalidate reponse");
            userList = null;
        }

        return userList;
    }

    /**
     * Package-private helper that reports whether the key is present in the object.
     */
    static boolean objExist(String key , JSONObject contactObj)
    {
        return contactObj.has(key) ;
    }
}
