/*
 * Holds the four strings that JSONConverter fills by name from the sign-in answer; fields absent
 * from the JSON stay null, and there are no setters.
 */
package com.dravavik.wovideoapp.accountoperate.jsonData;

/** What the user centre answers to a sign-in. */
public class AuthData {
    private String nubeNumber;
    private String accessToken;
    private String nickName;
    private String headUrl;

    public String getNubeNumber() {
        return nubeNumber;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
