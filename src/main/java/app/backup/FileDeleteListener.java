package app.backup;

import android.content.DialogInterface;

import app.ads.ContextDelegate;

import com.google.android.material.datepicker.ItemHandler;
import com.ixberel.tools.managedata.AppManageImageDetails;
import com.ixberel.tools.managedata.AppManageVoiceDetails;

import java.io.File;

/**
 * Confirms the delete of one file. Mode 0 expects an ItemHandler whose target holds image details.
 * Any other mode expects a ContextDelegate whose target holds voice details.
 */
public final class FileDeleteListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int position;
    public final int mode;

    public FileDeleteListener(Object target, int position, int mode) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                ItemHandler handler = (ItemHandler) target;
                AppManageImageDetails details = (AppManageImageDetails) handler.target;

                // This is outside any try, so position must still index files or the click throws.
                final File file = details.files.get(position);

                // Each step has its own try, so a failure in one still lets the list, selection
                // and view update. A file that could not be deleted stays in the list.
                try {
                    if (file.delete()) {
                        details.files.remove(file);
                    }
                } catch (Exception e) {
                }

                try {
                    details.selectedItems.remove(file);
                } catch (Exception e) {
                }

                try {
                    details.adapter.update(details.context, details.files, details.selectedItems);
                } catch (Exception e) {
                }

                try {
                    details.showSize(details);
                } catch (Exception e) {
                }
                break;
            default:
                ContextDelegate delegate = (ContextDelegate) target;
                AppManageVoiceDetails details2 = (AppManageVoiceDetails) delegate.target;

                final File file2 = details2.files.get(position);

                try {
                    if (file2.delete()) {
                        details2.files.remove(file2);
                    }
                } catch (Exception e) {
                }

                try {
                    details2.selectedFiles.remove(file2);
                } catch (Exception e) {
                }

                try {
                    details2.adapter.setData(details2.context, details2.files, details2.selectedFiles);
                } catch (Exception e) {
                }

                try {
                    details2.showSize(details2);
                } catch (Exception e) {
                }
                break;
        }
    }
}
