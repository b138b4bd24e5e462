/*
 * Robolectric tests that drive the offline chat end to end: they hand WhatsApp-style notifications
 * straight to the SerNotif listener, read back what AppDatabaseHelper stored, then open AppMain,
 * AppChatDetails, AppFailedSen and AppSettings and check views, preferences and started intents.
 * The helpers are meant to be used in order: post first, then openMain (the list is read when the
 * screen is set up), then row or openChat, then reply. Tests share the database file, the
 * application's preferences and the static AppChatDetails fields, so setUp resets the static
 * reload flag before each test.
 */
package com.ixberel.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.Person;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ixberel.tools.managedata.ManageStorageMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.ads2.AppDatabaseHelper;
import app.ads2.ChatMessage;
import app.ads2.NotificationRecord;

/** Offline chat: from a WhatsApp notification to the conversation list, the chat and the reply. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The Robolectric application, used as the context for notifications, settings and
     * preferences.
     */
    private Application app;
    /**
     * A separate helper on the same database the app writes to, used to check stored rows and to
     * seed the contacts table.
     */
    private AppDatabaseHelper db;

    @Before
    public void setUp() {
        // Captured before anything else, because the settings, permission and database calls below
        // all need it.
        app = RuntimeEnvironment.getApplication();
        // AsyncTask work runs at execute(); its onPostExecute waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Lists SerNotif as an enabled listener, so AppMain finds notification access and shows no
        // access dialog; withoutNotificationAccessMainAsksForItOrCloses clears this value to reach
        // that path.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", app.getPackageName() + "/" + SerNotif.class.getName());
        // Granted up front so the contact sync and the reply path run without asking for
        // permissions.
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS", "android.permission.CALL_PHONE");
        // The flag is static, so it would outlive a test that set it to true
        // (chatShowsMessagesInOrderTogglesInputAndSkipsReload does) and stop the next chat from
        // reloading.
        AppChatDetails.skipReload = false;
        db = new AppDatabaseHelper(app);
    }

    @After
    public void tearDown() {
        // Closes only this test's helper; the activities keep their own connections.
        db.close();
    }

    /**
     * Builds a plain notification with the given title and text; withPhoto adds a 4x4 large icon,
     * which the first test expects to come back as the stored chat photo.
     */
    private void post(String pkg, String title, String text, boolean withPhoto) {
        Notification.Builder builder = new Notification.Builder(app, "messages").setContentTitle(title).setContentText(text);
        if (withPhoto) builder.setLargeIcon(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        post(pkg, builder);
    }

    private void post(String pkg, Notification.Builder builder) {
        // The package is passed as both package and op package, with id 1 and a post time of now,
        // so SerNotif filters on the package just as it would for a real notification.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, 1, null, 0, 0, builder.build(), Process.myUserHandle(), null, System.currentTimeMillis());
        // A new service instance is set up for each post, so every capture stands alone and relies
        // only on what is already in the database.
        Robolectric.setupService(SerNotif.class).onNotificationPosted(sbn);
    }

    /** A message of the group "Family" as Android builds it: its title becomes "Family: sender". */
    private Notification.Builder family(String sender, String text) {
        // Group messaging style with conversation title "Family"; the stored text is expected as
        // "sender: text", and the group gets no number.
        return new Notification.Builder(app, "messages").setStyle(new Notification.MessagingStyle(new Person.Builder().setName("Me").build())
                .setConversationTitle("Family").setGroupConversation(true).addMessage(text, 0, new Person.Builder().setName(sender).build()));
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, including AsyncTask onPostExecute callbacks,
        // which setUp leaves waiting for the looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AppMain openMain() {
        // setup() takes the activity through create, start and resume, so the chats are loaded
        // when it returns.
        AppMain main = Robolectric.buildActivity(AppMain.class).setup().get();
        idle();
        return main;
    }

    private static RecyclerView.Adapter rows(AppMain main) {
        // Whatever adapter is set at the moment; searchFiltersConversations reads it again after
        // each filter pass.
        return main.recyclerView.getAdapter();
    }

    private static View row(RecyclerView list, int position) {
        // The RecyclerView creates no view holders until it is measured and laid out; without
        // this, findViewHolderForAdapterPosition returns null. It is laid out again on every call
        // so rows rebound after a data change are found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the first conversation and opens the chat screen it starts. */
    private ActivityController<AppChatDetails> openChat(AppMain main) {
        // Tapping a row outside selection mode starts AppChatDetails with the conversation saved
        // to preferences.
        row(main.recyclerView, 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The chat screen is built from the exact intent AppMain started, so it sees the same
        // extras and stored preferences.
        ActivityController<AppChatDetails> chat = Robolectric.buildActivity(AppChatDetails.class, intent).setup();
        idle();
        return chat;
    }

    /**
     * Two plain Alice posts, two group messages and a group summary should leave exactly two
     * chats: the summary is not stored as a chat.
     */
    @Test
    public void whatsAppNotificationStoresConversationAndMessage() {
        post("com.whatsapp", "Alice", "Hi", false);
        post("com.whatsapp", "Alice", "Are you there?", true);
        post("com.whatsapp", family("Bob", "hi"));
        post("com.whatsapp", family("Carol", "hello"));
        post("com.whatsapp", new Notification.Builder(app, "messages").setContentTitle("WhatsApp").setContentText("4 messages from 2 chats")
                .setGroup("chats").setGroupSummary(true));

        List<NotificationRecord> chats = db.getAllChats();
        // Alice is listed first and Family second in the order getAllChats returns them.
        assertEquals(2, chats.size());
        assertEquals("Family", chats.get(1).title);
        // A single space is the number of a chat whose number is unknown;
        // rowTapOpensChatWithItsConversation checks the same value.
        assertEquals(" ", chats.get(1).number);
        assertEquals("Bob: hi", ((ChatMessage) db.getMessages("Family").get(0)).text);
        assertEquals("Carol: hello", ((ChatMessage) db.getMessages("Family").get(1)).text);
        assertEquals("Alice", chats.get(0).title);
        // Each captured message adds one to the unread count: two Alice posts give 2.
        assertEquals(2, chats.get(0).count);
        assertNotNull(chats.get(0).photo);
        List messages = db.getMessages("Alice");
        assertEquals(2, messages.size());
        assertEquals("Are you there?", ((ChatMessage) messages.get(1)).text);
        // Messages point back to their chat through idTitle, the id of the chat row.
        assertEquals(chats.get(0).id, ((ChatMessage) messages.get(1)).idTitle);
    }

    @Test
    public void mainListsConversationsOrShowsHeader() {
        // With no chats, the header text is shown and the list is hidden.
        AppMain empty = openMain();
        assertEquals(View.VISIBLE, empty.headerText.getVisibility());
        assertEquals(View.GONE, empty.recyclerView.getVisibility());

        post("com.whatsapp", "Alice", "Hi", false);
        post("com.whatsapp", "Bob", "Yo", false);
        // A new AppMain is opened because the first one loaded its list before the posts.
        AppMain main = openMain();
        assertEquals(View.GONE, main.headerText.getVisibility());
        assertEquals(2, rows(main).getItemCount());
        // newest first
        assertEquals("Bob", ((TextView) row(main.recyclerView, 0).findViewById(R.id.chat_title)).getText().toString());
    }

    /**
     * The tap stores title, chat id and number both in AppMain's own preferences and in the shared
     * "sharedPreferenceApplic" file, which the chat screen reads.
     */
    @Test
    public void rowTapOpensChatWithItsConversation() {
        post("com.whatsapp", "Alice", "Hi", false);
        AppMain main = openMain();
        row(main.recyclerView, 0).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AppChatDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals("Alice", main.preferences.getString("pref_conversaTitle", ""));
        assertEquals(db.findByTitle("Alice").id, main.preferences.getInt("id", -1));
        assertEquals(" ", main.preferences.getString("pref_numberClient", ""));
        assertEquals("Alice", app.getSharedPreferences("sharedPreferenceApplic", 0).getString("pref_conversaTitle", ""));
    }

    @Test
    public void selectAllAndDeleteSelectedRemovesRowsMessagesAndBackups() {
        post("com.whatsapp", "Alice", "Hi", false);
        post("com.whatsapp", "Bob", "Yo", false);
        AppMain main = openMain();
        // Backup folders are named after chat titles; the voice path is used exactly as the delete
        // code builds it, so the test can see it removed.
        File voice = new File(main.getExternalFilesDir(null), "/Offline Chat/Backup Voice messages/Alice */");
        File image = new File(main.getExternalFilesDir(null), "/Offline Chat/Backup Image/Normal/Bob/");
        assertTrue(voice.mkdirs() && image.mkdirs());

        // A long click starts selection mode with that row selected, so the action mode title
        // shows the count "1".
        row(main.recyclerView, 0).performLongClick();
        assertTrue(main.isSelecting);
        assertEquals("1", main.actionMode.getTitle().toString());
        main.actionMode.getMenu().performIdentifierAction(R.id.select_all, 0);
        assertEquals(2, main.selectedChats.size());
        main.actionMode.getMenu().performIdentifierAction(R.id.delete, 0);
        // Deleting waits for the confirmation dialog; only its positive button removes chats,
        // messages and backup folders.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(0, db.getAllChats().size());
        assertEquals(0, db.getMessages("Alice").size());
        assertFalse(voice.exists());
        assertFalse(image.exists());
        // After the delete the action mode is closed and cleared, and the empty list shows the
        // header again.
        assertNull(main.actionMode);
        assertEquals(View.VISIBLE, main.headerText.getVisibility());
    }

    @Test
    public void searchFiltersConversations() throws Exception {
        post("com.whatsapp", "Alice", "Hi", false);
        post("com.whatsapp", "Bob", "Yo", false);
        AppMain main = openMain();
        Toolbar bar = main.findViewById(androidx.appcompat.R.id.action_bar);
        // The search view lives in the action bar menu, so it is looked up through the toolbar
        // rather than the layout.
        SearchView search = (SearchView) bar.getMenu().findItem(R.id.action_search).getActionView();

        // Setting the query without submitting is enough to run the list filter.
        search.setQuery("ali", false);
        waitForRows(main, 1);
        assertEquals("Alice", ((TextView) row(main.recyclerView, 0).findViewById(R.id.chat_title)).getText().toString());
        search.setQuery("zed", false);
        waitForRows(main, 0);
    }

    private static void waitForRows(AppMain main, int count) throws InterruptedException {
        // The filter works off the main thread, so idling the looper alone may run before results
        // arrive; this polls up to 100 times, 20 ms apart (about two seconds), before asserting.
        for (int i = 0; i < 100 && rows(main).getItemCount() != count; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(count, rows(main).getItemCount());
    }

    @Test
    public void resetUnreadCountsAndDeleteAllChats() {
        // Two posts for one title give one chat with count 2, shown in the row's count view.
        post("com.whatsapp", "Alice", "Hi", false);
        post("com.whatsapp", "Alice", "Hi again", false);
        AppMain main = openMain();
        File backup = new File(main.getExternalFilesDir(null), "/Offline Chat/Backup Image/Normal/Alice/");
        assertTrue(backup.mkdirs());
        TextView count = row(main.recyclerView, 0).findViewById(R.id.chat_count);
        assertEquals("2", count.getText().toString());

        // Reset sets every chat's unread count to 0, and a zero count hides the count view.
        shadowOf(main).clickMenuItem(R.id.action_reset);
        idle();
        assertEquals(0, db.findByTitle("Alice").count);
        assertEquals(View.GONE, row(main.recyclerView, 0).findViewById(R.id.chat_count).getVisibility());

        // Delete all also asks for confirmation and removes backup folders named after the chats.
        shadowOf(main).clickMenuItem(R.id.action_delete_all);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, db.getAllChats().size());
        assertFalse(backup.exists());
        assertEquals(View.VISIBLE, main.headerText.getVisibility());
    }

    @Test
    public void chatShowsMessagesInOrderTogglesInputAndSkipsReload() {
        post("com.whatsapp", "Alice", "first", false);
        post("com.whatsapp", "Alice", "second", false);
        ActivityController<AppChatDetails> controller = openChat(openMain());
        AppChatDetails chat = controller.get();
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Messages are shown oldest first: "first" at position 0, "second" at 1.
        assertEquals("first", ((TextView) row(list, 0).findViewById(R.id.message_text)).getText().toString());
        assertEquals("second", ((TextView) row(list, 1).findViewById(R.id.message_text)).getText().toString());

        EditText input = chat.findViewById(R.id.chatEditText);
        // Any text hides emptyInputView and clearing the text shows it again.
        input.setText("x");
        assertEquals(View.GONE, chat.emptyInputView.getVisibility());
        input.setText("");
        assertEquals(View.VISIBLE, chat.emptyInputView.getVisibility());

        chat.findViewById(R.id.photos).performClick();
        assertEquals(AppAllPhoto.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        // Set by hand as AppAllPhoto would, since that screen is never created here.
        AppChatDetails.skipReload = true; // what AppAllPhoto.onCreate sets
        post("com.whatsapp", "Alice", "third", false);
        // With skipReload set, returning to the chat keeps the old two rows and clears the flag;
        // the next return reloads and shows all three.
        controller.pause().stop().restart().start().resume();
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(AppChatDetails.skipReload);
        controller.pause().stop().restart().start().resume();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** A captured conversation with Alice, whose number the contacts know, opened from the list. */
    private ActivityController<AppChatDetails> openChatWithKnownNumber() {
        // Seeds the contacts table so the reply can find Alice's number by her title.
        ContentValues contact = new ContentValues();
        contact.put("name", "Alice");
        contact.put("number", "+1 555-0100");
        db.getWritableDatabase().insert("contacts", null, contact);
        post("com.whatsapp", "Alice", "Hi", false);
        return openChat(openMain());
    }

    private static Intent reply(AppChatDetails chat, String text) {
        ((EditText) chat.findViewById(R.id.chatEditText)).setText(text);
        chat.findViewById(R.id.send).performClick();
        idle();
        return shadowOf(chat).getNextStartedActivity();
    }

    /**
     * The first send stores the reply and the contact's number, marks only received messages
     * unread, then asks with a dialog whose skip box starts checked.
     */
    @Test
    public void replyStoresMessageAsksOnceAndSendsToWhatsApp() {
        ActivityController<AppChatDetails> controller = openChatWithKnownNumber();
        AppChatDetails chat = controller.get();

        assertNull(reply(chat, "Hello"));
        List messages = db.getMessages("Alice");
        assertEquals("Hello", ((ChatMessage) messages.get(1)).text);
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("+1 555-0100", chat.getSharedPreferences("sharedPreferenceApplic", 0).getString("pref_numberClient", ""));
        // "Hi" was received and shows the unread marker; the reply at position 1 does not.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.message_unread).getVisibility()); // received "Hi"
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.message_unread).getVisibility()); // the reply

        AlertDialog important = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppChatDetails.skipHelpCheckBox.isChecked());
        important.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent send = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("+15550100@s.whatsapp.net", send.getStringExtra("jid"));
        assertEquals("Hello", send.getStringExtra(Intent.EXTRA_TEXT));
        // Confirming with the box checked stores "checked" under skipMessage, so later sends skip
        // the dialog, and sets the ad flag to 0 while WhatsApp is open.
        assertEquals("checked", chat.getSharedPreferences("PrefsFile", 0).getString("skipMessage", ""));
        assertEquals(0, chat.getSharedPreferences("sharedPreferenceApplic", 0).getInt("pref_show_ads_open_app", 1));

        // back from WhatsApp: the ad flag returns, and the next send skips the dialog
        controller.pause().stop().restart().start().resume();
        assertEquals(1, chat.getSharedPreferences("sharedPreferenceApplic", 0).getInt("pref_show_ads_open_app", 0));
        // Because skipMessage is set, this send starts WhatsApp at once without a dialog.
        assertEquals("Again", reply(chat, "Again").getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sendWhatsAppCannotTakeOpensFailedNoticeWhoseOkClearsTheSend() throws Exception {
        // With activity checks on, an intent that no installed activity can handle fails to start;
        // here that covers the WhatsApp send.
        shadowOf(app).checkActivities(true); // WhatsApp is not installed
        AppChatDetails chat = openChatWithKnownNumber().get();
        assertNull(reply(chat, "Hello"));
        // Unchecked, so confirming this dialog does not store skipMessage.
        AppChatDetails.skipHelpCheckBox.setChecked(false);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent failed = shadowOf(chat).getNextStartedActivity();
        assertEquals(AppFailedSen.class.getName(), failed.getComponent().getClassName());

        // Stored by hand so the next reply skips the dialog and goes straight to the failed
        // notice.
        chat.getSharedPreferences("PrefsFile", 0).edit().putString("skipMessage", "checked").commit();
        assertEquals(AppFailedSen.class.getName(), reply(chat, "Again").getComponent().getClassName());
        // Both flags are set first so the test can see the notice's OK button clear them.
        chat.getSharedPreferences("sharedPreferenceApplic", 0).edit().putBoolean("pref_SendMessageTitle", true).putBoolean("pref_voiceMessageCall", true).commit();
        AppFailedSen notice = Robolectric.buildActivity(AppFailedSen.class, failed).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sending Failed please restart your phone and try again.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(chat.getSharedPreferences("sharedPreferenceApplic", 0).getBoolean("pref_SendMessageTitle", true));
        assertFalse(chat.getSharedPreferences("sharedPreferenceApplic", 0).getBoolean("pref_voiceMessageCall", true));
        // After OK the notice clears the two flags and finishes itself.
        assertTrue(notice.isFinishing());

        // once WhatsApp is there, the send goes to it
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        // An ACTION_SEND filter for text/plain in the default category is what the send intent
        // needs in order to resolve to this WhatsApp activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsApp, filter);
        assertEquals("com.whatsapp", reply(chat, "Third").getPackage());
    }

    @Test
    public void settingsSyncsContactsAndOpensStorageManager() {
        // Settings is reached from AppMain's menu, and its screen is built from the intent that
        // was started.
        AppMain main = openMain();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent open = shadowOf(main).getNextStartedActivity();
        AppSettings settings = Robolectric.buildActivity(AppSettings.class, open).setup().get();

        settings.findViewById(R.id.sync).performClick();
        idle();
        // Once the contact sync finishes, the settings container is hidden.
        assertEquals(View.GONE, settings.container.getVisibility());
        settings.findViewById(R.id.storage).performClick();
        Intent storage = shadowOf(settings).getNextStartedActivity();
        assertEquals(ManageStorageMain.class.getName(), storage.getComponent().getClassName());
        // The storage button opens ManageStorageMain with ifversionabove8 set to true.
        assertTrue(storage.getBooleanExtra("ifversionabove8", false));
    }

    // ---- rules and error paths ----

    @Test
    public void otherPackagesAndIncompleteNotificationsAreIgnored() {
        // Only WhatsApp notifications that have a title are stored; a notification from another
        // package or one with a null title adds no chat.
        post("com.example.mail", "Alice", "Hi", false);
        post("com.whatsapp", null, "no title", false);
        assertEquals(0, db.getAllChats().size());
    }

    @Test
    public void selectAllTogglesOffAndEmptySelectionEndsTheMode() {
        post("com.whatsapp", "Alice", "Hi", false);
        post("com.whatsapp", "Bob", "Yo", false);
        AppMain main = openMain();
        row(main.recyclerView, 0).performLongClick();
        // A second select-all deselects every chat, and the title then shows "0" while the mode
        // stays open.
        main.actionMode.getMenu().performIdentifierAction(R.id.select_all, 0);
        main.actionMode.getMenu().performIdentifierAction(R.id.select_all, 0);
        assertEquals(0, main.selectedChats.size());
        assertEquals("0", main.actionMode.getTitle().toString());

        // While the mode is on, a tap selects a row instead of opening it; tapping the same row
        // again empties the selection and ends the mode.
        row(main.recyclerView, 1).performClick(); // a tap selects while the mode is on
        assertEquals(1, main.selectedChats.size());
        row(main.recyclerView, 1).performClick();
        assertNull(main.actionMode);
        assertFalse(main.isSelecting);
    }

    @Test
    public void replyWithoutKnownNumberStoresNothing() {
        // Carol has no contacts row, so her number stays unknown.
        post("com.whatsapp", "Carol", "Hi", false);
        AppChatDetails chat = openChat(openMain()).get();
        // Without a number nothing is started: a toast tells the user and the reply is not stored,
        // leaving only the received message.
        assertNull(reply(chat, "Hello"));
        assertEquals("Number is not available", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getMessages("Carol").size());
    }

    @Test
    public void withoutNotificationAccessMainAsksForItOrCloses() {
        // An empty listener list means AppMain finds no notification access.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        AppMain main = openMain();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens the notification listener settings with
        // startActivityForResult.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(main).getNextStartedActivityForResult().intent.getAction());

        AppMain other = openMain();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button finishes AppMain, so it cannot be used without notification access.
        assertTrue(other.isFinishing());
    }
}
