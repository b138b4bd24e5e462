/*
 * Lists every file under the Offline Chat/Backup Voice messages folder of the app's external files
 * directory, shows their combined size in KB, and lets the user delete all of them or a chosen
 * subset. LoadFilesTask fills the static backupFiles list in the background. Back on the UI
 * thread, it either builds the RecyclerView and FileAdapter on its first run or pushes new data
 * into the existing adapter. The selection lives in selectedFiles, changes only while actionMode
 * is non-null, and reaches the adapter through updateData. DeleteSelectedTask and DeleteAllTask
 * delete files off the UI thread, then start a fresh LoadFilesTask that rebuilds the list and the
 * size label.
 */
package com.ixberel.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tools.files.FileAdapter;
import app.tools.files.FileClickListener;

import b.b.k.h;
import b.t.c.k;
import b.t.c.l;
import b.x.v;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class AppManageV extends h {

    public RecyclerView recyclerView;
    public Menu menu;
    public Context context;
    public FileAdapter fileAdapter;
    public ActionMode actionMode;
    public boolean selectionActive = false;
    /**
     * Files chosen in action mode, matched by absolute path in toggleSelection; a reset replaces
     * it with a new list, so the adapter only sees the change through updateData.
     */
    public ArrayList<File> selectedFiles = new ArrayList<>();
    /**
     * Static, so every instance shares it; LoadFilesTask reassigns it on a background thread, and
     * DeleteAllTask and onDestroyActionMode read it.
     */
    public static ArrayList<File> backupFiles = new ArrayList<>();
    /**
     * Static label reassigned in onCreate and updateSizeText; LoadFilesTask writes the KB figure
     * into whichever view it last pointed to.
     */
    public static TextView sizeText;
    public AdView adView;

    // Total size in bytes of all files below the given directory.
    public static long getDirectorySize(File file) {
        long size = 0L;
        // Precondition: the argument must be an existing, readable directory, because listFiles
        // returns null otherwise and the loop throws; both callers catch this.
        File[] files = file.listFiles();

        for (File singleFile:files) {
            // Subfolders add their own totals, e.g. a 3000-byte file beside a folder holding files
            // of 1000 and 2000 bytes gives 6000.
            size += singleFile.isFile() ? singleFile.length() : getDirectorySize(singleFile);
        }

        return size;
    }

    public static void updateSizeText(Activity ctx) {
        // Static, so code holding only an Activity can refresh the label; it finds the TextView
        // again in that Activity, and any exception leaves the text unchanged.
        sizeText = ctx.findViewById(R.id.textViewSize);

        File directory = new File(ctx.getExternalFilesDir(null), "/Offline Chat/Backup Voice messages/");
        long size;
        try {
            // Integer division truncates: 2047 bytes shows as 1 KB, and anything under 1024 bytes
            // shows as 0 KB.
            size = getDirectorySize(directory) / 1024;
            sizeText.setText(size + " KB");
        } catch (Exception ignored) {}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set only above API 20, and it must come before setContentView so the layout
        // inflates with it.
        if (Build.VERSION.SDK_INT > 20){
            setTheme(v.c0(this 
            ) ? R.style.AppTheme_Base_Night : R.style.AppTheme);
        }
        setContentView(R.layout.app_manage_v);
        // Portrait is forced on every API level except 26.
        if (Build.VERSION.SDK_INT != 26)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;

        // Cached before the first LoadFilesTask finishes, because that task's onPostExecute writes
        // to sizeText.
        sizeText = findViewById(R.id.textViewSize);

        p().n(true);

        // Each setup call has its own try, so one failing does not stop the ad setup or file
        // loading that follows.
        try {
            v.z0(this);
        } catch (Exception ignored) {
        }
        try {
            adView = v.g0(this);
        } catch (Exception ignored) {
        }

        try {
            // The RecyclerView and adapter are created only when this task finishes, in its
            // onPostExecute.
            new LoadFilesTask().execute();
        } catch (Exception ignored) {
        }


    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back press does not finish the activity here.
        f.a();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_app_manage_v, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AlertDialog.Builder builder;
        // Both dialog cases break to the single builder.show() after the switch, while home and
        // unknown items return early.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_delete_all:
                builder = new AlertDialog.Builder(this)
                        .setMessage("delete All?")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.yes, (dialog, whichButton) -> new DeleteAllTask().execute())
                        .setNegativeButton(android.R.string.no, (dialog, which) -> dialog.dismiss());

                break;
            case R.id.menu_note:
                builder = new AlertDialog.Builder(this)
                        .setMessage("Voice Note Messages in private folder in the app and not related to WhatsApp Voice note messages.Deleting media from the app will keep them in WhatsApp voice note messages.")
                        .setCancelable(false)

                        .setPositiveButton("OK", (dialog, whichButton) -> dialog.dismiss());

                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        builder.show();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // adView stays null if its setup in onCreate threw, hence the check.
            if (adView != null) {
                adView.pause();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (adView != null) {
                adView.resume();
            }
        } catch (Exception ignored) {
        }
    }

    // Adds the file at the given position to the selection, or removes it if already selected.
    public void toggleSelection(int position) {
        // Clicks outside action mode change nothing.
        if (actionMode == null) {
            return;
        }
        // Compares absolute paths, so a separately built File for the same path still matches.
        int pos = -1;
        if (selectedFiles != null && selectedFiles.size() > 0) {
            for (int i = 0; i < selectedFiles.size(); i++) {
                if (selectedFiles.get(i).getAbsoluteFile().equals(fileAdapter.files.get(position).getAbsoluteFile())) {
                    pos = i;
                    break;
                }
            }
        }
        // Selecting the item at one position twice adds it and then removes it, returning the list
        // to empty.
        if (pos == -1) selectedFiles.add(fileAdapter.files.get(position));
        else selectedFiles.remove(pos);
        // An empty selection ends action mode, which runs onDestroyActionMode and resets the list.
        if (selectedFiles.size() > 0) {
            actionMode.setTitle("" + selectedFiles.size());
        } else {
            actionMode.setTitle("");
            actionMode.finish();
        }
        // The same file list goes back with the new selection so the adapter can redraw which
        // items are selected.
        fileAdapter.updateData(this, fileAdapter.files, selectedFiles);
    }

    /**
     * Returns only regular files and leaves directories out, so deleting the result leaves the
     * folders in place; each subfolder's files sit where that folder appeared in listFiles order.
     */
    public ArrayList<File> listFilesRecursive(File directoryName) {
        ArrayList<File> files = new ArrayList<>();
        File[] fList = directoryName.listFiles();

        for (File file : fList) {
            if (file.isDirectory()) {
                files.addAll(listFilesRecursive(file));
            } else {
                files.add(file);
            }
        }
        return files;
    }

    /**
     * Handles the contextual menu for multi-select: it inflates the selected-items menu, offers
     * delete-selected and select-all toggling, and restores the full list when the mode ends.
     */
    public ActionMode.Callback selectionCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_app_manage_v_selected, menu);
            AppManageV.this.menu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returns false because the menu needs no change after it is created.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == R.id.menu_delete) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AppManageV.this).setMessage("delete Selected?").setCancelable(false).setPositiveButton(android.R.string.yes, (dialog, whichButton) -> new DeleteSelectedTask().execute()).setNegativeButton(android.R.string.no, (dialog, which) -> dialog.dismiss());
                builder.show();
            } else if (item.getItemId() == R.id.menu_select) {
                // Toggles between all and none. With 5 files and 2 selected, the first tap selects
                // all 5 and a second tap clears to 0.
                if (selectedFiles == null || selectedFiles.size() != fileAdapter.files.size()) {
                    selectedFiles = new ArrayList<>();
                    selectedFiles.addAll(fileAdapter.files);
                    if (actionMode != null && selectedFiles != null && selectedFiles.size() > 0) {
                        actionMode.setTitle("" + selectedFiles.size());
                    }
                } else {
                    selectedFiles = new ArrayList<>();
                    if (actionMode != null) {
                        // Unlike toggleSelection, clearing here keeps action mode open, titled 0.
                        actionMode.setTitle("0");
                    }
                }
                fileAdapter.updateData(AppManageV.this, fileAdapter.files, selectedFiles);
                return true;
            }
            // Other items are reported as not handled.
            return false;
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Leaving the mode drops the selection and shows backupFiles, the full list from the
            // last load.
            actionMode = null;
            selectionActive = false;
            selectedFiles = new ArrayList<>();
            fileAdapter.updateData(AppManageV.this, backupFiles, selectedFiles);

        }
    };

    /**
     * Deletes each file in selectedFiles on a background thread while a non-cancellable progress
     * dialog covers the screen.
     */
    public class DeleteSelectedTask extends AsyncTask {

        public ProgressDialog progressDialog;

        DeleteSelectedTask() {
            // Uses the activity context, so the task has to be constructed after onCreate sets
            // context.
            progressDialog = new ProgressDialog(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                if (selectedFiles != null && selectedFiles.size() > 0) {
                    for (int i = 0; i < selectedFiles.size(); i++) {
                        try {
                            // Only an exception stops the loop and gives false; the boolean that
                            // delete returns is not inspected.
                            selectedFiles.get(i).delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        public void onPostExecute(Object o) {
            // The result is ignored, and the list is reloaded either way.
            super.onPostExecute(o);

            try {
                progressDialog.dismiss();
            }
            catch (Exception ignored){}

            // Finishing action mode clears the selection before the reload, so the new list shows
            // nothing selected.
            if (actionMode != null)
                actionMode.finish();

            new LoadFilesTask().execute();
        }
    }

    /**
     * Deletes every file in the last loaded backupFiles rather than rescanning the folder, so
     * files added after that load are kept.
     */
    public class DeleteAllTask extends AsyncTask {

        public ProgressDialog progressDialog;

        DeleteAllTask() {
            progressDialog = new ProgressDialog(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                if (backupFiles != null && backupFiles.size() > 0) {
                    for (int i = 0; i < backupFiles.size(); i++) {
                        try {
                            backupFiles.get(i).delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);

            try {
                progressDialog.dismiss();
            }
            catch (Exception ignored){}

            // The reload rebuilds backupFiles and the size label from disk.
            new LoadFilesTask().execute();

        }
    }

    /**
     * Scans the backup folder off the UI thread, then shows the result in the list and updates the
     * size label.
     */
    public class LoadFilesTask extends AsyncTask {

        public ProgressDialog progressDialog;

        LoadFilesTask() {
            progressDialog = new ProgressDialog(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                // Same folder as updateSizeText; if listing fails, the exception is caught and
                // backupFiles keeps its previous contents.
                File f = new File(context.getExternalFilesDir(null), "/Offline Chat/Backup Voice messages/");

                backupFiles = listFilesRecursive(f);


                // Reverses the listing order, e.g. [a, b, c] is shown as [c, b, a].
                Collections.reverse(backupFiles);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always reports true; failures appear only in the log.
            return true;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);

            try {
                progressDialog.dismiss();
            } catch (Exception ignored) {
            }
            // The first completion creates the views and adapter, and later completions after a
            // deletion reuse the adapter.
            if (fileAdapter != null && recyclerView != null) {
                fileAdapter.updateData(
                        AppManageV.this, backupFiles, selectedFiles);

            } else {

                recyclerView = findViewById(R.id.recyclerView);
                LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
                recyclerView.h(new l((Context) AppManageV.this, 1));
                recyclerView.setLayoutManager(llm);
                recyclerView.setItemAnimator(new k());
                // The adapter receives the list references held at this moment; any later
                // replacement reaches it only through updateData.
                fileAdapter = new FileAdapter(AppManageV.this,backupFiles, selectedFiles, new FileClickListener(AppManageV.this
                ));
                recyclerView.setAdapter(fileAdapter);
            }
            long size;
            try {

                // Recomputed after every load so the label reflects deletions, with KB truncated
                // as in updateSizeText.
                File directory = new File(getExternalFilesDir(null), "/Offline Chat/Backup Voice messages/");
                size = getDirectorySize(directory) / 1024;
                sizeText.setText(size + " KB");

            } catch (Exception ignored) {
            }
        }
    }

}
