/*
 * Lists the voice note backup folders under the app's external files directory as a searchable,
 * selectable list. onCreateView wires the views, a refresh listener and a database helper for
 * photos, then starts a MultiTask. listBackupFolders turns each subfolder into a BackupItem whose
 * title has the folder's trailing " *" removed, with an entry count, a recursive size and a photo,
 * ordered according to sortAscending. Selection state lives in selectionMode, selectedItems and
 * actionMode: the listener classes change it, and toggleSelection keeps it in step with the
 * adapter. The menu either flips the sort order and reloads or shows an info dialog, and its
 * search box feeds the adapter's filter.
 */
package app.backup;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.google.android.gms.internal.ads.sF;
import com.ixberel.tools.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.ads2.AppDatabaseHelper;
import app.ads2.MultiTask;
import app.ads2.SelectionActionModeCallback;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.DefaultItemAnimator;

import androidx.core.content.ContextCompat;

import util.FileDateComparator;

/** Lists the backed-up voice note folders and lets the user search and select them. */
public class VoiceBackupFragment extends Fragment {

    public RecyclerRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public AppDatabaseHelper photoLoader;
    public BackupItemAdapter adapter;
    public ViewGroup rootView;
    public ActionMode actionMode;
    public TextView emptyText;
    /**
     * Set in onCreateView, so it is null before the view exists.
     */
    public String backupPath;
    public Context activity;
    public ArrayList folderItems = new ArrayList<>();
    public boolean selectionMode = false;
    public ArrayList selectedItems = new ArrayList<>();
    /**
     * Selects which of the two comparator passes listBackupFolders runs; the sort menu item flips
     * it.
     */
    public boolean sortAscending = true;
    public final SelectionActionModeCallback actionModeCallback;

    public VoiceBackupFragment() {
        // Created once per fragment and reused every time selection mode starts an action mode.
        actionModeCallback = new SelectionActionModeCallback(8, this);
    }

