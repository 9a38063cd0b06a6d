package app.chat.holder.receivevideo;

import app.video.player.VideoPlayerManager;
import app.video.player.listener.SimpleVideoCallback;

/**
 * Mutes when playback is prepared and on leaving fullscreen, and unmutes in fullscreen. The mute
 * state lives in the shared VideoPlayerManager, so it applies beyond this player.
 */
public class ReceiveVideoPlayerCallback extends SimpleVideoCallback {

    public final ReceiveVideoViewHolder owner;

    public ReceiveVideoPlayerCallback(ReceiveVideoViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        // Every prepared playback starts muted.
        VideoPlayerManager.getInstance().setMuted(true);
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        // Unmutes only while the owner's inline player is not already fullscreen.
        if (!owner.videoPlayer.isIfCurrentIsFullscreen()) {
            VideoPlayerManager.getInstance().setMuted(false);
        }
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        // Back in the list, playback is muted again.
        VideoPlayerManager.getInstance().setMuted(true);
    }
}
