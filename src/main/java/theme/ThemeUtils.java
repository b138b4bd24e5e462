package theme;

import android.content.Context;

public final class ThemeUtils {

    // The dark-mode switch of AppExtraApp's menu stores is_dark in this prefs file.
    public static boolean isDarkMode(Context context) {
        return context.getSharedPreferences("sharedPreferenceApplic", Context.MODE_PRIVATE).getBoolean("is_dark", false);
    }
}
