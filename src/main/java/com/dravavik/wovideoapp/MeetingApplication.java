/*
 * Publishes itself and one DaoPreference through static getters once Android calls onCreate, and
 * sets up the shared ImageLoader with default settings there.
 */
package com.dravavik.wovideoapp;

import android.app.Application;

import com.dravavik.wovideoapp.im.preference.DaoPreference;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MeetingApplication extends Application {
    /**
     * Null until onCreate runs, so shareInstance and getPreference return null if called before
     * the application is created.
     */
    private static MeetingApplication instance;
    private static DaoPreference preference;

    public static MeetingApplication shareInstance() {
        return instance;
    }

    public static DaoPreference getPreference() {
        return preference;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preference = new DaoPreference(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
