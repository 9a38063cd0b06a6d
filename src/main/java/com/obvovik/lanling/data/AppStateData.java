package com.obvovik.lanling.data;

import android.os.SystemClock;

import app.base.user.UserData;
import lib.common.core.event.callback.AppStateCallback;

/**
 * The app's state for the signed-in user: started once the user has a profile (after registering),
 * refreshed each time the main screen is built.
 */
public class AppStateData implements AppStateCallback {
    private static final AppStateData instance = new AppStateData();

    public boolean started;
    public long refreshedAt;

    public static AppStateData getInstance() {
        return instance;
    }

    public void start() {
        started = true;
        refresh();
    }

    public void refresh() {
        if (started || UserData.getInstance().isLoggedIn()) {
            refreshedAt = SystemClock.elapsedRealtime();
        }
    }
}
