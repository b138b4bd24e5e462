package app.playback;

import app.backup.VoiceAdapter;
import app.backup.VoiceViewHolder;

/**
 * Moves the playing row's seek bar and current time to the shared player's position, then runs
 * again after 100 ms on the adapter's main-thread handler until it is removed from it.
 */
public final class ProgressUpdater implements Runnable {
    public final VoiceAdapter adapter;
    public final VoiceViewHolder holder;

    public ProgressUpdater(VoiceAdapter adapter, VoiceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void run() {
        int position = adapter.mediaPlayer.getCurrentPosition();
        holder.seekBar.setProgress(position);
        holder.currentTimeText.setText(VoiceAdapter.formatDuration(position));
        adapter.handler.postDelayed(this, 100);
    }
}
