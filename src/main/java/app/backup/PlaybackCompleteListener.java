/*
 * When a track ends, this listener returns the row captured at creation to its idle look: the play
 * button is reset, the seek bar goes to 0 and the time shows 00:00. It also removes the adapter's
 * pending progress runnable and clears isPlaying.
 */
package app.backup;

import android.media.MediaPlayer;

public final class PlaybackCompleteListener implements MediaPlayer.OnCompletionListener {
    public final VoiceAdapter adapter;
    public final VoiceViewHolder holder;

    public PlaybackCompleteListener(VoiceAdapter adapter, VoiceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        VoiceAdapter currentAdapter = adapter;
        currentAdapter.getClass();

        VoiceViewHolder viewHolder = holder;

        viewHolder.playPauseButton.reset();
        viewHolder.seekBar.setProgress(0);
        viewHolder.currentTimeText.setText("00:00");

        currentAdapter.handler.removeCallbacks(currentAdapter.progressRunnable);

        currentAdapter.isPlaying = false;
    }
}
