/*
 * Holds one voice row's views: VoiceAdapter.onCreateViewHolder fills each field by id after
 * inflating, and each bind sets their text, progress, colour and listeners for that row's file.
 */
package app.backup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixberel.tools.MaterialPlayPauseButton;

import androidx.recyclerview.widget.RecyclerView;

public final class VoiceViewHolder extends RecyclerView.ViewHolder {
    public TextView durationText;
    public TextView currentTimeText;
    public SeekBar seekBar;
    public MaterialPlayPauseButton playPauseButton;
    public LinearLayout deleteContainer;
    public LinearLayout shareContainer;
    public LinearLayout itemContainer;

    public VoiceViewHolder(View itemView) {
        super(itemView);
    }
}
