package media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ads2.Contact;
import files.FileCopier;

/**
 * Saves and shares status items (Contact: lookupKey = file name, photoUri = document uri).
 */
public final class MediaSaver {

    /** Run by the hub at start: makes the folder the status saver saves into (DCIM/Oflline Story). */
    public static void initialize(Context context) {
        new File(Environment.getExternalStorageDirectory(), "DCIM/Oflline Story").mkdirs();
    }

    /**
     * Copies the item into dir under its name. With toast the result is shown ("Video has been
     * saved" when isVideo, else "Image has been saved").
     */
    public static void saveStory(Contact item, File dir, Activity activity, boolean isVideo, boolean toast) throws IOException {
        FileCopier.copy(activity.getContentResolver().openInputStream(item.photoUri), new File(dir, item.lookupKey));
        if (toast) {
            Toast.makeText(activity, isVideo ? "Video has been saved" : "Image has been saved", Toast.LENGTH_LONG).show();
        }
    }

    public static Intent sendIntent(Contact item) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(FileCopier.mimeType(item.lookupKey));
        intent.putExtra(Intent.EXTRA_STREAM, item.photoUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** Offers the item to any app that takes it. */
    public static void shareStory(Contact item, Activity activity) {
        activity.startActivity(Intent.createChooser(sendIntent(item), "Share using"));
    }

    /** Reposts the item: sends it to WhatsApp (app 0) or WhatsApp Business (app 1). */
    public static void shareStoryToApp(Contact item, Activity activity, int app) {
        Intent intent = sendIntent(item);
        intent.setPackage(app == 1 ? "com.whatsapp.w4b" : "com.whatsapp");
        activity.startActivity(intent);
    }

    /** Pattern of the dates the offline chat stores (notificationTitle.date, notificationText.date). */
    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** The current date and time in DATE_PATTERN, stored with a chat row or message. */
    public static String currentDate() {
        return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(new Date());
    }
}
