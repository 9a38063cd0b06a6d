// Stand-in for the NetEase live player (NELivePlayer; a player: plain stand-in). It "plays" a pull
// address rtmp://host/live/<n> only while the NERtc stand-in holds the push task "live-<n>" of that
// stream (the anchor is live): then it reports prepared and the first video frame rendered, else an
// error, on the main thread as the SDK does.
package com.netease.neliveplayer.sdk;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.netease.lava.nertc.sdk.NERtcEx;

public class NELivePlayer {
    /** onInfo's "what" for the first video frame shown. */
    public static final int NELP_FIRST_VIDEO_RENDERED = 3;
    /** onError's "what" when the stream can't be opened. */
    public static final int NELP_EN_UNKNOWN = -10001;

    public interface OnPreparedListener { void onPrepared(NELivePlayer player); }
    public interface OnErrorListener { boolean onError(NELivePlayer player, int what, int extra); }
    public interface OnInfoListener { boolean onInfo(NELivePlayer player, int what, int extra); }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPreparedListener prepared;
    private OnErrorListener error;
    private OnInfoListener info;
    private String url;
    public boolean playing;
    public boolean muted;
    public Surface surface;

    public static NELivePlayer create() { return new NELivePlayer(); }

    public void setDataSource(String path) { url = path; }
    public void setSurface(Surface surface) { this.surface = surface; }
    public void setOnPreparedListener(OnPreparedListener l) { prepared = l; }
    public void setOnErrorListener(OnErrorListener l) { error = l; }
    public void setOnInfoListener(OnInfoListener l) { info = l; }
    public void setMute(boolean mute) { muted = mute; }

    /** The stream's push task: "live-" and the last part of the pull address. */
    public String streamTask() { return url == null ? null : "live-" + url.substring(url.lastIndexOf('/') + 1); }

    public void prepareAsync() {
        main.post(() -> {
            if (url != null && NERtcEx.getInstance().liveTasks.containsKey(streamTask())) {
                if (prepared != null) prepared.onPrepared(this);
            } else if (error != null) {
                error.onError(this, NELP_EN_UNKNOWN, 0);
            }
        });
    }

    public void start() {
        playing = true;
        main.post(() -> { if (playing && info != null) info.onInfo(this, NELP_FIRST_VIDEO_RENDERED, 0); });
    }

    public void stop() { playing = false; }

    /** The page went to the background (pauses the picture) and came back (plays on). */
    public void onActivityStop(boolean pause) { if (pause) playing = false; }
    public void onActivityResume(boolean resume) { if (resume && url != null) playing = true; }

    public void release() {
        playing = false;
        prepared = null;
        error = null;
        info = null;
    }
}
