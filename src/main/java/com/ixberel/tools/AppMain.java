/*
 * Lists the conversations stored from WhatsApp notifications and lets the user select, search and
 * clear them. onCreate sets up the views, asks for notification access or the permissions, then
 * starts MultiTask mode 2, which is started again on every restart. loadChats reads and orders the
 * rows, and setupRecyclerView binds chats and selectedChats to a new adapter. A long press goes
 * through onItemSelected into toggleSelection, which keeps selectedChats, the action mode title
 * and the adapter in step.
 */
package com.ixberel.tools;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.sF;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.ads.ContextDelegate;
import app.ads2.AppDatabaseHelper;
import app.ads2.ChatMessageAdapter;
import app.ads2.ClickActions;
import app.ads2.DatabaseTask;
import app.ads2.MultiTask;
import app.ads2.NotificationRecord;
import app.ads2.SelectionActionModeCallback;
import app.ads2.SortComparator;
import media.MediaSaver;
import theme.ThemeUtils;

/**
 * Offline chat: the conversations kept from WhatsApp notifications, newest first.
 */
public class AppMain extends AppCompatActivity {
    public AppMain activity;
    public Context appContext;
    public SharedPreferences preferences;
    public AppDatabaseHelper chatRepository;
    public List chats = new ArrayList();
    public ArrayList selectedChats = new ArrayList();
    public ChatMessageAdapter chatAdapter;
    /**
     * One ContextDelegate of kind 25 is both the adapter's item listener and the search view's
     * query listener.
     */
    public ContextDelegate listener;
    public TextView headerText;
    public RecyclerView recyclerView;
    public ActionMode actionMode;
    public boolean isSelecting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(ThemeUtils.isDarkMode(this) ? R.style.AppTheme1 : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_main);
        activity = this;
        appContext = getApplicationContext();
        preferences = getSharedPreferences("sharedPreferenceApplic", Context.MODE_PRIVATE);
        chatRepository = new AppDatabaseHelper(this);
        listener = new ContextDelegate(25, this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        headerText = (TextView) findViewById(R.id.headerText);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Without notification access nothing is kept, so that is asked first; the permissions
        // follow once it is on (here or in onActivityResult).
        if (!NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName())) {
            // The dialog can't be cancelled, so a button must be pressed. Go to settings uses
            // ClickActions kind 0 and Cancel uses kind 4.
            new AlertDialog.Builder(this).setTitle("Notification access")
                    .setMessage("Allow notification access so that WhatsApp messages are kept for offline reading.")
                    .setCancelable(false)
                    .setPositiveButton("Go to settings", new ClickActions(this, 0))
                    .setNegativeButton("Cancel", new ClickActions(this, 4)).show();
        } else if (!hasPermissions()) {
            askPermissions(1);
        }
        // Mode 2 starts whether or not access and the permissions were granted.
        new MultiTask(2, this).execute(new String[0]);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        new MultiTask(2, this).execute(new String[0]);
    }

    public final boolean hasPermissions() {
        // From API 33 (TIRAMISU) the storage permissions are neither checked nor asked for; only
        // contacts and phone are.
        String[] permissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE}
                : new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE};
        for (String permission : permissions) {
            // Returns false at the first missing permission, so true means all of them are
            // granted.
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions; kind is the ClickActions kind of the Allow button (1 or 3). */
    public final void askPermissions(int kind) {
        new AlertDialog.Builder(this).setTitle("Permissions")
                .setMessage("Allow access to contacts and phone to reply from the offline chat.")
                .setPositiveButton("Allow", new ClickActions(this, kind))
                .setNegativeButton("Cancel", null).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Asks again only for request code 3, only once notification access is on and only while a
        // permission is still missing. Its Allow button uses ClickActions kind 3.
        if (requestCode == 3 && NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName()) && !hasPermissions()) {
            askPermissions(3);
        }
    }

    /** The stored conversations, newest first. Runs on MultiTask's background thread too. */
    public final List loadChats() {
        ArrayList<NotificationRecord> list = chatRepository.getAllChats();
        // A fixed Locale.US makes the date pattern parse the same way whatever the device
        // language. The reverse then flips the order that SortComparator kind 0 gives.
        Collections.sort(list, new SortComparator(0, new SimpleDateFormat(MediaSaver.DATE_PATTERN, Locale.US)));
        Collections.reverse(list);
        return list;
    }

    public final void setupRecyclerView() {
        // Builds a new adapter on each call, over whatever chats and selectedChats hold at that
        // moment.
        chatAdapter = new ChatMessageAdapter(this, chats, selectedChats, listener);
        recyclerView.setAdapter(chatAdapter);
    }

    /** Long press on a row: starts the selection action mode and selects the row. */
    public final void onItemSelected(int position) {
        if (!isSelecting) {
            // A fresh list at the start of a selection drops any earlier one. The action mode
            // starts only if none is open.
            selectedChats = new ArrayList();
            isSelecting = true;
            if (actionMode == null) {
                actionMode = startActionMode(new SelectionActionModeCallback(0, this));
            }
        }
        toggleSelection(position);
    }

    public final void toggleSelection(int position) {
        // The row comes from the adapter's own messages list, the list that the position indexes.
        Object chat = chatAdapter.messages.get(position);
        // Example: pressing A, then B, gives 2 selected; pressing A again removes it and leaves 1.
        if (selectedChats.contains(chat)) {
            selectedChats.remove(chat);
        } else {
            selectedChats.add(chat);
        }
        if (actionMode != null) {
            if (selectedChats.size() > 0) {
                sF.setCountTitle(selectedChats, new StringBuilder(""), actionMode);
            } else {
                // When the last item is deselected, the title is cleared and the action mode is
                // finished.
                actionMode.setTitle("");
                actionMode.finish();
            }
        }
        // The adapter gets selectedChats again because onItemSelected may have replaced the list
        // object.
        chatAdapter.setData(this, chatAdapter.messages, selectedChats);
    }

    /**
     * Deletes depth first, children before their directory, because File.delete fails on a
     * non-empty directory. listFiles returns null for a plain file, which ends the recursion.
     */
    public final void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat_main, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(listener);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_contacts) {
            startActivity(new Intent(this, AppContacts.class));
            return true;
        } else if (id == R.id.action_reset) {
            // Reset runs DatabaseTask kind 0 at once, with no confirmation.
            new DatabaseTask(this, 0).execute(new String[0]);
            return true;
        } else if (id == R.id.action_delete_all) {
            // Delete all asks first; only Yes runs ClickActions kind 2.
            new AlertDialog.Builder(this).setMessage("Delete all chats?")
                    .setPositiveButton(android.R.string.yes, new ClickActions(this, 2))
                    .setNegativeButton(android.R.string.no, null).show();
            return true;
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(this, AppSettings.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
