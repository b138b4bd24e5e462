package com.ixberel.tools;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.io.ByteArrayOutputStream;

import app.ads2.AppDatabaseHelper;
import app.ads2.ChatMessage;
import app.ads2.NotificationRecord;
import media.MediaSaver;

/**
 * Keeps WhatsApp message notifications for the offline chat: the conversation (title, or a group's
 * conversation title) gets or updates its notificationTitle row, the message (text) a notificationText row.
 */
public class SerNotif extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // WhatsApp's group summary ("5 messages from 3 chats") carries no message of its own.
        if (!"com.whatsapp".equals(sbn.getPackageName()) || (sbn.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        if (title == null || text == null) {
            return;
        }
        // A group's title is "Family: Bob": the conversation is the group, and the text keeps its sender.
        CharSequence group = extras.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE);
        if (group != null) {
            text = title.toString().substring(title.toString().startsWith(group + ": ") ? group.length() + 2 : 0) + ": " + text;
            title = group;
        }
        byte[] photo = photoOf(sbn.getNotification());
        String date = MediaSaver.currentDate();
        AppDatabaseHelper dbHelper = new AppDatabaseHelper(this);
        try {
            NotificationRecord record = dbHelper.findByTitle(title.toString());
            if (record == null) {
                record = new NotificationRecord(title.toString(), photo, 1, date, " ");
                dbHelper.insertContact(record);
            } else {
                dbHelper.updateConversation(record.id, record.count + 1, date, photo);
            }
            dbHelper.insertMessage(new ChatMessage(title.toString(), text.toString(), date, record.id, "in"));
        } finally {
            dbHelper.close();
        }
    }

    /** The notification's large icon as PNG bytes, or null when it has none. */
    private byte[] photoOf(Notification notification) {
        Icon icon = notification.getLargeIcon();
        if (icon == null) {
            return null;
        }
        Drawable drawable = icon.loadDrawable(this);
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
