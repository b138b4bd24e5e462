/*
 * Receives a broadcast and opens AppBroadCastRecBoot in a new task when
 * NotificationAccess.isEnabled reports false.
 */
package com.ixberel.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import b.x.NotificationAccess;

public class BroadCastBoot extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Opens AppBroadCastRecBoot only when NotificationAccess.isEnabled returns false.
        if (!NotificationAccess.isEnabled(context)) {
            Intent intent1 = new Intent(context, AppBroadCastRecBoot.class);
            // A receiver's context is not an activity, so starting one from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }
    }
}
