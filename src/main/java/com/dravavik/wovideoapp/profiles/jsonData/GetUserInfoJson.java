/*
 * Fields are filled by name from the answer; data reuses the contacts GetAllUserInfoData type, and
 * msg carries the server's text.
 */
package com.dravavik.wovideoapp.profiles.jsonData;

import com.dravavik.wovideoapp.contacts.contact.task.GetAllUserInfoData;

/** The BMS answer to looking up one account: state 0 with the account. */
public class GetUserInfoJson {
    private int state;
    private String msg;
    private GetAllUserInfoData data;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public GetAllUserInfoData getData() {
        return data;
    }
}
