/*
 * Maps the player callback's short-named hooks i, l and m onto named no-op methods, so a row
 * overrides onPrepared, onQuitFullscreen or onEnterFullscreen instead.
 */
package app.video.player.listener;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/** The player's events under their names; each does nothing unless a row overrides it. */
public class SimpleVideoCallback extends GSYSampleCallBack {
    public void onPrepared(String url, Object... objects) {
    }

    /**
     * No override in this class forwards to onAutoComplete, so it runs only where other code calls
     * it.
     */
    public void onAutoComplete(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }

    @Override
    public void i(String url, Object... objects) {
        onPrepared(url, objects);
    }

    @Override
    public void l(String url, Object... objects) {
        onQuitFullscreen(url, objects);
    }

    @Override
    public void m(String url, Object... objects) {
        onEnterFullscreen(url, objects);
    }
}
