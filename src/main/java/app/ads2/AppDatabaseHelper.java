/*
 * Keeps conversations, their messages and a copy of the phone's contacts in one SQLite database,
 * and maps the rows to NotificationRecord, ChatMessage and Contact objects. Each method gets the
 * database through SQLiteOpenHelper's getReadableDatabase or getWritableDatabase and closes its
 * own cursor in a finally block, while the connection itself stays open until the caller closes
 * the helper. Conversations are keyed by ID; a message points to its conversation through IDTitle,
 * but getMessages reads messages back by Title. Within this class only syncContacts writes to
 * contacts, so getAllContacts returns an empty list until a sync has run.
 */
package app.ads2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The offline chat database: conversations (notificationTitle), their messages (notificationText)
 * and the phone contacts copied by syncContacts (contacts).
 */
public final class AppDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Needed after construction because syncContacts reads the phone's contacts through this
     * context's ContentResolver.
     */
    public final Context context;

    public AppDatabaseHelper(Context context) {
        // Version 1 with a null cursor factory; onCreate runs only when the file does not exist
        // yet, so a changed schema in onCreate never reaches databases that are already installed.
        super(context, "offline_chat.db", null, 1);
        this.context = context;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Every message column is created here, but insertMessage fills only Title, Text, date,
        // IDTitle, direction and timeMilleSecond, so pathPhoto, pathVoice and stic stay null for
        // those rows.
        db.execSQL("create table notificationText(ID integer primary key autoincrement, Title text, Text text, date text, IDTitle integer, pathPhoto text,direction text, pathVoice text, timeMilleSecond long, stic BLOB)");
        db.execSQL("create table notificationTitle(ID integer primary key autoincrement, Title text, Photo BLOB, Count integer, date text, number text)");
        db.execSQL("create table contacts(ID integer primary key autoincrement, name text, number text)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Replaces the stored contacts with the phone's contacts that have a number. */
    public final void syncContacts() {
        // Queries phone data rows rather than contacts, so a contact with two numbers yields two
        // rows with the same name; the projection order puts the name at index 0 and the number at
        // index 1.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        // Returns before the database is opened, so the stored contacts stay as they were when the
        // provider gives no cursor.
        if (cursor == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        // The delete and all inserts commit together; if anything throws before
        // setTransactionSuccessful, endTransaction rolls back and the old contacts remain.
        db.beginTransaction();
        try {
            // Clears every row first, so the table mirrors the phone instead of piling up
            // duplicates from earlier syncs.
            db.delete("contacts", null, null);
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put("name", cursor.getString(0));
                values.put("number", cursor.getString(1));
                db.insert("contacts", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            cursor.close();
        }
    }

    public final ArrayList<Contact> getAllContacts() {
        ArrayList<Contact> contacts = new ArrayList<>();
        // No order by clause, so rows come back in whatever order SQLite returns them.
        Cursor cursor = getReadableDatabase().rawQuery("select ID, name, number from contacts", null);
        try {
            while (cursor.moveToNext()) {
                Contact contact = new Contact();
                contact.id = cursor.getInt(0);
                contact.name = cursor.getString(1);
                contact.number = cursor.getString(2);
                contacts.add(contact);
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    /** The photo stored with the conversation title, or null. */
    public final byte[] getPhoto(String title) {
        // Only the first matching row is read; when several conversations share a title, which one
        // is returned is not fixed by the query.
        Cursor cursor = getReadableDatabase().rawQuery("select Photo from notificationTitle where Title = ?", new String[]{title});
        try {
            return cursor.moveToFirst() ? cursor.getBlob(0) : null;
        } finally {
            cursor.close();
        }
    }

    public final ArrayList<NotificationRecord> getAllChats() {
        // A null selection and null args make findChats return every conversation.
        return findChats(null, null);
    }

    public final NotificationRecord findByTitle(String title) {
        ArrayList<NotificationRecord> found = findChats("Title = ?", new String[]{title});
        // Rows are ordered by ID, so with duplicate titles the oldest conversation wins; no match
        // gives null.
        return found.size() > 0 ? found.get(0) : null;
    }

    public final NotificationRecord findByNumber(String number) {
        ArrayList<NotificationRecord> found = findChats("number = ?", new String[]{number});
        return found.size() > 0 ? found.get(0) : null;
    }

    private ArrayList<NotificationRecord> findChats(String selection, String[] args) {
        ArrayList<NotificationRecord> chats = new ArrayList<>();
        // Ordered by ID, so results come back in insertion order; the column order here fixes the
        // indices read below.
        Cursor cursor = getReadableDatabase().query("notificationTitle", new String[]{"ID", "Title", "Photo", "Count", "date", "number"}, selection, args, null, null, "ID");
        try {
            while (cursor.moveToNext()) {
                // The constructor does not take the ID, so it is set afterwards from column 0.
                NotificationRecord record = new NotificationRecord(cursor.getString(1), cursor.getBlob(2), cursor.getInt(3), cursor.getString(4), cursor.getString(5));
                record.id = cursor.getInt(0);
                chats.add(record);
            }
        } finally {
            cursor.close();
        }
        return chats;
    }

    /** Inserts the conversation row and returns its ID. */
    public final int insertContact(NotificationRecord record) {
        ContentValues values = new ContentValues();
        values.put("Title", record.title);
        values.put("Photo", record.photo);
        values.put("Count", record.count);
        values.put("date", record.date);
        values.put("number", record.number);
        // SQLiteDatabase.insert returns -1 on failure, so a failed insert leaves record.id and the
        // return value at -1.
        record.id = (int) getWritableDatabase().insert("notificationTitle", null, values);
        return record.id;
    }

    /** Sets Count and date of the conversation id, and its photo when photo is not null. */
    public final void updateConversation(int id, int count, String date, byte[] photo) {
        ContentValues values = new ContentValues();
        values.put("Count", count);
        values.put("date", date);
        // A null photo leaves the Photo column out of the update, so the stored picture is kept
        // rather than cleared.
        if (photo != null) {
            values.put("Photo", photo);
        }
        getWritableDatabase().update("notificationTitle", values, "ID = ?", new String[]{String.valueOf(id)});
    }

    public final void updateContactNumber(String number, int id) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        // Only the number column changes; a missing id updates no row and raises nothing.
        getWritableDatabase().update("notificationTitle", values, "ID = ?", new String[]{String.valueOf(id)});
    }

    /** Sets the date of the conversation id (the value comes from MediaSaver.currentDate). */
    public final void updateDate(String date, int id) {
        ContentValues values = new ContentValues();
        values.put("date", date);
        getWritableDatabase().update("notificationTitle", values, "ID = ?", new String[]{String.valueOf(id)});
    }

    /** The ID of the conversation with this title and number, or 0. */
    public final int getContactId(String title, String number) {
        Cursor cursor = getReadableDatabase().rawQuery("select ID from notificationTitle where Title = ? and number = ?", new String[]{title, number});
        try {
            // Autoincrement IDs start at 1, so 0 can only mean that no row matched both title and
            // number.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public final void insertMessage(ChatMessage message) {
        ContentValues values = new ContentValues();
        values.put("Title", message.title);
        values.put("Text", message.text);
        values.put("date", message.date);
        values.put("IDTitle", message.idTitle);
        values.put("direction", message.direction);
        // The stored time is when this row was written, not message.date.
        values.put("timeMilleSecond", System.currentTimeMillis());
        // Writes the new row ID back into the message so the caller can refer to it; a failed
        // insert sets -1.
        message.id = (int) getWritableDatabase().insert("notificationText", null, values);
    }

    /** The messages stored under the conversation title, oldest first. */
    public final List getMessages(String title) {
        ArrayList<ChatMessage> messages = new ArrayList<>();
        // Filters on Title rather than IDTitle, so conversations that share a title also share
        // messages; ID order gives oldest first.
        Cursor cursor = getReadableDatabase().rawQuery("select ID, Title, Text, date, IDTitle, direction from notificationText where Title = ? order by ID", new String[]{title});
        try {
            while (cursor.moveToNext()) {
                ChatMessage message = new ChatMessage(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5));
                message.id = cursor.getInt(0);
                messages.add(message);
            }
        } finally {
            cursor.close();
        }
        return messages;
    }
}
