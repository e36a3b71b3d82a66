/*
 * Looks up its views in the activity's current layout on every call, so it works only after
 * setContentView with a layout holding title_bar_title and title_bar_back.
 */
package com.dravavik.wovideoapp.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dravavik.wovideoapp.R;

/** The title bar that a screen's layout holds: a title and a back button. */
public class TitleBar {
    private final Activity activity;

    public TitleBar(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(String title) {
        ((TextView) activity.findViewById(R.id.title_bar_title)).setText(title);
    }

    /** Shows the back button, which finishes the screen. */
    public void enableBack() {
        View back = activity.findViewById(R.id.title_bar_back);
        back.setVisibility(View.VISIBLE);
        // Finishes the activity directly, so BaseActivity's two-step back handling does not apply
        // here.
        back.setOnClickListener(view -> activity.finish());
    }
}
