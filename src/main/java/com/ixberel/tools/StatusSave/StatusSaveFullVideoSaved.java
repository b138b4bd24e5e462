/*
 * Plays a saved video from the 'url' extra and shares it as a file, with no API-level branch.
 * Playback is set up in onCreate and redone on each onResume. 'type' becomes activityType for
 * share-to-app and stays 0 if reading it fails.
 */
package com.ixberel.tools.StatusSave;

import theme.ThemeUtils;

import files.FileCopier;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import com.ixberel.tools.R;

import java.io.File;

public class StatusSaveFullVideoSaved extends AppCompatActivity {
    public VideoView videoView;

    public void b_share_v(View view) {
        FileCopier.shareFile(new File(getIntent().getExtras().getString("url")), this);
    }
    public int activityType = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ThemeUtils.isDarkMode(this)) {
            setTheme(R.style.AppThemeNoActionBarDark);
        }else{
            setTheme(R.style.AppThemeNoActionBar);
        }
        setContentView(R.layout.activity_full_video2);
        // Keeps the display on while this window is visible, so playback is not cut off by a
        // screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getSupportActionBar().setHomeButtonEnabled(true);
        try {
            activityType = getIntent().getExtras().getInt("type");
        } catch (Exception w) {
        }
        videoView = (VideoView) findViewById(R.id.videoView);
        MediaController vidControl = new MediaController(this);
        vidControl.setAnchorView(videoView);
        // The extras must hold 'url'; the same string is read as a Uri here and as a file path by
        // both share handlers.
        Uri vidUri = Uri.parse(getIntent().getExtras().getString("url"));
        videoView.setMediaController(vidControl);

        videoView.setVideoURI(vidUri);
        videoView.requestFocus();
        videoView.start();

    }

    public void b_share_stat(View view) {
        FileCopier.shareFileWithType(new File(getIntent().getExtras().getString("url")), this, activityType);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }
        // Home finishes the activity, yet the super result is still returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        // Recreates the controller and restarts playback on every resume; this also runs right
        // after onCreate on first launch.
        super.onResume();
        MediaController vidControl = new MediaController(this);
        vidControl.setAnchorView(videoView);
        Uri vidUri = Uri.parse(getIntent().getExtras().getString("url"));
        videoView.setMediaController(vidControl);

        videoView.setVideoURI(vidUri);
        videoView.requestFocus();
        videoView.start();
    }
}
