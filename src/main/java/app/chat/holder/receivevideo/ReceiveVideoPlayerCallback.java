package app.chat.holder.receivevideo;

import app.video.player.VideoPlayerManager;
import app.video.player.listener.SimpleVideoCallback;

/**
 * Mutes when playback is prepared and unmutes on leaving fullscreen. The mute state lives in the
 * shared VideoPlayerManager, so it applies beyond this player.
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
