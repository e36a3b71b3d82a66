/*
 * Fields are filled by name from the JSON answer; status is a string, so it is compared with "0".
 */
package com.dravavik.wovideoapp.accountoperate.jsonData;

/** The SMS service's answer to getting or checking a code: status "0" on success. */
public class GetSmsCodeJson {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
