/*
 * Fields are filled by name from the JSON answer; data stays null when the answer has no list.
 */
package com.dravavik.wovideoapp.contacts.contact.task;

import java.util.List;

/** The BMS answer to looking up many accounts: state 0 with the registered ones. */
public class GetAllUserInfoJson {
    private int state;
    private List<GetAllUserInfoData> data;

    public int getState() {
        return state;
    }

    public List<GetAllUserInfoData> getData() {
        return data;
    }
}
