/*
 * Runs the single and batch account lookups against the test server and checks what their
 * callbacks report. Each helper hands the task a callback that stores into an AtomicReference,
 * executes the task, waits for it and drains the main looper, so the value is read only after the
 * callback has run. Each test calls server.answer on the register path for its numbers before
 * looking them up.
 */
package com.dravavik.wovideoapp.contacts.contact.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.dravavik.wovideoapp.ServerTest;
import com.dravavik.wovideoapp.profiles.jsonData.GetUserInfoJson;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class AccountLookupTest extends ServerTest {
    private static final String FIRST = "13800000021";
    private static final String SECOND = "13800000022";

    /** Runs the task and gives what its callback got. */
    private static <T> T finish(AsyncTask<String, Integer, ?> task, AtomicReference<T> got) throws Exception {
        // get waits up to ten seconds for the background work, but AsyncTask delivers its result
        // on the main looper, so the callback only runs once idle() drains that looper.
        task.execute();
        task.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return got.get();
    }

    private GetUserInfoJson lookUp(String number) throws Exception {
        AtomicReference<GetUserInfoJson> got = new AtomicReference<>();
        GetUserInfoTask task = new GetUserInfoTask(number);
        task.setGetUserInfoCallback(got::set);
        return finish(task, got);
    }

    private List<GetAllUserInfoData> lookUpAll(List<String> numbers) throws Exception {
        // Starts as an empty list, not null, so the assertNull checks below pass only if the
        // callback really delivered null.
        AtomicReference<List<GetAllUserInfoData>> got = new AtomicReference<>(Collections.emptyList());
        GetAllUserInfoTask task = new GetAllUserInfoTask(numbers);
        task.setGetUserInfoCallback(got::set);
        return finish(task, got);
    }

    @Test
    public void oneAccountLookupGivesTheAccountOrTheRefusal() throws Exception {
        server.answer("/bms/register", Map.of("userNumber", FIRST, "password", "p"));
        GetUserInfoJson found = lookUp(FIRST);
        assertEquals(0, found.getState());
        assertEquals(FIRST, found.getData().getUserNumber());
        assertEquals("80000001", found.getData().getNubeNumber());
        // SECOND is never registered in this test, so -101 is the state of a refused lookup.
        assertEquals(-101, lookUp(SECOND).getState());
    }

    @Test
    public void manyAccountLookupGivesTheRegisteredOnesOrNull() throws Exception {
        server.answer("/bms/register", Map.of("userNumber", FIRST, "password", "p"));
        server.answer("/bms/register", Map.of("userNumber", SECOND, "password", "p"));
        // The unknown middle number is left out; index 0 is SECOND, the first number asked for,
        // not FIRST, the first one registered.
        List<GetAllUserInfoData> found = lookUpAll(Arrays.asList(SECOND, "13800000029", FIRST));
        assertEquals(2, found.size());
        assertEquals(SECOND, found.get(0).getUserNumber());
        assertEquals("80000001", found.get(1).getNubeNumber());
        // An empty request gives null, not an empty list.
        assertNull(lookUpAll(Collections.emptyList()));
        // With the server stopped, a lookup of a number that is registered also ends in null.
        server.stop();
        assertNull(lookUpAll(Arrays.asList(FIRST)));
    }
}
