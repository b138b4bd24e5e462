package files;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies and shares plain files. Shared files go out as content uris of the app's FileProvider.
 */
public final class FileCopier {

    public static void copy(File source, File target) throws IOException {
        copy(new FileInputStream(source), target);
    }

    /** Writes in to target, then closes both. */
    public static void copy(InputStream in, File target) throws IOException {
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** Copies source to target, then shows message. */
    public static void copyFile(File source, File target, String message, Activity activity) throws IOException {
        copy(source, target);
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public static String mimeType(String name) {
        return name.endsWith(".mp4") ? "video/*" : "image/*";
    }

    public static Intent sendIntent(File file, Activity activity) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType(file.getName()));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** Offers the file to any app that takes it. */
    public static void shareFile(File file, Activity activity) {
        activity.startActivity(Intent.createChooser(sendIntent(file, activity), "Share using"));
    }

    /** Reposts the file: sends it to WhatsApp (app 0) or WhatsApp Business (app 1). */
    public static void shareFileWithType(File file, Activity activity, int app) {
        Intent intent = sendIntent(file, activity);
        intent.setPackage(app == 1 ? "com.whatsapp.w4b" : "com.whatsapp");
        activity.startActivity(intent);
    }
}
