/*
 * Reads the account, its nube number and password from the starting intent. A button tap sends the
 * account and the typed code to ActivateAccount. On success it makes itself AccountManager's sole
 * listener and signs in with the same three values, so the sign-in decides the result. Either
 * failure, at activation or at sign-in, ends in finishCanceled, so the caller always finds
 * statusCode and msg in the result intent when cancelled.
 */
package com.dravavik.wovideoapp.accountoperate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import cn.redcdn.datacenter.meetingmanage.data.ResponseEmpty;
import cn.redcdn.datacenter.usercenter.ActivateAccount;
import cn.redcdn.util.CustomToast;

import com.dravavik.wovideoapp.AccountManager;
import com.dravavik.wovideoapp.MeetingApplication;
import com.dravavik.wovideoapp.R;
import com.dravavik.wovideoapp.base.BaseActivity;
import com.dravavik.wovideoapp.util.StringUtil;

/**
 * Activates the phone registered at the user centre with the code sent to it, then signs it in.
 * Finishes with RESULT_OK, or RESULT_CANCELED with the extras statusCode and msg.
 */
public class ActivateAccountActivity extends BaseActivity {
    private String account;
    private String nubeNumber;
    private String pwd;
    private EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_account);
        // The extra keys are "account", "nubenumber" in lower case and "pwd"; a missing one stays
        // null and is passed on as null.
        account = getIntent().getStringExtra("account");
        nubeNumber = getIntent().getStringExtra("nubenumber");
        pwd = getIntent().getStringExtra("pwd");
        codeEdit = (EditText) findViewById(R.id.activate_code_edit);
        findViewById(R.id.activate_btn).setOnClickListener(mbtnHandleEventListener);
    }

    @Override
    public void todoClick(int id) {
        // The code is trimmed, so a code of only spaces counts as empty and sends nothing.
        String code = codeEdit.getText().toString().trim();
        if (StringUtil.isEmpty(code)) {
            CustomToast.show(this, R.string.code_not_empty, Toast.LENGTH_LONG);
            return;
        }
        new ActivateAccount() {
            @Override
            protected void onSuccess(ResponseEmpty responseContent) {
                AccountManager accountManager = AccountManager.getInstance(MeetingApplication.shareInstance());
                // Replaces any listener AccountManager held, since it keeps only one; this
                // listener is what turns the sign-in into the activity result.
                accountManager.registerLoginCallback(new AccountManager.LoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onLoginFailed(int errorCode, String msg) {
                        finishCanceled(errorCode, msg);
                    }
                });
                // Argument order follows login(nubeNumber, userNumber, password): the intent's
                // account goes in as the user number.
                accountManager.login(nubeNumber, account, pwd);
            }

            @Override
            protected void onFail(int statusCode, String statusInfo) {
                finishCanceled(statusCode, statusInfo);
            }
        }.activateAccount(account, code);
    }

    /**
     * statusCode is the activation's status or the sign-in's errorCode, depending on which step
     * failed.
     */
    private void finishCanceled(int statusCode, String msg) {
        setResult(RESULT_CANCELED, new Intent().putExtra("statusCode", statusCode).putExtra("msg", msg));
        finish();
    }
}
