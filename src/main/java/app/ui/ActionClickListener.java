package app.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import app.backup.PlaybackCompleteListener;
import app.backup.VoiceAdapter;
import app.backup.VoiceViewHolder;

import app.playback.ProgressUpdater;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

/* Imports of the emoji variant click left out below:
import com.vanniktech.emoji.internal.EmojiImageView;

import data.Emoji;
import data.EmojiLoader;

import picker.EmojiPickerView;
import picker.EmojiSource;
import picker.EmojiStore;
import picker.VariantClickListener;

import runtime.Intrinsics;

import util.VariantPopup;
*/

// General click event handler
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Every type handles a voice-note play/pause tap. Type 0, the emoji picker's variant click, is
     * left out: the emoji library keeps its variant popup to itself.
     */
    public final int type;
    public final Object receiver;
    public final Object source;
    public final Object payload;

    public ActionClickListener(Object receiver, Object source, Object payload, int type) {
        this.type = type;
        this.receiver = receiver;
        this.source = source;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        Object payload = this.payload;
        Object source = this.source;
        Object receiver = this.receiver;
        switch (this.type) {
            /* Left out: the emoji picker's variant click (the emoji library keeps its variant popup
               to itself).
            case 0: {
                // Emoji variant popup click
                VariantPopup popupOwner = (VariantPopup) receiver;
                // The checks below name the captured values as receiver, clicked image and
                // variant, so a cast or null failure points at the right argument.
                Intrinsics.checkNotNullParameter(popupOwner, "this$0");
                EmojiImageView clickedImage = (EmojiImageView) source;
                Intrinsics.checkNotNullParameter(clickedImage, "$clickedImage");
                Emoji variant = (Emoji) payload;
                Intrinsics.checkNotNullParameter(variant, "$variant");
                VariantClickListener listener = (VariantClickListener) popupOwner.listener;
                // With no listener set, the tap does nothing and the popup stays open.
                if (listener != null) {
                    EmojiPickerView pickerView = listener.pickerView;
                    Intrinsics.checkNotNullParameter(pickerView, "this$0");
                    pickerView.selectEmoji(variant, false);
                    // The drawable and description are reloaded only when the variant actually
                    // changes, so tapping the current variant leaves the image alone.
                    if (!variant.equals(clickedImage.m)) {
                        clickedImage.m = variant;
                        clickedImage.setContentDescription(variant.unicode);
                        LinkedHashMap emojis = EmojiStore.emojis;
                        EmojiSource emojiSource = com.bumptech.glide.c_2.f();
                        Context context = clickedImage.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                        clickedImage.setImageDrawable(((EmojiLoader) emojiSource).getDrawable(variant, context));
                    }
                    VariantPopup variantPopup = pickerView.variantPopup;
                    // Reaching here before the picker sets its popup throws instead of dismissing.
                    if (variantPopup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("variantPopup");
                        throw null;
                    }
                    PopupWindow popupWindow = (PopupWindow) variantPopup.popupWindow;
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    // The reference is cleared after dismissing, so a later dismiss has nothing to
                    // act on.
                    variantPopup.popupWindow = null;
                }
                return;
            }
            */
            default: {
                // Voice playback click
                VoiceAdapter adapter = (VoiceAdapter) receiver;
                String absolutePath = ((File) source).getAbsolutePath();
                String currentPath = adapter.currentPath;
                MediaPlayer mediaPlayer = adapter.mediaPlayer;
                boolean idle = false;
                // A different file stops and resets the shared player. Reset returns it to the
                // idle state that setDataSource needs, and isPlaying is cleared so the new file
                // starts below.
                if (currentPath == null || !currentPath.equals(absolutePath)) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.reset();
                    idle = true;
                    adapter.currentPath = absolutePath;
                    adapter.isPlaying = false;
                }
                boolean isPlaying = adapter.isPlaying;
                Handler handler = adapter.handler;
                VoiceViewHolder holder = (VoiceViewHolder) payload;
                if (!isPlaying) {
                    try {
                        // On an IOException the remaining steps are skipped, so isPlaying stays
                        // false and no progress updates or completion listener are installed.
                        // Only a just reset player takes the file; a paused or finished one
                        // resumes or replays it with start().
                        if (idle) {
                            mediaPlayer.setDataSource(absolutePath);
                            mediaPlayer.prepare();
                        }
                        mediaPlayer.start();
                        holder.playPauseButton.start();
                        adapter.isPlaying = true;
                        // The runnable is stored on the adapter so the pause branch can remove
                        // exactly this callback.
                        handler.post(adapter.progressRunnable = new ProgressUpdater(adapter, holder));
                        mediaPlayer.setOnCompletionListener(new PlaybackCompleteListener(adapter, holder));
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e("VoiceAdapter", "Error playing audio", e);
                    }
                } else {
                    mediaPlayer.pause();
                    holder.playPauseButton.stop();
                    adapter.isPlaying = false;
                    // Without this, progress updates would keep posting while paused.
                    handler.removeCallbacks(adapter.progressRunnable);
                }
                return;
            }
        }
    }
}
