/*
 * Shows current status images in a two-column grid with pull-to-refresh and multi-select. It uses
 * one of two data models chosen by API level: above API 29 the adapter lists Contact entries from
 * businessImageFiles, otherwise File entries from imageFiles. onCreateView picks the status folder
 * from the "activity" argument and starts a MultiTask. setupList builds the adapter once and
 * afterwards passes fresh data to it. toggleSelection keeps the matching selection list in step
 * with the adapter while the action mode is open. Both data lists are static and shared by every
 * instance.
 */
package app.gallery;

import android.os.Build;
import android.os.Bundle;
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

import app.ads2.Contact;
import app.ads2.MultiTask;
import app.ads2.SelectionActionModeCallback;
import app.ads2.SpacingItemDecoration;

public class StatusImagesFragment extends androidx.fragment.app.Fragment {

    /**
     * Taken from the "activity" argument. 1 selects the business status folders and any other
     * value the regular ones. It is passed to the adapter and to the full-image screen as "type".
     */
    public int mediaType = 0;

    public static ArrayList<File> imageFiles = new ArrayList<>();
    public static ArrayList<Contact> businessImageFiles = new ArrayList<>();

    public ArrayList<File> selectedFiles = new ArrayList<>();
    /**
     * Used only above API 29. It is the selection list for the Contact entries.
     */
    public ArrayList<Contact> selectedBusinessFiles = new ArrayList<>();

    public ActionMode actionMode;
    public boolean selectionMode = false;
    public MediaAdapter adapter = null;
    public RecyclerView recyclerView;
 
    public RecyclerRefreshLayout refreshLayout;

