package app.ads2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Ok of the "Sending Failed" notice: the pending reply flags of the chat screen are cleared and
 * the notice closes.
 */
public final class ChatDetailsClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final SharedPreferences preferences;

    public ChatDetailsClickListener(Activity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        preferences.edit().putBoolean("pref_SendMessageTitle", false).putBoolean("pref_sendImage", false)
                .putBoolean("pref_callVideo", false).putBoolean("pref_voiceMessageCall", false).commit();
        activity.finish();
    }
}
