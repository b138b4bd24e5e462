/*
 * Carries out save, share and repost for one photo row of MediaAdapter, choosing by the mode fixed
 * at construction. On API 30 and up it works on the Contact story through MediaSaver. On API 29
 * and below it works on the File through FileCopier, so the caller must supply the field that
 * matches the device level. The adapter is read at click time for activity and storageMode, so a
 * setter call after binding changes where a later save goes.
 */
package app.gallery;

import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import app.ads2.Contact;
import media.MediaSaver;
import files.FileCopier;

public final class PhotoActionListener implements View.OnClickListener {
    /**
     * 0 saves, 1 shares, and any other value takes the default typed-share branch.
     */
    public final int mode;
    public final Contact story;
    public final File file;
    public final MediaAdapter adapter;

    public PhotoActionListener(MediaAdapter adapter, Contact story, File file, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.story = story;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                try {
                    // Android 11+ saves the story entry into the folder; older versions copy the file itself
                    if (Build.VERSION.SDK_INT > 29) {
                        // storageMode 1 selects the business image folder; every other value,
                        // including 0, uses the plain image folder.
                        if (this.adapter.storageMode == 1) {
                            String path = Environment.getExternalStorageDirectory() + "/DCIM/Oflline Story/Offline business image/";
                            File directory = new File(path);
                            // mkdirs also creates any missing parent folders on the way to the
                            // target.
                            if (!directory.exists()) {
                                directory.mkdirs();
                            }

                            MediaSaver.saveStory(this.story, new File(Environment.getExternalStorageDirectory() + "/DCIM/Oflline Story/Offline business image/"), this.adapter.activity, false, true);
                        } else {
                            String path = Environment.getExternalStorageDirectory() + "/DCIM/Oflline Story/Offline image/";
                            File directory = new File(path);
                            if (!directory.exists()) {
                                directory.mkdirs();
                            }

                            MediaSaver.saveStory(this.story, new File(Environment.getExternalStorageDirectory() + "/DCIM/Oflline Story/Offline image/"), this.adapter.activity, false, true);
                        }
                    } else {
                        if (this.adapter.storageMode == 1) {
                            String path = Environment.getExternalStorageDirectory() + "/DCIM/Oflline Story/Offline business image/";
                            File directory = new File(path);
                            if (!directory.exists()) {
                                directory.mkdirs();
                            }
                            // Example: with storageMode 1 and a source named a.jpg, the copy goes
                            // to the external storage root, then the business image folder under
                            // DCIM, then a.jpg. The source name is kept.
                            File d = new File(Environment.getExternalStorageDirectory() + "/DCIM/Oflline Story/Offline business image/" + file.getName());
                            FileCopier.copyFile(file, d, "Image has been saved", this.adapter.activity);
                        } else {
                            String path = Environment.getExternalStorageDirectory() + "/DCIM/Oflline Story/Offline image/";
                            File directory = new File(path);
                            if (!directory.exists()) {
                                directory.mkdirs();
                            }

                            File d = new File(Environment.getExternalStorageDirectory() + "/DCIM/Oflline Story/Offline image/" + file.getName());
                            FileCopier.copyFile(file, d, "Image has been saved", this.adapter.activity);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(adapter.activity, "Error Please try later", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 1: {
                if (Build.VERSION.SDK_INT > 29) {
                    MediaSaver.shareStory(story, this.adapter.activity);
                } else {
                    FileCopier.shareFile(file, this.adapter.activity);
                }
                break;
            }
            default: {
                if (Build.VERSION.SDK_INT > 29) {
                    // Passes storageMode on to the typed share, the same value that picks the save
                    // folder in mode 0.
                    MediaSaver.shareStoryToApp(story, this.adapter.activity, this.adapter.storageMode);
                } else {
                    FileCopier.shareFileWithType(file, this.adapter.activity, this.adapter.storageMode);
                }
                break;
            }
        }
    }
}
