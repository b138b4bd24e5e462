package app.ads2;

import android.content.Context;

import java.util.ArrayList;

/**
 * Looks up the phone number of a conversation among the synced contacts.
 */
public final class NotificationHelper {

    /** The number of the contact whose name is title, or " " when there is none. */
    public static String findContactNumber(Context context, String title) {
        AppDatabaseHelper dbHelper = new AppDatabaseHelper(context);
        ArrayList<Contact> contacts = dbHelper.getAllContacts();
        dbHelper.close();
        for (Contact contact : contacts) {
            if (contact.name != null && contact.name.equals(title) && contact.number != null) {
                return contact.number;
            }
        }
        return " ";
    }
}
