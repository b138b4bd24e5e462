/*
 * Drives the storage management screens under Robolectric against real files written below the
 * app's external files dir, with one tree for voice-note folders and one for image folders. Each
 * test builds folders and files with the file and note helpers, then opens a screen through an
 * intent. It calls settle so queued main-looper work runs and list rows are laid out before row
 * reads them. Taps, long presses, action-mode items and dialog buttons are driven directly.
 * Assertions read back row texts, adapter counts, selection state, started intents and whether
 * files still exist. setUp rebuilds the app, voiceRoot and imageRoot fields before each test,
 * makes AsyncTask background work run inline and clears the FileProvider root cache.
 */
package com.ixberel.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixberel.tools.managedata.AppManageFullImage;
import com.ixberel.tools.managedata.AppManageImageDetails;
import com.ixberel.tools.managedata.AppManageVoiceDetails;
import com.ixberel.tools.managedata.ManageStorageMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.ads2.AppDatabaseHelper;
import app.ads2.NotificationRecord;
import app.backup.BackupItem;
import app.backup.ImageBackupFragment;
import app.backup.VoiceBackupFragment;

/** Storage manager on backup folders made under the app's external files dir. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    /**
     * Application of the current test; its external files dir is the base of both backup trees.
     */
    private Application app;
    /**
     * Parent of one folder per contact holding voice notes; the tests name these folders with a
     * trailing " *" and expect row titles without it.
     */
    private File voiceRoot;
    /**
     * Parent of one folder per contact holding images; folders here carry plain names.
     */
    private File imageRoot;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // background work of the app's AsyncTasks runs at once; their results still go through the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A null type gives the top of the app-specific external files dir; both backup trees sit
        // under its "Offline Chat" folder.
        File ext = app.getExternalFilesDir(null);
        voiceRoot = new File(ext, "Offline Chat/Backup Voice messages");
        imageRoot = new File(ext, "Offline Chat/Backup Image/Normal");
        // FileProvider keeps its roots across tests, while each test gets its own files dir
        try {
            // Clearing the static map makes the next URI request rebuild its roots from this
            // test's directories.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails setup, since the AssertionError escapes the
            // @Before method.
            throw new AssertionError(e);
        }
    }

    // ---------- storage screen ----------

    @Test
    public void tabsListOneRowPerFolderWithCountSizeAndPhoto_emptyViewWhenNone() throws Exception {
        // Alice's notes of 2048 and 1024 bytes, 3072 in all, are expected as "3 KB". Bob's 512
        // bytes are expected as "0 KB", so sizes show in whole kilobytes rounded down.
        File alice = new File(voiceRoot, "Alice *");
        file(alice, "a.opus", 2048, 1000);
        file(alice, "b.opus", 1024, 2000);
        file(new File(voiceRoot, "Bob *"), "c.opus", 512, 3000);
        // Only Alice gets a contact row with a photo, so only her row is expected to carry a
        // bitmap drawable.
        AppDatabaseHelper db = new AppDatabaseHelper(app);
        db.insertContact(new NotificationRecord("Alice", png(), 0, "", ""));
        db.close();

        // the way in: the settings screen's storage button
        AppSettings settings = Robolectric.buildActivity(AppSettings.class).setup().get();
        settings.findViewById(R.id.storage).performClick();
        // The settings click only records the started intent. The storage screen is then built
        // from that same intent, so whatever extras it carries take effect, here giving two tabs.
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(ManageStorageMain.class.getName(), open.getComponent().getClassName());
        ManageStorageMain act = Robolectric.buildActivity(ManageStorageMain.class, open).setup().get();
        settle(act);

        TabLayout tabs = act.findViewById(R.id.tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("VOICE NOTES", tabs.getTabAt(0).getText().toString());
        assertEquals("IMAGES", tabs.getTabAt(1).getText().toString());

        VoiceBackupFragment voice = fragment(act, VoiceBackupFragment.class);
        // The expected positions put Alice at 0 and Bob at 1.
        assertEquals(2, voice.recyclerView.getAdapter().getItemCount());
        View aliceRow = row(voice.recyclerView, 0);
        assertEquals("Alice", text(aliceRow, R.id.alarm_editor));
        assertEquals("2 Voice Note/s", text(aliceRow, R.id.contact_name_and_number));
        assertEquals("3 KB", text(aliceRow, R.id.all_contacts));
        assertTrue(((ImageView) aliceRow.findViewById(R.id.edit_image_done)).getDrawable() instanceof BitmapDrawable);
        View bobRow = row(voice.recyclerView, 1);
        assertEquals("Bob", text(bobRow, R.id.alarm_editor));
        assertEquals("0 KB", text(bobRow, R.id.all_contacts));
        assertFalse(((ImageView) bobRow.findViewById(R.id.edit_image_done)).getDrawable() instanceof BitmapDrawable);

        ImageBackupFragment images = fragment(act, ImageBackupFragment.class);
        // No image folders exist, so the image tab is expected to swap its list for the empty
        // message.
        assertEquals(View.VISIBLE, images.emptyText.getVisibility());
        assertEquals(View.GONE, images.recyclerView.getVisibility());
    }

    @Test
    public void folderList_imagesTabOnlyWithExtra_imageRowsCountImages() throws Exception {
        // Two image files, expected to be counted as "2 Image/s" rather than by size.
        File carol = new File(imageRoot, "Carol");
        file(carol, "1.jpg", 100, 1000);
        file(carol, "2.jpg", 100, 2000);
        // Without the "ifversionabove8" extra set to true, the screen is expected to show only the
        // voice tab.
        ManageStorageMain without = storageScreen(false);
        assertEquals(1, ((TabLayout) without.findViewById(R.id.tab)).getTabCount());

        ManageStorageMain with = storageScreen(true);
        ((ViewPager) with.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The image fragment's list is read only after switching pages and settling, so its rows
        // are laid out.
        settle(with);
        ImageBackupFragment images = fragment(with, ImageBackupFragment.class);
        assertEquals("2 Image/s", text(row(images.recyclerView, 0), R.id.contact_name_and_number));
    }

    @Test
    public void folderList_pullRefreshReloads_sortFlipsOrder_infoShowsDialog() throws Exception {
        // Both folders get equal sizes and dates, so only their names tell the rows apart in the
        // sort checks below.
        file(new File(voiceRoot, "Alice *"), "a.opus", 10, 1000);
        file(new File(voiceRoot, "Bob *"), "b.opus", 10, 1000);
        ManageStorageMain act = storageScreen(true);
        VoiceBackupFragment voice = fragment(act, VoiceBackupFragment.class);
        assertEquals(2, voice.adapter.getItemCount());

        // Dan's folder is made after the screen loaded, so only the pull-to-refresh can bring the
        // count from 2 to 3.
        file(new File(voiceRoot, "Dan *"), "d.opus", 10, 1000);
        pullDown(voice.refreshLayout);
        settle(act);
        assertEquals(3, voice.adapter.getItemCount());
        // The spinner is expected to stop once the reload result reaches the main looper.
        assertFalse(voice.refreshLayout.isRefreshing());
        assertEquals(List.of("Alice", "Bob", "Dan"), titles(voice));

        // The item with id next_empty_impl is expected to reverse the order on each click: Dan,
        // Bob, Alice after one click, and Alice, Bob, Dan again after the second.
        shadowOf(act).clickMenuItem(R.id.next_empty_impl);
        settle(act);
        assertEquals(List.of("Dan", "Bob", "Alice"), titles(voice));
        shadowOf(act).clickMenuItem(R.id.next_empty_impl);
        settle(act);
        assertEquals(List.of("Alice", "Bob", "Dan"), titles(voice));

        // The item with id next_empty opens an info dialog, and its positive button must dismiss
        // it once the looper runs.
        shadowOf(act).clickMenuItem(R.id.next_empty);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(info).getMessage().toString().startsWith("Backup voice Note Messages"));
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(info.isShowing());
    }

    @Test
    public void folderList_searchFiltersByTitle_clearingBringsEveryRowBack() throws Exception {
        // The names are chosen so that "LI" occurs in Alice and Malik but not in Bob.
        file(new File(voiceRoot, "Alice *"), "a.opus", 10, 1000);
        file(new File(voiceRoot, "Bob *"), "b.opus", 10, 1000);
        file(new File(voiceRoot, "Malik *"), "c.opus", 10, 1000);
        ManageStorageMain act = storageScreen(true);
        VoiceBackupFragment voice = fragment(act, VoiceBackupFragment.class);
        Toolbar toolbar = act.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();

        // Upper-case "LI" is expected to match "Alice" and "Malik", so the filter ignores case.
        // Submit is false, so only the text-change path filters.
        search.setQuery("LI", false);
        // The filtered count may arrive after a delay, so waitFor polls instead of relying on a
        // single settle.
        waitFor(act, () -> voice.adapter.getItemCount() == 2);
        assertEquals(List.of("Alice", "Malik"), titles(voice));

        // An empty query is expected to restore every folder in its earlier order.
        search.setQuery("", false);
        waitFor(act, () -> voice.adapter.getItemCount() == 3);
        assertEquals(List.of("Alice", "Bob", "Malik"), titles(voice));
    }

    // ---------- select, delete and open folders ----------

    @Test
    public void selectAllAndDeleteSelectedFolders_longPressOpensFolder() throws Exception {
        File alice = new File(voiceRoot, "Alice *");
        // Alice's note sits in a nested sub folder, so her folder is gone only if deletion removes
        // the whole tree.
        file(new File(alice, "sub"), "a.opus", 10, 1000);
        File bob = new File(voiceRoot, "Bob *");
        file(bob, "b.opus", 10, 1000);
        file(new File(imageRoot, "Carol"), "1.jpg", 10, 1000);
        ManageStorageMain act = storageScreen(true);
        VoiceBackupFragment voice = fragment(act, VoiceBackupFragment.class);

        // In the voice tab a plain click on a row starts selection with that row selected, so the
        // action mode title reads "1".
        row(voice.recyclerView, 0).performClick();
        assertNotNull(voice.actionMode);
        assertEquals("1", voice.actionMode.getTitle().toString());
        // Select all adds Bob, which gives "2".
        actionItem(voice.actionModeCallback, voice.actionMode, R.id.select_all);
        assertEquals("2", voice.actionMode.getTitle().toString());
        actionItem(voice.actionModeCallback, voice.actionMode, R.id.delete);
        // Delete asks first; the positive button confirms, and the rest runs once the looper is
        // settled.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(act);
        assertFalse(alice.exists());
        assertFalse(bob.exists());
        // After the delete, the action mode is expected to be cleared and the empty message shown.
        assertNull(voice.actionMode);
        assertEquals(View.VISIBLE, voice.emptyText.getVisibility());

        ImageBackupFragment images = fragment(act, ImageBackupFragment.class);
        // A long press on a folder row opens its detail screen and passes the folder path in the
        // "path" extra.
        row(images.recyclerView, 0).performLongClick();
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(AppManageImageDetails.class.getName(), open.getComponent().getClassName());
        assertEquals(new File(imageRoot, "Carol").getPath(), open.getStringExtra("path"));
    }

    @Test
    public void folderSelection_deleteSelectedKeepsTheOthers_lastDeselectEndsSelection() throws Exception {
        // Carol and Dan each hold one image, and rows are expected as Carol at 0 and Dan at 1.
        file(new File(imageRoot, "Carol"), "1.jpg", 10, 1000);
        File dan = new File(imageRoot, "Dan");
        file(dan, "2.jpg", 10, 1000);
        ManageStorageMain act = storageScreen(true);
        ((ViewPager) act.findViewById(R.id.viewPager)).setCurrentItem(1);
        settle(act);
        ImageBackupFragment images = fragment(act, ImageBackupFragment.class);

        // A second click on the only selected row deselects it. That is expected to end selection
        // and drop the action mode.
        row(images.recyclerView, 0).performClick();
        row(images.recyclerView, 0).performClick();
        assertNull(images.actionMode);
        assertFalse(images.selectionMode);

        // Selecting only Dan and deleting must leave Carol's image on disk and one row in the
        // list.
        row(images.recyclerView, 1).performClick();
        actionItem(images.actionModeCallback, images.actionMode, R.id.delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(act);
        assertFalse(dan.exists());
        assertTrue(new File(imageRoot, "Carol/1.jpg").exists());
        assertEquals(1, images.adapter.getItemCount());
    }

    // ---------- voice folder screen ----------

    @Test
    public void voiceNotesPlayPauseResumeReplayProgressAndSeek() throws Exception {
        File folder = new File(voiceRoot, "Alice *");
        // Notes of 3000 and 2000 bytes, 5000 in all, are expected as "4 KB", since 5000 / 1024 is
        // 4.88 rounded down. Durations of 65000 and 4000 ms are expected as 01:05 and 00:04.
        note(folder, "a.opus", 3000, 1000, 65000);
        note(folder, "b.opus", 2000, 2000, 4000);
        AppManageVoiceDetails act = voiceScreen(folder);

        assertEquals("4 KB", ((TextView) act.findViewById(R.id.mc)).getText().toString());
        assertEquals(2, act.adapter.getItemCount());
        View first = row(act.recyclerView, 0);
        assertEquals("01:05", text(first, R.id.durationText));
        assertEquals("00:04", text(row(act.recyclerView, 1), R.id.durationText));

        MaterialPlayPauseButton button = first.findViewById(R.id.btn_play_pause);
        // The adapter's own player is read so its shadow can be configured and its state checked.
        MediaPlayer player = act.adapter.mediaPlayer;
        // a call in the wrong state throws, as on a device
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Play is pressed after the invalid-state setting, so a call made in a wrong player state
        // would throw instead of being ignored.
        button.performClick();
        assertTrue(player.isPlaying());
        assertTrue(button.isActivated());
        // Advancing the looper clock 2500 ms plays that far. The text shows whole seconds, so 2500
        // ms reads "00:02", while the seek bar tracks milliseconds, hence at least 2000.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals("00:02", text(first, R.id.currentTimeText));
        assertTrue(((SeekBar) first.findViewById(R.id.seekBar)).getProgress() >= 2000);

        // Pause and then play must resume from the paused spot rather than restart, so the
        // position stays at or beyond 2500 ms.
        button.performClick();
        assertFalse(player.isPlaying());
        assertFalse(button.isActivated());
        button.performClick();
        assertTrue(player.isPlaying());
        assertTrue(button.isActivated());
        assertTrue(player.getCurrentPosition() >= 2500);

        SeekBar seekBar = first.findViewById(R.id.seekBar);
        // The listener is called with fromUser true, as a finger drag would be, to seek to 60000
        // ms of the 65000 ms note.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 60000, true);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(player.getCurrentPosition() >= 60000);

        // Another 6000 ms passes the 65000 ms end, so completion is expected to stop playback,
        // reset the button and show 00:00. A further press must then start the note again.
        ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
        assertFalse(player.isPlaying());
        assertFalse(button.isActivated());
        assertEquals("00:00", text(first, R.id.currentTimeText));
        button.performClick();
        assertTrue(player.isPlaying());
    }

    @Test
    public void voiceNotes_shareDeleteOneSelectDeleteSelectedDeleteAllAndHelp() throws Exception {
        File folder = new File(voiceRoot, "Alice *");
        // Four notes with ascending dates, so rows are a, b, c and d from position 0.
        File a = note(folder, "a.opus", 10, 1000, 1000);
        File b = note(folder, "b.opus", 10, 2000, 1000);
        File c = note(folder, "c.opus", 10, 3000, 1000);
        File d = note(folder, "d.opus", 10, 4000, 1000);
        AppManageVoiceDetails act = voiceScreen(folder);

        // Sharing goes out as a chooser whose wrapped ACTION_SEND carries a content URI from the
        // app's FileProvider authority.
        row(act.recyclerView, 0).findViewById(R.id.item_container_share).performClick();
        Intent chooser = shadowOf(act).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertEquals("com.ixberel.tools.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        // The per-row delete removes only a, the oldest note, after confirmation.
        row(act.recyclerView, 0).findViewById(R.id.item_container_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(act);
        assertFalse(a.exists());
        assertEquals(3, act.adapter.getItemCount());

        // A long press on row 0 (now b) enters selection. Select all marks b, c and d, and tapping
        // row 2 deselects d, leaving "2".
        row(act.recyclerView, 0).findViewById(R.id.item_container).performLongClick();
        assertTrue(act.selectionMode);
        actionItem(act.actionCallback, act.actionMode, R.id.select_all);
        assertEquals(3, act.selectedFiles.size());
        row(act.recyclerView, 2).findViewById(R.id.item_container).performClick();
        assertEquals("2", act.actionMode.getTitle().toString());
        // Deleting the selection removes b and c, keeps d and ends selection.
        actionItem(act.actionCallback, act.actionMode, R.id.delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(act);
        assertFalse(b.exists());
        assertFalse(c.exists());
        assertTrue(d.exists());
        assertFalse(act.selectionMode);
        assertEquals(1, act.adapter.getItemCount());

        // The toolbar delete item clears the whole folder after confirmation, leaving an empty
        // list.
        shadowOf(act).clickMenuItem(R.id.action_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(act);
        assertFalse(d.exists());
        assertEquals(0, act.adapter.getItemCount());

        // The help text is expected to open with the same words as the folder list's info dialog.
        shadowOf(act).clickMenuItem(R.id.action_help);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(help).getMessage().toString().startsWith("Backup voice Note Messages"));
        help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(help.isShowing());
    }

    @Test
    public void folderFiles_listOldestFirstWhateverTheirNames() throws Exception {
        File folder = new File(voiceRoot, "Alice *");
        // Dates of 3000, 1000 and 2000 seconds put b first, then c, then a, which differs from
        // alphabetical order.
        note(folder, "a.opus", 10, 3000, 1000);
        note(folder, "b.opus", 10, 1000, 1000);
        note(folder, "c.opus", 10, 2000, 1000);
        AppManageVoiceDetails act = voiceScreen(folder);
        List<String> names = new ArrayList<>();
        for (File f : act.adapter.files) {
            names.add(f.getName());
        }
        assertEquals(List.of("b.opus", "c.opus", "a.opus"), names);

        // The same ordering is checked for images in a separate folder, read from the image
        // adapter's items.
        File images = new File(imageRoot, "Carol");
        file(images, "a.jpg", 10, 3000);
        file(images, "b.jpg", 10, 1000);
        file(images, "c.jpg", 10, 2000);
        names.clear();
        for (File f : imageScreen(images).adapter.items) {
            names.add(f.getName());
        }
        assertEquals(List.of("b.jpg", "c.jpg", "a.jpg"), names);
    }

    @Test
    public void voiceNotes_withoutADurationOrUnreadableShowZero() throws Exception {
        File folder = new File(voiceRoot, "Alice *");
        // plain.opus has no duration registered with the retriever, so none can be read for it.
        file(folder, "plain.opus", 10, 1000);
        File broken = file(folder, "broken.opus", 10, 2000);
        // The retriever shadow throws for this path. The row must still be listed, showing 00:00.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(broken.getAbsolutePath()), new IllegalArgumentException("setDataSource failed"));
        AppManageVoiceDetails act = voiceScreen(folder);
        assertEquals(2, act.adapter.getItemCount());
        assertEquals("00:00", text(row(act.recyclerView, 0), R.id.durationText));
        assertEquals("00:00", text(row(act.recyclerView, 1), R.id.durationText));
    }

    // ---------- image folder screen ----------

    @Test
    public void gridOpensFullImageWhichSharesAndClosesOnPullBack() throws Exception {
        File folder = new File(imageRoot, "Carol");
        // Three images of 2048 bytes, 6144 in all, expected as "6 KB" in a two-column grid.
        file(folder, "1.jpg", 2048, 1000);
        file(folder, "2.jpg", 2048, 2000);
        file(folder, "3.jpg", 2048, 3000);
        AppManageImageDetails act = imageScreen(folder);

        assertEquals("6 KB", ((TextView) act.findViewById(R.id.mc)).getText().toString());
        assertEquals(2, ((GridLayoutManager) act.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(3, act.adapter.getItemCount());

        // Tapping the middle thumbnail passes its adapter position, 1, in the "position" extra.
        row(act.recyclerView, 1).findViewById(R.id.imageView).performClick();
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(AppManageFullImage.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("position", -1));

        // The full-image screen built from that intent must page over all three images and open on
        // the tapped one.
        AppManageFullImage full = Robolectric.buildActivity(AppManageFullImage.class, open).setup().get();
        settle(full);
        ViewPager pager = full.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The pull view's first child holds the screen content, and that content's second child is
        // clicked to share the current image.
        ViewGroup content = (ViewGroup) ((ViewGroup) full.findViewById(R.id.pull)).getChildAt(0);
        content.getChildAt(1).performClick();
        Intent send = shadowOf(full).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        // A 1000 px downward pull over the pull view is expected to finish the activity.
        pullDown(full.findViewById(R.id.pull));
        assertTrue(full.isFinishing());
    }

    @Test
    public void images_deleteOneInfoSelectDeleteSelectedDeleteAllAndHelp() throws Exception {
        File folder = new File(imageRoot, "Carol");
        File one = file(folder, "1.jpg", 10, 1000);
        File two = file(folder, "2.jpg", 10, 2000);
        File three = file(folder, "3.jpg", 10, 3000);
        File four = file(folder, "4.jpg", 10, 4000);
        AppManageImageDetails act = imageScreen(folder);

        // The info button's dialog is expected to be titled with the file name.
        row(act.recyclerView, 0).findViewById(R.id.ib_info).performClick();
        assertEquals("1.jpg", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // The per-image remove deletes the oldest, 1.jpg, after confirmation.
        row(act.recyclerView, 0).findViewById(R.id.ib_remove).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(act);
        assertFalse(one.exists());
        assertEquals(3, act.adapter.getItemCount());

        // A long press enters selection and shows the selection overlay on the row. Select all
        // marks two, three and four, and tapping row 2 deselects four before the delete.
        row(act.recyclerView, 0).findViewById(R.id.imageView).performLongClick();
        assertTrue(act.isSelecting);
        assertEquals(View.VISIBLE, row(act.recyclerView, 0).findViewById(R.id.ll_container_select).getVisibility());
        actionItem(act.actionCallback, act.actionMode, R.id.select_all);
        assertEquals(3, act.selectedItems.size());
        row(act.recyclerView, 2).findViewById(R.id.imageView).performClick();
        actionItem(act.actionCallback, act.actionMode, R.id.delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(act);
        assertFalse(two.exists());
        assertFalse(three.exists());
        assertTrue(four.exists());
        assertEquals(1, act.adapter.getItemCount());

        shadowOf(act).clickMenuItem(R.id.action_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(act);
        assertFalse(four.exists());
        assertEquals(0, act.adapter.getItemCount());

        shadowOf(act).clickMenuItem(R.id.action_help);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(help).getMessage().toString().startsWith("Backup images"));
        help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(help.isShowing());
    }

    @Test
    public void imageSelection_endsWhenLastImageIsDeselected_thenATapOpensAgain() throws Exception {
        File folder = new File(imageRoot, "Carol");
        file(folder, "1.jpg", 10, 1000);
        AppManageImageDetails act = imageScreen(folder);
        View thumb = row(act.recyclerView, 0).findViewById(R.id.imageView);

        // With one image, a long press selects it and the next tap deselects it.
        thumb.performLongClick();
        assertTrue(act.isSelecting);
        row(act.recyclerView, 0).findViewById(R.id.imageView).performClick();
        assertFalse(act.isSelecting);
        assertNull(act.actionMode);
        // The deselecting tap must not also open the image.
        assertNull(shadowOf(act).getNextStartedActivity());

        // Once selection has ended, a tap opens the full image.
        row(act.recyclerView, 0).findViewById(R.id.imageView).performClick();
        assertEquals(AppManageFullImage.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------- helpers ----------

    private ManageStorageMain storageScreen(boolean images) {
        // The "ifversionabove8" extra decides whether the image tab appears. The screen is settled
        // so both fragments' lists are ready.
        Intent intent = new Intent(app, ManageStorageMain.class).putExtra("ifversionabove8", images);
        ManageStorageMain act = Robolectric.buildActivity(ManageStorageMain.class, intent).setup().get();
        settle(act);
        return act;
    }

    /**
     * Both detail screens take the folder as the "path" extra and are settled before use, so rows
     * exist.
     */
    private AppManageVoiceDetails voiceScreen(File folder) {
        Intent intent = new Intent(app, AppManageVoiceDetails.class).putExtra("path", folder.getPath());
        AppManageVoiceDetails act = Robolectric.buildActivity(AppManageVoiceDetails.class, intent).setup().get();
        settle(act);
        return act;
    }

    private AppManageImageDetails imageScreen(File folder) {
        Intent intent = new Intent(app, AppManageImageDetails.class).putExtra("path", folder.getPath());
        AppManageImageDetails act = Robolectric.buildActivity(AppManageImageDetails.class, intent).setup().get();
        settle(act);
        return act;
    }

    /** Runs what is due on the main looper and lays the window out, so list rows exist. */
    private static void settle(Activity act) {
        // Advancing 20 ms runs work posted with short delays, including results handed back by the
        // inline AsyncTasks. The window is then measured and laid out at 1080 by 2400, and the
        // second idle runs what layout posted.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        View decor = act.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 2400);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls for up to 200 rounds, about two seconds of real time. Each round sleeps 10 ms for work
     * on other threads and then settles, which also moves the looper clock 20 ms. If the condition
     * is still false, the final assert fails the test.
     */
    private static void waitFor(Activity act, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            settle(act);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The list is measured and laid out again on each call, because data changes after settle can
     * leave it without holders. findViewHolderForAdapterPosition returns null for a position that
     * is not laid out, which would fail here with a NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads a TextView in a row by id; an id missing from the row fails with a
     * NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads titles straight from the adapter's items, so it reflects the current filter and order
     * without any layout.
     */
    private static List<String> titles(VoiceBackupFragment voice) {
        List<String> titles = new ArrayList<>();
        for (Object item : voice.adapter.items) {
            titles.add(((BackupItem) item).title);
        }
        return titles;
    }

    /**
     * Returns the first fragment of the type found in the activity's fragment manager, and fails
     * the test if none is attached.
     */
    private static <T extends Fragment> T fragment(ManageStorageMain act, Class<T> type) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Calls the callback directly with the item from the mode's menu, as a tap on that action
     * would, without needing a view for the item.
     */
    private static void actionItem(android.view.ActionMode.Callback callback, android.view.ActionMode mode, int id) {
        MenuItem item = mode.getMenu().findItem(id);
        callback.onActionItemClicked(mode, item);
    }

    /** A finger pulled down 1000 px over the view. */
    private static void pullDown(View view) {
        // The finger goes down at y 10, makes twenty moves in 50 px steps from 60 to 1010 and
        // lifts at 1010, which is 1000 px in all. Event times rise with y so the gesture has a
        // speed, and all events share one down time.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1010; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, 1010, 0));
    }

    /**
     * Creates parent folders as needed and writes the given count of zero bytes. The modified
     * value is in seconds and is stored as milliseconds, so 1000 becomes 1,000,000 ms; tests use
     * these values only to order files.
     */
    private static File file(File dir, String name, int bytes, long modified) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        f.setLastModified(modified * 1000);
        return f;
    }

    /** A voice note that Robolectric's retriever and player know, with its duration. */
    private static File note(File dir, String name, int bytes, long modified, int durationMs) throws IOException {
        // The duration goes to both shadows: the retriever for the listed length and the player
        // for playback, with no preparation delay.
        File f = file(dir, name, bytes, modified);
        ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return f;
    }

    /**
     * A 4 by 4 bitmap compressed as PNG, enough for a contact photo that decodes as a bitmap.
     */
    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
