package app.ads2;

import android.widget.SeekBar;

import app.backup.VoiceAdapter;

/**
 * Seek bar of a voice note row, numbered by mode. 1: a drag by the user moves the shared player of
 * the VoiceAdapter target to that point (the bar runs in milliseconds).
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final Object target;

    public SeekBarListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 1:
                if (fromUser) {
                    ((VoiceAdapter) target).mediaPlayer.seekTo(progress);
                }
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
