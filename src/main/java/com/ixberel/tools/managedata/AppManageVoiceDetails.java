/*
 * Lists backed-up voice-note files under a folder path taken from the intent, shows the folder's
 * total size in KB, and supports picking files in an action mode. onCreate reads the path, titles
 * the screen with the folder name and starts a VoiceLoadTask. listAllFiles and folderSize walk the
 * folder tree recursively, and showSize writes the total to the label. toggleSelection mirrors
 * taps into selectedFiles, refreshes the adapter with the selection and ends the action mode once
 * the selection is empty. The options menu holds a confirming delete-all dialog and a help
 * message.
 */
package com.ixberel.tools.managedata;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.SelectionActionModeCallback;
import app.backup.VoiceAdapter;
import app.backup.VoiceLoadTask;

import com.bumptech.glide.AdHelper;
import com.google.android.gms.internal.ads.sF;
import com.ixberel.tools.R;

import util.FileDateComparator;

import app.prompts.ActionClickListener;
import app.prompts.ButtonActionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import theme.ThemeUtils;

public class AppManageVoiceDetails extends AppCompatActivity {

    public TextView sizeText;
    public String path;
    public ArrayList<File> files = new ArrayList<File>();
    public AppManageVoiceDetails context;
    public VoiceAdapter adapter;
    public RecyclerView recyclerView;

    public boolean selectionMode = false;
    public ArrayList<File> selectedFiles = new ArrayList<>();

    public final SelectionActionModeCallback actionCallback = new SelectionActionModeCallback(6, this);
    /**
     * Null outside selection mode, and toggleSelection returns without effect in that case.
     */
    public ActionMode actionMode;


    public final void toggleSelection(int position) {
        if (actionMode != null) {
            if (selectedFiles != null && selectedFiles.size() > 0) {
                boolean needAdd = true;
                // Compares absolute paths, so a second tap on a selected file removes it; only the
                // first match is removed before the loop stops.
                for (int i = 0; i < selectedFiles.size(); i++) {
                    if (selectedFiles.get(i).getAbsoluteFile().equals(adapter.files.get(position).getAbsoluteFile())) {
                        selectedFiles.remove(i);
                        needAdd = false;
                        break;
                    }
                }
                if (needAdd) {
                    selectedFiles.add(adapter.files.get(position));
                }
            } else {
                selectedFiles.add(adapter.files.get(position));
            }

            // When the selection becomes empty the title is cleared and the mode finished, for
            // example after selecting one file and tapping it again.
            if (selectedFiles.size() > 0) {
                sF.setCountTitle(selectedFiles, new StringBuilder(""), actionMode);
            } else {
                actionMode.setTitle("");
                actionMode.finish();
            }
            // The adapter is handed its own file list back together with the current selection
            // after each toggle.
            adapter.setData(AppManageVoiceDetails.this, adapter.files, selectedFiles);
        }
    }


    // Collects all files below the folder, descending into subfolders
    public final ArrayList<File> listAllFiles(File folder) {
        ArrayList<File> list = new ArrayList<>();
        File[] files = folder.listFiles();
        // Sorting happens separately at each level, so ordering holds within a folder, and a
        // subfolder's contents are spliced in at the subfolder's sorted position.
        Arrays.sort(files, new FileDateComparator(20));
        for (File file : files) {
            if (file.isDirectory()) {
                list.addAll(listAllFiles(file));
            } else {
                list.add(file);
            }
        }
        return list;
    }


    /**
     * Adds up lengths in bytes, recursing into every entry that is not a plain file.
     */
    public static long folderSize(File f) {
        long size = 0;
        for (File file : f.listFiles()) {
            if (file.isFile()) {
                size += file.length();
            } else
                size += folderSize(file);
        }
        return size;
    }

    public final void showSize(Activity activity) {
        sizeText = (TextView) activity.findViewById(R.id.mc);

        try {
            // Truncating division: 5,000 bytes gives 4 KB, and under 1,024 bytes gives 0 KB; an
            // exception, such as from a null path, is ignored and the label keeps its old text.
            long size = folderSize(new File(path)) / 1024;
            sizeText.setText(size + " KB");
        } catch (Exception e) {

        }
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setTheme(ThemeUtils.isDarkMode(this) ? R.style.Theme_1_AppCompat_Dark : R.style.Theme_1_AppCompat);

        setContentView(R.layout.app_manage_detailsm3);

        // Portrait is requested on all API levels other than 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        context = this;

        sizeText = (TextView) findViewById(R.id.mc);

        try {
            // Without extras path remains null, and setting the title below then fails silently.
            path = this.getIntent().getExtras().getString("path");
        } catch (Exception ignored) {
        }


        try {
            getSupportActionBar().setTitle(new File(path).getName());
        } catch (Exception ignored) {
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        try {
            AdHelper.initialize(context);
        } catch (Exception ignored) {

        }
        try {
            // Loading the voice files is delegated to VoiceLoadTask; a failure to start it is
            // swallowed.
            new VoiceLoadTask(this, 0).execute();
        } catch (Exception ignored) {

        }

    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_delete:
                // Delete-all needs confirmation; the positive listener receives this activity, the
                // negative one does not.
                new AlertDialog.Builder(this)
                        .setMessage("delete All?")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.yes, new ButtonActionListener(12, this))
                        .setNegativeButton(android.R.string.no, new ActionClickListener(28))
                        .show();
                break;
            case R.id.action_help:
                new AlertDialog.Builder(this)
                        .setMessage("Backup voice Note Messages in private folder in the app and not related to WhatsApp Voice note messages.Deleting media from the app will keep them in WhatsApp voice note messages.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new ActionClickListener(29))
                        .show();
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_m3, menu);
        // Returning true makes the inflated menu show.
        return true;
    }
}
