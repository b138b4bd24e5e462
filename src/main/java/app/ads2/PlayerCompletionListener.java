/*
 * At the end of playback, tears down the owner's player the same way AudioPlayer.release2 does.
 * Updates are stopped, the player is stopped, reset and released, the URL is cleared and the views
 * return to paused at 00:00.
 */
package app.ads2;

import android.media.MediaPlayer;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayer owner;

    public PlayerCompletionListener(AudioPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer completed) {
        AudioPlayer owner = this.owner;
        owner.stopProgressUpdates();
        MediaPlayer player = (MediaPlayer) owner.mediaPlayer;
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
            }

            try {
                ((MediaPlayer) owner.mediaPlayer).reset();
            } catch (Exception e) {
            }

            try {
                ((MediaPlayer) owner.mediaPlayer).release();
            } catch (Exception e) {
            }

            // Clearing the field makes the next togglePlayback call create a new player, even for
            // the same URL.
            owner.mediaPlayer = null;
        }

        owner.currentUrl = null;
        owner.resetViews();
    }
}
