/*
 * Extends SimpleImageLoadingListener so that only the failure callback needs overriding; it logs
 * the image URI with the failure type reported by the loader.
 */
package com.dravavik.wovideoapp.profiles.listener;

import android.view.View;

import cn.redcdn.log.CustomLog;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Follows the loading of an image shown on screen, and logs why one could not be shown. */
public class DisplayImageListener extends SimpleImageLoadingListener {
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        CustomLog.e("DisplayImageListener", "image " + imageUri + " not shown: " + failReason.getType());
    }
}
