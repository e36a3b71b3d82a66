/*
 * Shows the signed-in account's nickname, number and avatar, its membership name and dates, and a
 * grid of membership feature tiles. On every resume, initData asks VipManager for the member: a
 * user returned at once is drawn right away, while a null return shows a loading view and posts a
 * 10-second timeout message. The answer that comes later arrives in onGetVipUserFinish, which
 * turns the result code into a message for vipDetailHandler, so view updates run on the handler's
 * looper thread. The hasRequestVipInfo flag decides whether a handled message dismisses the
 * loading view. setVipInfo picks between two feature-grid layouts based on the member type id.
 */
package com.dravavik.wovideoapp.profiles.vip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.redcdn.log.CustomLog;
import cn.redcdn.util.CustomToast;
import cn.redcdn.vip.VipFuction;
import cn.redcdn.vip.VipManager;
import cn.redcdn.vip.VipUser;

import com.dravavik.wovideoapp.AccountManager;
import com.dravavik.wovideoapp.R;
import com.dravavik.wovideoapp.accountoperate.jsonData.AuthData;
import com.dravavik.wovideoapp.base.BaseActivity;
import com.dravavik.wovideoapp.profiles.listener.DisplayImageListener;
import com.dravavik.wovideoapp.util.AppUtils;
import com.dravavik.wovideoapp.util.DateUtil;
import com.dravavik.wovideoapp.util.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 会员详情
 */

public class VipDetailActivity extends BaseActivity implements VipManager.OnGetVipUserListener {
    protected final String TAG = getClass().getName();
    private Context context = null;
    private ImageView headImageView = null;
    private TextView nicknameTextView = null;
    private TextView nubeNumberTextView = null;
    private TextView tvVipNameRightTop = null;
    private TextView tvVipNameCenter = null;
    private TextView vipStartTimeTextView = null;
    private TextView vipEndTimeTextView = null;
    private ImageView ivVipTag;
    private VipUser curVipUser;
    private LinearLayout vipDetailTimeLayout = null;

    private LinearLayout llFuctionListVipFree = null;
    private RelativeLayout rlFuctionListVipFree = null;
    private TextView tvVipTitleFuction = null;
    private LinearLayout llFuctionListVipZunXiang = null;
    private RelativeLayout rlFuctionListVipZunXiang = null;
    private CardView cvVipOrder;

    /**
     * Becomes true once a cached user is found or a callback arrives, and is never set back to
     * false. After that, every message the handler processes dismisses the loading view and
     * cancels the pending timeout.
     */
    private boolean hasRequestVipInfo = false;

