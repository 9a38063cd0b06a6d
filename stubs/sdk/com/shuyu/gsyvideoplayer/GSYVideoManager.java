/*
 * Stand-in for GSYVideoPlayer's manager (not served here; a video renderer is not rebuilt): the one
 * manager keeps whether playback is muted; s is the id its player view takes.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.view.View;

public class GSYVideoManager {
    public static final int s = View.generateViewId();
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private boolean needMute;

    public static GSYVideoManager instance() { return INSTANCE; }

    public void setNeedMute(boolean needMute) { this.needMute = needMute; }

    public boolean isNeedMute() { return needMute; }

    /** No player goes full screen here, so there is none to bring back. */
    public static boolean backFromWindowFull(Context context) { return false; }
}
