/*
 * Shows the current statuses of one variant in a two-column grid and lets the user pick several of
 * them in an action mode for MediaTask to save. onCreateView chooses statusPath, then starts
 * MediaTask in mode 0, which loads the list on a worker thread and calls updateList on the UI
 * thread to build or refresh the adapter. On API 30 and above, the list and the selection hold
 * Contact items (statusItems, selectedItems and the adapter's stories); on API 29 and below, they
 * hold File objects (statusFiles, selectedFiles and the adapter's files). toggleSelection and
 * updateList branch on the same API test, so each keeps to the matching pair.
 */
package app.gallery;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.google.android.gms.internal.ads.sF;

import app.ads2.Contact;
import app.ads2.SelectionActionModeCallback;
import app.ads2.SpacingItemDecoration;
import androidx.fragment.app.Fragment;
import com.ixberel.tools.R;

import java.io.File;
import java.util.ArrayList;

public class StatusFragment extends Fragment {
    /**
     * 1 selects the business variant's folders and any other value the standard ones; the value is
     * read from the activity argument.
     */
    public int activityType = 0;
    public ActionMode actionMode;
    public MediaAdapter adapter = null;
    public final SelectionActionModeCallback callback = new SelectionActionModeCallback(3, this);
    public RecyclerRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ArrayList<File> selectedFiles = new ArrayList<>();
    /**
     * Selection for API 30 and above, matched by lookupKey and shared with the adapter as
     * selectedStories.
     */
    public ArrayList<Contact> selectedItems = new ArrayList<>();
    public ViewGroup rootView;
    public boolean selectionMode = false;

    /**
     * Folder that MediaTask lists on API 29 and below; it is set in onCreateView.
     */
    public String statusPath = "";
    public ArrayList statusFiles = new ArrayList();

    public ArrayList statusItems = new ArrayList();

    /**
     * Toggles the item at adapter position i while an action mode is open. On API 30 and above,
     * items are matched by lookupKey, otherwise by file name. The first match is removed, and if
     * nothing matches, the item at i is added; for example, tapping an unselected story adds it
     * and tapping it again removes it. An emptied selection clears the title and finishes the
     * action mode. The adapter is then given its own list back with the new selection so that it
     * redraws.
     */
    public final void toggleSelection(int i) {
        if (Build.VERSION.SDK_INT > 29) {
            if (this.actionMode != null) {
                boolean z = false;
                ArrayList arrayList = this.selectedItems;
                if (arrayList == null || arrayList.size() <= 0) {
                    Log.w("kkkkffff", "222222222222");
                } else {
                    int i2 = 0;
                    while (true) {
                        if (i2 >= this.selectedItems.size()) {
                            break;
                        }
                        if (this.selectedItems.get(i2).lookupKey.equals(((Contact) this.adapter.stories.get(i)).lookupKey)) {
                            z = true;
                            this.selectedItems.remove(i2);
                            break;
                        }
                        i2++;
                    }
                    Log.w("kkkkffff", "1111111");
                }
                if (!z) {
                    Log.w("kkkkffff", "3333333333");
                    this.selectedItems.add((Contact) this.adapter.stories.get(i));
                }
                if (this.selectedItems.size() > 0) {
                    Log.w("kkkkffff", "::::::" + this.selectedItems.size());
                    ActionMode actionMode = this.actionMode;
                    StringBuilder sb = new StringBuilder("");
                    sF.setCountTitle(this.selectedItems, sb, actionMode);
                } else {
                    this.actionMode.setTitle("");
                    this.actionMode.finish();
                }
                Log.w("kkkkffff", "::::::" + this.selectedItems.size() + "::::" + this.adapter.stories.size());
                MediaAdapter mediaAdapter = this.adapter;
                mediaAdapter.setStoriesAndLog(mediaAdapter.stories, requireActivity(), this.activityType, this.selectedItems);
            }
        } else if (this.actionMode != null) {
            boolean z2 = false;
            ArrayList arrayList2 = this.selectedFiles;
            if (arrayList2 == null || arrayList2.size() <= 0) {
                z2 = false;
            } else {
                int i3 = 0;
                while (true) {
                    if (i3 >= this.selectedFiles.size()) {
                        break;
                    }
                    if (this.selectedFiles.get(i3).getName().equals(((File) this.adapter.files.get(i)).getName())) {
                        z2 = true;
                        this.selectedFiles.remove(i3);
                        break;
                    }
                    i3++;
                }
            }
            if (!z2) {
                this.selectedFiles.add((File) this.adapter.files.get(i));
            }
            if (this.selectedFiles.size() > 0) {
                ActionMode actionMode2 = this.actionMode;
                StringBuilder sb2 = new StringBuilder("");
                sF.setCountTitle(this.selectedFiles, sb2, actionMode2);
            } else {
                this.actionMode.setTitle("");
                this.actionMode.finish();
            }
            MediaAdapter mediaAdapter2 = this.adapter;
            mediaAdapter2.setFilesAndLog(mediaAdapter2.files, requireActivity(), this.activityType, this.selectedFiles);
        }
    }

