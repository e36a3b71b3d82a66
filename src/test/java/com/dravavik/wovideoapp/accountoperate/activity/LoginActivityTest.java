/*
 * Drives LoginActivity against the test server. The helpers type and click by view id; getCode
 * asks for a code and waits for the sent toast, and signIn types the number and a code, then taps
 * sign-in. The tests cover the input checks, the 60-second countdown and a refused repeat, and the
 * full path from a new number through registration, activation and home. They also cover wrong SMS
 * and activation codes, a BMS failure ending in timeout or cancel, cancelLogin, and network
 * failures or empty answers. ServerTest gives each test a fresh server and a signed-out
 * AccountManager.
 */
package com.dravavik.wovideoapp.accountoperate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;

import com.dravavik.wovideoapp.AccountManager;
import com.dravavik.wovideoapp.HomeActivity;
import com.dravavik.wovideoapp.R;
import com.dravavik.wovideoapp.ServerTest;
import com.dravavik.wovideoapp.im.preference.DaoPreference;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

public class LoginActivityTest extends ServerTest {
    /**
     * The server starts empty in every test, so this number is always new at first.
     */
    private static final String PHONE = "13800000001";

    private LoginActivity login;

    private LoginActivity start() {
        // setup runs the activity up to resumed; keeping it in login lets the helpers act on
        // whichever screen was started last.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        return login;
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void click(int id) {
        login.findViewById(id).performClick();
    }

    private void getCode() throws InterruptedException {
        type(R.id.Login_numdemo_edit, PHONE);
        click(R.id.loginGetCodeText);
        // Waiting on the toast text proves the server's answer was handled on the main thread.
        waitFor(() -> "验证码已发送".equals(toast()));
    }

    private void signIn(String code) {
        type(R.id.Login_numdemo_edit, PHONE);
        type(R.id.login_get_code_edit, code);
        click(R.id.login_login_img);
    }

    @Test
    public void malformedNumberOrCodeToastsAndSendsNothing() throws InterruptedException {
        start();
        click(R.id.loginGetCodeText);
        assertEquals(login.getString(R.string.login_inputnum), toast());
        type(R.id.Login_numdemo_edit, "23800000001");
        click(R.id.loginGetCodeText);
        assertEquals(login.getString(R.string.phone_wrong_type), toast());
        signIn("");
        assertEquals(login.getString(R.string.code_not_empty), toast());
        signIn("12345");
        assertEquals(login.getString(R.string.six_code), toast());
        // Gives any request sent by mistake time to reach the server before checking that no code
        // was recorded.
        Thread.sleep(300);
        assertTrue(server.smsCodes.isEmpty());
    }

    @Test
    public void codeIsSentAndButtonCountsDownThenARepeatIsRefused() throws InterruptedException {
        start();
        getCode();
        Button button = login.findViewById(R.id.loginGetCodeText);
        // The button shows 60s right after the code is sent and 59s after one second of looper
        // time.
        assertEquals("60s", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", button.getText().toString());
        login.todoClick(R.id.loginGetCodeText);
        waitFor(() -> "获取验证码过于频繁, 错误码 : 2".equals(toast()));
    }

    @Test
    public void newNumberIsRegisteredActivatedAndSignedIn() throws InterruptedException {
        start();
        getCode();
        // The issued code is read from the server's per-phone record.
        String code = server.smsCodes.get(PHONE);
        signIn(code);
        ShadowActivity shadow = shadowOf(login);
        // For a new number the sign-in ends by starting ActivateAccountActivity for a result.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        assertEquals(login.getString(R.string.code_has_send), toast());
        Intent activation = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ActivateAccountActivity.class.getName(), activation.getComponent().getClassName());

        // The intent LoginActivity built is reused so the activation gets the real extras.
        ActivateAccountActivity activate = Robolectric.buildActivity(ActivateAccountActivity.class, activation).setup().get();
        ((EditText) activate.findViewById(R.id.activate_code_edit)).setText(server.activationCodes.get(PHONE));
        activate.findViewById(R.id.activate_btn).performClick();
        waitFor(activate::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activate).getResultCode());
        // The result is handed back by hand, since these two activities were built separately.
        shadow.receiveResult(activation, Activity.RESULT_OK, null);
        assertEquals(HomeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        SharedPreferences stored = login.getSharedPreferences("dao_preference", 0);
        // Every PrefType key must hold a value after the first sign-in.
        for (DaoPreference.PrefType type : DaoPreference.PrefType.values()) {
            assertNotNull(type.name(), stored.getString(type.name(), null));
        }
        assertEquals(PHONE, stored.getString("LOGIN_MOBILE", null));

        // the next sign-in of the number goes straight to the home screen
        start();
        signIn(code);
        waitFor(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCodesToastTheirMessages() throws InterruptedException {
        start();
        getCode();
        // Picks a code that surely differs from the one issued.
        signIn(server.smsCodes.get(PHONE).equals("000000") ? "111111" : "000000");
        waitFor(() -> "验证码错误".equals(toast()));

        // Registers at the user centre directly, so activation can be tried with a wrong code
        // without the SMS steps.
        server.answer("/uc/register", Map.of("account", PHONE, "nubeNumber", "60000009"));
        Intent activation = new Intent(login, ActivateAccountActivity.class)
                .putExtra("account", PHONE).putExtra("nubenumber", "60000009").putExtra("pwd", LoginActivity.PWD_STR);
        ActivateAccountActivity activate = Robolectric.buildActivity(ActivateAccountActivity.class, activation).setup().get();
        ((EditText) activate.findViewById(R.id.activate_code_edit)).setText("wrong");
        activate.findViewById(R.id.activate_btn).performClick();
        waitFor(activate::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activate).getResultCode());
        // The cancelled result with its msg extra is fed to LoginActivity, which toasts the
        // activation's message.
        login.onActivityResult(LoginActivity.REQUEST_CODE_START_REGISTER_PAGE, Activity.RESULT_CANCELED,
                shadowOf(activate).getResultIntent());
        assertEquals("激活码错误", toast());
    }

    @Test
    public void otherBmsStateToastsThenSignInTimesOutOrIsCancelled() throws InterruptedException {
        // Registers the phone at the BMS with another password first, so the BMS login fails with
        // a password error while the loading dialog stays up.
        server.answer("/bms/register", Map.of("userNumber", PHONE, "password", "another"));
        start();
        getCode();
        signIn(server.smsCodes.get(PHONE));
        waitFor(() -> "登录失败,密码错误".equals(toast()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Ten seconds of looper time set off the sign-in timeout, which toasts and closes the
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("登录超时", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(R.id.login_login_img);
        waitFor(() -> "登录失败,密码错误".equals(toast()));
        // Cancelling the dialog runs its cancel listener, which toasts the cancellation.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登录取消", toast());
    }

    @Test
    public void cancelledSignInGetsNoCallback() throws InterruptedException {
        // Registered and activated, so the answer would succeed; only the cancel can keep the
        // listener from being called.
        activeAccount(PHONE, "60000009");
        AccountManager accountManager = AccountManager.getInstance(start());
        boolean[] called = {false};
        accountManager.registerLoginCallback(new AccountManager.LoginListener() {
            @Override
            public void onLoginSuccess() {
                called[0] = true;
            }

            @Override
            public void onLoginFailed(int errorCode, String msg) {
                called[0] = true;
            }
        });
        // The nube number, the phone as the account, and "uid" as the password.
        accountManager.login("80000001", PHONE, "uid");
        accountManager.cancelLogin();
        // Leaves time for an answer to arrive; the idle then delivers any callback that was not
        // dropped.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(called[0]);
        assertEquals(AccountManager.LoginState.OFFLINE, accountManager.getLoginState());
    }

    @Test
    public void networkErrorOrEmptyAnswerToasts() throws IOException, InterruptedException {
        // With the server stopped the connection fails, which reaches the network-error toast.
        server.stop();
        // Sets phoneNum directly, as the code step that would set it is skipped.
        start().phoneNum = PHONE;
        Message signIn = login.loginHandler.obtainMessage(4); // START_LOGINING, after the BMS login
        Bundle account = new Bundle();
        // The message data carries the nube number and password that message 4 reads.
        account.putString("nubeNumber", "80000001");
        account.putString("pwd", "uid");
        signIn.setData(account);
        signIn.sendToTarget();
        waitFor(() -> "网络不给力，请检查网络！".equals(toast()));

        // A bare server on the same port answers 200 with no body at all.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), StandInServer.PORT), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        login.loginHandler.sendEmptyMessage(3); // START_LOGIN, after the code is checked
        waitFor(() -> "登录失败,请检查网络".equals(toast()));
        empty.stop(0);
        // Neither failure leaves the loading dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
