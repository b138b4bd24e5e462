/*
 * Plays one audio URL at a time through a single shared MediaPlayer and mirrors its state onto a
 * seek bar, a play/pause button and a time label. togglePlayback either pauses or resumes the
 * current URL, or releases the old player and prepares a new one asynchronously.
 * PlayerPreparedListener then sets the seek bar maximum and calls play, and
 * PlayerCompletionListener tears the player down at the end. play posts a ProgressRunnable on the
 * main-thread handler and stopProgressUpdates removes it, so at most one updater is queued.
 */
package app.ads2;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import callback.SeekCallback;
import util.ProgressRunnable;

public final class AudioPlayer {
    public static AudioPlayer instance;
    /**
     * URL loaded into mediaPlayer. It is cleared whenever the player is released, so
     * togglePlayback treats the next call as a new track.
     */
    public String currentUrl;
    public Object handler;
    public Object mediaPlayer;
    /**
     * The three view fields hold WeakReferences to holders, so the singleton does not keep views
     * alive. Each use checks both the reference and its target for null.
     */
    public Object playButtonRef;
    public Object progressRef;
    public Object progressUpdater;
    public Object timeLabelRef;

    /**
     * Splits milliseconds into whole minutes and seconds and drops the remainder, so 125000 gives
     * 125 s, shown as 02:05. Minutes are not wrapped into hours, so 3600000 gives 60:00.
     */
    public static String formatMillis(int millis) {
        int totalSeconds = millis / 1000;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return String.format("%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(seconds));
    }

    /**
     * Synchronized so that concurrent first calls create one instance. Its Handler is tied to the
     * main looper, so progress updates run on the UI thread.
     */
    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            AudioPlayer player = new AudioPlayer();
            player.handler = new Handler(Looper.getMainLooper());
            instance = player;
        }

