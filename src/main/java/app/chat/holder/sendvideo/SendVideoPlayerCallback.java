package app.chat.holder.sendvideo;

import app.video.player.VideoPlayerManager;
import app.video.player.listener.SimpleVideoCallback;

/**
 * Mirrors the receive callback. It mutes on prepare and on leaving fullscreen, and unmutes in
 * fullscreen, through the shared VideoPlayerManager.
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
