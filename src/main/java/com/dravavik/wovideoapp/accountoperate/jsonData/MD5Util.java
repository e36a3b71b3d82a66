/*
 * Hands the text to the library's string2MD5 and returns its result unchanged.
 */
package com.dravavik.wovideoapp.accountoperate.jsonData;

import cn.redcdn.util.CommonUtil;

public class MD5Util {
    public static String string2MD5(String text) {
        return CommonUtil.string2MD5(text);
    }
}
