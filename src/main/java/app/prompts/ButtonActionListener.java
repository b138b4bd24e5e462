package app.prompts;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import app.ads2.Contact;
import app.gallery.MediaTask;
import app.gallery.SavedImagesFragment;
import app.gallery.SavedVideosFragment;
import app.gallery.StatusFragment;
import app.gallery.StatusImagesFragment;
import com.ixberel.tools.StatusSave.MainStatusSave;
import files.FileCopier;
import media.MediaSaver;

import app.ads2.DatabaseTask;
import app.ads2.SelectionActionModeCallback;
import app.ads2.MultiTask;
import app.backup.BackupItem;
import app.backup.ImageBackupFragment;
import app.backup.ImageLoadTask;
import app.backup.VoiceBackupFragment;
import app.backup.VoiceLoadTask;

import com.ixberel.tools.AppMain;
import com.ixberel.tools.managedata.AppManageImageDetails;
import com.ixberel.tools.managedata.AppManageVoiceDetails;

/**
 * Positive button of a confirmation dialog; kind picks the action and the type of target.
 */
public final class ButtonActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 4:
                // "delete Selected?" of the chat list: the selected chats go in the background.
                new DatabaseTask((AppMain) ((SelectionActionModeCallback) target).target, 1).execute(new String[0]);
                return;
            case 5: {
                // "Permissions Required" of the status saver: asks for storage (result code 34).
                ((MainStatusSave) target).requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 34);
                return;
            }
            case 6: {
                // "Save story Selected?" of the status images: the selection is copied into the
                // saved images folder.
                StatusImagesFragment fragment = (StatusImagesFragment) ((SelectionActionModeCallback) target).target;
                File dir = new File(Environment.getExternalStorageDirectory() + (fragment.mediaType == 1 ? "/DCIM/Oflline Story/Offline business image/" : "/DCIM/Oflline Story/Offline image/"));
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                try {
                    if (Build.VERSION.SDK_INT > 29) {
                        for (Contact item : fragment.selectedBusinessFiles) {
                            MediaSaver.saveStory(item, dir, fragment.requireActivity(), false, false);
                        }
                    } else {
                        for (File file : fragment.selectedFiles) {
                            FileCopier.copy(file, new File(dir, file.getName()));
                        }
                    }
                    Toast.makeText(fragment.requireActivity(), "Story selected has been saved", Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(fragment.requireActivity(), "Ops :( error", Toast.LENGTH_LONG).show();
                }
                if (fragment.actionMode != null) {
                    fragment.actionMode.finish();
                }
                return;
            }
            case 7: {
                // "Delete Selected ?" of the saved images.
                SavedImagesFragment fragment = (SavedImagesFragment) ((SelectionActionModeCallback) target).target;
                for (File file : fragment.selectedFiles) {
                    file.delete();
                }
                fragment.loadImages();
                if (fragment.actionMode != null) {
                    fragment.actionMode.finish();
                }
                return;
            }
            case 8:
                // "Save story Selected?" of the status videos: copied in the background.
                new MediaTask((StatusFragment) ((SelectionActionModeCallback) target).target, 1).execute(new String[0]);
                return;
            case 9: {
                // "Delete Selected?" of the saved videos.
                SavedVideosFragment fragment = (SavedVideosFragment) ((SelectionActionModeCallback) target).target;
                for (File file : fragment.selectedFiles) {
                    file.delete();
                }
                fragment.updateList();
                if (fragment.actionMode != null) {
                    fragment.actionMode.finish();
                }
                return;
            }
            case 10:
                // "delete All?" of an image folder: every file goes, then the folder reloads.
                new ImageLoadTask((AppManageImageDetails) target, 1).execute();
                return;
            case 11:
                // "delete Selected?" of an image folder (target the action mode callback).
                new ImageLoadTask((AppManageImageDetails) ((SelectionActionModeCallback) target).target, 2).execute();
                return;
            case 12:
                new VoiceLoadTask((AppManageVoiceDetails) target, 1).execute();
                return;
            case 13:
                new VoiceLoadTask((AppManageVoiceDetails) ((SelectionActionModeCallback) target).target, 2).execute();
                return;
            case 14: {
                // "Delete Selected?" of the image backup folders: each selected folder goes with
                // all it holds, the action mode ends and the list reloads.
                ImageBackupFragment fragment = (ImageBackupFragment) ((SelectionActionModeCallback) target).target;
                for (Object item : fragment.selectedItems) {
                    fragment.deleteRecursive(new File(fragment.backupPath + ((BackupItem) item).title));
                }
                if (fragment.actionMode != null) {
                    fragment.actionMode.finish();
                }
                new MultiTask(6, fragment).execute(new String[0]);
                return;
            }
            case 15: {
                // The same for the voice note folders, whose names carry the " *" the titles drop.
                VoiceBackupFragment fragment = (VoiceBackupFragment) ((SelectionActionModeCallback) target).target;
                for (Object item : fragment.selectedItems) {
                    fragment.deleteRecursive(new File(fragment.backupPath + ((BackupItem) item).title + " *"));
                }
                if (fragment.actionMode != null) {
                    fragment.actionMode.finish();
                }
                new MultiTask(7, fragment).execute(new String[0]);
                return;
            }
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
