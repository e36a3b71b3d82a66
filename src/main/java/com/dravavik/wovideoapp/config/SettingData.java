/*
 * Holds the server address from which every URL in the app is built; the SMS, user-centre, order
 * and BMS URLs each append a path to SERVER_URL.
 */
package com.dravavik.wovideoapp.config;

/** The app's settings. */
public class SettingData {
    /** The one address of the servers, on this machine: the stand-in server of stubs/ listens there. */
    public static final String SERVER_URL = "http://127.0.0.1:18086";
    public static final String SMS_URL = SERVER_URL + "/sms";
    public static final String USER_CENTER_URL = SERVER_URL + "/uc";
    public static final String VIP_ORDER_URL = SERVER_URL + "/vip/order";

    public static final String AUTH_PRODUCTTYPE = "wovideo_android";
}
