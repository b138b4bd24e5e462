/*
 * Shows saved images in a two-column grid with pull-to-refresh and multi-select. onCreateView
 * reads the "activity" argument into sourceType, where 1 picks the business folder, builds
 * folderPath and then calls loadImages. loadImages gathers files through listImages and either
 * builds the adapter or gives the new list to the existing one. The fragment and the adapter share
 * the selectedFiles list, which toggleSelection edits while an action mode is open. The files list
 * is static, so every instance reads and overwrites the same list.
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
import com.ixberel.tools.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.ads2.SelectionActionModeCallback;
import app.ads2.SpacingItemDecoration;
import util.FileDateComparator;

public class SavedImagesFragment extends androidx.fragment.app.Fragment {

    /**
     * Given to the adapter by reference when it is built. toggleSelection adds or removes entries
     * here and passes the same list back through setFiles.
     */
    public ArrayList<File> selectedFiles = new ArrayList<>();

    public static ArrayList<File> files = new ArrayList<>();

    public boolean selectionMode = false;

    /**
     * toggleSelection does nothing while this is null.
     */
    public ActionMode actionMode;
 
    /**
     * activity and sourceType belong to each instance and listImages reads them. onCreateView must
     * set them before listImages runs.
     */
    public androidx.fragment.app.FragmentActivity activity;

    public ViewGroup rootView;

    public String folderPath = "";
 
    public RecyclerView recyclerView;

    public VideoAdapter adapter;

    public RecyclerRefreshLayout refreshLayout;
  
    /**
     * 1 selects the business folders. Only 0 also scans the legacy "status Save/Image" folder in
     * listImages.
     */
    public int sourceType;

  
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.imageuploader, container, false);
        rootView = view;
        // requireArguments throws IllegalStateException if the fragment was created without
        // arguments.
        sourceType = requireArguments().getInt("activity");
        activity = requireActivity();
        adapter = null;
        // Used for every sourceType other than 1.
        String subPath = "/DCIM/Oflline Story/Offline image/";
        if (sourceType == 1) {
            subPath = "/DCIM/Oflline Story/Offline business image/";
        }
        folderPath = sF.externalPath(
            new StringBuilder(),
            subPath
        );
        refreshLayout = (RecyclerRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new app.ads.ContextDelegate(21, this));
        // Must run after refreshLayout is assigned, because loadImages calls setRefreshing on it.
        loadImages();
        return view;
    }

    /**
     * The first call, or any call made while the adapter or RecyclerView is null, sets up the
     * grid. Later calls only hand the new list to the existing adapter. Both paths stop the
     * refresh spinner.
     */
    public final void loadImages() {
        files = listImages(new File(folderPath));
        if (adapter == null || recyclerView == null) {
            RecyclerView recyclerView2 = (RecyclerView) rootView.findViewById(R.id.RecyclerView);
            recyclerView = recyclerView2;
            requireActivity();
            recyclerView2.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
            // Added only when the grid is built, so repeated refreshes do not add more spacing
            // decorations.
            recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_offset)));
            androidx.fragment.app.FragmentActivity host = requireActivity();
            com.google.android.material.datepicker.ItemHandler listener = new com.google.android.material.datepicker.ItemHandler(17, this);
            VideoAdapter videoAdapter = new VideoAdapter(0);
            new ArrayList();
            // The adapter holds the same list object that was just stored in the static files
            // field.
            videoAdapter.files = files;
            videoAdapter.activity = host;
            videoAdapter.selectedFiles = selectedFiles;
            videoAdapter.tag = listener;
            videoAdapter.mode = sourceType;
            adapter = videoAdapter;
            recyclerView.setAdapter(adapter);
            refreshLayout.setRefreshing(false);
            return;
        }
        // Reusing the adapter keeps the scroll position and the current selection.
        adapter.setFiles(files, requireActivity(), selectedFiles, sourceType);
        refreshLayout.setRefreshing(false);
    }

    /**
     * Joins up to three folder listings, each sorted on its own, so the result stays grouped by
     * folder. The order is folderPath, then the app-specific Image folder, then the legacy folder
     * for sourceType 0 only. A missing folder adds nothing. For example, 3 files in root and 2 in
     * the app folder give 5 entries, with the root's 3 first.
     */
    public ArrayList listImages(File root) {
        ArrayList files = new ArrayList();
        File[] list = root.listFiles();
        if (list != null) {
            Arrays.sort(list, new FileDateComparator(12));
            for (File file : list) {
                files.add(file);
            }
        }
        // The same app-specific path is built again in the branch below. This check only decides
        // whether that folder is listed.
        if (new File(activity.getExternalFilesDir(null) + (sourceType == 1 ? "/SSBu/Image/" : "/SS/Image/")).exists()) {
            File[] listFiles;
            File file2;
            if (sourceType == 1) {
                file2 = new File(activity.getExternalFilesDir(null) + "/SSBu/Image/");
            } else {
                file2 = new File(activity.getExternalFilesDir(null) + "/SS/Image/");
            }
            listFiles = file2.listFiles();
            if (listFiles != null) {
                Arrays.sort(listFiles, new FileDateComparator(13));
                for (File file3 : listFiles) {
                    files.add(file3);
                }
            }
        }
        if (sourceType == 0 && new File(Environment.getExternalStorageDirectory(), "status Save/Image").exists()) {
            File[] listFiles2 = new File(Environment.getExternalStorageDirectory(), "status Save/Image").listFiles();
            if (listFiles2 != null) {
                Arrays.sort(listFiles2, new FileDateComparator(14));
                for (File file4 : listFiles2) {
                    files.add(file4);
                }
            }
        }
        return files;
    }

    /**
     * Toggles the tapped entry. A selected file with the same name is removed, otherwise the
     * tapped file is added. Files are matched by name only, so same-named files from different
     * folders share one selection state.
     */
    public final void toggleSelection(int i) {
        if (actionMode != null) {
            boolean add = true;
            if (selectedFiles != null && selectedFiles.size() > 0) {
                int i2 = 0;
                while (true) {
                    if (i2 >= selectedFiles.size()) {
                        break;
                    } else if (selectedFiles.get(i2).getName().equals(((File) adapter.files.get(i)).getName())) {
                        add = false;
                        selectedFiles.remove(i2);
                        break;
                    } else {
                        i2++;
                    }
                }
            }
            if (add) {
                selectedFiles.add((File) adapter.files.get(i));
            }
            // When removing the last entry empties the selection, the title is cleared and the
            // action mode finished.
            if (selectedFiles.size() > 0) {
                sF.setCountTitle(selectedFiles, new StringBuilder(""), actionMode);
            } else {
                actionMode.setTitle("");
                actionMode.finish();
            }
            // The adapter's own list is passed back with the updated selection so the cells redraw
            // their selected state.
            VideoAdapter videoAdapter = adapter;
            videoAdapter
                    .setFiles(
                            videoAdapter.files,
                            requireActivity(),
                             selectedFiles,
                            sourceType
                    );
        }
    }

    public final SelectionActionModeCallback actionCallback = new SelectionActionModeCallback(2, this);
}
