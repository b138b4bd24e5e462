/*
 * Runs one of several screen jobs as an AsyncTask, picked by mode. onPreExecute prepares the
 * screen on the UI thread, and doInBackground loads media files, chats, contacts or backup
 * folders. onPostExecute then binds the results to views. The background and UI steps pass data
 * mostly through static fields and fields of target, not through the returned value, so each post
 * step reads what its background branch stored. Mode 1 is tied to the static state of
 * AppChatDetails: it syncs contacts, then stores the typed message, reloads the chat and either
 * shows a dialog or fires a share intent.
 */
package app.ads2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backup.BackupItemAdapter;
import app.backup.ImageBackupActionListener;
import app.backup.ImageBackupFragment;
import app.backup.ImageBackupSearchListener;
import app.backup.VoiceBackupActionListener;
import app.backup.VoiceBackupFragment;
import app.backup.VoiceBackupSearchListener;
import app.gallery.StatusImagesFragment;
import app.prompts.ActionClickListener;

import util.FileDateComparator;
import media.MediaSaver;
import app.util.AppUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.android.gms.internal.ads.sF;
import com.google.android.gms.internal.play_billing.AccessHelper;
import com.ixberel.tools.AppAllPhoto;
import com.ixberel.tools.AppChatDetails;
import com.ixberel.tools.AppExtraApp;
import com.ixberel.tools.AppFailedSen;
import com.ixberel.tools.AppMain;
import com.ixberel.tools.AppSettings;
import com.ixberel.tools.AppSplash;
import com.ixberel.tools.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/* Imports of the ads SDK renderer loader (mode 8) left out below:
import logging.Logger;
import adrender.AdLoader;
import adrequest.AdRequestParams;
import com.google.android.gms.internal.ads.w5;
import com.google.android.gms.internal.ads.x5;
import com.google.android.gms.internal.ads.x8;
*/

/**
 * One AsyncTask shared by several screens. mode selects the branch in every callback and fixes the
 * type target must have: 0 AppAllPhoto, 1 ProgressDialog, 2 AppMain, 3 AppSettings, 4 AppSplash, 5
 * StatusImagesFragment, 6 ImageBackupFragment, 7 VoiceBackupFragment, and any other value
 * AdLoader (mode 8, left out). A mismatched pair fails with ClassCastException at the first cast.
 */
public final class MultiTask extends AsyncTask {
    /**
     * Cast in every callback to the type that mode names. It is set once in a constructor and
     * never replaced, so all three steps of a run act on the same object.
     */
    public final Object target;
    /**
     * Read by the switch in all three callbacks. Because it is final, the pre, background and post
     * steps of one run always take the same branch.
     */
    public final int mode;

    /**
     * Builds the contact-sync task for the chat screen. AppChatDetails.instance is used as the
     * dialog's context, so that static must already be set when this runs.
     */
    public MultiTask() {
        this.mode = 1;
        this.target = new ProgressDialog(AppChatDetails.instance);
    }

    /**
     * Nothing here checks that target matches mode. See the class comment for the type each mode
     * expects.
     */
    public MultiTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /* Left out: mode 8, the ads SDK's renderer URL loader (SDK internals), which nothing starts.
    /**
     * Mode 8 has no case of its own and takes the default branches, which are the AdLoader ones. A
     * null loader is rejected here instead of failing later on the background thread.
     *
    public MultiTask(AdLoader adLoader) {
        this.mode = 8;
        Objects.requireNonNull(adLoader);
        this.target = adLoader;
    }
    */

    @Override
    public void onPreExecute() {
        // Only modes 0 and 1 do any work before the background step. Every other mode just calls
        // the superclass.
        switch (mode){
            case 0:
                super.onPreExecute();
                ((AppAllPhoto) target).recyclerView.setVisibility(View.GONE);
                ((AppAllPhoto) target).progressBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                super.onPreExecute();
                ProgressDialog progressDialog=(ProgressDialog)target;
                progressDialog.setMessage("Please Wait to update your Contacts list");
                // Back and outside touches can't close the dialog, so it stays up until case 1 of
                // onPostExecute dismisses it at the very end of that branch.
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                break;
            case 2:super.onPreExecute();
                break;
            case 3:super.onPreExecute();
                break;
            case 4:super.onPreExecute();
                break;
            case 5:super.onPreExecute();
                break;
            case 6:super.onPreExecute();
                break;
            case 7:super.onPreExecute();
                break;
            default:super.onPreExecute();
                break;
        }
    }

