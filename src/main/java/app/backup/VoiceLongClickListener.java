/*
 * A long press on a voice row enters selection mode if needed, with a new empty selection list and
 * a single action mode. It then toggles the pressed row. Returning true consumes the press so no
 * click follows.
 */
package app.backup;

import android.view.View;

import com.ixberel.tools.managedata.AppManageVoiceDetails;

import java.util.ArrayList;

public final class VoiceLongClickListener implements View.OnLongClickListener {
    public final VoiceAdapter adapter;
    public final int position;

    public VoiceLongClickListener(VoiceAdapter adapter, int index) {
        this.adapter = adapter;
        position = index;
    }

    @Override
    public final boolean onLongClick(View view) {
        VoiceAdapter voiceAdapter = adapter;
        AppManageVoiceDetails details = (AppManageVoiceDetails) voiceAdapter.selectionListener.target;

        final int pos = position;
        if (!details.selectionMode) {

            details.selectedFiles = new ArrayList<>();
            details.selectionMode = true;

            if(details.actionMode == null) {
                details.actionMode = details.startActionMode(details.actionCallback);
            }
        }
        // Runs in both cases, so the first pressed row becomes the first selection.
        details.toggleSelection(pos);

        return true;
    }
}
