/*
 * Lists backed-up image files under a folder path taken from the intent, shows that folder's total
 * size in KB, and lets the user pick files in an action mode. onCreate reads the path, sets the
 * title from the folder name and starts an ImageLoadTask. listAllFiles and showSize are public
 * helpers that walk the folder. toggleSelection keeps selectedItems in step with the adapter's
 * items and ends the action mode when nothing is left selected. The menu offers a confirming
 * delete-all dialog and a help dialog.
 */
package com.ixberel.tools.managedata;

import app.ui.SelectionAdapter;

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
import app.backup.ImageLoadTask;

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

public class AppManageImageDetails extends AppCompatActivity {

    public TextView sizeText;
    public String path;
    public ArrayList<File> files = new ArrayList<File>();
    public AppManageImageDetails context;
    public SelectionAdapter adapter;
    public RecyclerView recyclerView;

    public boolean isSelecting = false;
    public ArrayList<File> selectedItems = new ArrayList<>();

    public final SelectionActionModeCallback actionCallback = new SelectionActionModeCallback(5, this);
    /**
     * Non-null only while a selection action mode is running; toggleSelection does nothing
     * otherwise.
     */
    public ActionMode actionMode;


    public final void toggleSelection(int position) {
        if (actionMode != null) {
            if (selectedItems != null && selectedItems.size() > 0) {
                boolean needAdd = true;
                // Files are matched by absolute path, so tapping an already selected item removes
                // it, and the loop stops at the first match.
                for (int i = 0; i < selectedItems.size(); i++) {
                    if (selectedItems.get(i).getAbsoluteFile().equals(((File) ((ArrayList) adapter.items).get(position)).getAbsoluteFile())) {
                        selectedItems.remove(i);
                        needAdd = false;
                        break;
                    }
                }
                if (needAdd) {
                    selectedItems.add((File) ((ArrayList) adapter.items).get(position));
                }
            } else {
                selectedItems.add((File) ((ArrayList) adapter.items).get(position));
            }

            // Deselecting the last file clears the title and ends the mode; for example, selecting
            // one file and tapping it again empties the list and finishes the mode.
            if (selectedItems.size() > 0) {
                sF.setCountTitle(selectedItems, new StringBuilder(""), actionMode);
            } else {
                actionMode.setTitle("");
                actionMode.finish();
            }
            // After every toggle the adapter gets the same items plus the updated selection.
            adapter.update(AppManageImageDetails.this, (ArrayList) adapter.items, selectedItems);
        }
    }


    // Collects all files below the folder, descending into subfolders
    public final ArrayList<File> listAllFiles(File folder) {
        ArrayList<File> list = new ArrayList<>();
        File[] files = folder.listFiles();
        // Each folder level is sorted on its own, so files are ordered within their folder and a
        // subfolder's files are inserted where that subfolder sorts.
        Arrays.sort(files, new FileDateComparator(19));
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
     * Recursively sums lengths in bytes; any entry that is not a plain file is treated as a folder
     * and descended into.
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
            // Integer division truncates, so 3,000 bytes shows as 2 KB and anything under 1,024
            // bytes as 0 KB; any exception, such as from a null path, leaves the text unchanged.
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

        // Portrait is locked on every API level except 26, where the requested orientation is left
        // alone.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        context = this;

        sizeText = (TextView) findViewById(R.id.mc);

        try {
            // path stays null when the intent has no extras, and the title step below then fails
            // quietly.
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
            // Loading the list is handed to ImageLoadTask; an exception while starting it is
            // swallowed.
            new ImageLoadTask(this, 0).execute();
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
                // Delete-all asks for confirmation first; the positive listener is given this
                // activity, the negative one is not.
                new AlertDialog.Builder(this)
                        .setMessage("delete All?")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.yes, new ButtonActionListener(10, this))
                        .setNegativeButton(android.R.string.no, new ActionClickListener(24))
                        .show();
                break;
            case R.id.action_help:
                new AlertDialog.Builder(this)
                        .setMessage("Backup images in private folder in the app and not related to WhatsApp Voice note messages.Deleting media from the app will keep them in WhatsApp voice note messages.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new ActionClickListener(25))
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
        // Returning true makes the inflated menu visible.
        return true;
    }
}
