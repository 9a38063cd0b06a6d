/*
 * Holds one shared MediaPlayer wrapper. Each play() tears down the player before it, so only one
 * clip plays at a time.
 */
package app.media.player;

import android.media.MediaPlayer;

/** The one player the voice recorder panel plays its clip back with. */
public final class AudioPlayerProvider {
    public static final Player player = new Player();

    private AudioPlayerProvider() {
    }

    public static final class Player {
        private MediaPlayer mediaPlayer;

        /** Plays the file; false when it can't be played. */
        public boolean play(String path, MediaPlayer.OnCompletionListener onDone) {
            // Stopping and releasing first ends any clip still playing, so a new call replaces it.
            stop();
            release();
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(path);
                mediaPlayer.setOnCompletionListener(onDone);
                mediaPlayer.prepare();
                mediaPlayer.start();
                return true;
            } catch (Exception e) {
                // On a bad path or a failed prepare, the half-made player is released and
                // mediaPlayer set to null, so a later stop or release does nothing.
                release();
                return false;
            }
        }

        public void stop() {
            // The isPlaying check avoids calling stop on a player that is idle or has finished.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.stop();
        }

        public void release() {
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