    /**
     * Runs off the UI thread, so each branch only reads files or the database and stores results
     * for onPostExecute. The returned value only has to pass the cast at the start of the matching
     * onPostExecute case. Modes 0, 2, 4 and 5 return a String and modes 1, 3, 6 and 7 return a
     * Boolean.
     */
    @Override
    public final Object doInBackground(Object[] objArr) {
        switch (mode){
            case 0:
                String[] params = (String[]) objArr;
                try {
                    // TIRAMISU is API 33 and S_V2 is 32, so this test and the "> S_V2" test in
                    // onPostExecute both mean 33 and up. The adapter therefore reads the same list
                    // that was filled here: imageItems on 33+, imageList below.
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
                        // The result replaces the static imageItems, which onPostExecute hands to
                        // the adapter on the same API levels.
                        AppAllPhoto.imageItems = AccessHelper.listMediaFiles(((AppAllPhoto) target), "WhatsApp Images", 20,0);
                    }else{
                        // Older versions scan target's mediaFolder directly. The result goes into
                        // the static imageList, which onPostExecute passes to the adapter below
                        // API 33.
                        AppAllPhoto.imageList =
                                AppAllPhoto.collectMediaFiles(((AppAllPhoto) target),new File(((AppAllPhoto) target).mediaFolder));
                    }
                } catch (Exception e) {
                    // After a failure the static list from any earlier run stays in place, and
                    // onPostExecute still builds the adapter from it.
                    e.printStackTrace();
                }
                return "";
            case 1:
                String[] params1 = (String[]) objArr;
                try {
                    // The shared static helper is created lazily. onPostExecute repeats this null
                    // check, because the try block can throw before the helper exists.
                    if (AppChatDetails.dbHelper == null) AppChatDetails.dbHelper = new AppDatabaseHelper(AppChatDetails.instance);
                    // The database sync runs before the refresh from the same context. An
                    // exception in either is swallowed, and the task still returns true, so
                    // onPostExecute always runs its send or call logic.
                    AppChatDetails.dbHelper.syncContacts();
                    AppUtils.refreshContacts(AppChatDetails.instance);
                } catch (Exception ignored) {
                }
                // The Boolean here matches the (Boolean) cast in case 1 of onPostExecute.
                return true;
            case 2:
                String[] params2 = (String[]) objArr;
                ((AppMain) target).chats  = ((AppMain) target).loadChats();
                return "";
            case 3:
                String[] params3 = (String[]) objArr;
                try {
                    ((AppSettings) target).chatRepository.syncContacts();
                    AppUtils.refreshContacts(((AppSettings) target).getBaseContext());
                } catch (Exception ignored) {
                }
                return true;
            case 4:
                String[] params4 = (String[]) objArr;
                try {
                    ((AppSplash) target).dbHelper.syncContacts();
                    AppUtils.refreshContacts(((AppSplash) target).getBaseContext());
                } catch (Exception ignored) {
                }
                return "";
            case 5:
                String[] params5 = (String[]) objArr;
                // Above API 29 the files come from AccessHelper.listMediaFiles, and mediaType selects
                // its last argument. Older versions list statusPath directly.
                if(Build.VERSION.SDK_INT>29){
                    // Both branches fill only the static businessImageFiles, so on this path
                    // imageFiles keeps whatever value it had before.
                    if(((StatusImagesFragment) target).mediaType == 1){
                        StatusImagesFragment.businessImageFiles =AccessHelper.listMediaFiles(((StatusImagesFragment) target).requireActivity(), ".Statuses", 44,1);
                    }else{
                        StatusImagesFragment.businessImageFiles =AccessHelper.listMediaFiles(((StatusImagesFragment) target).requireActivity(), ".Statuses", 44,0);
                    }
                }else {
                    // statusPath must name a directory. File.listFiles returns null for a missing
                    // path, a plain file or an I/O error, and that leaves sortedList empty.
                    File directory = new File(((StatusImagesFragment) target).statusPath);
                    ArrayList<File> sortedList = new ArrayList<>();

                    File[] files = directory.listFiles();

                    if (files != null) {
                        // Sorting happens before filtering, so the files that are kept stay in the
                        // comparator's order.
                        Arrays.sort(files, new FileDateComparator(11));

                        for (File file : files) {
                            // keep files that are not directories, ".mp4" videos or ".nomedia" markers
                            if (!file.isDirectory() && !file.toString().endsWith(".mp4")
                                    && !file.toString().endsWith(".mp4")
                                    && !file.toString().endsWith(".nomedia")) {
                                // For example, with img1.jpg, clip.mp4, .nomedia and a subfolder
                                // in the directory, only img1.jpg is added.
                                sortedList.add(file);
                            }
                        }
                    }
                    // The list is replaced even when the directory could not be read, so an empty
                    // list clears earlier results.
                    StatusImagesFragment.imageFiles = sortedList;
                }
                return "";
            case 6:
                String[] params6 = (String[]) objArr;

                try {
                    File backupDir = new File(((ImageBackupFragment) target).backupPath);
                    // The folder and any missing parents are created before listing, so a first
                    // run lists an empty folder instead of failing on a missing path.
                    if (!backupDir.exists()) backupDir.mkdirs();
                    ((ImageBackupFragment) target).folderItems = ImageBackupFragment.listBackupFolders(((ImageBackupFragment) target), backupDir);
                } catch (Exception e) {
                    e.printStackTrace();
                }
               // Any exception is only printed, and folderItems keeps its previous value.
               // onPostExecute treats a null list as empty.
               return true;
            case 7:
                String[] params7 = (String[]) objArr;
                try {
                    File backupDir = new File(((VoiceBackupFragment) target).backupPath);
                    // Mirrors mode 6, using VoiceBackupFragment's own backupPath and its
                    // listBackupFolders.
                    if (!backupDir.exists()) backupDir.mkdirs();
                    ((VoiceBackupFragment) target).folderItems = VoiceBackupFragment.listBackupFolders(((VoiceBackupFragment) target), backupDir);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns true even after a failure. Case 7 of onPostExecute decides what to show
                // from folderItems alone.
                return true;
            default:
                /* Left out: mode 8 (see the constructor above).
                Void[] params8 = (Void[]) objArr;
                AdLoader adLoader=((AdLoader) target);
                try {
                    // Waits at most 1000 ms for the signals. On timeout, interruption or failure,
                    // adSignals keeps whatever value it had before.
                    adLoader.adSignals = adLoader.signalsFuture.get(1000L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException | ExecutionException | TimeoutException e) {
                    Logger.warn("", e);
                }

                // build the renderer URL from the request parameters
                Uri.Builder uriBuilder = new Uri.Builder();
                uriBuilder.scheme("https://").appendEncodedPath((String) x8.d.s());
                AdRequestParams requestParams=adLoader.requestParams;
                uriBuilder.appendQueryParameter("query", requestParams.query);
                uriBuilder.appendQueryParameter("pubId", requestParams.publisherId);
                uriBuilder.appendQueryParameter("mappver", requestParams.appVersion);

                // TreeMap iterates in key order, so the extra parameters follow the three fixed
                // ones, sorted by key. A key equal to a fixed name adds a second value instead of
                // replacing the first.
                TreeMap<String, String> anotherTree = requestParams.extraParams;
                for (String key : anotherTree.keySet()) {
                    uriBuilder.appendQueryParameter(key, anotherTree.get(key));
                }

                Uri rendererUri = uriBuilder.build();

                w5 adSignals = adLoader.adSignals;
                // With no signals, or when processing them throws x5, the URI built above is used
                // unchanged.
                if (adSignals != null) {
                    try {
                        Context context = adLoader.context;
                        rendererUri = w5.d(rendererUri, adSignals.b.c(context));
                    } catch (x5 e2) {
                        Logger.warn("Unable to process ad data", e2);
                    }
                }

                // Only the encoded query of rendererUri is passed on. Its scheme and path are not
                // part of the result.
                return sF.join(adLoader.getBaseUrl(), "#", rendererUri.getEncodedQuery());
                */
                return null;
        }
    }

