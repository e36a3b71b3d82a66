package com.dravavik.wovideoapp.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import cn.redcdn.util.CustomToast;

import com.dravavik.wovideoapp.util.TitleBar;

/** What the app's screens share: the loading dialog, click handling, the title bar and leaving by a double back. */
public class BaseActivity extends Activity {
    /**
     * The window after the hint in which a second back press leaves.
     */
    private static final long EXIT_INTERVAL_MS = 2000;

    /**
     * The runtime subclass's full name, so each screen logs under its own class.
     */
    protected final String TAG = getClass().getName();
    private Dialog loadingDialog;
    private TitleBar titleBar;
    private boolean twiceToExit;
    private boolean exitPending;

    /** Hands each click on to todoClick with the view's id. */
    protected View.OnClickListener mbtnHandleEventListener = view -> todoClick(view.getId());

    /**
     * Empty by default: clicks do nothing unless a subclass overrides this.
     */
    public void todoClick(int id) {
    }

    /** From now on the first back press only shows a hint; a second within two seconds leaves. */
    protected void allowTwiceToExit() {
        twiceToExit = true;
    }

    @Override
    public void onBackPressed() {
        // Trace: the first press sets exitPending and shows the hint; a second within 2000 ms
        // skips this branch and leaves; once the delayed reset clears the flag, the next press
        // shows the hint again.
        if (twiceToExit && !exitPending) {
            exitPending = true;
            CustomToast.show(this, "再按一次退出", Toast.LENGTH_SHORT);
            new Handler(Looper.getMainLooper()).postDelayed(() -> exitPending = false, EXIT_INTERVAL_MS);
            return;
        }
        super.onBackPressed();
    }

    /** A loading dialog that the user can cancel, which calls cancelListener. */
    protected void showLoadingView(String message, DialogInterface.OnCancelListener cancelListener) {
        // Dismisses any earlier dialog first so only one is ever showing.
        removeLoadingView();
        // Indeterminate and cancelable, so back or a tap outside cancels it and runs
        // cancelListener.
        loadingDialog = ProgressDialog.show(this, null, message, true, true, cancelListener);
    }

    protected void removeLoadingView() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public TitleBar getTitleBar() {
        if (titleBar == null) {
            titleBar = new TitleBar(this);
        }
        return titleBar;
    }
}
