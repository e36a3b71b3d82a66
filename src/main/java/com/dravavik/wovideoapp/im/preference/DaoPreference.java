/*
 * Wraps the private preferences file "dao_preference" and stores each string under its PrefType
 * constant's name, so renaming a constant loses access to the value stored under the old name.
 */
package com.dravavik.wovideoapp.im.preference;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored values, one SharedPreferences key for each PrefType. */
public class DaoPreference {
    public enum PrefType {
        LOGIN_NUMBER_CHANGE, BEFORE_LOGIN_NUMBER, USER_NICKNAME, LOGIN_NUBENUMBER, LOGIN_MOBILE, LOGIN_ACCESSTOKENID
    }

    private final SharedPreferences preferences;

    public DaoPreference(Context context) {
        preferences = context.getSharedPreferences("dao_preference", Context.MODE_PRIVATE);
    }

    public void setKeyValue(PrefType type, String value) {
        // apply writes to disk in the background, but readers of this preferences file see the
        // value at once.
        preferences.edit().putString(type.name(), value).apply();
    }
}
