/*
 * Exercises the status saver, its four tabs, the full-screen viewers, multi-select action modes
 * and the chat's media galleries against real files under Robolectric's external storage. Tests
 * create files with put, giving each a modification time so newest-first orders are fixed, and
 * grant a folder by persisting read permission on its tree URI. Docs answers the app's
 * document-tree queries by listing those same files and registers an input stream for each child
 * document, so the app can copy and share through content URIs. onApi lowers Build.VERSION.SDK_INT
 * around a block to reach the paths taken on older versions, restoring it afterwards.
 */
package com.ixberel.tools;

import static org.junit.Assert.assertArrayEquals;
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
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixberel.tools.StatusSave.MainStatusSave;
import com.ixberel.tools.StatusSave.StatusSaveFullImage;
import com.ixberel.tools.StatusSave.StatusSaveFullImageSaved;
import com.ixberel.tools.StatusSave.StatusSaveFullVideo;
import com.ixberel.tools.StatusSave.StatusSaveFullVideoSaved;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads2.Contact;
import app.ads2.SelectionActionModeCallback;
import app.gallery.SavedImagesFragment;
import app.gallery.SavedVideosFragment;
import app.gallery.StatusFragment;
import app.gallery.StatusImagesFragment;
import app.gallery.TabPagerAdapter;