    /**
     * Runs on the UI thread after doInBackground. Each case first passes the result to the
     * superclass with the same type its background branch returned. It then reads the fields that
     * branch filled and updates views.
     */
    @Override
    public final void onPostExecute(Object obj) {
        switch (mode){
            case 0:
                super.onPostExecute((String) obj);
                try {
                    // Lays out two columns, with item spacing taken in pixels from the space_4
                    // dimension.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(((AppAllPhoto) target), 2);
                    ((AppAllPhoto) target).recyclerView.setLayoutManager(gridLayoutManager);
                    int spacing = ((AppAllPhoto) target).getResources().getDimensionPixelSize(R.dimen.space_4);
                    RecyclerView recyclerView = ((AppAllPhoto) target).recyclerView;
                    recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));

                    ((AppAllPhoto) target).adapter = new MediaGalleryAdapter(AppAllPhoto.imageList,
                            ((AppAllPhoto) target));

                    MediaGalleryAdapter mediaGalleryAdapter;
                    // On API 33 and up the adapter is built with 0, then given the uri list and
                    // the activity through fields instead of the constructor. The adapter assigned
                    // just before this is overwritten either way.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                        mediaGalleryAdapter = new MediaGalleryAdapter(0);
                        mediaGalleryAdapter.uriItems = AppAllPhoto.imageItems;
                        mediaGalleryAdapter.activity = ((AppAllPhoto) target);
                    } else {
                        mediaGalleryAdapter = new MediaGalleryAdapter(AppAllPhoto.imageList,((AppAllPhoto) target));
                    }
                    ((AppAllPhoto) target).adapter = mediaGalleryAdapter;
                    ((AppAllPhoto) target).recyclerView.setAdapter(((AppAllPhoto) target).adapter);
                } catch (Exception e4) {
                    // A failure here still falls through to the visibility swap below, so the
                    // progress bar is hidden even when no adapter was set.
                    e4.printStackTrace();
                }

                ((AppAllPhoto) target).recyclerView.setVisibility(View.VISIBLE);
                ((AppAllPhoto) target).progressBar.setVisibility(View.GONE);
                break;
            case 1:
                // Runs after the background contact sync. dbHelper is checked again because that
                // sync may have thrown before creating it.
                super.onPostExecute((Boolean) obj);
                if (AppChatDetails.dbHelper == null) AppChatDetails.dbHelper = new AppDatabaseHelper(AppChatDetails.instance);
                // Throughout this case, a contactNumber of a single space " " means no number was
                // found.
                String conversaTitle=AppChatDetails.preferences.getString("pref_conversaTitle","");

                // The number is looked up by the conversation title saved under
                // pref_conversaTitle. An empty title is passed when that key is missing.
                String contactNumber = NotificationHelper.findContactNumber(AppChatDetails.instance, conversaTitle);

                // callPending false means a text send. True means a call flow, which is then split
                // on messageSent.
                if (!AppChatDetails.callPending) {
                    if(!contactNumber.equals(" ")){
                        // Stores the found number on the row whose id is the saved int preference
                        // "id" (0 if absent). It is then saved as pref_numberClient, which every
                        // later lookup in this branch reads back.
                        AppChatDetails.dbHelper.updateContactNumber(contactNumber, AppChatDetails.preferences.getInt("id",0));

                        AppChatDetails.preferences.edit().putString("pref_numberClient",contactNumber).commit();

                        // One date string is computed and reused for the new contact, the date
                        // update and the message, so all three carry the same value.
                        String date = MediaSaver.currentDate();
                        NotificationRecord temp = null;
                        try {
                            // An exception from the lookup is treated like no match, so a new
                            // contact row is inserted.
                            temp = AppChatDetails.dbHelper.findByNumber(AppChatDetails.preferences.getString("pref_numberClient",""));
                        } catch (Exception ignored) {
                        }

                        // A missing contact is inserted and an existing one only gets its date
                        // updated. Either way the row exists before getContactId is called below.
                        if (temp != null) {
                            AppChatDetails.hasContact = true;
                        } else {
                            AppChatDetails.hasContact = false;
                        }

                        if(!AppChatDetails.hasContact){
                            // save the contact
                            NotificationRecord newContact=new NotificationRecord(AppChatDetails.preferences.getString("pref_conversaTitle",""),
                                    null,
                                    0,
                                    date,
                                    AppChatDetails.preferences.getString("pref_numberClient",""));
                            AppChatDetails.dbHelper.insertContact(newContact);
                        }
                        else{
                            // just update the date
                            AppChatDetails.dbHelper.updateDate(date,
                                    AppChatDetails.dbHelper.getContactId(AppChatDetails.preferences.getString("pref_conversaTitle",""), AppChatDetails.preferences.getString("pref_numberClient","")));
                        }

                        // save the message to the database and reload the messages
                        AppChatDetails.lastMessage = new ChatMessage(AppChatDetails.preferences.getString("pref_conversaTitle",""),
                                AppChatDetails.chatEditText.getText().toString(),
                                date,
                                AppChatDetails.dbHelper.getContactId(AppChatDetails.preferences.getString("pref_conversaTitle",""), AppChatDetails.preferences.getString("pref_numberClient","")),
                                "");

                        // The insert comes before the reload, so the reloaded messages already
                        // include the new one.
                        AppChatDetails.dbHelper.insertMessage(AppChatDetails.lastMessage);
                        AppChatDetails.messages = AppChatDetails.dbHelper.getMessages(AppChatDetails.preferences.getString("pref_conversaTitle",""));
                        // Finally lets update the messageAdapter

                        boolean isGroup=false;
                        if(AppChatDetails.preferences.getString("pref_numberClient","").equals(" "))isGroup=true;
                        AppChatDetails.messageAdapter.setMessages(AppChatDetails.messages, AppChatDetails.unreadCount,isGroup);

                        // scroll to the bottom
                        try {
                            LinearLayoutManager layoutManager = new LinearLayoutManager(AppChatDetails.instance);
                            layoutManager.setOrientation(RecyclerView.VERTICAL);
                            AppChatDetails.recyclerView.setHasFixedSize(true);
                            // stackFromEnd anchors the list to its bottom edge. A fresh layout
                            // manager is set every time this branch runs.
                            layoutManager.setStackFromEnd(true);
                            AppChatDetails.recyclerView.setLayoutManager(layoutManager);


                            // With 40 messages and no unread ones, this scrolls to position 39,
                            // the last item. With unread messages it scrolls to 40 minus
                            // scrollPosition, so 30 when scrollPosition is 10.
                            if (AppChatDetails.unreadCount == 0) {
                                AppChatDetails.recyclerView.scrollToPosition(AppChatDetails.messages.size() - 1);
                            } else {
                                AppChatDetails.recyclerView.scrollToPosition(AppChatDetails.messages.size()-AppChatDetails.scrollPosition);
                            }

                        } catch (Exception ignored) {
                        }


                        AlertDialog.Builder builder = new AlertDialog.Builder(AppChatDetails.instance);
                        View view = LayoutInflater.from(AppChatDetails.instance).inflate(R.layout.custom_dialog_img_choosen, null);
                        AppChatDetails.skipHelpCheckBox = (CheckBox) view.findViewById(R.id.skip_help_checkbox);
                        // The checkbox starts checked and is kept in a static field, so it
                        // outlives this dialog.
                        AppChatDetails.skipHelpCheckBox.setChecked(true);

                        builder.setView(view);
                        builder.setCancelable(false);
                        builder.setTitle("Important");
                        builder.setMessage("Note: during sending text message, the app will automatically redirect you to whatsApp and back without changing your lastseen time.");
                        builder.setPositiveButton("Ok", new ActionClickListener(12));

                        // If skipMessage in PrefsFile equals "checked", the dialog is skipped and
                        // the send happens at once. Any other value, including the default "NOT
                        // checked", shows the dialog instead.
                        String skipMessage = AppChatDetails.instance.getSharedPreferences("PrefsFile", 0).getString("skipMessage", ("NOT checked"));
                        if (!skipMessage.equals("checked"))
                            builder.show();
                        else{
                            // pref_show_ads_open_app is reset to 0 and committed before control
                            // leaves for the other app.
                            AppChatDetails.preferences.edit().putInt("pref_show_ads_open_app", 0).commit();
                            Intent i = new Intent(Intent.ACTION_MAIN);
                            // The intent starts as ACTION_MAIN, but setAction replaces that with
                            // ACTION_SEND. The result is a plain-text share aimed at one package.
                            i.setAction(Intent.ACTION_SEND);
                            i.setType("text/plain");
                            i.setPackage("com.whatsapp");
                            // Separators are stripped before the suffix is added. For example, "+1
                            // 555-0100" becomes "+15550100" followed by the suffix.
                            i.putExtra("jid", PhoneNumberUtils.stripSeparators(AppChatDetails.preferences.getString("pref_numberClient",""))+"@s.whatsapp.net");
                            i.putExtra(Intent.EXTRA_TEXT,AppChatDetails.pendingText);
                            try {
                                // If no activity in that package handles the intent, AppFailedSen
                                // is opened instead.
                                AppChatDetails.instance.startActivity(i);
                            } catch (ActivityNotFoundException e) {
                                AppChatDetails.instance.startActivity(new Intent(AppChatDetails.instance, AppFailedSen.class));
                            }
                        }

                    }
                    else{
                        // When no number is found, only a toast is shown and preference flags are
                        // set. No contact, date or message is written.
                        Toast.makeText(AppChatDetails.instance, "Number is not available", Toast.LENGTH_LONG).show();
                        sF.n(AppChatDetails.preferences,"pref_SendMessageTitle",false);
                        sF.n(AppChatDetails.preferences,"pref_sendImage",false);
                        sF.n(AppChatDetails.preferences,"pref_callVideo",false);
                        sF.n(AppChatDetails.preferences,"pref_voiceMessageCall",false);
                    }
                } else {
                    // In the call flow, messageSent true only produces a retry or no-number toast.
                    // It is then reset, so the next call run takes the branch below.
                    if(AppChatDetails.messageSent){
                        if(!contactNumber.equals(" ")) {
                            Toast.makeText(AppChatDetails.instance, "Please try again", Toast.LENGTH_LONG).show();
                            sF.n(AppChatDetails.preferences,"pref_SendMessageTitle",false);
                            sF.n(AppChatDetails.preferences,"pref_sendImage",false);
                            sF.n(AppChatDetails.preferences,"pref_callVideo",false);
                        }else{
                            Toast.makeText(AppChatDetails.instance, "Number is not available", Toast.LENGTH_LONG).show();
                            sF.n(AppChatDetails.preferences,"pref_SendMessageTitle",false);
                            sF.n(AppChatDetails.preferences,"pref_sendImage",false);
                            sF.n(AppChatDetails.preferences,"pref_callVideo",false);
                            sF.n(AppChatDetails.preferences,"pref_voiceMessageCall",false);
                        }
                        AppChatDetails.messageSent =false;
                    } else {
                        if(!contactNumber.equals(" ")){
                            // This call path makes sure a contact row exists, then opens the share
                            // intent with "." as its text. Unlike the send path, it stores no
                            // message and doesn't update an existing contact's date.
                            String date = MediaSaver.currentDate();

                            AppChatDetails.preferences.edit().putString("pref_numberClient",contactNumber).commit();

                            NotificationRecord temp2 = null;
                            try {
                                temp2 = AppChatDetails.dbHelper.findByNumber(AppChatDetails.preferences.getString("pref_numberClient",""));
                            } catch (Exception ignored) {
                            }

                            if (temp2 != null) {
                                AppChatDetails.hasContact = true;
                            } else {
                                AppChatDetails.hasContact = false;
                            }

                            if(!AppChatDetails.hasContact){
                                // save the contact
                                NotificationRecord newContact=new NotificationRecord(AppChatDetails.preferences.getString("pref_conversaTitle",""),
                                        null,
                                        0,
                                        date,
                                        AppChatDetails.preferences.getString("pref_numberClient",""));
                                AppChatDetails.dbHelper.insertContact(newContact);
                            }
                            AppChatDetails.preferences.edit().putInt("pref_show_ads_open_app", 0).commit();
                            Intent i = new Intent(Intent.ACTION_MAIN);
                            i.setAction(Intent.ACTION_SEND);
                            i.setType("text/plain");
                            i.setPackage("com.whatsapp");
                            i.putExtra("jid", PhoneNumberUtils.stripSeparators(AppChatDetails.preferences.getString("pref_numberClient",""))+"@s.whatsapp.net");
                            i.putExtra(Intent.EXTRA_TEXT,".");
                            AppChatDetails.instance.startActivity(i);

                            // callPending is cleared after the intent starts, so the next run of
                            // this task takes the send path.
                            AppChatDetails.callPending=false;
                        }else{
                            Toast.makeText(AppChatDetails.instance, "Number is not available", Toast.LENGTH_LONG).show();
                            // It is cleared here too, so a missing number also ends the call flow.
                            AppChatDetails.callPending=false;
                            sF.n(AppChatDetails.preferences,"pref_voiceMessageCall",false);
                            sF.n(AppChatDetails.preferences,"pref_callEnd",false);
                            sF.n(AppChatDetails.preferences,"pref_pressYesCall",false);
                            sF.n(AppChatDetails.preferences,"pref_callVideo",false);
                        }
                    }
                }
                // Dismissal runs after every path of case 1. Any exception it throws is ignored,
                // so the task still finishes.
                try {
                    ((ProgressDialog) target).dismiss();
                } catch (Exception ignored) {
                }
                break;
            case 2:
                // The screen then shows either the header text or the chat list, never both at
                // once.
                super.onPostExecute((String) obj);
                ((AppMain)target).setupRecyclerView();
                // Decided by the chats loaded in the background, after setupRecyclerView has run.
                if(((AppMain)target).chats.size()!=0){
                    ((AppMain)target).headerText.setVisibility(View.GONE);
                    ((AppMain)target).recyclerView.setVisibility(View.VISIBLE);
                }else{
                    ((AppMain)target).headerText.setVisibility(View.VISIBLE);
                    ((AppMain)target).recyclerView.setVisibility(View.GONE);
                }
                break;
            case 3:
                // The container is hidden whether or not the sync in doInBackground succeeded.
                super.onPostExecute((Boolean) obj);
                ((AppSettings) target).container.setVisibility(View.GONE);
                break;
            case 4:
                super.onPostExecute((String) obj);
                ((AppSplash) target).startActivity(new Intent((AppSplash) target, AppExtraApp.class));
                ((AppSplash) target).finish();
                break;
            case 5:
                super.onPostExecute((String) obj);
                // setupList reads the static file lists filled in doInBackground. Any exception it
                // throws is printed and ignored.
                try {
                    ((StatusImagesFragment) target).setupList();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 6:
                super.onPostExecute((Boolean) obj);
                // A null or empty folderItems shows emptyText in place of the list.
                if(((ImageBackupFragment) target).folderItems!=null && ((ImageBackupFragment) target).folderItems.size()>0){
                    ((ImageBackupFragment) target).recyclerView.setVisibility(View.VISIBLE);
                    ((ImageBackupFragment) target).emptyText.setVisibility(View.GONE);
                }else{

                    ((ImageBackupFragment) target).recyclerView.setVisibility(View.GONE);
                    ((ImageBackupFragment) target).emptyText.setVisibility(View.VISIBLE);
                }
                // With an adapter and list already present, the new items are pushed into the
                // adapter. If that throws, a new adapter with an ImageBackupSearchListener
                // replaces it. Otherwise the list is looked up from rootView and given a new
                // adapter with an ImageBackupActionListener. Which listener class the adapter
                // holds therefore depends on the path taken.
                if(((ImageBackupFragment) target).adapter!=null && ((ImageBackupFragment) target).recyclerView!=null){
                    try {
                        ((ImageBackupFragment) target).adapter.updateItems(((ImageBackupFragment) target).folderItems,((ImageBackupFragment) target).selectedItems);
                        Log.w("anafete","honnn2222222");
                    }catch (Exception e){
                        ((ImageBackupFragment) target).adapter = new BackupItemAdapter(
                                ((ImageBackupFragment) target).requireActivity(),
                                ((ImageBackupFragment) target).folderItems,
                                ((ImageBackupFragment) target).selectedItems,
                                new ImageBackupSearchListener((ImageBackupFragment) target)
                        );
                        ((ImageBackupFragment) target).recyclerView.setAdapter(((ImageBackupFragment) target).adapter);
                        Log.w("anafete","honnn33333333333");
                    }
                }else{
                    ((ImageBackupFragment) target).recyclerView = (RecyclerView) ((ImageBackupFragment) target).rootView.findViewById(R.id.recycle);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(((ImageBackupFragment) target).requireActivity());
                    ((ImageBackupFragment) target).recyclerView.setLayoutManager(layoutManager);
                    ((ImageBackupFragment) target).recyclerView.setItemAnimator(new DefaultItemAnimator());
                    ((ImageBackupFragment) target).adapter = new BackupItemAdapter(
                            ((ImageBackupFragment) target).requireActivity(),
                            ((ImageBackupFragment) target).folderItems,
                            ((ImageBackupFragment) target).selectedItems,
                            new ImageBackupActionListener((ImageBackupFragment) target)
                    );
                    ((ImageBackupFragment) target).recyclerView.setAdapter(((ImageBackupFragment) target).adapter);
                }

                ((ImageBackupFragment) target).refreshLayout.setRefreshing(false);
                break;
            case 7:
                super.onPostExecute((Boolean) obj);
                // A null or empty folderItems shows emptyText in place of the list, the same as in
                // mode 6.
                if(((VoiceBackupFragment) target).folderItems!=null && ((VoiceBackupFragment) target).folderItems.size()>0){
                    ((VoiceBackupFragment) target).recyclerView.setVisibility(View.VISIBLE);
                    ((VoiceBackupFragment) target).emptyText.setVisibility(View.GONE);
                }else{

                    ((VoiceBackupFragment) target).recyclerView.setVisibility(View.GONE);
                    ((VoiceBackupFragment) target).emptyText.setVisibility(View.VISIBLE);
                }
                // Mirrors mode 6 with the voice classes. A failed update gets a
                // VoiceBackupSearchListener, and a first setup gets a VoiceBackupActionListener.
                if(((VoiceBackupFragment) target).adapter!=null && ((VoiceBackupFragment) target).recyclerView!=null){
                    try {
                        ((VoiceBackupFragment) target).adapter.updateItems(((VoiceBackupFragment) target).folderItems,((VoiceBackupFragment) target).selectedItems);
                        Log.w("anafete","honnn2222222");
                    }catch (Exception e){
                        ((VoiceBackupFragment) target).adapter = new BackupItemAdapter(
                                ((VoiceBackupFragment) target).requireActivity(),
                                ((VoiceBackupFragment) target).folderItems,
                                ((VoiceBackupFragment) target).selectedItems,
                                new VoiceBackupSearchListener((VoiceBackupFragment) target)
                        );
                        ((VoiceBackupFragment) target).recyclerView.setAdapter(((VoiceBackupFragment) target).adapter);
                        Log.w("anafete","honnn33333333333");
                    }
                }else{
                    ((VoiceBackupFragment) target).recyclerView = (RecyclerView) ((VoiceBackupFragment) target).rootView.findViewById(R.id.recycle);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(((VoiceBackupFragment) target).requireActivity());
                    ((VoiceBackupFragment) target).recyclerView.setLayoutManager(layoutManager);
                    ((VoiceBackupFragment) target).recyclerView.setItemAnimator(new DefaultItemAnimator());
                    ((VoiceBackupFragment) target).adapter = new BackupItemAdapter(
                            ((VoiceBackupFragment) target).requireActivity(),
                            ((VoiceBackupFragment) target).folderItems,
                            ((VoiceBackupFragment) target).selectedItems,
                            new VoiceBackupActionListener((VoiceBackupFragment) target)
                    );
                    ((VoiceBackupFragment) target).recyclerView.setAdapter(((VoiceBackupFragment) target).adapter);
                }

                ((VoiceBackupFragment) target).refreshLayout.setRefreshing(false);
                break;
            default:
                /* Left out: mode 8 (see the constructor above).
                // AdLoader mode. The URL is loaded only when a webView exists and doInBackground
                // returned a non-null string.
                String str = (String) obj;
                WebView webView = ((AdLoader) target).webView;
                if (webView != null && str != null) {
                    webView.loadUrl(str);
                    break;
                }
                */
        }
    }
}
