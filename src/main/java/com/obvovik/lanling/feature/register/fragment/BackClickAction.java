package com.obvovik.lanling.feature.register.fragment;

import android.app.Activity;
import android.view.View;

/** The profile page's back: as the device's back, it returns to the first registration page. */
public final class BackClickAction implements View.OnClickListener {
    public static final BackClickAction INSTANCE = new BackClickAction();

    @Override
    public void onClick(View v) {
        ((Activity) v.getContext()).onBackPressed();
    }
}
