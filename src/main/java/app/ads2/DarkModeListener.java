package app.ads2;

import android.widget.CompoundButton;

import com.ixberel.tools.AppExtraApp;

/**
 * The hub menu's dark-mode switch: stores is_dark, read by ThemeUtils.isDarkMode on every screen,
 * and recreates the hub in the new theme.
 */
public final class DarkModeListener implements CompoundButton.OnCheckedChangeListener {
    public final AppExtraApp activity;

    public DarkModeListener(AppExtraApp activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.prefs.edit().putBoolean("is_dark", isChecked).commit();
        activity.recreate();
    }
}
