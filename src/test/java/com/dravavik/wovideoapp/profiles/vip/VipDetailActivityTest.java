/*
 * Opens the membership detail screen the way a user reaches it, by signing in and clicking the
 * home screen's entry, then checks what the screen shows with no membership, a type 4 membership
 * and another type. VipManager posts its answer to the main looper, so every check follows an
 * idle. The last two tests call the screen's listener method directly to cover an answer that
 * arrives late and the error codes.
 */
package com.dravavik.wovideoapp.profiles.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.redcdn.vip.VipManager;
import cn.redcdn.vip.VipUser;

import com.dravavik.wovideoapp.AccountManager;
import com.dravavik.wovideoapp.HomeActivity;
import com.dravavik.wovideoapp.R;
import com.dravavik.wovideoapp.ServerTest;
import com.dravavik.wovideoapp.config.SettingData;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class VipDetailActivityTest extends ServerTest {
    /**
     * 1577880000000 ms is 2020-01-01 12:00 UTC and the next constant is noon on 2100-01-01, so
     * both print as January 1 in any zone less than twelve hours ahead of UTC.
     */
    private static final long JAN_1_2020 = 1577880000000L;
    private static final long JAN_1_2100 = 4102488000000L;

    private VipDetailActivity vip;

    /** Signs the phone in, as LoginActivity does, and opens the screen from the home screen. */
    private VipDetailActivity open(String phone) throws InterruptedException {
        // The screen later shows this 60000007 as the nube number, not the 80000001 given to
        // login.
        activeAccount(phone, "60000007");
        AccountManager accountManager = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        accountManager.login("80000001", phone, "uid");
        waitFor(() -> accountManager.getLoginState() == AccountManager.LoginState.ONLINE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_vip_entry).performClick();
        // Robolectric only records the intent the click starts; building the detail screen from
        // that intent gives it the same extras the app would pass.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(VipDetailActivity.class.getName(), opened.getComponent().getClassName());
        vip = Robolectric.buildActivity(VipDetailActivity.class, opened).setup().get();
        // Runs any VipManager answer posted during setup, so the member fields are filled before
        // the assertions read them.
        shadowOf(Looper.getMainLooper()).idle();
        return vip;
    }

    private String text(int id) {
        return ((TextView) vip.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return vip.findViewById(id).getVisibility();
    }

    /** The rows of a function list and the items of each. */
    private String grid(int id) {
        ViewGroup list = vip.findViewById(id);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row adds its item count, so "44" means two rows of four items and "4" means one
            // row of four.
            rows.append(((ViewGroup) list.getChildAt(i)).getChildCount());
        }
        return rows.toString();
    }

    @Test
    public void unpaidAccountShowsTheAccountAndNoMemberArea() throws InterruptedException {
        open("13800000011");
        assertEquals(vip.getString(R.string.title_vipdetail), text(R.id.title_bar_title));
        assertEquals("未命名", text(R.id.vip_detail_nickname_tv));
        assertEquals("60000007", text(R.id.vip_detail_nube_num_tv));
        // getLatestDialog must be non-null here, so a dialog was opened and is no longer showing
        // once the code 3 answer has been handled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        for (int area : new int[]{R.id.vip_detail_time_layout, R.id.rl_area_vipfree, R.id.rl_area_vipzunxiang, R.id.cv_vip_order}) {
            assertEquals(View.GONE, visibility(area));
        }
        vip.findViewById(R.id.title_bar_back).performClick();
        assertTrue(vip.isFinishing());
    }

    @Test
    public void typeFourMemberSeesBothListsAndTheOrderCardOpensOnce() throws InterruptedException {
        // Must come before open, because the membership is looked up while the screen starts.
        VipManager.getInstance().setMembershipForTest("13800000012", new VipUser(0, JAN_1_2020, JAN_1_2100, 4, "尊享会员"));
        open("13800000012");
        assertEquals("尊享会员", text(R.id.vip_name_righttop));
        // The noon timestamps above print as year.month.day.
        assertEquals("2020.01.01", text(R.id.vip_detail_start_time_tv));
        assertEquals("2100.01.01", text(R.id.vip_detail_end_time_tv));
        assertEquals("4", grid(R.id.ll_fuctionlist_vipfree));
        assertEquals("44", grid(R.id.ll_fuctionlist_vipzunxiang));
        assertEquals("尊享会员权益", text(R.id.tv_title_vipzunxiang));
        assertEquals(View.VISIBLE, visibility(R.id.cv_vip_order));

        // The second click, 100 ms after the first, starts nothing: exactly one VIEW intent is
        // recorded and nothing is left after it.
        vip.findViewById(R.id.cv_vip_order).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        vip.findViewById(R.id.cv_vip_order).performClick();
        Intent order = shadowOf(vip).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, order.getAction());
        assertEquals(SettingData.VIP_ORDER_URL, order.getDataString());
        assertNull(shadowOf(vip).getNextStartedActivity());
    }

    @Test
    public void otherMemberSeesOneListTitledWithItsName() throws InterruptedException {
        VipManager.getInstance().setMembershipForTest("13800000013", new VipUser(0, JAN_1_2020, JAN_1_2100, 2, "白金会员"));
        open("13800000013");
        // The list title is the membership name followed by 权益, for type 2 just as for type 4.
        assertEquals("白金会员权益", text(R.id.tv_title_vipzunxiang));
        assertEquals("44", grid(R.id.ll_fuctionlist_vipzunxiang));
        assertEquals(View.GONE, visibility(R.id.rl_area_vipfree));
        assertEquals(View.GONE, visibility(R.id.cv_vip_order));
    }

    @Test
    public void memberAnswerAfterTheScreenIsLeftIsDropped() {
        // Built without the home-screen intent and destroyed before the answer comes; the test
        // passes as long as the late onGetVipUserFinish and the looper run throw nothing.
        VipDetailActivity left = Robolectric.buildActivity(VipDetailActivity.class).setup().destroy().get();
        left.onGetVipUserFinish(0, new VipUser(0, JAN_1_2020, JAN_1_2100, 2, "白金会员"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void failedQueriesToast() throws InterruptedException {
        open("13800000014");
        // Code 1 gives the system-error text and code -6 the no-network text; each idle lets the
        // toast appear before it is compared.
        vip.onGetVipUserFinish(1, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(vip.getString(R.string.vip_detail_system_error_message), toast());
        vip.onGetVipUserFinish(-6, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(vip.getString(R.string.vip_detail_no_network_message), toast());
    }
}
