/*
 * Stand-in for GSYVideoPlayer's option builder: it keeps the options the app sets and hands the
 * video's address, title, looping and callback to the player it builds.
 */
package com.shuyu.gsyvideoplayer.builder;

import android.graphics.drawable.Drawable;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Collects player options through chained setters, and build passes only the address, title, tag,
 * position, looping and callback to the player's setUp.
 */
public class GSYVideoOptionBuilder {
    private String url;
    private String title;
    private String playTag;
    private int playPosition = -1;
    private boolean looping;
    private GSYSampleCallBack callBack;

    public GSYVideoOptionBuilder setUrl(String url) { this.url = url; return this; }
    public GSYVideoOptionBuilder setVideoTitle(String title) { this.title = title; return this; }
    public GSYVideoOptionBuilder setPlayTag(String playTag) { this.playTag = playTag; return this; }
    public GSYVideoOptionBuilder setPlayPosition(int playPosition) { this.playPosition = playPosition; return this; }
    public GSYVideoOptionBuilder setLooping(boolean looping) { this.looping = looping; return this; }
    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack callBack) { this.callBack = callBack; return this; }
    /**
     * These setters drop their argument and only return the builder, unlike GSYVideoPlayer's
     * builder, which keeps each option for build.
     */
    public GSYVideoOptionBuilder setIsTouchWiget(boolean touch) { return this; }
    public GSYVideoOptionBuilder setIsTouchWigetFull(boolean touch) { return this; }
    public GSYVideoOptionBuilder setCacheWithPlay(boolean cache) { return this; }
    public GSYVideoOptionBuilder setRotateViewAuto(boolean auto) { return this; }
    public GSYVideoOptionBuilder setLockLand(boolean lock) { return this; }
    public GSYVideoOptionBuilder setShowFullAnimation(boolean show) { return this; }
    public GSYVideoOptionBuilder setNeedLockFull(boolean lock) { return this; }
    public GSYVideoOptionBuilder setNeedShowWifiTip(boolean show) { return this; }
    public GSYVideoOptionBuilder setThumbPlay(boolean thumbPlay) { return this; }
    public GSYVideoOptionBuilder setBottomProgressBarDrawable(Drawable drawable) { return this; }
    public GSYVideoOptionBuilder setBottomShowProgressBarDrawable(Drawable drawable, Drawable thumb) { return this; }

    public void build(StandardGSYVideoPlayer player) {
        player.setUp(url, title, playTag, playPosition, looping, callBack);
    }
}
