/*
 * Fields are filled by name from the data object of a BMS login answer.
 */
package com.dravavik.wovideoapp.zhongshan;

/** The account in a BMS login answer. */
public class BmsLoginData {
    private String nubeNumber;
    private String uid;

    public String getNubeNumber() {
        return nubeNumber;
    }

    public String getUid() {
        return uid;
    }
}
