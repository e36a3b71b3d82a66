/*
 * Holds the nubeNumber field of the register answer's data object.
 */
package com.dravavik.wovideoapp.zhongshan;

/** The account that the BMS registered. */
public class BmsRegisterData {
    private String nubeNumber;

    public String getNubeNumber() {
        return nubeNumber;
    }
}
