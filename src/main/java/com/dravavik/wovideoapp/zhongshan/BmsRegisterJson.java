/*
 * Wraps only the data object; no status field is read from this answer.
 */
package com.dravavik.wovideoapp.zhongshan;

/** The BMS register answer. */
public class BmsRegisterJson {
    private BmsRegisterData data;

    public BmsRegisterData getData() {
        return data;
    }
}
