/*
 * Stores a contact id and a timestamp string for each account in a private SharedPreferences file
 * named contactCache. Each key is the nube value followed by a suffix, so "123" maps to
 * "123contactId" and "123timestamp". Getters return an empty string when nothing has been stored.
 */
package com.dravavik.wovideoapp.contacts.contact.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravavik.wovideoapp.MeetingApplication;

public class ContactSharedPref {
    private static String contactCache = "contactCache";
    public final static String CONTACT_ID = "contactId";
    public final static String CONTACT_TIMESTAMP = "timestamp";

    public static SharedPreferences getContactSharePref() {
        return MeetingApplication.shareInstance().getSharedPreferences(contactCache, Context.MODE_PRIVATE);
    }

    public static String getSharedPrefContactId(String nube) {
        return getContactSharePref().getString(nube + CONTACT_ID, "");
    }

    public static void setSharedPrefContactId(String nube, String value) {
        SharedPreferences.Editor sharedPref = getContactSharePref().edit();
        sharedPref.putString(nube + CONTACT_ID, value);
        // commit writes synchronously, so the caller waits until the value is saved.
        sharedPref.commit();
    }

    public static String getSharedPrefTimestamp(String nube) {
        return getContactSharePref().getString(nube + CONTACT_TIMESTAMP, "");
    }

    public static void setSharedPrefTimestamp(String nube, String value) {
        SharedPreferences.Editor sharedPref = getContactSharePref().edit();
        sharedPref.putString(nube + CONTACT_TIMESTAMP, value);
        // Each setter opens its own editor, so a contact id and its timestamp are saved in two
        // separate writes.
        sharedPref.commit();
    }
}