    public ViewGroup rootView;
    public String statusPath = "";
 
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.imageuploader, container, false);
        rootView = view;
        requireActivity();
        mediaType = requireArguments().getInt("activity");
        // The adapter is cleared because a recreated view keeps the old recyclerView field
        // non-null. Only a null adapter makes setupList build again against the new layout.
        adapter = null;
        String subPath;
        // Prefer the folder under Android/media, fall back to the older location
        if (mediaType == 1) {
            // For example, with mediaType 1 and no business folder under Android/media, the older
            // top-level path is used instead.
            if (!new File(sF.externalPath(
                    new StringBuilder(),
                    "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses/"
            )).exists()) {
                subPath = sF.externalPath(
                    new StringBuilder(),
                    "/WhatsApp Business/Media/.Statuses/"
                );
            } else {
                subPath = sF.externalPath(
                    new StringBuilder(),
                    "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses/"
                );
            }
        } else {
            if (!new File(sF.externalPath(
                    new StringBuilder(),
                    "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/"
            )).exists()) {
                subPath = sF.externalPath(
                    new StringBuilder(),
                    "/WhatsApp/Media/.Statuses/"
                );
            } else {
                subPath = sF.externalPath(
                    new StringBuilder(),
                    "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/"
                );
            }
        }
        statusPath = subPath;
        this.refreshLayout = (RecyclerRefreshLayout) this.rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new StatusImageActions(this));

        // Started only after rootView and refreshLayout are assigned above, since setupList reads
        // both.
        MultiTask loader = new MultiTask(5, this);
        loader.execute(new String[0]);
        return view;
    }

    /**
     * Above API 29, entries are matched by lookupKey, otherwise by file name. A match is removed,
     * else the tapped entry is added. Nothing happens while no action mode is open.
     */
    public final void toggleSelection(int i) {
        // On API 30+ the adapter lists story entries instead of files
        if (Build.VERSION.SDK_INT > 29) {
            if (this.actionMode != null) {
                boolean add = true;
                if (this.selectedBusinessFiles != null && this.selectedBusinessFiles.size() > 0) {
                    int i2 = 0;
                    while (true) {
                        if (i2 >= this.selectedBusinessFiles.size()) {
                            break;
                        } else if (this.selectedBusinessFiles.get(i2).lookupKey.equals(((Contact) this.adapter.stories.get(i)).lookupKey)) {
                            add = false;
                            this.selectedBusinessFiles.remove(i2);
                            break;
                        } else {
                            i2++;
                        }
                    }
                }
                if (add) {
                    this.selectedBusinessFiles.add((Contact) this.adapter.stories.get(i));
                }
                // When the selection empties, the title is cleared and the action mode finished.
                if (this.selectedBusinessFiles.size() > 0) {
                    sF.setCountTitle(this.selectedBusinessFiles, new StringBuilder(""), this.actionMode);
                } else {
                    this.actionMode.setTitle("");
                    this.actionMode.finish();
                }
                // The adapter's own stories are passed back with the updated selection so the
                // cells redraw their selected state.
                this.adapter.setStories(this.adapter.stories, requireActivity(), this.mediaType, this.selectedBusinessFiles);
                return;
            }
            return;
        }
        // Pre-API-30 path: the same toggle applied to File entries and selectedFiles.
        ActionMode mode = actionMode;
        if (mode != null) {
            boolean add2 = true;
            if (selectedFiles != null && selectedFiles.size() > 0) {
                int i3 = 0;
                while (true) {
                    if (i3 >= this.selectedFiles.size()) {
                        break;
                    } else if (this.selectedFiles.get(i3).getName().equals(((File) this.adapter.files.get(i)).getName())) {
                        add2 = false;
                        this.selectedFiles.remove(i3);
                        break;
                    } else {
                        i3++;
                    }
                }
            }
            if (add2) {
                this.selectedFiles.add((File) this.adapter.files.get(i));
            }
            if (this.selectedFiles.size() > 0) {
                sF.setCountTitle(this.selectedFiles, new StringBuilder(""), this.actionMode);
            } else {
                this.actionMode.setTitle("");
                this.actionMode.finish();
            }
            this.adapter.setFiles(this.adapter.files, requireActivity(), this.mediaType, this.selectedFiles);
        }
    }

    /**
     * Builds the grid and an adapter when either one is missing, otherwise refreshes the existing
     * adapter. Both paths stop the refresh spinner.
     */
    public final void setupList() {
        MediaAdapter currentAdapter = this.adapter;
        if (currentAdapter == null || this.recyclerView == null) {
            RecyclerView recyclerView2 = (RecyclerView) this.rootView.findViewById(R.id.RecyclerView);
            this.recyclerView = recyclerView2;
            requireActivity();
                recyclerView2.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
            // The decoration is added only when building, so refreshes do not stack spacing.
            this.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_offset)));
            MediaAdapter mediaAdapter;
            // Uses the same API-level test as toggleSelection, so the list it edits always matches
            // what the adapter shows.
            if (Build.VERSION.SDK_INT > 29) {
                androidx.fragment.app.FragmentActivity host = requireActivity();
                app.ads.ContextDelegate listener = new app.ads.ContextDelegate(20, this);
                mediaAdapter = new MediaAdapter(0);
                mediaAdapter.storageMode = 0;
                mediaAdapter.selectedFiles = new ArrayList();
                new ArrayList();
                mediaAdapter.stories = businessImageFiles;
                mediaAdapter.activity = host;
                mediaAdapter.storageMode = mediaType;
                // The same list object as selectedBusinessFiles, so toggleSelection edits the list
                // the adapter reads.
                mediaAdapter.selectedStories = selectedBusinessFiles;
                mediaAdapter.tag = listener;
            } else {
                androidx.fragment.app.FragmentActivity host = requireActivity();
                StatusImageActions listener = new StatusImageActions(this);
                mediaAdapter = new MediaAdapter(0);
                mediaAdapter.storageMode = 0;
                mediaAdapter.selectedFiles = new ArrayList();
                mediaAdapter.selectedStories = new ArrayList();
                mediaAdapter.files = imageFiles;
                mediaAdapter.activity = host;
                mediaAdapter.storageMode = mediaType;
                // Replaces the empty list set above with the fragment's own selection list.
                mediaAdapter.selectedFiles = selectedFiles;
                mediaAdapter.tag = listener;
            }
            this.adapter = mediaAdapter;
            this.recyclerView.setAdapter(this.adapter);
            refreshLayout.setRefreshing(false);
            return;
        }
        // Existing adapter: the static data lists are handed over again along with the matching
        // selection list.
        if (Build.VERSION.SDK_INT > 29) {
            currentAdapter
                            .setStories(businessImageFiles, requireActivity(), mediaType, this.selectedBusinessFiles);
        } else {
            currentAdapter
                            .setFiles(imageFiles, requireActivity(), mediaType, selectedFiles);
        }
        refreshLayout.setRefreshing(false);
    }

    public final SelectionActionModeCallback actionCallback = new SelectionActionModeCallback(1, this);
}
