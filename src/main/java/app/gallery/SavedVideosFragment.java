/*
 * Shows a two-column grid of saved videos for one variant and keeps track of a multi-selection
 * made in an action mode. onCreateView sets activityType and savedPath from the fragment
 * arguments. updateList then gathers files with listVideos and either builds the RecyclerView and
 * adapter or pushes the new list into the existing adapter. The adapter and this fragment share
 * one selectedFiles list, which toggleSelection edits before asking for a redraw. savedPath is
 * built from the same DCIM folder strings that MediaTask saves into, so saved statuses appear here
 * once the list is reloaded.
 */
package app.gallery;

import android.os.Bundle;
import android.os.Environment;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.google.android.gms.internal.ads.sF;

import app.ads.ContextDelegate;
import app.ads2.SelectionActionModeCallback;
import app.ads2.SpacingItemDecoration;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import com.ixberel.tools.R;
import util.FileDateComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * context, rootView, savedPath, recyclerView and activityType belong to each instance, so the
 * WhatsApp and Business screens each list their own folders; onCreateView sets them and listVideos
 * reads them.
 */
public class SavedVideosFragment extends Fragment {
    public FragmentActivity context;
    public ViewGroup rootView;
    public String savedPath = "";
    public RecyclerRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Replaced as a whole by updateList; the adapter receives this list as its files.
     */
    public ArrayList videoFiles = new ArrayList();
    public VideoAdapter adapter = null;
    public boolean selectionMode = false;
    /**
     * Becomes the same list object as the adapter's selectedFiles once updateList builds the
     * adapter, so changes made here show on the next redraw.
     */
    public ArrayList<File> selectedFiles = new ArrayList<>();
    public final SelectionActionModeCallback callback = new SelectionActionModeCallback(4, this);
    public ActionMode actionMode;
    public int activityType = 0;

    /**
     * Toggles the item at adapter position i, and does nothing unless an action mode is open.
     * Files are matched by name, not by path, so files with the same name in two source folders
     * count as one; for example, with a.mp4 selected, tapping any a.mp4 removes it. When the last
     * item is removed, the title is cleared and the action mode is finished; otherwise the
     * selection and the action mode go to setCountTitle.
     */
    public final void toggleSelection(int i) {
        if (this.actionMode != null) {
            boolean z = false;
            ArrayList arrayList = this.selectedFiles;
            if (arrayList != null && arrayList.size() > 0) {
                for (int i2 = 0; i2 < this.selectedFiles.size(); i2++) {
                    if (this.selectedFiles.get(i2).getName().equals(((File) this.adapter.files.get(i)).getName())) {
                        z = true;
                        this.selectedFiles.remove(i2);
                        break;
                    }
                }
            }
            if (!z) {
                this.selectedFiles.add((File) this.adapter.files.get(i));
            }
            if (this.selectedFiles.size() > 0) {
                ActionMode actionMode = this.actionMode;
                StringBuilder sb = new StringBuilder("");
                sF.setCountTitle(this.selectedFiles, sb, actionMode);
            } else {
                this.actionMode.setTitle("");
                this.actionMode.finish();
            }
            VideoAdapter videoAdapter = this.adapter;
            // Gives the adapter its own list back along with the updated selection so that it
            // redraws.
            videoAdapter.setFiles(videoAdapter.files, requireActivity(), this.selectedFiles, activityType);
        }
    }

    /**
     * Builds the list from up to three folders in a fixed order: the given folder, the
     * app-specific Videos folder (SSBu for activityType 1, SS otherwise), and, for activityType 0
     * only, the status Save/Videos folder. Each folder is sorted on its own, so the result is
     * grouped by folder, not sorted across folders. No entry is filtered out, including
     * subfolders. A missing or unreadable folder adds nothing. context must already be set, which
     * onCreateView does.
     */
    public ArrayList listVideos(File file) {
        ArrayList arrayList = new ArrayList();
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            Arrays.sort(listFiles, new FileDateComparator(16));
            for (File file2 : listFiles) {
                arrayList.add(file2);
            }
        }
        File savedDir = activityType == 1 ? new File(context.getExternalFilesDir(null) + "/SSBu/Videos/") : new File(context.getExternalFilesDir(null) + "/SS/Videos/");
        if (savedDir.exists()) {
            File[] listFiles2 = savedDir.listFiles();
            if (listFiles2 != null) {
                Arrays.sort(listFiles2, new FileDateComparator(17));
                for (File file3 : listFiles2) {
                    arrayList.add(file3);
                }
            }
        }
        if (activityType == 0 && new File(Environment.getExternalStorageDirectory(), "status Save/Videos").exists()) {
            File[] listFiles3 = new File(Environment.getExternalStorageDirectory(), "status Save/Videos").listFiles();
            if (listFiles3 != null) {
                Arrays.sort(listFiles3, new FileDateComparator(18));
                for (File file4 : listFiles3) {
                    arrayList.add(file4);
                }
            }
        }
        return arrayList;
    }

    /**
     * Reloads from savedPath. If an adapter and a RecyclerView already exist, it only swaps in the
     * new list; otherwise it builds the grid, the spacing decoration and the adapter.
     */
    public final void updateList() {
        this.videoFiles = listVideos(new File(savedPath));
        VideoAdapter videoAdapter = this.adapter;
        if (videoAdapter != null && recyclerView != null) {
            videoAdapter.setFiles(this.videoFiles, requireActivity(), this.selectedFiles, activityType);
            this.refreshLayout.setRefreshing(false);
            return;
        }
        // Reached on the first call after onCreateView, which resets adapter to null. This binds
        // the RecyclerView of the newly inflated rootView instead of one from an earlier view, and
        // it adds the decoration once per view.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        requireActivity();
        recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        recyclerView.addItemDecoration(new SpacingItemDecoration(requireActivity().getResources().getDimensionPixelSize(R.dimen.grid_spacing)));
        VideoAdapter videoAdapter2 = new VideoAdapter(1);
        videoAdapter2.files = this.videoFiles;
        videoAdapter2.activity = requireActivity();
        videoAdapter2.selectedFiles = this.selectedFiles;
        videoAdapter2.tag = new ContextDelegate(22, this);
        videoAdapter2.mode = activityType;
        this.adapter = videoAdapter2;
        recyclerView.setAdapter(this.adapter);
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = (ViewGroup) layoutInflater.inflate(R.layout.fragment_status, viewGroup, false);
        context = requireActivity();
        // requireArguments throws if the fragment was created without arguments, and getInt
        // returns 0 when the key is missing.
        activityType = requireArguments().getInt("activity");
        // Sends updateList down its build path for this new view.
        this.adapter = null;
        savedPath = sF.externalPath(new StringBuilder(), activityType == 1 ? "/DCIM/Oflline Story/Offline business video/" : "/DCIM/Oflline Story/Offline video/");
        RecyclerRefreshLayout recyclerRefreshLayout = (RecyclerRefreshLayout) rootView.findViewById(R.id.srl);
        this.refreshLayout = recyclerRefreshLayout;
        recyclerRefreshLayout.setOnRefreshListener(new com.google.android.material.datepicker.ItemHandler(19, this));
        updateList();
        return rootView;
    }
}
