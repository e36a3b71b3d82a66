/*
 * Builds each BMS endpoint by appending a path to BMS_URL, which is SettingData.SERVER_URL plus
 * /bms, so changing the server address moves them all.
 */
package com.dravavik.wovideoapp.zhongshan;

import com.dravavik.wovideoapp.config.SettingData;

/** The business server's (BMS) interfaces. */
public class BMSConfig {
    public static final String BMS_URL = SettingData.SERVER_URL + "/bms";
    public static final String BMS_LOGIN_URL = BMS_URL + "/login";
    public static final String BMS_REGISTER_URL = BMS_URL + "/register";
    public static final String BMS_GET_USER_URL = BMS_URL + "/getUser";
    public static final String BMS_GET_ALL_USER_URL = BMS_URL + "/getAllUser";
}
