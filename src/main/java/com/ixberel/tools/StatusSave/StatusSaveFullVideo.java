/*
 * Plays one status video full screen from the 'url' extra and offers save, share and share-to-app
 * for it. The same 'url' string is parsed as a Uri above API 29 but used as a file path at or
 * below it. The caller must therefore pass the form that fits the device. Above API 29 the helpers
 * get a Contact built from 'intent_video_name', 123L and that Uri; below, FileCopier works on the
 * file directly. activityType, from 'type', picks the business or regular video folder. Playback
 * is set up in onCreate and again on each onResume.
 */
package com.ixberel.tools.StatusSave;

import listeners.ViewActionListener;

import theme.ThemeUtils;

import files.FileCopier;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import com.ixberel.tools.R;

import java.io.File;
import java.io.IOException;

import app.ads2.Contact;

import media.MediaSaver;

public class StatusSaveFullVideo extends AppCompatActivity {
    public VideoView videoView;
    /**
     * Stays null if 'intent_video_name' is missing or cannot be read; it is only used to build the
     * Contact above API 29.
     */
    public String videoName;

    /**
     * Above API 29 sends the Uri through a chooser with a wildcard MIME type and ignores any
     * failure. Below, it shares the path as a File through FileCopier.
     */
    public void b_share_v(View view) {
        if (Build.VERSION.SDK_INT > 29) {
            try {
                Uri videoUri = Uri.parse(getIntent().getExtras().getString("url"));
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("*/*");
                sendIntent.putExtra(Intent.EXTRA_STREAM, videoUri);

                startActivity(Intent.createChooser(sendIntent, "Share using"));
            } catch (Exception ignored) {
            }
        } else {
            FileCopier.shareFile(new File(getIntent().getExtras().getString("url")), this);
        }
    }

    public int activityType = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ThemeUtils.isDarkMode(this)) {
            setTheme(R.style.AppThemeNoActionBarDark);
        } else {
            setTheme(R.style.AppThemeNoActionBar);
        }
        setContentView(R.layout.activity_full_video);
        // Keeps the display on while this window is visible, so a screen timeout does not
        // interrupt playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        try {
            videoName = getIntent().getExtras().getString("intent_video_name");
        } catch (Exception ignored) {
        }

        getSupportActionBar().setHomeButtonEnabled(true);
        videoView = (VideoView) findViewById(R.id.videoView);
        MediaController vidControl = new MediaController(this);
        // Anchoring to the video view positions the controller's transport bar over it.
        vidControl.setAnchorView(videoView);
        Uri vidUri = Uri.parse(getIntent().getExtras().getString("url"));
        videoView.setMediaController(vidControl);

        videoView.setVideoURI(vidUri);
        videoView.requestFocus();
        // onResume also runs right after onCreate, so on first launch the URI is set and playback
        // started twice.
        videoView.start();
        try {
            // Read after playback starts; a failure leaves activityType at 0, the regular video
            // folder.
            activityType = getIntent().getExtras().getInt("type");
        } catch (Exception w) {
        }
        videoView.setOnClickListener(new ViewActionListener(10, this));

    }

    /**
     * Saves the current video into the business video folder when activityType is 1, otherwise
     * into the regular one, creating the folder if missing. Above API 29, inner catches turn any
     * exception into a stack trace and an error toast. The outer IOException catch therefore only
     * sees failures from the copy path below API 30.
     */
    public void b_save(View view) {
        try {
            if (Build.VERSION.SDK_INT > 29) {
                try {
                    // Built from the name, the fixed 123L and the parsed 'url'; the name may be
                    // null when 'intent_video_name' was absent.
                    Contact statusVideo = new Contact(videoName, 123L, Uri.parse(getIntent().getExtras().getString("url")));

                    if (activityType == 1) {
                        File file2 = new File(Environment.getExternalStorageDirectory() + "/DCIM/Oflline Story/" +
                                "Offline business video/");
                        if (!file2.exists()) {
                            file2.mkdirs();
                        }
                        try {
                            MediaSaver.saveStory(statusVideo,
                                    new File(Environment.getExternalStorageDirectory() + "/DCIM/Oflline Story/" +
                                            "Offline business video/"), this, true, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, "Error Please try later", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/Oflline Story/" +
                                "Offline video/");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        try {
                            MediaSaver.saveStory(statusVideo,
                                    new File(Environment.getExternalStorageDirectory() + "/DCIM/Oflline Story/" +
                                            "Offline video/"), this, true, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, "Error Please try later", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Error Please try later", Toast.LENGTH_LONG).show();
                }
            } else {

                if (activityType == 1) {
                    File file2 = new File(Environment.getExternalStorageDirectory() + "/DCIM/Oflline Story/" +
                            "Offline business video/");
                    if (!file2.exists()) {
                        file2.mkdirs();
                    }
                    // The target keeps the source's own name; for example, a 'url' of
                    // /x/y/clip.mp4 is copied into the business video folder as clip.mp4.
                    FileCopier.copyFile(new File(getIntent().getExtras().getString("url")),
                            new File(Environment.getExternalStorageDirectory() + "/DCIM/Oflline Story/" +
                                    "Offline business video/" + new File(getIntent().getExtras().getString("url")).getName()), "Video has been saved", this);
                } else {
                    File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/Oflline Story/" +
                            "Offline video/");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    FileCopier.copyFile(new File(getIntent().getExtras().getString("url")),
                            new File(Environment.getExternalStorageDirectory() + "/DCIM/Oflline Story/" +
                                    "Offline video/" + new File(getIntent().getExtras().getString("url")).getName()), "Video has been saved", this);
                }


            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error Please try later", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Above API 29 builds the same Contact as b_save and turns any exception into an error toast;
     * below, it shares the path as a File, passing activityType.
     */
    public void b_share_stat(View view) {
        if (Build.VERSION.SDK_INT > 29) {
            try {
                MediaSaver.shareStoryToApp(new Contact(videoName, 123L, Uri.parse(getIntent().getExtras().getString("url"))), this, activityType);
            } catch (Exception w) {
                Toast.makeText(this, "Error Please try later", Toast.LENGTH_LONG).show();
            }
        } else {
            FileCopier.shareFileWithType(new File(getIntent().getExtras().getString("url")), this, activityType);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on home but still returns the super result, unlike the image viewers, which
        // return true.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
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
