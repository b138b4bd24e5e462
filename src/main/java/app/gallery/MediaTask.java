/*
 * Runs one of two background jobs for a StatusFragment, chosen by mode: mode 0 loads the status
 * list, and any other mode saves the user's selected statuses into a DCIM folder. AsyncTask runs
 * onPreExecute on the UI thread to show progressDialog, then doInBackground on a worker thread,
 * then onPostExecute on the UI thread, which dismisses that same dialog, so the field is set
 * before it is read. Both jobs read and write the fragment's public fields directly: mode 0 fills
 * statusItems or statusFiles for updateList to show, and the save job walks selectedItems or
 * selectedFiles. Each job picks its data model by API level: above 29 it works with Contact items,
 * otherwise with plain File objects.
 */
package app.gallery;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.ActionMode;
import android.widget.Toast;

import com.google.android.gms.internal.play_billing.AccessHelper;

import app.ads2.Contact;
import android.app.Activity;
import files.FileCopier;
import media.MediaSaver;
import util.FileDateComparator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class MediaTask extends AsyncTask {
    /**
     * Created in onPreExecute and dismissed in onPostExecute; it stays null until execute() has
     * been called.
     */
    public ProgressDialog progressDialog;
    /**
     * 0 selects the list-loading job; every other value selects the save job, because each switch
     * handles it under default.
     */
    public final int mode;
    public final StatusFragment fragment;

    public MediaTask(StatusFragment statusFragment, int i) {
        this.mode = i;
        this.fragment = statusFragment;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        switch (this.mode) {
            case 0: {
                StatusFragment statusFragment = this.fragment;
                // API 30 and above: the list comes from listMediaFiles under the .Statuses name,
                // passing 1 for the business variant (activityType 1) and 0 otherwise. The result
                // replaces statusItems, which updateList later gives to the adapter as its
                // stories.
                if (Build.VERSION.SDK_INT > 29) {
                    statusFragment.statusItems = statusFragment.activityType == 1
                            ? AccessHelper.listMediaFiles(statusFragment.requireActivity(), ".Statuses", 55, 1)
                            : AccessHelper.listMediaFiles(statusFragment.requireActivity(), ".Statuses", 55, 0);
                } else {
                    // API 29 and below: reads statusPath directly, as chosen in
                    // StatusFragment.onCreateView. listFiles returns null when the folder is
                    // missing or unreadable, and that leaves an empty list instead of failing.
                    File file = new File(statusFragment.statusPath);
                    ArrayList arrayList = new ArrayList();
                    File[] listFiles = file.listFiles();
                    if (listFiles != null) {
                        // Sorting comes before filtering, so the kept videos stay in the
                        // comparator's order. Directories and names not ending in .mp4 are
                        // dropped; for example, a.jpg is skipped and b.mp4 is kept.
                        Arrays.sort(listFiles, new FileDateComparator(15));
                        for (File file2 : listFiles) {
                            if (!file2.isDirectory() && file2.toString().endsWith(".mp4")
                                    && file2.toString().endsWith(".mp4")) {
                                arrayList.add(file2);
                            }
                        }
                    }
                    // Assigned on the worker thread; onPostExecute reads it through updateList
                    // only after this method has returned.
                    statusFragment.statusFiles = arrayList;
                }
                // The return value is not used for mode 0, because onPostExecute ignores obj in
                // that branch.
                return "";
            }
            // The save job returns TRUE when every selected item was saved and FALSE at the first
            // failure. Items saved before that failure stay saved, and the rest are not tried. A
            // null or empty selection returns TRUE without writing anything.
            default: {
                StatusFragment statusFragment = this.fragment;
                try {
                    if (Build.VERSION.SDK_INT > 29) {
                        ArrayList selectedItems = statusFragment.selectedItems;
                        if (selectedItems != null && selectedItems.size() > 0) {
                            int i = 0;
                            // The size is read again from the fragment field on each pass, not
                            // from the local copy.
                            while (i < statusFragment.selectedItems.size()) {
                                try {
                                    Contact contact = statusFragment.selectedItems.get(i);
                                    try {
                                        // StorySaver.save may throw IOException without declaring it
                                        if (false) {
                                            throw (IOException) null;
                                        }
                                        File targetDir;
                                        Activity activity;
                                        // activityType 1 saves into the business video folder and
                                        // any other value into the plain video folder, creating
                                        // the folder first if it does not exist.
                                        if (statusFragment.activityType == 1) {
                                            File dir = new File(Environment.getExternalStorageDirectory()
                                                    + "/DCIM/Oflline Story/Offline business video/");
                                            if (!dir.exists()) {
                                                dir.mkdirs();
                                            }
                                            targetDir = new File(Environment.getExternalStorageDirectory()
                                                    + "/DCIM/Oflline Story/Offline business video/");
                                            activity = statusFragment.requireActivity();
                                        } else {
                                            File dir = new File(Environment.getExternalStorageDirectory()
                                                    + "/DCIM/Oflline Story/Offline video/");
                                            if (!dir.exists()) {
                                                dir.mkdirs();
                                            }
                                            targetDir = new File(Environment.getExternalStorageDirectory()
                                                    + "/DCIM/Oflline Story/Offline video/");
                                            activity = statusFragment.requireActivity();
                                        }
                                        // Only the target folder is passed here, not a file name.
                                        MediaSaver.saveStory(contact, targetDir, activity, true, false);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        return Boolean.FALSE;
                                    }
                                    // The index advances only after a successful save, so the loop
                                    // ends either past the last item or through a return of FALSE.
                                    i++;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return Boolean.FALSE;
                                }
                            }
                        }
                    } else {
                        // API 29 and below: copies each selected File into the chosen folder under
                        // its own name. For example, abc.mp4 with activityType 0 is copied to
                        // external storage plus /DCIM/Oflline Story/Offline video/abc.mp4.
                        ArrayList selectedFiles = statusFragment.selectedFiles;
                        if (selectedFiles != null && selectedFiles.size() > 0) {
                            int i = 0;
                            while (i < statusFragment.selectedFiles.size()) {
                                try {
                                    File file = statusFragment.selectedFiles.get(i);
                                    try {
                                        File target;
                                        if (statusFragment.activityType == 1) {
                                            File dir = new File(Environment.getExternalStorageDirectory()
                                                    + "/DCIM/Oflline Story/Offline business video/");
                                            if (!dir.exists()) {
                                                dir.mkdirs();
                                            }
                                            target = new File(Environment.getExternalStorageDirectory()
                                                    + "/DCIM/Oflline Story/Offline business video/" + file.getName());
                                        } else {
                                            File dir = new File(Environment.getExternalStorageDirectory()
                                                    + "/DCIM/Oflline Story/Offline video/");
                                            if (!dir.exists()) {
                                                dir.mkdirs();
                                            }
                                            target = new File(Environment.getExternalStorageDirectory()
                                                    + "/DCIM/Oflline Story/Offline video/" + file.getName());
                                        }
                                        FileCopier.copy(file, target);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        return Boolean.FALSE;
                                    }
                                    i++;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return Boolean.FALSE;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            }
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        // Runs on the UI thread once loading is done: it dismisses the dialog, then builds or
        // refreshes the grid from the newly loaded lists. Each step has its own try, so a failure
        // while dismissing does not stop the list update.
        switch (this.mode) {
            case 0:
                super.onPostExecute(obj);
                try {
                    this.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.fragment.updateList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default: {
                // doInBackground's default branch returns only Boolean.TRUE or Boolean.FALSE, so
                // this value is never null when it is unboxed below.
                Boolean result = (Boolean) obj;
                this.progressDialog.dismiss();
                StatusFragment statusFragment = this.fragment;
                Activity activity;
                String message;
                if (result) {
                    activity = statusFragment.requireActivity();
                    message = "Story selected has been saved";
                } else {
                    activity = statusFragment.requireActivity();
                    message = "Ops :( error";
                }
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                // Passes the current lists and selection back to the adapter so the grid redraws,
                // then closes the contextual action bar if one is open. Exceptions from this block
                // are swallowed, after the toast has already been shown.
                try {
                    // Uses the same API split as updateList, so the adapter receives the list type
                    // it was built with.
                    if (Build.VERSION.SDK_INT > 29) {
                        statusFragment.adapter.setStoriesAndLog(statusFragment.statusItems,
                                statusFragment.requireActivity(), statusFragment.activityType,
                                statusFragment.selectedItems);
                    } else {
                        statusFragment.adapter.setFilesAndLog(statusFragment.statusFiles,
                                statusFragment.requireActivity(), statusFragment.activityType,
                                statusFragment.selectedFiles);
                    }
                    ActionMode actionMode = statusFragment.actionMode;
                    if (actionMode != null) {
                        actionMode.finish();
                    }
                } catch (Exception ignored) {
                }
                return;
            }
        }
    }

    @Override // android.os.AsyncTask
    public final void onPreExecute() {
        // The mode 0 dialog can be dismissed with Back but not by tapping outside it; the save
        // dialog keeps the defaults of the three-argument show.
        switch (this.mode) {
            case 0:
                super.onPreExecute();
                this.progressDialog = ProgressDialog.show(this.fragment.requireActivity(), null, "Please wait...");
                this.progressDialog.setCancelable(true);
                this.progressDialog.setCanceledOnTouchOutside(false);
                return;
            default:
                this.progressDialog = ProgressDialog.show(this.fragment.requireActivity(), null, "Please wait");
                return;
        }
    }
}
