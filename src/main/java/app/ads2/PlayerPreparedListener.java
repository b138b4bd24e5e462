/*
 * Finishes the asynchronous preparation started by AudioPlayer.togglePlayback. If the seek bar
 * holder is still reachable, it gets the track duration as its maximum, and then playback starts
 * through AudioPlayer.play.
 */
package app.ads2;

import android.media.MediaPlayer;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioPlayer owner;

    public PlayerPreparedListener(AudioPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        AudioPlayer owner = this.owner;
        SeekBarHolder holder = null;
        Reference ref = (WeakReference) owner.progressRef;
        if (ref != null) {
            holder = (SeekBarHolder) ref.get();
        }

        if (holder != null) {
            int duration = player.getDuration();
            holder.seekBar.setMax(duration);
        }

        owner.play();
    }
}
