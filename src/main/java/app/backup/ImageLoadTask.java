/*
 * Runs one of three jobs for the image details screen off the main thread behind a blocking
 * progress dialog. Mode 0 lists the files under the screen's path and shows them, building the
 * grid on first use. Mode 1 deletes every listed file, and any other mode deletes only the
 * selected files. Both delete modes then start a fresh mode-0 task, so the grid and folder size
 * are redrawn from disk rather than patched in memory. The task reads and writes the screen's
 * files, selectedItems, adapter and recyclerView fields directly.
 */
package app.backup;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.SpacingItemDecoration;
import app.ui.SelectionAdapter;

import com.google.android.material.datepicker.ItemHandler;
import com.ixberel.tools.R;
import com.ixberel.tools.managedata.AppManageImageDetails;

import java.io.File;
import java.util.Collections;

public final class ImageLoadTask extends AsyncTask<String, Integer, Boolean> {
    public final AppManageImageDetails details;
    public final ProgressDialog progressDialog;
    public final int mode;

    /**
     * Each mode stores the same state; the dialog is built from the screen's context field.
     */
    public ImageLoadTask(AppManageImageDetails images, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                details = images;
                progressDialog = new ProgressDialog(images.context);
                break;
            case 2:
                details = images;
                progressDialog = new ProgressDialog(images.context);
                break;
            default:
                details = images;
                progressDialog = new ProgressDialog(images.context);
                break;
        }
    }

    /**
     * The dialog ignores back and outside taps, so the user cannot act on the grid until
     * onPostExecute dismisses it.
     */
    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public final Boolean doInBackground(String... params) {
        switch (mode) {
            case 0:
                try {
                    // Reverses the order listAllFiles returns. A failure here is only logged and
                    // the task still returns true, so the view refreshes with whatever files then
                    // holds.
                    details.files = details.listAllFiles(new File(details.path));
                    Collections.reverse(details.files);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                return true;
            case 1:
                try {
                    // A null or empty list skips deletion and counts as success.
                    if (details.files != null) {
                        if (details.files.size() > 0) {
                            for (int i = 0; i < details.files.size(); i++) {
                                try {
                                    // Only a thrown exception stops the loop and returns false; a
                                    // delete() that returns false is passed over and the loop
                                    // moves on.
                                    details.files.get(i).delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return false;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            default:
                try {
                    // Deletes files on disk only; the file list is rebuilt by the mode-0 reload
                    // started in onPostExecute.
                    if (details.selectedItems != null) {
                        if (details.selectedItems.size() > 0) {
                            for (int i = 0; i < details.selectedItems.size(); i++) {
                                try {
                                    details.selectedItems.get(i).delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return false;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
        }
    }

    @Override
    public final void onPostExecute(Boolean aBoolean) {
        switch (mode) {
            case 0:
                super.onPostExecute(aBoolean);
                try {
                    // Dismiss failures are swallowed so the list still refreshes.
                    progressDialog.dismiss();
                } catch (Exception e) {
                }

                // Builds the two-column grid, spacing and adapter only when either is missing;
                // otherwise the existing adapter just receives the new lists.
                if (details.adapter == null || details.recyclerView == null) {
                    details.recyclerView = (RecyclerView) details.findViewById(R.id.recyclerView);
                    GridLayoutManager layoutManager = new GridLayoutManager(details, 2);
                    int spacing = details.getResources().getDimensionPixelSize(R.dimen.spacing);

                    details.recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
                    details.recyclerView.setLayoutManager(layoutManager);
                    details.recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
                    ItemHandler actionHandler = new ItemHandler(22, details);
                    SelectionAdapter adapter = new SelectionAdapter();
                    // The adapter holds the same list objects as the screen, not copies.
                    adapter.items = details.files;
                    adapter.context = details;
                    adapter.actionHandler = actionHandler;
                    adapter.selection = details.selectedItems;
                    details.adapter = adapter;
                    details.recyclerView.setAdapter(details.adapter);
                } else {
                    details.adapter.update(details,
                            details.files,
                            details.selectedItems);
                }

                try {
                    File directory = new File(details.path);
                    // Integer division truncates: a folderSize result of 3,500 gives 3 KB. Any
                    // failure leaves the size text unchanged.
                    long totalSize = AppManageImageDetails.folderSize(directory) / 1024;
                    details.sizeText.setText(totalSize + " KB");
                } catch (Exception e) {
                }
                break;
            case 1:
                super.onPostExecute(aBoolean);
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
                // Reloads from disk whatever the deletion returned.
                new ImageLoadTask(details, 0).execute();
                break;
            default:
                super.onPostExecute(aBoolean);
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }

                // Closes any open action mode before the reload.
                if (details.actionMode != null)
                    details.actionMode.finish();

                new ImageLoadTask(details, 0).execute();
                break;
        }
    }
}
