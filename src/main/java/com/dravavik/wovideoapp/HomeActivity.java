package com.dravavik.wovideoapp;

import android.content.Intent;
import android.os.Bundle;

import com.dravavik.wovideoapp.base.BaseActivity;
import com.dravavik.wovideoapp.profiles.vip.VipDetailActivity;

/** The screen after sign-in; its one entry opens the membership detail. */
public class HomeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.home_vip_entry).setOnClickListener(mbtnHandleEventListener);
    }

    @Override
    public void todoClick(int id) {
        // Any other id that reaches here is ignored.
        if (id == R.id.home_vip_entry) {
            startActivity(new Intent(this, VipDetailActivity.class));
        }
    }
}
