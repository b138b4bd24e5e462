/*
 * Runs one of three database and file jobs for AppMain off the main thread, picked by the mode
 * fixed at construction, then refreshes the chat screen. Android calls onPreExecute on the main
 * thread to show a progress dialog, then doInBackground on a worker thread, then onPostExecute
 * back on the main thread with its return value. Mode 0 zeroes every chat's Count, mode 1 deletes
 * the chats in AppMain.selectedChats along with their message rows and media folders, and any
 * other mode wipes and recreates both tables and the Offline Chat folder. AppMain's
 * chatRepository, selectedChats and chats are shared state read or replaced here.
 */
package app.ads2;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.view.ActionMode;
import android.view.View;

import com.ixberel.tools.AppMain;

import java.io.File;

public final class DatabaseTask extends AsyncTask {
    public final int mode;
    public final AppMain main;
    /**
     * Created in the constructor for every mode except 2; for modes other than 0 and 1,
     * onPreExecute replaces it with a dialog from ProgressDialog.show, so mode 2 still has one
     * before onPostExecute dismisses it.
     */
    public ProgressDialog progress;

    public DatabaseTask(AppMain appMain, int i) {
        this.mode = i;
        switch (i) {
            case 1:
                this.main = appMain;
                this.progress = new ProgressDialog(appMain.activity);
                break;
            case 2:
                this.main = appMain;
                break;
            default:
                this.main = appMain;
                this.progress = new ProgressDialog(appMain.activity);
                break;
        }
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        int i = this.mode;
        // Callers pass an empty String array, and the parameters are not otherwise read.
        String[] strArr = (String[]) objArr;
        switch (i) {
            case 0:
                try {
                    SQLiteDatabase writableDatabase = this.main.chatRepository.getWritableDatabase();
                    if (writableDatabase != null) {
                        try {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("Count", 0);
                            // A null where clause with null arguments updates every row, so all
                            // chats get Count 0.
                            writableDatabase.update("notificationTitle", contentValues, null, null);
                        } catch (Exception e) {
                        } finally {
                            try {
                                // The database is closed in finally whether or not the update
                                // threw; an error while closing is ignored and the task still
                                // returns TRUE.
                                writableDatabase.close();
                            } catch (Exception e2) {
                            }
                        }
                    }
                } catch (Exception e3) {
                }
                // Returns TRUE even when the update failed, since every exception above is
                // swallowed; onPostExecute casts this to Boolean, so mode 0 must keep returning a
                // Boolean.
                return Boolean.TRUE;
            case 1:
                AppMain appMain = this.main;
                try {
                    if (appMain.selectedChats != null && appMain.selectedChats.size() > 0) {
                        // Each selected chat is handled in its own pass: an exception inside one
                        // pass is printed and the loop moves on to the next index. For example,
                        // with three selected chats where opening the database throws on the
                        // second pass, the first and third are still removed.
                        for (int i2 = 0; i2 < appMain.selectedChats.size(); i2++) {
                            try {
                                // A fresh writable database is opened for each delete and closed
                                // in finally, so every chat costs two open and close cycles.
                                SQLiteDatabase writableDatabase2 = appMain.chatRepository.getWritableDatabase();
                                if (writableDatabase2 != null) {
                                    try {
                                        // Removes the chat's title row by its ID, and the next
                                        // delete removes every message row whose IDTitle holds
                                        // that same ID; rows are matched by id, while the media
                                        // folders below are matched by the chat title.
                                        writableDatabase2.delete("notificationTitle", " ID= ?", new String[]{String.valueOf(((NotificationRecord) appMain.selectedChats.get(i2)).id)});
                                    } catch (Exception e4) {
                                    } finally {
                                        writableDatabase2.close();
                                    }
                                }
                                SQLiteDatabase writableDatabase3 = appMain.chatRepository.getWritableDatabase();
                                if (writableDatabase3 != null) {
                                    try {
                                        writableDatabase3.delete("notificationText", " IDTitle= ?", new String[]{String.valueOf(((NotificationRecord) appMain.selectedChats.get(i2)).id)});
                                    } catch (Exception e6) {
                                    } finally {
                                        writableDatabase3.close();
                                    }
                                }
                                try {
                                    // Folder paths are built from the chat's title under the
                                    // app-specific external files directory, and deleteRecursive
                                    // runs only if the path exists.
                                    File file = new File(appMain.getExternalFilesDir(null), "/Offline Chat/Backup Voice messages/" + ((NotificationRecord) appMain.selectedChats.get(i2)).title + " */");
                                    if (file.exists()) {
                                        appMain.deleteRecursive(file);
                                    }
                                } catch (Exception e8) {
                                    e8.printStackTrace();
                                }
                                try {
                                    File file2 = new File(appMain.getExternalFilesDir(null), "/Offline Chat/Backup Image/Normal/" + ((NotificationRecord) appMain.selectedChats.get(i2)).title + "/");
                                    if (file2.exists()) {
                                        appMain.deleteRecursive(file2);
                                    }
                                } catch (Exception e9) {
                                    e9.printStackTrace();
                                }
                            } catch (Exception e10) {
                                e10.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e11) {
                    e11.printStackTrace();
                }
                return Boolean.TRUE;
            default:
                AppMain appMain2 = this.main;
                try {
                    // The helper is created lazily if AppMain has none yet, and the new one is
                    // stored back on AppMain for later use.
                    if (appMain2.chatRepository == null) {
                        appMain2.chatRepository = new AppDatabaseHelper(appMain2);
                    }
                    SQLiteOpenHelper sQLiteOpenHelper = appMain2.chatRepository;
                    // Each table is dropped and then recreated empty with the same schema, so all
                    // chats and messages are lost; notificationText.IDTitle links each message to
                    // a notificationTitle ID.
                    sQLiteOpenHelper.getWritableDatabase().execSQL("DROP TABLE IF EXISTS notificationText");
                    sQLiteOpenHelper.getWritableDatabase().execSQL("create table notificationText(ID integer primary key autoincrement, Title text, Text text, date text, IDTitle integer, pathPhoto text,direction text, pathVoice text, timeMilleSecond long, stic BLOB)");
                    SQLiteOpenHelper sQLiteOpenHelper2 = appMain2.chatRepository;
                    sQLiteOpenHelper2.getWritableDatabase().execSQL("DROP TABLE IF EXISTS notificationTitle");
                    sQLiteOpenHelper2.getWritableDatabase().execSQL("create table notificationTitle(ID integer primary key autoincrement, Title text, Photo BLOB, Count integer, date text, number text)");
                    try {
                        // The whole Offline Chat folder, which contains the voice and image backup
                        // folders cleared per chat in mode 1, is deleted after the tables.
                        File file3 = new File(appMain2.getExternalFilesDir(null), "/Offline Chat/");
                        if (file3.exists()) {
                            appMain2.deleteRecursive(file3);
                        }
                    } catch (Exception e12) {
                        e12.printStackTrace();
                    }
                } catch (Exception e13) {
                }
                // onPostExecute casts the result to String in its default branch, so this mode
                // must return a String rather than a Boolean.
                return "";
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case 0:
                super.onPostExecute((Boolean) obj);
                try {
                    // A failure while dismissing the dialog is ignored so the list reload below
                    // still runs.
                    this.progress.dismiss();
                } catch (Exception e) {
                }
                AppMain appMain = this.main;
                // Reloads chats from the database and rebuilds the list so the zeroed counts are
                // shown.
                appMain.chats = appMain.loadChats();
                appMain.setupRecyclerView();
                return;
            case 1:
                super.onPostExecute((Boolean) obj);
                try {
                    this.progress.dismiss();
                } catch (Exception e2) {
                }
                AppMain appMain2 = this.main;
                ActionMode actionMode = appMain2.actionMode;
                if (actionMode != null) {
                    // Closes the contextual action mode, if one is active, before starting a
                    // MultiTask with mode 2.
                    actionMode.finish();
                }
                new MultiTask(2, appMain2).execute(new String[0]);
                return;
            default:
                String str = (String) obj;
                AppMain appMain3 = this.main;
                super.onPostExecute(str);
                // Unlike modes 0 and 1, this dismiss is not wrapped in a try; it depends on
                // onPreExecute having set progress.
                this.progress.dismiss();
                try {
                    appMain3.chats = appMain3.loadChats();
                    appMain3.setupRecyclerView();
                    if (appMain3.chats.size() != 0) {
                        // The header appears only when there are no chats and the list appears
                        // otherwise.
                        appMain3.headerText.setVisibility(View.GONE);
                        appMain3.recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        appMain3.headerText.setVisibility(View.VISIBLE);
                        appMain3.recyclerView.setVisibility(View.GONE);
                    }
                } catch (Exception e3) {
                }
        }
    }

    @Override
    public final void onPreExecute() {
        switch (this.mode) {
            case 0:
                super.onPreExecute();
                ProgressDialog progressDialog = this.progress;
                // Modes 0 and 1 configure the dialog made in the constructor; it cannot be
                // cancelled with back or an outside touch, so it stays up until onPostExecute
                // dismisses it.
                progressDialog.setMessage("Please Wait");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                return;
            case 1:
                super.onPreExecute();
                ProgressDialog progressDialog2 = this.progress;
                progressDialog2.setMessage("Deleting...");
                progressDialog2.setCancelable(false);
                progressDialog2.setCanceledOnTouchOutside(false);
                progressDialog2.show();
                return;
            default:
                super.onPreExecute();
                // ProgressDialog.show builds and shows a new untitled dialog, replacing any one
                // made in the constructor; this is where mode 2 gets its dialog.
                this.progress = ProgressDialog.show(this.main, null, "deleting...");
        }
    }
}
