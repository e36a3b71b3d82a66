/*
 * Fields are filled by name; msg carries the server's text and data the account, null when the
 * answer has none.
 */
package com.dravavik.wovideoapp.zhongshan;

/** The BMS login answer: state 0 with the account, -101 for an unknown number. */
public class BmsLoginJson {
    private int state;
    private String msg;
    private BmsLoginData data;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public BmsLoginData getData() {
        return data;
    }
}