    private static final String VIP_INFO_BUNDLE_KEY = "VIP_INFO";
    /**
     * These are Message.what codes for vipDetailHandler. INVALID, NO, REQUEST_FAIL and SIGN_ERROR
     * have no case in handleMessage, so they only trigger the loading-view cleanup there.
     */
    private static final int VIP_INFO_VALID_MSG = 1;
    private static final int VIP_INFO_INVALID_MSG = 2;
    private static final int VIP_INFO_SYSTEM_ERROR_MSG = 3;
    private static final int VIP_INFO_NO_MSG = 4;
    private static final int VIP_INFO_REQUEST_FAIL_MSG = 5;
    private static final int VIP_INFO_SIGN_ERROR_MSG = 6;
    private static final int VIP_NO_NETWORK_MSG = 7;
    private static final int LOADING_TIMEOUT_MSG = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_vip_detail);
        initWidget();
        initListener();
    }


    @Override
    protected void onStart() {
        super.onStart();
        CustomLog.i(TAG, "onStart---------");
    }

    @Override
    protected void onResume() {
        super.onResume();
        CustomLog.i(TAG, "onResume---------");
        // This runs on every resume, not only once, so the account info and membership are queried
        // and redrawn each time the screen comes back, for example after the order page.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CustomLog.i(TAG, "onPause---------");
    }

    @Override
    protected void onStop() {
        super.onStop();
        CustomLog.i(TAG, "onStop---------");

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomLog.i(TAG, "onDestroy---------");
        // Drops any pending messages, including the delayed LOADING_TIMEOUT_MSG, so the handler
        // does not show toasts or touch views after the activity is gone.
        vipDetailHandler.removeCallbacksAndMessages(null);
        if (llFuctionListVipZunXiang != null) {
            llFuctionListVipZunXiang.removeAllViews();
            llFuctionListVipZunXiang = null;
        }
        if (llFuctionListVipFree != null) {
            llFuctionListVipFree.removeAllViews();
            llFuctionListVipFree = null;
        }
        if (context != null) {
            context = null;
        }
    }

    @Override
    public void todoClick(int id) {
        super.todoClick(id);
        // A tap is ignored when AppUtils.isFastDoubleClick returns true, so only spaced-out taps
        // on the order card open the order page.
        if (!AppUtils.isFastDoubleClick()) {
            switch (id) {
                case R.id.cv_vip_order:
                    AppUtils.toVipOrder(context);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps the result code to a handler message. -1 becomes REQUEST_FAIL; 0 becomes VALID or
     * INVALID depending on the checks below; 1, 3, 4 and -6 become SYSTEM_ERROR, NO, SIGN_ERROR
     * and NO_NETWORK. Any other code, such as 2, sends nothing. In that case the loading view
     * stays up until the 10-second timeout message arrives, which then removes it because the flag
     * was already set here.
     */
    @Override
    public void onGetVipUserFinish(int code, VipUser vipUser) {
        // The flag must be set before any message is sent, so that handleMessage sees it and
        // dismisses the loading view.
        hasRequestVipInfo = true;
        //code 为-1表示请求请求发起失败
        if (code == -1) {
            vipDetailHandler.sendEmptyMessage(VIP_INFO_REQUEST_FAIL_MSG);
        } else {
            // 请求发起成功，返回结果
            if (code == 0) {
                //符合开通会员，并且会员VIP有效
                long nowMillis = System.currentTimeMillis();
                // A member counts as valid only with status 0 and the current time strictly
                // between start and end. For example, with start 1000 and end 5000, a now of 5000
                // is invalid. A null user with code 0 is also treated as invalid.
                if (vipUser == null || vipUser.getStatus() != 0 || nowMillis <= vipUser.getStartTime() || nowMillis >= vipUser.getEndTime()) {
                    vipDetailHandler.sendEmptyMessage(VIP_INFO_INVALID_MSG);
                } else {
                    // The user travels as a Parcelable under VIP_INFO_BUNDLE_KEY, and the VALID
                    // case in the handler reads it back with the same key.
                    Message vipMsg = Message.obtain(vipDetailHandler, VIP_INFO_VALID_MSG);
                    Bundle vipMsgBundle = new Bundle();
                    vipMsgBundle.putParcelable(VIP_INFO_BUNDLE_KEY, vipUser);
                    vipMsg.setData(vipMsgBundle);
                    vipMsg.sendToTarget();
                }
            } else if (code == 1) {
                //系统异常，没有返回数据
                vipDetailHandler.sendEmptyMessage(VIP_INFO_SYSTEM_ERROR_MSG);
            } else if (code == 3) {
                //该用户无会员信息（非会员）
                vipDetailHandler.sendEmptyMessage(VIP_INFO_NO_MSG);
            } else if (code == 4) {
                //签名失败
                vipDetailHandler.sendEmptyMessage(VIP_INFO_SIGN_ERROR_MSG);
            } else if (code == -6) {
                // 断线异常
                vipDetailHandler.sendEmptyMessage(VIP_NO_NETWORK_MSG);
            }
        }
    }

    /**
     * Created with no Looper argument, this Handler binds to the looper of the thread that builds
     * the activity, so all the UI work in handleMessage runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler vipDetailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            CustomLog.i(TAG, "handleMessage()---what : " + what);
            // Before any answer exists (the flag is still false), no message dismisses the loading
            // view.
            if (hasRequestVipInfo) {
                removeLoadingView();
                vipDetailHandler.removeMessages(LOADING_TIMEOUT_MSG);
            }
            switch (what) {
                case VIP_NO_NETWORK_MSG:
                    CustomToast.show(VipDetailActivity.this, R.string.vip_detail_no_network_message, Toast.LENGTH_SHORT);
                    break;
                case VIP_INFO_SYSTEM_ERROR_MSG:
                    CustomToast.show(VipDetailActivity.this, R.string.vip_detail_system_error_message, Toast.LENGTH_SHORT);
                    break;
                case VIP_INFO_VALID_MSG:
                    VipUser vipUser = msg.getData().getParcelable(VIP_INFO_BUNDLE_KEY);
                    CustomLog.i(TAG, "handleMessage()---vipUser : " + vipUser);
                    // Redraws only when the received user differs from curVipUser according to
                    // VipUser.equals. A null user clears curVipUser, and setVipInfo then leaves
                    // the views unchanged.
                    if (vipUser == null || !vipUser.equals(curVipUser)) {
                        curVipUser = vipUser;
                        setVipInfo();
                    }
                    break;
                case LOADING_TIMEOUT_MSG:
                    CustomToast.show(VipDetailActivity.this, R.string.loading_timeout_message, Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        }
    };


    private void initWidget() {
        // Assigned first, because initData and showAccountInfo do nothing while context is null.
        context = this;
        headImageView = (ImageView) this.findViewById(R.id.vip_detail_head_image);
        nicknameTextView = (TextView) this.findViewById(R.id.vip_detail_nickname_tv);
        nubeNumberTextView = (TextView) this.findViewById(R.id.vip_detail_nube_num_tv);
        tvVipNameRightTop = (TextView) this.findViewById(R.id.vip_name_righttop);
        tvVipTitleFuction = (TextView) this.findViewById(R.id.tv_title_vipzunxiang);
        tvVipNameCenter = (TextView) this.findViewById(R.id.tv_vip_center);
        vipStartTimeTextView = (TextView) this.findViewById(R.id.vip_detail_start_time_tv);
        vipEndTimeTextView = (TextView) this.findViewById(R.id.vip_detail_end_time_tv);
        ivVipTag = (ImageView) this.findViewById(R.id.iv_vip_tag);
        vipDetailTimeLayout = (LinearLayout) this.findViewById(R.id.vip_detail_time_layout);
        llFuctionListVipFree = (LinearLayout) this.findViewById(R.id.ll_fuctionlist_vipfree);
        llFuctionListVipZunXiang = (LinearLayout) this.findViewById(R.id.ll_fuctionlist_vipzunxiang);
        rlFuctionListVipFree = (RelativeLayout) this.findViewById(R.id.rl_area_vipfree);
        rlFuctionListVipZunXiang = (RelativeLayout) this.findViewById(R.id.rl_area_vipzunxiang);
        cvVipOrder = (CardView) findViewById(R.id.cv_vip_order);

        // 标题栏
        TitleBar titleBar = this.getTitleBar();
        titleBar.setTitle(getString(R.string.title_vipdetail));
        titleBar.enableBack();
    }


    private void initListener() {
        cvVipOrder.setOnClickListener(mbtnHandleEventListener);
    }

    /**
     * A null return from getVipUser is treated as a pending request that will be answered through
     * onGetVipUserFinish. setVipInfo is still called afterwards; with null it draws nothing, and
     * with a cached user it draws at once.
     */
    private void initData() {
        if (context != null) {
            // 显示账号等信息
            showAccountInfo();
            String phoneNum = AccountManager.getInstance(context).getPhoneNumber();

            curVipUser = VipManager.getInstance().getVipUser(context, phoneNum, this);
            CustomLog.i(TAG, "initData() user : " + curVipUser);

            if (curVipUser == null) {
                // 显示加载等待视图
                showLoadingView(getString(R.string.loading_date), null);
                // 10秒后提示
                vipDetailHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT_MSG, 10 * 1000L);
            } else {
                // With a cached user no loading view is shown, but the flag still has to be true
                // so that a later callback's message cancels nothing stale and dismisses nothing
                // missing without harm.
                hasRequestVipInfo = true;
            }
            // 设置会员信息
            setVipInfo();

        }
    }

    /**
     * 显示账号信息
     */
    private void showAccountInfo() {
        // Fills the nickname, falling back to a fixed default when the stored name is empty. The
        // number is set only when the auth info and its number are non-null, so otherwise the
        // previous text stays.
        if (context != null) {
            AuthData mAuthenticateInfo = AccountManager.getInstance(context).getmAuthInfo();
            // 显示昵称
            String nickName = AccountManager.getInstance(context).getNickName();
            if (!TextUtils.isEmpty(nickName)) {
                nicknameTextView.setText(nickName);
            } else {
                // 显示默认名字
                nicknameTextView.setText("未命名");
            }

            // 显示云号
            if (mAuthenticateInfo != null && mAuthenticateInfo.getNubeNumber() != null) {
                nubeNumberTextView.setText(mAuthenticateInfo.getNubeNumber());
            }

            // 显示头像
            String url = AccountManager.getInstance(context).getHeadUrl();
            CustomLog.i(TAG, "headUrl : " + url);
            AppUtils.showHeadImage(url, headImageView, new DisplayImageListener());

        }

    }

    /**
     * 设置VIP的相关显示
     */
    private void setVipInfo() {
        // Fills the member name into both name views, formats start and end as yyyy.MM.dd, and
        // shows the date row. It then branches on the member type id.
        if(curVipUser != null) {
            String vipName = curVipUser.getMemberTypeName();
            if (tvVipNameRightTop != null) {
                tvVipNameRightTop.setText(vipName);
            }
            if (tvVipNameCenter != null) {
                tvVipNameCenter.setText(vipName);
            }
            vipStartTimeTextView.setText(DateUtil.formatMs2String(curVipUser.getStartTime(), "yyyy.MM.dd"));
            vipEndTimeTextView.setText(DateUtil.formatMs2String(curVipUser.getEndTime(), "yyyy.MM.dd"));
            vipDetailTimeLayout.setVisibility(View.VISIBLE);
            // Type id 4 shows both feature grids and the order card with the free icon. Any other
            // id shows only the second grid, titled with the member name, and hides the order
            // card.
            if (curVipUser.getMemberTypeId() == 4) {
                if (ivVipTag != null) {
                    ivVipTag.setImageResource(R.drawable.icon_vip_free);
                }
                if (tvVipTitleFuction != null) {
                    tvVipTitleFuction.setText("尊享会员权益");
                }
                setVipFreeFunctionArea();
            } else {
                if (tvVipTitleFuction != null) {
                    tvVipTitleFuction.setText(vipName + "权益");
                }
                setVipZunXiangFunctionArea();
                if (ivVipTag != null) {
                    ivVipTag.setImageResource(R.drawable.icon_vip_other);
                }
            }
        }
    }

    /**
     * Each grid is emptied before it is refilled. Since this runs on every resume, skipping the
     * clear would add a duplicate set of tiles each time.
     */
    private void setVipFreeFunctionArea() {
        if (llFuctionListVipFree != null) {
            // 先清空
            llFuctionListVipFree.removeAllViews();
            setFuctionLayoutByList(getVipFreeFuctionList(), llFuctionListVipFree);
            if (rlFuctionListVipFree != null) {
                rlFuctionListVipFree.setVisibility(View.VISIBLE);
            }
        }
        if (llFuctionListVipZunXiang != null) {
            // 先清空
            llFuctionListVipZunXiang.removeAllViews();
            setFuctionLayoutByList(getVipZunXiangFuctionList(), llFuctionListVipZunXiang);
            if (rlFuctionListVipZunXiang != null) {
                rlFuctionListVipZunXiang.setVisibility(View.VISIBLE);
            }
        }
        if (cvVipOrder != null) {
            cvVipOrder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empties both grids and hides the free area, so a switch from type 4 to another type leaves
     * no old tiles behind. Only the second grid is then rebuilt.
     */
    private void setVipZunXiangFunctionArea() {
        // 先清空
        if (llFuctionListVipZunXiang != null) {
            llFuctionListVipZunXiang.removeAllViews();
        }
        if (llFuctionListVipFree != null) {
            llFuctionListVipFree.removeAllViews();
            if (rlFuctionListVipFree != null) {
                rlFuctionListVipFree.setVisibility(View.GONE);
            }
        }

        if (llFuctionListVipZunXiang != null) {
            // 先清空
            llFuctionListVipZunXiang.removeAllViews();
            setFuctionLayoutByList(getVipZunXiangFuctionList(), llFuctionListVipZunXiang);
            if (rlFuctionListVipZunXiang != null) {
                rlFuctionListVipZunXiang.setVisibility(View.VISIBLE);
            }
        }
        if (cvVipOrder != null) {
            cvVipOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Four entries, which fill exactly one row of four tiles. setFuctionLayoutByList uses only
     * each entry's icon and name, so the repeated first arguments here and in the other list do
     * not affect the layout.
     */
    private ArrayList<VipFuction> getVipFreeFuctionList() {
        return new ArrayList<>(Arrays.asList(
                new VipFuction(1, R.drawable.icon_vip_joinmeeting, "参加会议"),
                new VipFuction(2, R.drawable.icon_vip_hd720, "720高清"),
                new VipFuction(3, R.drawable.icon_vip_instantmessaging, "即时消息"),
                new VipFuction(4, R.drawable.icon_vip_friendmanagement, "好友管理")));
    }

    /**
     * Eight entries, which fill two full rows of four tiles.
     */
    private ArrayList<VipFuction> getVipZunXiangFuctionList() {
        return new ArrayList<>(Arrays.asList(new VipFuction(3, R.drawable.icon_vip_convenemeeting, "召开会议"),
                new VipFuction(4, R.drawable.icon_vip_appointmentmeeting, "预约会议"),
                new VipFuction(1, R.drawable.icon_vip_infinitepartymeeting, "无限方会议"),
                new VipFuction(2, R.drawable.icon_vip_controlmeeting, "会议控制"),
                new VipFuction(3, R.drawable.icon_vip_instantmessaging, "即时消息"),
                new VipFuction(4, R.drawable.icon_vip_friendmanagement, "好友管理"),
                new VipFuction(1, R.drawable.icon_vip_sharingrecommendation, "分享推荐"),
                new VipFuction(2, R.drawable.icon_vip_hd720, "720高清")));

    }
    /**
     * Lays the list out as rows of four fixed-size tiles. Tile width is the screen width divided
     * by 4 and rounded. Tile height is (width / 3) * 2 with integer division. For example, 1080 px
     * gives 270 wide and 180 high.
     */
    private void setFuctionLayoutByList(ArrayList<VipFuction> listFuction, LinearLayout llRoot) {
        int deviceItemWidth = Math.round(AppUtils.getScreenWidthPx(this) / 4f);
        int deviceItemHeight = (deviceItemWidth / 3) * 2;
        //父布局的子view是二维
        int lineCount = (int) Math.ceil(listFuction.size() / 4f);
        for (int i = 0; i < lineCount; i++) {
            LinearLayout.LayoutParams lineLayoutParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout lineLayout = new LinearLayout(this);
            lineLayout.setLayoutParams(lineLayoutParam);
            lineLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < 4; j++) {
                int index = i * 4 + j;
                if (index >= listFuction.size()) {
                    break;
                }
                VipFuction vipRight = listFuction.get(index);
                // The layout is inflated with a null parent, so its root layout params are
                // dropped. That is why explicit tile-sized params are set on the next lines.
                LinearLayout rightItemLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.vip_right_item_layout, null);
                LinearLayout.LayoutParams rightItemLP = new LinearLayout.LayoutParams(deviceItemWidth, deviceItemHeight);
                rightItemLayout.setLayoutParams(rightItemLP);
                ImageView rightImg = (ImageView) rightItemLayout.findViewById(R.id.vip_right_item_img);
                rightImg.setImageResource(vipRight.getIcon());
                TextView rightText = (TextView) rightItemLayout.findViewById(R.id.vip_right_item_name);
                rightText.setText(vipRight.getName());
                lineLayout.addView(rightItemLayout);
            }
            llRoot.addView(lineLayout);
        }
    }

}