    /**
     * Static, and takes the fragment explicitly. It reads sortAscending and photoLoader, so it
     * needs onCreateView to have run first. A missing or unreadable folder gives an empty list.
     */
    public static ArrayList listBackupFolders(VoiceBackupFragment voiceBackupFragment, File file) {
        ArrayList arrayList = new ArrayList();
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            // When sortAscending is false, the raw File array is sorted before items are built;
            // when it is true, the built item list is sorted afterward.
            if (!voiceBackupFragment.sortAscending) {
                Arrays.sort(listFiles, new FileDateComparator(23));
            }
            for (File file2 : listFiles) {
                if (file2.isDirectory()) {
                    String title;
                    String name = file2.getName();
                    // folder names carry a trailing " *" that is not shown
                    if (name.endsWith(" *")) {
                        // endsWith guarantees the match, so lastIndexOf finds the suffix at the
                        // very end; for example, "Trip *" becomes "Trip". A name without the
                        // suffix is kept as it is.
                        title = name.substring(0, name.lastIndexOf(" *"));
                    } else {
                        title = name;
                    }
                    // The size is recursive, but the count covers only direct entries, subfolders
                    // included.
                    long folderSize = voiceBackupFragment.folderSize(file2.getAbsoluteFile());
                    File[] listFiles2 = file2.listFiles();
                    String countFile = listFiles2 != null ? sF.withSuffix(new StringBuilder(), listFiles2.length, " Voice Note/s")
                            : "0 Voice Note/s";
                    // The photo is looked up by the stripped title, not the raw folder name. The
                    // size label uses integer division, so 1500 bytes shows "1 KB" and anything
                    // under 1024 bytes shows "0 KB".
                    BackupItem item = new BackupItem(title, voiceBackupFragment.photoLoader.getPhoto(title), countFile, folderSize, folderSize > 0 ? (folderSize / 1024) + " KB" : "0 KB");
                    arrayList.add(item);
                }
            }
        }
        if (voiceBackupFragment.sortAscending) {
            Collections.sort(arrayList, new FileDateComparator(24));
        }
        return arrayList;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Flipping the sort reloads through the same MultiTask code as onCreateView and returns
        // false. The info item shows a dialog that cannot be cancelled, closed only with OK, and
        // consumes the event.
        if (itemId == R.id.next_empty_impl) {
            sortAscending = !sortAscending;
            new MultiTask(7, this).execute(new String[0]);
        } else if (itemId == R.id.next_empty) {
            new AlertDialog.Builder(getActivity()).setMessage("Backup voice Note Messages in private folder in the app and not related to WhatsApp Voice note messages.Deleting media from the app will keep them in WhatsApp voice note messages.").setCancelable(false).setPositiveButton("OK", new DismissListener(5)).show();
            return true;
        }
        return false;
    }

    /**
     * Has no effect unless an action mode is active. An empty selection clears the title and
     * finishes the action mode. In every case the adapter is refreshed with its current items and
     * this selection list, which also points the adapter's originalItems at the rows currently
     * shown.
     */
    public final void toggleSelection(int position) {
        if (actionMode != null) {
            ArrayList selected = selectedItems;
            // removes the entry when it is already selected, otherwise adds it
            toggle: {
                if (selected != null && selected.size() > 0) {
                    for (int index = 0; index < selectedItems.size(); index++) {
                        if (((BackupItem) selectedItems.get(index)).title.equals(((BackupItem) adapter.items.get(position)).title)) {
                            selectedItems.remove(index);
                            break toggle;
                        }
                    }
                }
                selectedItems.add((BackupItem) adapter.items.get(position));
            }
            if (selectedItems.size() > 0) {
                ActionMode mode = actionMode;
                StringBuilder builder = new StringBuilder("");
                sF.setCountTitle(selectedItems, builder, mode);
            } else {
                actionMode.setTitle("");
                actionMode.finish();
            }
            BackupItemAdapter backupItemAdapter = adapter;
            backupItemAdapter.updateItems(backupItemAdapter.items, selectedItems);
        }
    }

    /**
     * Works depth-first, removing children before their folder, because File.delete removes only
     * empty directories. Failed file deletes are logged; the outcome of the final delete is
     * ignored.
     */
    public final void deleteRecursive(File file) {
        if (file.isDirectory()) {
            String[] list = file.list();
            for (int i = 0; i < list.length; i++) {
                File file2 = new File(file, list[i]);
                if (file2.isDirectory()) {
                    Log.d("DeleteRecursive", "Recursive Call" + file2.getPath());
                    deleteRecursive(file2);
                } else {
                    Log.d("DeleteRecursive", "Delete File" + file2.getPath());
                    if (!file2.delete()) {
                        Log.d("DeleteRecursive", "DELETE FAIL");
                    }
                }
            }
        }
        file.delete();
    }

    /**
     * Adds file lengths and, recursively, subfolder sizes. entrySize is reset after each entry, so
     * each entry is counted once. For example, a 100-byte file plus a subfolder holding a 50-byte
     * file gives 150.
     */
    public final long folderSize(File file) {
        long total;
        long entrySize = 0;
        total = 0;
        for (File file2 : file.listFiles()) {
            if (file2.isFile()) {
                entrySize += file2.length();
            } else {
                entrySize = folderSize(file2);
            }
            total += entrySize;
            entrySize = 0;
        }
        return total;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // turns on the options menu for this fragment
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Sets up the search box: a hint, a transparent plate background, and a listener that
        // passes query text to the adapter's filter. Its searchable info comes from the system
        // SearchManager for this activity's component.
        menuInflater.inflate(R.menu.menu_search, menu);
        MenuItem findItem = menu.findItem(R.id.action_search);
        if (findItem != null) {
            SearchView searchView = (SearchView) findItem.getActionView();
            ((EditText) searchView.findViewById(R.id.search_src_text)).setHint("Search");
            searchView.findViewById(R.id.search_plate).setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
            searchView.setOnQueryTextListener(new VoiceBackupSearchListener(this));
            Context context = getActivity();
            getActivity();
            searchView.setSearchableInfo(((SearchManager) context.getSystemService(Context.SEARCH_SERVICE)).getSearchableInfo(getActivity().getComponentName()));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = (ViewGroup) layoutInflater.inflate(R.layout.fragment_and_list, viewGroup, false);
        activity = getActivity();
        // The adapter starts out null on every view creation; until it is assigned, the search
        // listener skips filtering.
        adapter = null;
        photoLoader = new AppDatabaseHelper(activity);
        // Points to the voice backup folder, whose subfolder names may end in " *".
        backupPath = getActivity().getExternalFilesDir(null) + "/Offline Chat/Backup Voice messages/";

        recyclerView = rootView.findViewById(R.id.recycle);
        emptyText = rootView.findViewById(R.id.empty);
        refreshLayout = rootView.findViewById(R.id.refresh_container);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The refresh listener is attached and the first load is started before the view is
        // returned.
        refreshLayout.setOnRefreshListener(new VoiceBackupActionListener(this));
        new MultiTask(7, this).execute(new String[0]);
        return rootView;
    }
}
