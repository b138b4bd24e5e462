/*
 * Handles taps on a voice row. Mode 0 toggles the row's selection while the screen is selecting;
 * otherwise it only finishes any open action mode. Any other mode asks before deleting the file at
 * the stored position.
 */
package app.backup;

import android.app.AlertDialog;
import android.view.View;

import app.ads.ContextDelegate;

import com.ixberel.tools.R;
import com.ixberel.tools.managedata.AppManageVoiceDetails;

public final class VoiceClickListener implements View.OnClickListener {
    public final VoiceAdapter adapter;
    public final int position;
    public final int mode;

    public VoiceClickListener(VoiceAdapter voiceAdapter, int index, int mode) {
        this.mode = mode;
        adapter = voiceAdapter;
        position = index;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // The screen is reached through the adapter's selectionListener, whose target must
                // be the voice details activity.
                AppManageVoiceDetails details = (AppManageVoiceDetails) adapter.selectionListener.target;

                final int pos = position;
                if (details.selectionMode) {
                    details.toggleSelection(pos);
                } else {
                    if(details.actionMode != null) {
                        details.actionMode.finish();
                    }
                }
                break;
            default:
                ContextDelegate contextDelegate = adapter.selectionListener;
                contextDelegate.getClass();

                // Not cancelable; YES deletes through FileDeleteListener mode 1, the voice branch,
                // and CANCEL uses DismissListener mode 0, whose handler does nothing.
                new AlertDialog.Builder((AppManageVoiceDetails) contextDelegate.target)
                        .setMessage("Delete ?")
                        .setCancelable(false)
                        .setIcon(R.drawable.delete)
                        .setPositiveButton("YES", new FileDeleteListener(contextDelegate, position, 1))
                        .setNegativeButton("CANCEL", new DismissListener(0))
                        .show();
                break;
        }
    }

}
