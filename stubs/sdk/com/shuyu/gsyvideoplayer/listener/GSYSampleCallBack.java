/*
 * Stand-in for GSYVideoPlayer's callback base, with the player events the app's file overrides
 * under the obfuscated names it uses: i prepared, l left full screen, m entered full screen,
 * p a tap on the video. Each does nothing here.
 */
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void i(String url, Object... objects) {}

    public void l(String url, Object... objects) {}

    public void m(String url, Object... objects) {}

    public void p(String url, Object... objects) {}
}
