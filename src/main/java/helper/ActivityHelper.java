package helper;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class ActivityHelper {

    /** Closes the screen, running its return transition where there is one. */
    public static void close(Activity activity) {
        ActivityCompat.finishAfterTransition(activity);
    }
}
