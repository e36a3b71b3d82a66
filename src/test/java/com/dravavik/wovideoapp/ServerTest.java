/*
 * Base for tests that reach the app over HTTP. Before each test it clears AccountManager's
 * singleton by reflection, so no sign-in state or listener carries over, and it starts a new
 * StandInServer on its fixed port. After each test it stops that server. waitFor pumps the main
 * looper so queued answers reach their listeners; toast reads the latest toast; activeAccount
 * calls the register and activate endpoints directly.
 */
package com.dravavik.wovideoapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Each test gets a new stand-in server at the app's address, and the app signed out. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Reflection is needed because instance is private with no reset; renaming that field
        // breaks every subclass here.
        Field instance = AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = new StandInServer(StandInServer.PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each pass idles the main looper, then sleeps 10 ms so network threads can finish; the
        // test fails after 10000 ms.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Registers the phone at the user centre and activates it. */
    protected void activeAccount(String phone, String nubeNumber) {
        server.answer("/uc/register", Map.of("account", phone, "nubeNumber", nubeNumber));
        // The activation code comes from the map the server fills on register, so register has to
        // come first.
        server.answer("/uc/activate", Map.of("account", phone, "code", server.activationCodes.get(phone)));
    }
}
