package app.chat.holder.sendvideo;

import app.video.player.VideoPlayerManager;
import app.video.player.listener.SimpleVideoCallback;

/**
 * Mirrors the receive callback. It mutes on prepare and unmutes on leaving fullscreen through the
 * shared VideoPlayerManager.
 */
public class SendVideoPlayerCallback extends SimpleVideoCallback {

    public final SendVideoViewHolder owner;

    public SendVideoPlayerCallback(SendVideoViewHolder owner) {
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
        // Mutes only while the owner's inline player is not already fullscreen.
        if (!owner.videoPlayer.isIfCurrentIsFullscreen()) {
            VideoPlayerManager.getInstance().setMuted(true);
        }
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        // Sound stays on until the next prepare mutes it again.
        VideoPlayerManager.getInstance().setMuted(false);
    }
}
