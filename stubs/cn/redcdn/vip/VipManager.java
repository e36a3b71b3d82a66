/*
 * getVipUser always returns null, then posts code 0 with the stored membership or code 3 with
 * null; a null number gets 3.
 */
package cn.redcdn.vip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Billing stand-in for the cn.redcdn membership service. Nothing can be bought here: every number
 * is answered code 3 (not a member), unless a test's own call has given it a membership.
 */
public class VipManager {
    private static final VipManager INSTANCE = new VipManager();
    private final Map<String, VipUser> members = new ConcurrentHashMap<>();

    public interface OnGetVipUserListener {
        void onGetVipUserFinish(int code, VipUser vipUser);
    }

    public static VipManager getInstance() {
        return INSTANCE;
    }

    /** For tests only: the app never calls it. */
    public void setMembershipForTest(String number, VipUser vipUser) {
        members.put(number, vipUser);
    }

    /** Has no cached membership to return; the answer reaches the listener on the main thread. */
    public VipUser getVipUser(Context context, String number, OnGetVipUserListener listener) {
        VipUser vipUser = number == null ? null : members.get(number);
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onGetVipUserFinish(vipUser == null ? 3 : 0, vipUser));
        return null;
    }
}
