/*
 * Shows voice recordings as rows with duration, seek bar, play button and delete and share areas,
 * highlighting rows whose file is in the selected list. Each bind reads the file's duration and
 * gives every control a listener that carries this adapter plus the row's position or file.
 * Playback state lives here and is shared across rows: one MediaPlayer, the isPlaying flag,
 * currentPath, and a handler with its progress runnable. VoiceLoadTask creates the player and
 * handler, and setData swaps in new lists and redraws all rows.
 */
package app.backup;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ads.ContextDelegate;
import app.ads2.SeekBarListener;
import app.listeners.FileClickListener;
import app.playback.ProgressUpdater;
import theme.ThemeUtils;
import app.ui.ActionClickListener;

import com.ixberel.tools.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import androidx.recyclerview.widget.RecyclerView;

public final class VoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<File> files;
    public MediaPlayer mediaPlayer;
    public boolean isPlaying;
    public String currentPath;
    public Context context;
    public ArrayList<File> selectedFiles;
    public ContextDelegate selectionListener;
    public Handler handler;
    /**
     * Removed from handler by PlaybackCompleteListener when a track ends.
     */
    public ProgressUpdater progressRunnable;

    /**
     * Turns milliseconds into mm:ss, dropping leftover milliseconds; 125,900 ms gives 125 s, so
     * 02:05. Minutes are not capped, so 3,725,000 ms shows 62:05.
     */
    public static String formatDuration(long duration) {
        int seconds = (int) (duration / 1000);
        int minutes = seconds / 60;
        seconds %= 60;

        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    @Override
    public final int getItemCount() {
        ArrayList<File> fileList = files;
        // A null list counts as empty.
        return fileList != null ? fileList.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        VoiceViewHolder viewHolder = (VoiceViewHolder) holder;
        File file = files.get(index);

        long duration = 0;
        // Duration is read on every bind, on the thread that binds rows.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong(durationStr);
        } catch (RuntimeException e) {
            // A file that can't be read, or whose metadata has no duration, shows 00:00.
            e.printStackTrace();
        } finally {
            // release can declare IOException; it is rethrown unchecked.
            try {
                retriever.release();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        viewHolder.durationText.setText(formatDuration(duration));
        // The seek bar's range is in milliseconds, matching the duration.
        viewHolder.seekBar.setMax((int) duration);
        viewHolder.currentTimeText.setText("00:00");
        // Rows are recycled, so each bind resets the time and button left from an earlier file.
        viewHolder.playPauseButton.reset();

        // Listeners capture the index at bind time; setData's full redraw rebinds them when the
        // list changes.
        viewHolder.itemContainer.setOnLongClickListener(new VoiceLongClickListener(this, index));
        viewHolder.itemContainer.setOnClickListener(new VoiceClickListener(this, index, 0));
        viewHolder.deleteContainer.setOnClickListener(new VoiceClickListener(this, index, 1));
        viewHolder.shareContainer.setOnClickListener(new FileClickListener(this, 3, file));

        // Selected rows take colorSecondary and others colorOnPrimary, both resolved from the
        // current theme.
        boolean isSelected = selectedFiles != null && selectedFiles.contains(file);
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorOnPrimary, typedValue, true);

        TypedValue selectedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorSecondary, selectedValue, true);

        viewHolder.itemContainer.setBackgroundColor(isSelected ? selectedValue.data : typedValue.data);

        viewHolder.seekBar.setOnSeekBarChangeListener(new SeekBarListener(1, this));

        viewHolder.playPauseButton.setOnClickListener(new ActionClickListener(this, file, viewHolder, 1));
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.audio_item,
                        parent,
                        false);

        VoiceViewHolder voiceViewHolder = new VoiceViewHolder(itemView);

        voiceViewHolder.durationText = itemView.findViewById(R.id.durationText);
        voiceViewHolder.currentTimeText = itemView.findViewById(R.id.currentTimeText);
        voiceViewHolder.seekBar = itemView.findViewById(R.id.seekBar);
        voiceViewHolder.deleteContainer = itemView.findViewById(R.id.item_container_delete);
        voiceViewHolder.shareContainer = itemView.findViewById(R.id.item_container_share);
        voiceViewHolder.itemContainer = itemView.findViewById(R.id.item_container);
        voiceViewHolder.playPauseButton = itemView.findViewById(R.id.btn_play_pause);

        // Uses the adapter's context field, not the parent's, to pick the dark or light colour.
        voiceViewHolder.playPauseButton.setColor(
                Color.parseColor(
                        ThemeUtils.isDarkMode(context) ? "#5074A5" : "#4fb3bf"
                )
        );
        voiceViewHolder.playPauseButton.setAnimDuration(200);

        return voiceViewHolder;
    }

    /**
     * Replaces all three references and rebinds every row, which also refreshes the selection
     * highlight.
     */
    public final void setData(Context context, ArrayList<File> files, ArrayList<File> selectedFiles) {
        this.files = files;
        this.context = context;
        this.selectedFiles = selectedFiles;

        notifyDataSetChanged();
    }

}