        return instance;
    }

    public final void bind(SeekBarHolder progressHolder, PlayPauseHolder buttonHolder, TextViewHolder timeHolder) {
        // Resets the previously bound views first, so holders that move to another item are left
        // showing paused and 00:00.
        this.resetViews();
        this.progressRef = new WeakReference<>(progressHolder);
        this.playButtonRef = new WeakReference<>(buttonHolder);
        this.timeLabelRef = new WeakReference<>(timeHolder);
        progressHolder.seekBar.setOnSeekBarChangeListener(new SeekBarListener(0, new SeekCallback(11, this)));
        // With a player already loaded, the new views are synced at once to its duration, position
        // and playing state. Without one, they are left as they are.
        if (this.mediaPlayer != null) {
            Reference ref = (WeakReference) this.progressRef;
            SeekBarHolder seekHolder;
            if (ref != null) {
                seekHolder = (SeekBarHolder) ref.get();
            } else {
                seekHolder = null;
            }

            if (seekHolder != null) {
                int duration = ((MediaPlayer) this.mediaPlayer).getDuration();
                ProgressBar seekBar = seekHolder.seekBar;
                seekBar.setMax(duration);
                seekBar.setProgress(((MediaPlayer) this.mediaPlayer).getCurrentPosition());
            }

            ref = (WeakReference) this.playButtonRef;
            PlayPauseHolder playHolder;
            if (ref != null) {
                playHolder = (PlayPauseHolder) ref.get();
            } else {
                playHolder = null;
            }

            if (playHolder != null) {
                if (((MediaPlayer) this.mediaPlayer).isPlaying()) {
                    playHolder.button.showPlaying();
                } else {
                    playHolder.button.showPaused();
                }
            }

            ref = (WeakReference) this.timeLabelRef;
            TextViewHolder labelHolder = null;
            if (ref != null) {
                labelHolder = (TextViewHolder) ref.get();
            }

            if (labelHolder != null) {
                String time = formatMillis(((MediaPlayer) this.mediaPlayer).getCurrentPosition());
                labelHolder.textView.setText(time);
            }
        }
    }

    /**
     * Puts each still-reachable bound view back to the idle look: paused button, progress 0 and a
     * 00:00 label. The player itself is not touched.
     */
    public final void resetViews() {
        Reference ref = (WeakReference) this.playButtonRef;
        PlayPauseHolder playHolder;
        if (ref != null) {
            playHolder = (PlayPauseHolder) ref.get();
        } else {
            playHolder = null;
        }

        if (playHolder != null) {
            playHolder.button.showPaused();
        }

        ref = (WeakReference) this.progressRef;
        SeekBarHolder seekHolder = null;
        if (ref != null) {
            seekHolder = (SeekBarHolder) ref.get();
        }

        if (seekHolder != null) {
            seekHolder.seekBar.setProgress(0);
        }

        ref = (WeakReference) this.timeLabelRef;
        TextViewHolder labelHolder = null;
        if (ref != null) {
            labelHolder = (TextViewHolder) ref.get();
        }

        if (labelHolder != null) {
            String time = formatMillis(0);
            labelHolder.textView.setText(time);
        }
    }

    public final void play() {
        MediaPlayer player = (MediaPlayer) this.mediaPlayer;
        if (player == null) {
            return;
        }

        // A failing start is ignored, and the button and progress updates are still switched on.
        try {
            player.start();
        } catch (Exception e) {
        }

        Reference ref = (WeakReference) this.playButtonRef;
        PlayPauseHolder playHolder;
        if (ref != null) {
            playHolder = (PlayPauseHolder) ref.get();
        } else {
            playHolder = null;
        }

        if (playHolder != null) {
            playHolder.button.showPlaying();
        }

        // Removing any earlier updater before posting the new one keeps a single ProgressRunnable
        // on the handler queue. It is stored so that stopProgressUpdates can remove it.
        this.stopProgressUpdates();
        ProgressRunnable updater = new ProgressRunnable(1, this);
        this.progressUpdater = updater;
        ((Handler) this.handler).post(updater);
    }

    /**
     * Stops, resets and releases the player, each step in its own try so that one failure does not
     * skip the rest. With no player loaded, this only clears the URL and resets the views.
     */
    public final void release2() {
        this.stopProgressUpdates();
        MediaPlayer player = (MediaPlayer) this.mediaPlayer;
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
            }

            try {
                ((MediaPlayer) this.mediaPlayer).reset();
            } catch (Exception e) {
            }

            try {
                ((MediaPlayer) this.mediaPlayer).release();
            } catch (Exception e) {
            }

            this.mediaPlayer = null;
        }

        this.currentUrl = null;
        this.resetViews();
    }

    public final void stopProgressUpdates() {
        ProgressRunnable updater = (ProgressRunnable) this.progressUpdater;
        if (updater != null) {
            ((Handler) this.handler).removeCallbacks(updater);
            this.progressUpdater = null;
        }
    }

    public final void togglePlayback(String url) {
        // The same URL with a live player toggles: if it is playing it pauses, otherwise play
        // resumes it. A different URL, a null URL or no player leads to the full reload below.
        if ((MediaPlayer) this.mediaPlayer != null && url != null && url.equals(this.currentUrl)) {
            if (((MediaPlayer) this.mediaPlayer).isPlaying()) {
                MediaPlayer player = (MediaPlayer) this.mediaPlayer;
                if (player != null) {
                    try {
                        player.pause();
                    } catch (Exception e) {
                    }

                    Reference ref = (WeakReference) this.playButtonRef;
                    PlayPauseHolder playHolder;
                    if (ref != null) {
                        playHolder = (PlayPauseHolder) ref.get();
                    } else {
                        playHolder = null;
                    }

                    if (playHolder != null) {
                        playHolder.button.showPaused();
                    }

                    this.stopProgressUpdates();
                }
            } else {
                this.play();
            }
            return;
        }

        // The old player is released before the new one is created, so only one MediaPlayer
        // exists. currentUrl is set before preparation finishes.
        this.release2();
        this.currentUrl = url;
        MediaPlayer player = new MediaPlayer();
        this.mediaPlayer = player;

        try {
            // Playback begins only when PlayerPreparedListener reports that preparation is done.
            player.setAudioAttributes(new AudioAttributes.Builder().setUsage(1).setContentType(1).build());
            ((MediaPlayer) this.mediaPlayer).setDataSource(url);
            ((MediaPlayer) this.mediaPlayer).setOnPreparedListener(new PlayerPreparedListener(this));
            ((MediaPlayer) this.mediaPlayer).setOnCompletionListener(new PlayerCompletionListener(this));
            ((MediaPlayer) this.mediaPlayer).prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException, the half-built player is released again and currentUrl ends up
            // null.
            this.release2();
        }
    }
}
