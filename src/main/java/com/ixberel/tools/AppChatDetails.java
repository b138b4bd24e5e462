/*
 * Shows one stored conversation and sends replies from it. onCreate wires the views and the
 * database, then loadMessages reads the title saved under pref_conversaTitle, takes that
 * conversation's unread count and fills the adapter. The state lives in public statics so that
 * MultiTask and other screens can reach the current activity, the text field and the pending text.
 * send puts the text into pendingText before it starts the task, and onRestart reloads the list
 * unless skipReload asks to keep it.
 */
package com.ixberel.tools;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ads2.AppDatabaseHelper;
import app.ads2.ChatMessage;
import app.ads2.MessageAdapter;
import app.ads2.MultiTask;
import app.ads2.NotificationRecord;
import app.ui.handlers.ChangeTextWatcher;
import theme.ThemeUtils;

/**
 * One conversation of the offline chat: its stored messages and the reply field. The statics are
 * shared with MultiTask (mode 1, the send) and the "Important" dialog.
 */
public class AppChatDetails extends AppCompatActivity {
    /**
     * instance is set again in onCreate, onRestart and send, so it points at the activity that
     * most recently came to the front.
     */
    public static AppChatDetails instance;
    public static AppDatabaseHelper dbHelper;
    public static SharedPreferences preferences;
    public static boolean callPending;
    public static boolean messageSent;
    public static boolean hasContact;
    public static ChatMessage lastMessage;
    public static EditText chatEditText;
    public static List messages = new ArrayList();
    public static MessageAdapter messageAdapter;
    public static int unreadCount;
    public static RecyclerView recyclerView;
    public static int scrollPosition;
    public static CheckBox skipHelpCheckBox;
    public static String pendingText;
    // Set by AppAllPhoto and AppAllVideo: coming back from them keeps the list as it is.
    public static boolean skipReload;

    public View emptyInputView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(ThemeUtils.isDarkMode(this) ? R.style.AppTheme1 : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_chat_details);
        instance = this;
        // The same preferences file that AppMain and AppSubs open, so the conversation title and
        // the flags are shared.
        preferences = getSharedPreferences("sharedPreferenceApplic", Context.MODE_PRIVATE);
        dbHelper = new AppDatabaseHelper(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(preferences.getString("pref_conversaTitle", ""));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        chatEditText = (EditText) findViewById(R.id.chatEditText);
        emptyInputView = findViewById(R.id.emptyInputView);
        chatEditText.addTextChangedListener(new ChangeTextWatcher(3, this));
        messageAdapter = new MessageAdapter();
        recyclerView.setAdapter(messageAdapter);
        loadMessages();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        instance = this;
        // The flag is used once: it is cleared here, so the restart after the next one reloads
        // again.
        if (skipReload) {
            skipReload = false;
        } else {
            loadMessages();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the WhatsApp trip of a send: app-open ads may show here again, and the sent
        // text leaves the field.
        if (preferences.getInt("pref_show_ads_open_app", 1) == 0) {
            preferences.edit().putInt("pref_show_ads_open_app", 1).commit();
            chatEditText.setText("");
        }
    }

    /** Shows the stored messages of the conversation, scrolled to the first unread one. */
    public final void loadMessages() {
        String title = preferences.getString("pref_conversaTitle", "");
        NotificationRecord conversation = dbHelper.findByTitle(title);
        // A title with no stored conversation counts as 0 unread, so loadMessages then scrolls to
        // the last message.
        unreadCount = conversation != null ? conversation.count : 0;
        scrollPosition = unreadCount;
        messages = dbHelper.getMessages(title);
        messageAdapter.setMessages(messages, unreadCount, preferences.getString("pref_numberClient", "").equals(" "));
        // A new layout manager is set on every load; stackFromEnd keeps a short list pinned to the
        // bottom, as a chat is.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        if (messages.size() > 0) {
            // Example: with 20 messages and 3 unread it scrolls to index 17, the first of the last
            // three. With 0 unread it goes to the last index, 19. If the count exceeds the list
            // size, the max clamps the position to 0.
            recyclerView.scrollToPosition(unreadCount == 0 ? messages.size() - 1 : Math.max(0, messages.size() - scrollPosition));
        }
    }

    /** Send button: MultiTask (mode 1) finds the number, stores the message and sends it. */
    public void send(View view) {
        // Empty or whitespace-only text returns here, before any state is touched or any task
        // starts.
        if (chatEditText.getText().toString().trim().length() == 0) {
            return;
        }
        instance = this;
        // The raw, untrimmed text is kept in the static because the task is started with an empty
        // argument array.
        pendingText = chatEditText.getText().toString();
        new MultiTask().execute(new String[0]);
    }

    public void photos(View view) {
        startActivity(new Intent(this, AppAllPhoto.class));
    }

    public void videos(View view) {
        startActivity(new Intent(this, AppAllVideo.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
