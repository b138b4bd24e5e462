package b.x;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public final class v {

    // Whether the user has given this app notification access.
    public static boolean j0(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
