/*
 * Robolectric tests that open the app as its launcher does. start resolves the package's launch
 * intent, checks that it names LoginActivity and builds that activity through setup. The first
 * test checks the Application instance, the full-screen window flag and BaseActivity's two-press
 * back rule, advancing the main looper past the 2000 ms window. The second checks that the clear
 * button beside the number field follows that field's text.
 */
package com.dravavik.wovideoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.dravavik.wovideoapp.accountoperate.activity.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start, as its launcher opens it: the README's start command runs the first test. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private LoginActivity start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dravavik.wovideoapp");
        // Fails first if the launcher entry ever points to another activity.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    @Test
    public void launcherOpensFullScreenAndLeavesOnQuickSecondBack() {
        LoginActivity login = start();
        assertSame(MeetingApplication.shareInstance(), login.getApplication());
        // The FLAG_FULLSCREEN bit must be set in the window's attributes.
        assertNotEquals(0, login.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        login.onBackPressed();
        assertEquals("再按一次退出", ServerTest.toast());
        assertFalse(login.isFinishing());
        // 2100 ms, just over the 2000 ms window, runs the delayed reset, so the next press only
        // shows the hint again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        login.onBackPressed();
        assertFalse(login.isFinishing());
        login.onBackPressed();
        // Only the press that comes within the window after the hint leaves.
        assertTrue(login.isFinishing());
    }

    @Test
    public void clearButtonShowsOnlyWithANumberAndEmptiesIt() {
        LoginActivity login = start();
        EditText number = login.findViewById(R.id.Login_numdemo_edit);
        View clear = login.findViewById(R.id.loginEditDeleteLayout);
        // Hidden while the field is empty, and shown as soon as it has text.
        assertEquals(View.INVISIBLE, clear.getVisibility());
        number.setText("138");
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        // Clearing empties the field, which hides the button again.
        assertEquals("", number.getText().toString());
        assertEquals(View.INVISIBLE, clear.getVisibility());
    }
}
