/*
 * Only v, d, i and e, each passed straight through.
 */
package cn.redcdn.log;

import android.util.Log;

/** Stand-in for the cn.redcdn log library: writes to android.util.Log. */
public class CustomLog {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
