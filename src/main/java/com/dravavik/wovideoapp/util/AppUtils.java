/*
 * Static helpers: a process-wide fast-tap filter, opening the membership order URL with a VIEW
 * intent, showing an image through the shared ImageLoader that MeetingApplication sets up, and
 * reading the screen width in pixels.
 */
package com.dravavik.wovideoapp.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.dravavik.wovideoapp.config.SettingData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class AppUtils {
    private static final long FAST_CLICK_INTERVAL_MS = 500;
    /**
     * Shared by every caller, so a tap on one button can make a tap on another count as fast.
     */
    private static long lastClickTime;

    /** True for a tap that comes within half a second of the last one that counted. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        long interval = now - lastClickTime;
        // Trace: taps at 1000 and 1300 ms make the second fast without moving lastClickTime, so a
        // third at 1600 ms is 600 ms after 1000 and counts. A zero or negative interval is never
        // fast.
        if (0 < interval && interval < FAST_CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Opens the membership order page. */
    public static void toVipOrder(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SettingData.VIP_ORDER_URL)));
    }

    public static void showHeadImage(String url, ImageView imageView, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, listener);
    }

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