    /**
     * Builds the grid on the first call after onCreateView, because onCreateView resets adapter to
     * null. Later calls give the latest statusItems or statusFiles to the existing adapter.
     * MediaTask calls this after loading, so by then the lists are filled.
     */
    public final void updateList() {
        if (this.adapter == null || this.recyclerView == null) {
            this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerView);
            requireActivity();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), 2);
            this.recyclerView.setLayoutManager(gridLayoutManager);
            this.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.grid_spacing)));
            MediaAdapter mediaAdapter;
            if (Build.VERSION.SDK_INT > 29) {
                mediaAdapter = new MediaAdapter(1);
                mediaAdapter.storageMode = 0;
                mediaAdapter.selectedFiles = new ArrayList();
                // The adapter holds a reference to this list, but MediaTask later replaces
                // statusItems with a new list, which is why the refresh branch passes it in again.
                mediaAdapter.stories = this.statusItems;
                mediaAdapter.activity = requireActivity();
                mediaAdapter.storageMode = this.activityType;
                // Shared list: toggleSelection edits selectedItems, and the adapter sees the same
                // object.
                mediaAdapter.selectedStories = this.selectedItems;
                mediaAdapter.tag = new com.google.android.material.datepicker.ItemHandler(18, this);
            } else {
                mediaAdapter = new MediaAdapter(1);
                mediaAdapter.storageMode = 0;
                mediaAdapter.selectedFiles = new ArrayList();
                mediaAdapter.selectedStories = new ArrayList();
                mediaAdapter.files = this.statusFiles;
                mediaAdapter.activity = requireActivity();
                mediaAdapter.storageMode = this.activityType;
                mediaAdapter.selectedFiles = this.selectedFiles;
                mediaAdapter.tag = new StatusVideoActions(this);
            }
            this.adapter = mediaAdapter;
            this.recyclerView.setAdapter(mediaAdapter);
            this.refreshLayout.setRefreshing(false);
        } else {
            if (Build.VERSION.SDK_INT > 29) {
                this.adapter.setStoriesAndLog(this.statusItems, requireActivity(), this.activityType, this.selectedItems);
            } else {
                this.adapter.setFilesAndLog(this.statusFiles, requireActivity(), this.activityType, this.selectedFiles);
            }
            this.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.rootView = (ViewGroup) layoutInflater.inflate(R.layout.fragment_status, viewGroup, false);
        this.activityType = requireArguments().getInt("activity");
        this.adapter = null;

        Log.w("kiop11111", this.activityType + " ::");
        // Uses the folder under Android/media when it exists, otherwise the older path at the
        // storage root; the business variant has its own pair of folders. Among the code shown,
        // only MediaTask's API 29 and below branch reads statusPath.
        if (this.activityType == 1) {
            if (!new File(sF.externalPath(new StringBuilder(), "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses/")).exists()) {
                statusPath = sF.externalPath(new StringBuilder(), "/WhatsApp Business/Media/.Statuses/");
            } else {
                statusPath = sF.externalPath(new StringBuilder(), "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses/");
            }
        } else {
            if (!new File(sF.externalPath(new StringBuilder(), "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/")).exists()) {
                statusPath = sF.externalPath(new StringBuilder(), "/WhatsApp/Media/.Statuses/");
            } else {
                statusPath = sF.externalPath(new StringBuilder(), "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/");
            }
        }
        RecyclerRefreshLayout recyclerRefreshLayout = (RecyclerRefreshLayout) this.rootView.findViewById(R.id.srl);
        this.refreshLayout = recyclerRefreshLayout;
        recyclerRefreshLayout.setOnRefreshListener(new StatusVideoActions(this));
        // The grid is not built here; it appears when this task's onPostExecute calls updateList.
        new MediaTask(this, 0).execute(new String[0]);

        return this.rootView;
    }
}
