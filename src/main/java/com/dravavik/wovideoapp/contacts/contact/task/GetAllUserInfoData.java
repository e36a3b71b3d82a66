/*
 * Holds one account pairing from the all-users lookup: a user account number and its nube number.
 * Instances are filled by JSON conversion, and toString gives the readable form used when result
 * lists are logged.
 */
package com.dravavik.wovideoapp.contacts.contact.task;

public class GetAllUserInfoData {

    private String userNumber;//用户帐号
    private String nubeNumber;//视讯号码

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getNubeNumber() {
        return nubeNumber;
    }

    public void setNubeNumber(String nubeNumber) {
        this.nubeNumber = nubeNumber;
    }

    @Override
    public String toString() {
        return "GetAllUserInfoData{" +
                "userNumber='" + userNumber + '\'' +
                ", nubeNumber='" + nubeNumber + '\'' +
                '}';
    }
}
