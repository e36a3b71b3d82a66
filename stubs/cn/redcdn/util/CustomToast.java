/*
 * Duration goes to Toast.makeText unchanged.
 */
package cn.redcdn.util;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the cn.redcdn toast helper: a plain Toast. */
public class CustomToast {
    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
