/*
 * Runs one of three jobs for the voice details screen off the main thread while a blocking
 * progress dialog is shown. Mode 0 lists recordings under the screen's path and shows them in a
 * vertical list, creating the adapter and its player on first use. Mode 1 deletes every listed
 * file, and any other mode deletes only the selected files. After either delete the task starts a
 * new mode-0 task, so the list and size are read back from disk. Results go straight into the
 * screen's files, adapter and recyclerView fields.
 */
package app.backup;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ContextDelegate;

import com.ixberel.tools.R;
import com.ixberel.tools.managedata.AppManageVoiceDetails;

import java.io.File;
import java.util.Collections;

public final class VoiceLoadTask extends AsyncTask<String, Integer, Boolean> {
    public final AppManageVoiceDetails details;
    public final ProgressDialog progressDialog;
    public final int mode;

    /**
     * Every mode stores the same state; the dialog uses the screen's context field.
     */
    public VoiceLoadTask(AppManageVoiceDetails voiceDetails, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                details = voiceDetails;
                progressDialog = new ProgressDialog(voiceDetails.context);
                break;
            case 2:
                details = voiceDetails;
                progressDialog = new ProgressDialog(voiceDetails.context);
                break;
            default:
                details = voiceDetails;
                progressDialog = new ProgressDialog(voiceDetails.context);
                break;
        }
    }

    /**
     * Back and outside taps are ignored, so the dialog stays up until onPostExecute dismisses it.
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
                    // Reverses the order listAllFiles returns. A listing failure is only logged
                    // and still returns true, so the screen shows whatever files then holds.
                    details.files = details.listAllFiles(new File(details.path));
                    Collections.reverse(details.files);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                return true;
            case 1:
                try {
                    // A null or empty list means nothing to delete and returns true.
                    if (details.files != null) {
                        if (details.files.size() > 0) {
                            for (int i = 0; i < details.files.size(); i++) {
                                try {
                                    // A thrown exception stops deletion and returns false; a
                                    // delete() that just returns false lets the loop continue.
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
                    // Removes files on disk only; the reload started in onPostExecute rebuilds
                    // files.
                    if (details.selectedFiles != null) {
                        if (details.selectedFiles.size() > 0) {
                            for (int i = 0; i < details.selectedFiles.size(); i++) {
                                try {
                                    details.selectedFiles.get(i).delete();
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
                    // Dismiss errors are ignored so the list still refreshes.
                    progressDialog.dismiss();
                } catch (Exception e) {
                }

                // The first run, or a missing view or adapter, builds the list with a vertical
                // layout, dividers between rows and a new adapter. Later runs just pass the new
                // lists to setData.
                if (details.adapter == null || details.recyclerView == null) {
                    details.recyclerView = (RecyclerView) details.findViewById(R.id.recyclerView);
                    details.getApplicationContext();
                    LinearLayoutManager layoutManager = new LinearLayoutManager(details.getApplicationContext());
                    details.recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(details, 1));
                    details.recyclerView.setLayoutManager(layoutManager);
                    details.recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
                    ContextDelegate selectionListener = new ContextDelegate(26, details);
                    VoiceAdapter adapter = new VoiceAdapter();
                    // The adapter starts idle with no current path, a fresh MediaPlayer and a
                    // main-thread Handler that holds its progress updates.
                    adapter.isPlaying = false;
                    adapter.currentPath = null;
                    adapter.files = details.files;
                    // Lists are shared by reference, so the adapter and screen see the same
                    // objects.
                    adapter.selectedFiles = details.selectedFiles;
                    adapter.context = details;
                    adapter.selectionListener = selectionListener;
                    adapter.mediaPlayer = new MediaPlayer();
                    adapter.handler = new Handler(Looper.getMainLooper());
                    details.adapter = adapter;
                    details.recyclerView.setAdapter(details.adapter);
                } else {
                    details.adapter.setData(details, details.files, details.selectedFiles);
                }

                try {
                    File directory = new File(details.path);
                    // Truncating division: a folderSize of 2,600 gives 2 KB. Failures leave the
                    // text as it was.
                    long totalSize = AppManageVoiceDetails.folderSize(directory) / 1024;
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
                // Reloads whether or not the deletion succeeded.
                new VoiceLoadTask(details, 0)
                        .execute();
                break;
            default:
                super.onPostExecute(aBoolean);
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }

                // Closes any open action mode before the reload.
                if(details.actionMode != null)
                    details.actionMode.finish();

                new VoiceLoadTask(details, 0)
                        .execute();
                break;
        }
    }
}
