package app.video.player;

import android.content.Context;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/** The one video manager the chat's inline players share: whether they play muted, and leaving full screen. */
public class VideoPlayerManager {
    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    public void setMuted(boolean muted) {
        GSYVideoManager.instance().setNeedMute(muted);
    }

    /** Brings the full-screen player back into its row; false when none is full screen. */
    public static boolean backFromFullscreen(Context context) {
        return GSYVideoManager.backFromWindowFull(context);
    }
}
