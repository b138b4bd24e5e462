/*
 * Dialog button handler chosen by mode: mode 0 leaves the dialog as it is, while 1 to 4 and any
 * other value dismiss it. VoiceClickListener uses mode 0 for the CANCEL button of its delete
 * prompt.
 */
package app.backup;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DismissListener(int mode) {
        this.mode = mode;
    }

    /**
     * Empty, so a mode-0 click changes nothing.
     */
    private void ignoreClick(DialogInterface dialog, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                ignoreClick(dialog, which);
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            case 4:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