/**
 * Status saver and galleries. Robolectric runs API 35, so the status tabs read the WhatsApp
 * folders through the granted document tree (AccessHelper.checkMediaAccess /
 * AccessHelper.listMediaFiles); the saved tabs read plain files. The system's external-storage
 * documents provider is played by Docs below.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    /**
     * Paths are relative to external storage; this one becomes a tree document id as "primary:"
     * plus the path.
     */
    private static final String WA = "Android/media/com.whatsapp/WhatsApp/Media";
    private static final String WA_OLD_BUSINESS = "WhatsApp Business/Media";
    /**
     * Folder names are used exactly as written; the trailing slash lets a file name be appended
     * directly.
     */
    private static final String SAVED_VIDEO = "DCIM/Oflline Story/Offline video/";
    private static final String SAVED_IMAGE = "DCIM/Oflline Story/Offline image/";

    private Application app;
    /**
     * Robolectric's external storage root; every relative path in put and the assertions resolves
     * under it.
     */
    private File ext;

    /** The external storage documents provider: documents "primary:path" are files under external storage. */
    public static class Docs extends ReadOnlyProvider {
        static File file(Uri uri) {
            // Takes everything after the first colon of the document id; for example
            // "primary:Android/media/x" becomes the file Android/media/x under external storage.
            String id = DocumentsContract.getDocumentId(uri);
            return new File(Environment.getExternalStorageDirectory(), id.substring(id.indexOf(':') + 1));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // listFiles gives null for a missing folder, which then yields an empty cursor instead
            // of an error.
            File[] files = file(uri).listFiles();
            // The tree URI is rebuilt from the queried URI so the child URIs registered below
            // match the ones the app builds from the same tree.
            Uri tree = DocumentsContract.buildTreeDocumentUri(uri.getAuthority(), DocumentsContract.getTreeDocumentId(uri));
            for (File f : files == null ? new File[0] : files) {
                // the documents' contents (Robolectric's file descriptors cannot be closed on this JVM)
                shadowOf(getContext().getContentResolver()).registerInputStreamSupplier(
                        DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getDocumentId(uri) + "/" + f.getName()), () -> {
                            try {
                                return new FileInputStream(f);
                            } catch (FileNotFoundException e) {
                                throw new RuntimeException(e);
                            }
                        });
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        // A child's id is the parent's id plus "/" and its name, for example
                        // "primary:…/.Statuses/a.mp4", which test code reads back from shared
                        // URIs.
                        case DocumentsContract.Document.COLUMN_DOCUMENT_ID: row[i] = DocumentsContract.getDocumentId(uri) + "/" + f.getName(); break;
                        case DocumentsContract.Document.COLUMN_DISPLAY_NAME: row[i] = f.getName(); break;
                        case DocumentsContract.Document.COLUMN_LAST_MODIFIED: row[i] = f.lastModified(); break;
                        // Any other requested column gets the MIME type: the directory type for
                        // folders, a generic binary type for files.
                        default: row[i] = f.isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : "application/octet-stream";
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ext = Environment.getExternalStorageDirectory();
        // AsyncTask work runs inline, so status and saved lists are loaded when setup or a pull
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(Docs.class, "com.android.externalstorage.documents");
        // FileProvider keeps the roots of the first test; each test has its own storage folder
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    // ---- helpers ----

    private File put(String path, long time) throws IOException {
        // Absolute paths are used as given; any other path is placed under external storage.
        // Parent folders are created as needed.
        File f = new File(path.startsWith("/") ? path : ext + "/" + path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(("data of " + f.getName()).getBytes());
        }
        // Fixed modification times make the newest-first orders the tests expect deterministic.
        f.setLastModified(time);
        return f;
    }

    private static Uri tree(String folder) {
        return DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:" + folder);
    }

    private void grant(String folder) {
        // A persisted read grant on the tree is what the app treats as folder access already
        // given.
        app.getContentResolver().takePersistableUriPermission(tree(folder), Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainStatusSave saver(int type) {
        MainStatusSave saver = Robolectric.buildActivity(MainStatusSave.class,
                new Intent(RuntimeEnvironment.getApplication(), MainStatusSave.class).putExtra("activity", type)).setup().get();
        idle();
        return saver;
    }

    @SuppressWarnings("unchecked")
    private static <T> T tab(MainStatusSave saver, int index) {
        // Switching to the page first makes the pager create that fragment before it is read from
        // the adapter's list.
        saver.viewPager.setCurrentItem(index);
        idle();
        return (T) ((TabPagerAdapter) saver.viewPager.getAdapter()).fragments.get(index);
    }

    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            // Status lists hold Contact items named by lookupKey; saved lists and the
            // older-version lists hold Files.
            names.add(item instanceof Contact ? ((Contact) item).lookupKey : ((File) item).getName());
        }
        return names;
    }

    private static View row(RecyclerView list, int position) {
        // A 480 x 800 layout pass binds the rows so their child views can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags a finger down the view by 400 px and lets go. */
    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        // The finger moves 10 to 60 to 410, 400 px in all, in two steps so the first move already
        // passes the touch slop before the release.
        float[] ys = {10, 60, 410};
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, ys[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, ys[2], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, ys[2], 0));
        idle();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Presses the positive button of the most recent alert dialog, then runs what it posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void saverOpensFromHubAfterFolderGrantWithFourTabs() throws IOException {
        put(WA + "/.Statuses/a.mp4", 1000);
        AppExtraApp hub = Robolectric.buildActivity(AppExtraApp.class).setup().get();
        idle();

        hub.findViewById(R.id.b_status).performClick();
        // The first tap, with no grant, starts the folder picker for result with code 13, opening
        // at the WhatsApp media folder.
        ShadowActivity.IntentForResult ask = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, ask.intent.getAction());
        assertEquals(13, ask.requestCode);
        assertEquals(DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:" + WA),
                ask.intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI));
        // The for-result start is also queued as a started activity; taking it off here leaves the
        // saver start as the next one.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, next(hub).getAction());

        // Handing back a result with the tree URI grants the folder, so the second tap starts the
        // saver in mode 0.
        shadowOf(hub).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().setData(tree(WA)));
        hub.findViewById(R.id.b_status).performClick();
        Intent start = next(hub);
        assertEquals(MainStatusSave.class.getName(), start.getComponent().getClassName());
        assertEquals(0, start.getIntExtra("activity", -1));

        MainStatusSave saver = open(MainStatusSave.class, start);
        TabLayout tabs = saver.findViewById(R.id.tabs);
        // The saver has four tabs with these titles, in this order.
        assertEquals(4, tabs.getTabCount());
        String[] titles = new String[4];
        for (int i = 0; i < 4; i++) {
            titles[i] = String.valueOf(tabs.getTabAt(i).getText());
        }
        assertArrayEquals(new String[]{"VIDEOS", "IMAGES", "SAVED VIDEOS", "SAVED IMAGES"}, titles);
        assertTrue(tab(saver, 0) instanceof StatusFragment);
        assertTrue(tab(saver, 3) instanceof SavedImagesFragment);

        PackageInfo business = new PackageInfo();
        business.packageName = "com.whatsapp.w4b";
        shadowOf(app.getPackageManager()).installPackage(business);
        hub.findViewById(R.id.b_status_business).performClick();
        ask = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(14, ask.requestCode);
        // Discards the queued folder-picker intent of the Business request.
        next(hub);
        // The older Business folder is accepted as the granted tree, and the next tap starts the
        // saver in mode 1.
        shadowOf(hub).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().setData(tree(WA_OLD_BUSINESS)));
        hub.findViewById(R.id.b_status_business).performClick();
        assertEquals(1, next(hub).getIntExtra("activity", -1));
    }

    @Test
    public void statusTabsListVideosAndImagesNewestFirstAndReloadOnPull() throws IOException {
        put(WA + "/.Statuses/old.mp4", 1000);
        put(WA + "/.Statuses/new.mp4", 3000);
        put(WA + "/.Statuses/pic.jpg", 2000);
        // .nomedia has the newest time, 4000, yet must appear in neither tab.
        put(WA + "/.Statuses/.nomedia", 4000);
        grant(WA);
        MainStatusSave saver = saver(0);

        StatusFragment videos = tab(saver, 0);
        // Videos only, newest first: new (3000) before old (1000); pic.jpg goes to the images tab.
        assertEquals(List.of("new.mp4", "old.mp4"), names(videos.adapter.stories));
        assertNotNull(row(videos.recyclerView, 1).findViewById(R.id.btn_save));
        StatusImagesFragment images = tab(saver, 1);
        assertEquals(List.of("pic.jpg"), names(images.adapter.stories));

        // Files added after the first load appear only after a pull refreshes the lists.
        put(WA + "/.Statuses/newest.mp4", 5000);
        put(WA + "/.Statuses/pic2.jpg", 6000);
        pull(videos.refreshLayout);
        pull(images.refreshLayout);
        assertEquals(List.of("newest.mp4", "new.mp4", "old.mp4"), names(videos.adapter.stories));
        assertEquals(List.of("pic2.jpg", "pic.jpg"), names(images.adapter.stories));
    }

    @Test
    public void savedTabsListTheSavedFoldersAndReloadOnPull() throws IOException {
        File files = app.getExternalFilesDir(null);
        put(SAVED_VIDEO + "a.mp4", 1000);
        put(SAVED_VIDEO + "b.mp4", 2000);
        put(files + "/SS/Videos/c.mp4", 1000);
        put("status Save/Videos/d.mp4", 1000);
        put(SAVED_IMAGE + "x.jpg", 1000);
        put(files + "/SS/Image/y.jpg", 1000);
        put("status Save/Image/z.jpg", 1000);
        MainStatusSave saver = saver(0);

        SavedVideosFragment videos = tab(saver, 2);
        // The DCIM saved folder comes first, newest first (b at 2000 before a at 1000), then the
        // app-files SS folder, then the status Save folder.
        assertEquals(List.of("b.mp4", "a.mp4", "c.mp4", "d.mp4"), names(videos.adapter.files));
        SavedImagesFragment images = tab(saver, 3);
        assertEquals(List.of("x.jpg", "y.jpg", "z.jpg"), names(images.adapter.files));

        put(SAVED_VIDEO + "e.mp4", 3000);
        put(SAVED_IMAGE + "w.jpg", 3000);
        pull(videos.refreshLayout);
        pull(images.refreshLayout);
        assertEquals("e.mp4", names(videos.adapter.files).get(0));
        assertEquals("w.jpg", names(images.adapter.files).get(0));

        // a Business saver opened on top leaves this saver's tabs on its own folders
        MainStatusSave business = saver(1);
        // Opening page 3 of the Business saver makes it load its own saved folders before this
        // saver's tabs are refreshed.
        tab(business, 3);
        pull(videos.refreshLayout);
        pull(images.refreshLayout);
        assertEquals(List.of("e.mp4", "b.mp4", "a.mp4", "c.mp4", "d.mp4"), names(videos.adapter.files));
        assertEquals(List.of("w.jpg", "x.jpg", "y.jpg", "z.jpg"), names(images.adapter.files));
        row(videos.recyclerView, 0).findViewById(R.id.thumbnail).performClick();
        // A saved video's thumbnail starts a viewer with type 0 in the regular saver.
        assertEquals(0, next(saver).getIntExtra("type", -1));
    }

    @Test
    public void statusRowButtonsSaveShareAndRepost() throws IOException {
        put(WA + "/.Statuses/clip.mp4", 1000);
        put(WA + "/.Statuses/pic.jpg", 1000);
        grant(WA);
        MainStatusSave saver = saver(0);
        StatusFragment videos = tab(saver, 0);
        View video = row(videos.recyclerView, 0);

        video.findViewById(R.id.btn_save).performClick();
        // The save copies the file's bytes, which put wrote as "data of" plus the name.
        assertEquals("data of clip.mp4", new String(Files.readAllBytes(new File(ext, SAVED_VIDEO + "clip.mp4").toPath())));
        assertEquals("Video has been saved", ShadowToast.getTextOfLatestToast());

        video.findViewById(R.id.btn_share).performClick();
        // Share starts a chooser; the actual send intent is inside it under EXTRA_INTENT.
        Intent share = next(saver).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is the status document's own tree URI, not a copy.
        assertEquals("primary:" + WA + "/.Statuses/clip.mp4", DocumentsContract.getDocumentId(uri));

        video.findViewById(R.id.btn_share_stat).performClick();
        Intent repost = next(saver);
        assertEquals("com.whatsapp", repost.getPackage());
        // Repost targets the WhatsApp package with the same stream URI as the share.
        assertEquals(uri, repost.getParcelableExtra(Intent.EXTRA_STREAM));

        StatusImagesFragment images = tab(saver, 1);
        row(images.recyclerView, 0).findViewById(R.id.btn_save).performClick();
        assertTrue(new File(ext, SAVED_IMAGE + "pic.jpg").exists());
        assertEquals("Image has been saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedRowButtonsDeleteAfterAskingShareAndRepostThroughFileProvider() throws IOException {
        File pic = put(SAVED_IMAGE + "pic.jpg", 1000);
        File clip = put(SAVED_VIDEO + "clip.mp4", 1000);
        MainStatusSave saver = saver(0);
        SavedImagesFragment images = tab(saver, 3);
        View image = row(images.recyclerView, 0);

        image.findViewById(R.id.btn_share).performClick();
        Intent share = next(saver).getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Saved files are shared through the app's FileProvider, whose path starts with its
        // external root name.
        assertEquals("com.ixberel.tools.provider", stream.getAuthority());
        assertEquals("/external/" + SAVED_IMAGE + "pic.jpg", stream.getPath());
        image.findViewById(R.id.btn_share_stat).performClick();
        assertEquals("com.whatsapp", next(saver).getPackage());

        image.findViewById(R.id.btn_delete).performClick();
        // Delete first asks; only the confirmation removes the file and empties the adapter.
        assertEquals("Delete this Image?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        confirm();
        assertFalse(pic.exists());
        assertEquals(0, images.adapter.getItemCount());

        SavedVideosFragment videos = tab(saver, 2);
        row(videos.recyclerView, 0).findViewById(R.id.btn_delete).performClick();
        assertEquals("Delete this Video?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        confirm();
        assertFalse(clip.exists());
        assertEquals(0, videos.adapter.getItemCount());
    }

    @Test
    public void imageViewersOpenOnTapPageSaveAndCloseOnPullBack() throws IOException {
        put(WA + "/.Statuses/one.jpg", 2000);
        put(WA + "/.Statuses/two.jpg", 1000);
        put(SAVED_IMAGE + "kept.jpg", 1000);
        grant(WA);
        MainStatusSave saver = saver(0);
        StatusImagesFragment images = tab(saver, 1);

        // Row 1 is two.jpg (older); the viewer opens on position 1 and pages over both status
        // images.
        row(images.recyclerView, 1).findViewById(R.id.thumbnail).performClick();
        Intent intent = next(saver);
        assertEquals(StatusSaveFullImage.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        StatusSaveFullImage viewer = open(StatusSaveFullImage.class, intent);
        assertEquals(2, viewer.viewPager.getAdapter().getCount());
        assertEquals(1, viewer.viewPager.getCurrentItem());
        // Jumps to page 0 (one.jpg) without animation, so the save acts on that image.
        viewer.viewPager.setCurrentItem(0, false);
        viewer.findViewById(R.id.b_save).performClick();
        assertTrue(new File(ext, SAVED_IMAGE + "one.jpg").exists());
        viewer.findViewById(R.id.b_share_stat).performClick();
        assertEquals("com.whatsapp", next(viewer).getPackage());
        // Pulling the page down finishes the viewer.
        pull(viewer.findViewById(R.id.pull_back_layout));
        assertTrue(viewer.isFinishing());

        SavedImagesFragment saved = tab(saver, 3);
        row(saved.recyclerView, 0).findViewById(R.id.thumbnail).performClick();
        StatusSaveFullImageSaved savedViewer = open(StatusSaveFullImageSaved.class, next(saver));
        // The saved viewer pages over exactly the items in the saved tab.
        assertEquals(saved.adapter.getItemCount(), savedViewer.viewPager.getAdapter().getCount());
        savedViewer.findViewById(R.id.b_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next(savedViewer).getAction());
        pull(savedViewer.findViewById(R.id.pull_back_layout));
        assertTrue(savedViewer.isFinishing());
    }

    @Test
    public void videoViewersPlayTheTappedVideoAndTheirButtonsWork() throws IOException {
        put(WA + "/.Statuses/clip.mp4", 1000);
        File kept = put(SAVED_VIDEO + "kept.mp4", 1000);
        grant(WA);
        MainStatusSave saver = saver(0);
        StatusFragment videos = tab(saver, 0);

        row(videos.recyclerView, 0).findViewById(R.id.thumbnail).performClick();
        Intent intent = next(saver);
        assertEquals("clip.mp4", intent.getStringExtra("intent_video_name"));
        StatusSaveFullVideo viewer = open(StatusSaveFullVideo.class, intent);
        VideoView video = viewer.findViewById(R.id.videoView);
        // The viewer plays the URL passed in the url extra.
        assertEquals(intent.getStringExtra("url"), shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        viewer.findViewById(R.id.b_save).performClick();
        assertTrue(new File(ext, SAVED_VIDEO + "clip.mp4").exists());
        assertEquals("Video has been saved", ShadowToast.getTextOfLatestToast());
        viewer.findViewById(R.id.b_share_v).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next(viewer).getAction());
        viewer.findViewById(R.id.b_share_stat).performClick();
        assertEquals("com.whatsapp", next(viewer).getPackage());

        SavedVideosFragment saved = tab(saver, 2);
        // The row is found by name, so the check doesn't depend on the order of the saved folders.
        row(saved.recyclerView, names(saved.adapter.files).indexOf("kept.mp4")).findViewById(R.id.thumbnail).performClick();
        Intent savedIntent = next(saver);
        // For a saved video the url extra is the plain file path.
        assertEquals(kept.getPath(), savedIntent.getStringExtra("url"));
        StatusSaveFullVideoSaved savedViewer = open(StatusSaveFullVideoSaved.class, savedIntent);
        assertTrue(((VideoView) savedViewer.findViewById(R.id.videoView)).isPlaying());
        savedViewer.findViewById(R.id.b_share_stat).performClick();
        assertEquals("com.whatsapp", next(savedViewer).getPackage());
    }

    @Test
    public void statusVideoSelectionCountsSelectsAllSavesAndShares() throws IOException {
        put(WA + "/.Statuses/a.mp4", 1000);
        put(WA + "/.Statuses/b.mp4", 2000);
        grant(WA);
        MainStatusSave saver = saver(0);
        StatusFragment videos = tab(saver, 0);
        SelectionActionModeCallback callback = videos.callback;

        // A long press starts the action mode with one item selected; the title shows the count.
        row(videos.recyclerView, 0).findViewById(R.id.thumbnail).performLongClick();
        ActionMode mode = videos.actionMode;
        assertEquals("1", String.valueOf(mode.getTitle()));
        callback.onActionItemClicked(mode, new RoboMenuItem(R.id.select_all));
        assertEquals("2", String.valueOf(mode.getTitle()));
        // select_all toggles: the first press selects both (2), the second clears all (0), the
        // third selects both again for share and save.
        callback.onActionItemClicked(mode, new RoboMenuItem(R.id.select_all));
        assertEquals("0", String.valueOf(mode.getTitle()));
        callback.onActionItemClicked(mode, new RoboMenuItem(R.id.select_all));

        callback.onActionItemClicked(mode, new RoboMenuItem(R.id.share));
        Intent share = next(saver);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        callback.onActionItemClicked(mode, new RoboMenuItem(R.id.save));
        // Save asks for confirmation; afterwards both files exist and the action mode is gone.
        confirm();
        assertTrue(new File(ext, SAVED_VIDEO + "a.mp4").exists());
        assertTrue(new File(ext, SAVED_VIDEO + "b.mp4").exists());
        assertEquals("Story selected has been saved", ShadowToast.getTextOfLatestToast());
        assertNull(videos.actionMode);

        // a copy that can't be written is reported
        File blocked = new File(ext, SAVED_VIDEO + "b.mp4");
        blocked.delete();
        // A folder where b.mp4 would go makes that copy fail, which the save reports with an error
        // toast.
        blocked.mkdir();
        row(videos.recyclerView, 0).findViewById(R.id.thumbnail).performLongClick();
        callback.onActionItemClicked(videos.actionMode, new RoboMenuItem(R.id.select_all));
        callback.onActionItemClicked(videos.actionMode, new RoboMenuItem(R.id.save));
        confirm();
        assertEquals("Ops :( error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedAndImageSelectionsDeleteShareAsTheirTypeAndSave() throws IOException {
        File a = put(SAVED_VIDEO + "a.mp4", 1000);
        File b = put(SAVED_VIDEO + "b.mp4", 2000);
        File x = put(SAVED_IMAGE + "x.jpg", 1000);
        put(WA + "/.Statuses/pic.jpg", 1000);
        grant(WA);
        MainStatusSave saver = saver(0);

        SavedVideosFragment videos = tab(saver, 2);
        row(videos.recyclerView, 0).findViewById(R.id.thumbnail).performLongClick();
        // In selection mode a plain tap adds a row, so the count becomes 2.
        row(videos.recyclerView, 1).findViewById(R.id.thumbnail).performClick();
        assertEquals("2", String.valueOf(videos.actionMode.getTitle()));
        videos.callback.onActionItemClicked(videos.actionMode, new RoboMenuItem(R.id.share));
        assertEquals("video/*", next(saver).getType());
        videos.callback.onActionItemClicked(videos.actionMode, new RoboMenuItem(R.id.delete));
        confirm();
        assertFalse(a.exists() || b.exists());
        assertEquals(0, videos.adapter.getItemCount());

        SavedImagesFragment saved = tab(saver, 3);
        row(saved.recyclerView, 0).findViewById(R.id.thumbnail).performLongClick();
        assertEquals("1", String.valueOf(saved.actionMode.getTitle()));
        saved.actionCallback.onActionItemClicked(saved.actionMode, new RoboMenuItem(R.id.share));
        assertEquals("image/jpeg", next(saver).getType());
        saved.actionCallback.onActionItemClicked(saved.actionMode, new RoboMenuItem(R.id.delete));
        confirm();
        assertFalse(x.exists());

        StatusImagesFragment images = tab(saver, 1);
        row(images.recyclerView, 0).findViewById(R.id.thumbnail).performLongClick();
        // Saving from a status image selection copies into the saved image folder and ends the
        // mode.
        images.actionCallback.onActionItemClicked(images.actionMode, new RoboMenuItem(R.id.save));
        confirm();
        assertTrue(new File(ext, SAVED_IMAGE + "pic.jpg").exists());
        assertNull(images.actionMode);
    }

    @Test
    public void galleriesOpenFromTheChatAndListWhatsAppMediaNewestFirst() throws IOException {
        put(WA + "/WhatsApp Images/old.jpg", 1000);
        put(WA + "/WhatsApp Images/new.jpg", 3000);
        put(WA + "/WhatsApp Images/.nomedia", 2000);
        put(WA + "/WhatsApp Video/v1.mp4", 1000);
        put(WA + "/WhatsApp Video/v2.mp4", 2000);
        grant(WA);
        AppChatDetails chat = Robolectric.buildActivity(AppChatDetails.class).setup().get();

        chat.findViewById(R.id.photos).performClick();
        AppAllPhoto photos = open(AppAllPhoto.class, next(chat));
        // Opening a gallery sets the chat's static skipReload flag.
        assertTrue(AppChatDetails.skipReload);
        // .nomedia is left out and images are listed newest first (new 3000, old 1000).
        assertEquals(List.of("new.jpg", "old.jpg"), names(photos.adapter.uriItems));
        assertEquals(2, photos.recyclerView.getAdapter().getItemCount());

        chat.findViewById(R.id.videos).performClick();
        AppAllVideo videos = open(AppAllVideo.class, next(chat));
        assertEquals(2, videos.recyclerView.getAdapter().getItemCount());
        // Videos are also newest first: v2 (2000) before v1 (1000).
        assertEquals(List.of("v2.mp4", "v1.mp4"), names(((app.ads2.MediaGalleryAdapter) videos.recyclerView.getAdapter()).uriItems));
    }

    // ---- rules ----

    @Test
    public void businessSaverReadsTheOlderBusinessFoldersWithItsTitle() throws IOException {
        put(WA_OLD_BUSINESS + "/.Statuses/biz.mp4", 1000);
        put(WA + "/.Statuses/regular.mp4", 1000);
        File files = app.getExternalFilesDir(null);
        put(files + "/SSBu/Image/biz.jpg", 1000);
        put(files + "/SS/Image/regular.jpg", 1000);
        put("status Save/Image/regular2.jpg", 1000);
        grant(WA_OLD_BUSINESS);
        grant(WA);
        MainStatusSave business = saver(1);
        assertEquals("Status for Business", String.valueOf(business.getSupportActionBar().getTitle()));
        StatusFragment videos = tab(business, 0);
        // In mode 1 the status tab lists only the older Business folder, even though the regular
        // folder is granted too.
        assertEquals(List.of("biz.mp4"), names(videos.adapter.stories));
        SavedImagesFragment saved = tab(business, 3);
        assertEquals(List.of("biz.jpg"), names(saved.adapter.files));
        row(videos.recyclerView, 0).findViewById(R.id.btn_save).performClick();
        // A Business save goes to its own Offline business video folder.
        assertTrue(new File(ext, "DCIM/Oflline Story/Offline business video/biz.mp4").exists());
    }

    @Test
    public void tapInSelectionModeTogglesInsteadOfOpening() throws IOException {
        put(WA + "/.Statuses/a.jpg", 1000);
        put(WA + "/.Statuses/b.jpg", 2000);
        grant(WA);
        MainStatusSave saver = saver(0);
        StatusImagesFragment images = tab(saver, 1);
        row(images.recyclerView, 0).findViewById(R.id.thumbnail).performLongClick();
        row(images.recyclerView, 1).findViewById(R.id.thumbnail).performClick();
        // Row 0 is b.jpg (2000, newest); long-pressing it and then tapping row 1 selects b then a,
        // in tap order.
        assertEquals(List.of("b.jpg", "a.jpg"), names(images.selectedBusinessFiles));
        row(images.recyclerView, 0).findViewById(R.id.thumbnail).performClick();
        assertEquals("1", String.valueOf(images.actionMode.getTitle()));
        // Tapping a selected row deselects it instead of opening a viewer, so nothing starts.
        assertNull(next(saver));
        row(images.recyclerView, 1).findViewById(R.id.thumbnail).performClick();
        // Deselecting the last item ends the action mode.
        assertNull(images.actionMode);
    }

    @Test
    public void withoutAGrantTheStatusTabsStayEmpty() throws IOException {
        put(WA + "/.Statuses/a.mp4", 1000);
        MainStatusSave saver = saver(0);
        StatusFragment videos = tab(saver, 0);
        // Without a persisted grant the status tab lists nothing, even though the folder has a
        // file.
        assertEquals(0, videos.adapter.getItemCount());
    }

    // ---- older Android versions (Build.VERSION.SDK_INT lowered while the screen runs) ----

    private static <T> T onApi(int api, java.util.concurrent.Callable<T> run) throws Exception {
        // The real value is restored in finally, since a lowered SDK_INT would otherwise stay for
        // every later test in the JVM.
        int real = android.os.Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", api);
        try {
            return run.call();
        } finally {
            ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", real);
        }
    }

    @Test
    public void belowApi33TheSaverAsksForStorageAndStartsAgainWhenGranted() throws Exception {
        onApi(32, () -> {
            MainStatusSave saver = saver(0);
            // Below 33 the saver first shows a dialog about storage permission; its positive
            // button requests permissions with code 34.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
            assertTrue(String.valueOf(shadowOf(dialog).getMessage()).contains("please enable Storage permission"));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            ShadowActivity.PermissionsRequest request = shadowOf(saver).getLastRequestedPermission();
            assertEquals(34, request.requestCode);
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // Both requested permissions are answered as granted (0 is PERMISSION_GRANTED), and
            // the saver keeps running.
            saver.onRequestPermissionsResult(34, request.requestedPermissions, new int[]{0, 0});
            assertFalse(saver.isFinishing());
            return null;
        });
    }

    @Test
    public void onApi29TheStatusTabsListTheOlderFolderDirectly() throws Exception {
        // On 29 the older WhatsApp/Media folder is listed as plain files, with no grant needed.
        put("WhatsApp/Media/.Statuses/old.mp4", 1000);
        put("WhatsApp/Media/.Statuses/new.mp4", 3000);
        put("WhatsApp/Media/.Statuses/pic.jpg", 2000);
        put("WhatsApp/Media/.Statuses/.nomedia", 2000);
        onApi(29, () -> {
            MainStatusSave saver = saver(0);
            StatusFragment videos = tab(saver, 0);
            assertEquals(List.of("new.mp4", "old.mp4"), names(videos.adapter.files));
            StatusImagesFragment images = tab(saver, 1);
            assertEquals(List.of("pic.jpg"), names(images.adapter.files));

            row(videos.recyclerView, 1).findViewById(R.id.thumbnail).performClick();
            Intent intent = next(saver);
            // The url extra is the absolute file path under external storage.
            assertEquals(ext + "/WhatsApp/Media/.Statuses/old.mp4", intent.getStringExtra("url"));
            StatusSaveFullVideo viewer = open(StatusSaveFullVideo.class, intent);
            viewer.findViewById(R.id.b_save).performClick();
            assertTrue(new File(ext, SAVED_VIDEO + "old.mp4").exists());
            assertEquals("Video has been saved", ShadowToast.getTextOfLatestToast());

            // a status gone before the batch save is reported
            new File(ext, "WhatsApp/Media/.Statuses/new.mp4").delete();
            row(videos.recyclerView, 0).findViewById(R.id.thumbnail).performLongClick();
            videos.callback.onActionItemClicked(videos.actionMode, new RoboMenuItem(R.id.select_all));
            videos.callback.onActionItemClicked(videos.actionMode, new RoboMenuItem(R.id.save));
            confirm();
            assertEquals("Ops :( error", ShadowToast.getTextOfLatestToast());
            return null;
        });
    }
}
