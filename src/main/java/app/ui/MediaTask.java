/*
 * Splits a load around a worker thread: onPreExecute and onPostExecute touch the screen's views on
 * the main thread, and doInBackground does the slow reading between them. doInBackground returns
 * null on every path, so mode 1 hands its result across threads through the videos field. Mode 0
 * has no setup step and reads its result from the static AppContacts.contacts list.
 */
package app.ui;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.play_billing.AccessHelper;
import com.ixberel.tools.AppAllVideo;
import com.ixberel.tools.AppContacts;
import com.ixberel.tools.R;

import java.io.File;
import java.util.ArrayList;

import app.ads2.MediaGalleryAdapter;
import app.ads2.SpacingItemDecoration;

import app.ads2.SearchResultAdapter;
import app.util.AppUtils;

/**
 * Background task numbered by mode. 0: AppContacts' refresh: the phone's contacts are copied into
 * the database and the list shows them again. 1: AppAllVideo's WhatsApp videos, newest first, in
 * a grid (from API 33 on through the granted Media folder).
 */
public final class MediaTask extends AsyncTask {
    public final int mode;
    public final Object target;
    public ArrayList videos;

    /**
     * The same as passing mode 0 to the other constructor.
     */
    public MediaTask(AppContacts activity) {
        this.mode = 0;
        this.target = activity;
    }

    public MediaTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onPreExecute() {
        switch (mode) {
            // Finds the grid before the worker starts so that onPostExecute can use the field.
            case 1:
                ((AppAllVideo) target).recyclerView = (RecyclerView) ((AppAllVideo) target).findViewById(R.id.rvListMedia);
                ((AppAllVideo) target).recyclerView.setVisibility(View.GONE);
                ((AppAllVideo) target).progressBar.setVisibility(View.VISIBLE);
                return;
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (mode) {
            case 0:
                AppContacts activity = (AppContacts) target;
                try {
                    // A failure in the sync or the reload is only printed; onPostExecute still
                    // builds the list from whatever AppContacts.contacts holds.
                    activity.dbHelper.syncContacts();
                    AppUtils.refreshContacts(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            case 1: {
                AppAllVideo videoActivity = (AppAllVideo) target;
                // With filter 55 only .mp4 files are kept, for app 0. A folder that was not
                // granted yields an empty list rather than an error.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    videos = AccessHelper.listMediaFiles(videoActivity, "WhatsApp Video", 55, 0);
                } else {
                    videos = AccessHelper.listFiles(videoActivity, new File(videoActivity.mediaFolder));
                }
                return null;
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 0:
                AppContacts activity = (AppContacts) target;
                activity.adapter = new SearchResultAdapter(activity, AppContacts.contacts);
                activity.recyclerView.setAdapter(activity.adapter);
                return;
            case 1: {
                AppAllVideo videoActivity = (AppAllVideo) target;
                videoActivity.recyclerView.setLayoutManager(new GridLayoutManager(videoActivity, 2));
                videoActivity.recyclerView.addItemDecoration(new SpacingItemDecoration(videoActivity.getResources().getDimensionPixelSize(R.dimen.space_4)));
                MediaGalleryAdapter adapter;
                // Document entries come back from API 33 on and File objects below it, so this
                // check must stay in step with the one in doInBackground.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    adapter = new MediaGalleryAdapter(0);
                    adapter.uriItems = videos;
                    adapter.activity = videoActivity;
                } else {
                    adapter = new MediaGalleryAdapter(videos, videoActivity);
                }
                videoActivity.recyclerView.setAdapter(adapter);
                videoActivity.recyclerView.setVisibility(View.VISIBLE);
                videoActivity.progressBar.setVisibility(View.GONE);
                return;
            }
        }
    }
}
