/*
 * Handles a dialog button press by acting on the AppMain it was built with, choosing the action
 * from the kind fixed at construction. Kind 0 opens the system notification-listener settings,
 * kinds 1 and 3 request runtime permissions, kind 2 starts a DatabaseTask in mode 2, and any other
 * kind finishes the activity. Results come back to AppMain with request code 3 for the settings
 * screen and 34 for permissions.
 */
package app.ads2;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.ixberel.tools.AppMain;
import com.ixberel.tools.SerNotif;

public final class ClickActions implements DialogInterface.OnClickListener {
    public final int kind;
    public final AppMain main;

    public ClickActions(AppMain appMain, int i) {
        this.kind = i;
        this.main = appMain;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                AppMain appMain = this.main;
                try {
                    // Open the notification listener settings, highlighting this app's listener service
                    Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                    // The key is the component name in package-slash-class form, built from this
                    // app's package name and the fully qualified name of SerNotif.
                    String string = appMain.getPackageName() + "/" + SerNotif.class
                            .getName();
                    intent.putExtra(":settings:fragment_args_key", string);
                    Bundle args = new Bundle();
                    args.putString(":settings:fragment_args_key", string);
                    intent.putExtra(":settings:show_fragment_args", args);
                    appMain.startActivityForResult(intent, 3);
                } catch (Exception e) {
                    // If building or starting the highlighted intent throws, a plain intent
                    // without extras is started with the same request code 3, so the result
                    // arrives the same way either way.
                    appMain.startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 3);
                    return;
                }
                return;

            case 1:
                // Below API 33 (TIRAMISU) the request also includes the two external-storage
                // permissions; from 33 on only contacts and call permissions are requested, both
                // under request code 34.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    this.main.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE}, 34);
                } else {
                    this.main.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE}, 34);
                }
                return;

            case 2:
                try {
                    // Mode 2 takes DatabaseTask's default branch, which drops and recreates both
                    // tables and deletes the Offline Chat folder; any exception while starting the
                    // task is ignored and the click simply returns.
                    new DatabaseTask(this.main, 2).execute(new String[0]);
                    return;
                } catch (Exception e2) {
                    return;
                }

            case 3:
                // Identical to kind 1, including request code 34.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    this.main.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE}, 34);
                } else {
                    this.main.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE}, 34);
                }
                return;

            default:
                // Any kind other than 0 to 3 closes the activity.
                this.main.finish();
                return;

        }
    }
}
