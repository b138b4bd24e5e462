package com.google.android.gms.internal.play_billing;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.ads2.Contact;

/**
 * Shared helpers. checkMediaAccess, listMediaFiles and listFiles reach the WhatsApp media
 * folders: from API 30 on through a granted document tree of the app's Media folder (app 0
 * WhatsApp, 1 WhatsApp Business), either under Android/media or in the older top-level folder.
 */
public final class AccessHelper {

    public static final String DOCUMENTS = "com.android.externalstorage.documents";

    public static String[] mediaFolders(int app) {
        if (app == 1) {
            return new String[]{"Android/media/com.whatsapp.w4b/WhatsApp Business/Media", "WhatsApp Business/Media"};
        }
        return new String[]{"Android/media/com.whatsapp/WhatsApp/Media", "WhatsApp/Media"};
    }

    /** The persisted tree grant of the app's Media folder, or null when there is none. */
    public static Uri grantedTree(Context context, int app) {
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            for (String folder : mediaFolders(app)) {
                if (permission.isReadPermission()
                        && permission.getUri().equals(DocumentsContract.buildTreeDocumentUri(DOCUMENTS, "primary:" + folder))) {
                    return permission.getUri();
                }
            }
        }
        return null;
    }

    /**
     * True when the Media folder of the app is granted. Otherwise asks for it with the folder
     * picker (result in onActivityResult with requestCode) and returns false.
     */
    public static boolean checkMediaAccess(Activity activity, int requestCode, int app) {
        if (grantedTree(activity, app) != null) {
            return true;
        }
        String[] folders = mediaFolders(app);
        String folder = new File(Environment.getExternalStorageDirectory(), folders[0]).exists() ? folders[0] : folders[1];
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri(DOCUMENTS, "primary:" + folder));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return false;
    }

    /**
     * The files of the granted Media folder's subfolder, newest first, one Contact (name,
     * modification time, document uri) each. filter 55 keeps the .mp4 videos; any other value the
     * other files, without the .nomedia marker.
     */
    public static ArrayList<Contact> listMediaFiles(Context context, String folder, int filter, int app) {
        ArrayList<Contact> items = new ArrayList<>();
        Uri tree = grantedTree(context, app);
        if (tree == null) {
            return items;
        }
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree) + "/" + folder);
        Cursor cursor = context.getContentResolver().query(children, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                DocumentsContract.Document.COLUMN_DISPLAY_NAME, DocumentsContract.Document.COLUMN_LAST_MODIFIED,
                DocumentsContract.Document.COLUMN_MIME_TYPE}, null, null, null);
        if (cursor == null) {
            return items;
        }
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(1);
                if (DocumentsContract.Document.MIME_TYPE_DIR.equals(cursor.getString(3))) {
                    continue;
                }
                boolean video = name.endsWith(".mp4");
                if (filter == 55 ? !video : (video || name.equals(".nomedia"))) {
                    continue;
                }
                items.add(new Contact(name, cursor.getLong(2), DocumentsContract.buildDocumentUriUsingTree(tree, cursor.getString(0))));
            }
        } finally {
            cursor.close();
        }
        Collections.sort(items, (a, b) -> Long.compare(b.timestamp, a.timestamp));
        return items;
    }

    /** The files of folder (API 30 to 32 read it directly), newest first. */
    public static ArrayList listFiles(Activity activity, File folder) {
        ArrayList files = new ArrayList();
        File[] listFiles = folder.listFiles();
        if (listFiles != null) {
            Arrays.sort(listFiles, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : listFiles) {
                if (!file.isDirectory()) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /** Called by the hub with its root view; the one caller shows no purpose, so it does nothing. */
    public static void j(Activity activity, View root) {
    }

    /** True when every permission AppContacts asks for is granted (storage too below API 33). */
    public static boolean hasPermissions(Activity activity) {
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE};
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Opens the app's page in the system settings, where denied permissions can be allowed. */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
