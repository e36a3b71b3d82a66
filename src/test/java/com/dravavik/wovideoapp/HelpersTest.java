/*
 * Robolectric tests of three helpers. ContactSharedPref must keep the contact id and timestamp
 * apart per account key, with "" for a value never set. SearchAccountUtil.parseResult must read a
 * users list with defaults for missing fields, and give null for text it cannot use. Clarity must
 * map its three type constants to fixed resolution, frame rate and bitrate.
 */
package com.dravavik.wovideoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.redcdn.datacenter.enterprisecenter.data.Users;

import com.dravavik.wovideoapp.contacts.contact.util.ContactSharedPref;
import com.dravavik.wovideoapp.contacts.contact.util.SearchAccountUtil;
import com.dravavik.wovideoapp.profiles.bean.Clarity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void contactPrefKeepsValuesApartPerAccount() {
        ContactSharedPref.setSharedPrefContactId("100", "c1");
        ContactSharedPref.setSharedPrefTimestamp("100", "t1");
        ContactSharedPref.setSharedPrefContactId("200", "c2");
        assertEquals("c1", ContactSharedPref.getSharedPrefContactId("100"));
        assertEquals("c2", ContactSharedPref.getSharedPrefContactId("200"));
        assertEquals("t1", ContactSharedPref.getSharedPrefTimestamp("100"));
        // A timestamp never set for account 200 reads as "", not null.
        assertEquals("", ContactSharedPref.getSharedPrefTimestamp("200"));
    }

    @Test
    public void searchAnswerIsReadByItsRules() {
        // The second user has only an empty serviceType, which exercises every default.
        List<Users> users = SearchAccountUtil.parseResult("{\"users\":[{\"name\":\"a\",\"serviceType\":\"0\","
                + "\"imei\":\"i\",\"isEnableMeeting\":1},{\"serviceType\":\"\"}]}");
        assertEquals(2, users.size());
        assertEquals("a", users.get(0).name);
        assertEquals(0, users.get(0).serviceType);
        assertEquals("i", users.get(0).imei);
        assertEquals(1, users.get(0).isEnableMeeting);
        assertNull(users.get(1).name);
        // An empty serviceType reads as 1, missing strings read as "", and only the missing name
        // stays null.
        assertEquals(1, users.get(1).serviceType);
        assertEquals("", users.get(1).imei);
        assertEquals("", users.get(1).useStartTime);
        // An empty users array gives an empty list, but a missing users key or unparseable text
        // gives null, so callers check for null.
        assertTrue(SearchAccountUtil.parseResult("{\"users\":[]}").isEmpty());
        assertNull(SearchAccountUtil.parseResult("{}"));
        assertNull(SearchAccountUtil.parseResult("not json"));
    }

    @Test
    public void clarityGivesThreePresets() {
        assertEquals("640x480@20/600", describe(new Clarity(Clarity.TYPE_HD)));
        assertEquals("1280x720@20/1200", describe(new Clarity(Clarity.TYPE_SUPER_CLEAR)));
        assertEquals("1920x1080@20/1800", describe(new Clarity(Clarity.TYPE_BLU_RAY)));
        // The no-argument constructor matches TYPE_HD, and an unknown type such as 7 gives all
        // zeros.
        assertEquals("640x480@20/600", describe(new Clarity()));
        assertEquals("0x0@0/0", describe(new Clarity(7)));
    }

    /**
     * Joins as width x height @ fps / bitrate, e.g. 1280x720@20/1200 for TYPE_SUPER_CLEAR.
     */
    private static String describe(Clarity clarity) {
        return clarity.getWidth() + "x" + clarity.getHeight() + "@" + clarity.getFps() + "/" + clarity.getEncBitrate();
    }
}
