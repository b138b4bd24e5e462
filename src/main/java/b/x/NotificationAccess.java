package b.x;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public final class NotificationAccess {

    // Whether the user has given this app notification access.
    public static boolean isEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
