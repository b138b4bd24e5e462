package com.google.android.gms.internal.ads;

import android.content.SharedPreferences;
import android.os.Environment;
import android.view.ActionMode;

import java.util.List;

/**
 * Small shared string helpers.
 */
public final class sF {

    /** The external storage folder followed by suffix, appended to sb. */
    public static String externalPath(StringBuilder sb, String suffix) {
        sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        sb.append(suffix);
        return sb.toString();
    }

    /** Sets the action mode title to the number of selected entries, appended to sb. */
    public static void setCountTitle(List selected, StringBuilder sb, ActionMode mode) {
        sb.append(selected.size());
        mode.setTitle(sb.toString());
    }

    /** Stores value under key and commits at once. */
    public static void n(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    /** The number followed by suffix, appended to sb (e.g. "3 Image/s"). */
    public static String withSuffix(StringBuilder sb, int number, String suffix) {
        sb.append(number);
        sb.append(suffix);
        return sb.toString();
    }

    /** The three parts joined. */
    public static String join(String first, String separator, String last) {
        return first + separator + last;
    }
}
