package app.util;

import android.content.Context;

import com.ixberel.tools.AppContacts;

import java.util.Collections;

import app.ads2.AppDatabaseHelper;

/**
 * Static app helpers.
 */
public final class AppUtils {

    /** Reloads the contacts list of AppContacts from the database, sorted by name. */
    public static void refreshContacts(Context context) {
        AppDatabaseHelper dbHelper = new AppDatabaseHelper(context);
        AppContacts.contacts = dbHelper.getAllContacts();
        dbHelper.close();
        Collections.sort(AppContacts.contacts);
    }
}
