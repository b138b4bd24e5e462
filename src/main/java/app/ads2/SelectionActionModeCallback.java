/*
 * Drives the contextual action bar for multi-selection on nine different screens, two activities
 * from the tools package and seven fragments from the gallery and backup packages. The integer
 * passed at construction picks which host the stored target is cast to, and every callback
 * switches on it the same way. When the mode is created, a selection menu is inflated. Item clicks
 * then either confirm a delete or save through a dialog, toggle select-all, or send the selection
 * as a multi-file share intent. When the mode is destroyed, the host's mode reference, selecting
 * flag and selection list are reset and its adapter is rebound.
 */
package app.ads2;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.FileProvider;

import com.google.android.gms.internal.ads.sF;
import com.ixberel.tools.AppMain;
import com.ixberel.tools.R;
import com.ixberel.tools.managedata.AppManageImageDetails;
import com.ixberel.tools.managedata.AppManageVoiceDetails;

import app.gallery.SavedImagesFragment;
import app.gallery.SavedVideosFragment;
import app.gallery.StatusFragment;
import app.gallery.StatusImagesFragment;
import app.prompts.ActionClickListener;
import app.prompts.ButtonActionListener;
import app.backup.DismissListener;
import app.backup.ImageBackupFragment;
import app.backup.VoiceBackupFragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;

// Multi-selection action mode shared by several screens; type selects which screen target is.
public final class SelectionActionModeCallback implements ActionMode.Callback {
    /**
     * Screen selector: 0 AppMain, 1 StatusImagesFragment, 2 SavedImagesFragment, 3 StatusFragment,
     * 4 SavedVideosFragment, 5 AppManageImageDetails, 6 AppManageVoiceDetails, 7
     * ImageBackupFragment, and any other value is treated as VoiceBackupFragment.
     */
    public final int type;
    /**
     * The host screen whose fields this callback reads and rewrites; it must really be the class
     * named by type, or the cast in each callback throws ClassCastException.
     */
    public final Object target;

    /**
     * Both values are fixed for the life of the callback, so one instance serves exactly one host
     * and cannot be retargeted.
     */
    public SelectionActionModeCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Handles a tapped menu item by dispatching on type, then on the item id; the return value
     * tells the framework whether the click was consumed, and each branch below chooses it
     * separately.
     */
    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Each case starts by casting target, so every branch below may freely read and overwrite
        // public selection fields on its host.
        switch (type) {
            // Chat list on AppMain: selection lives in selectedChats and the rows come from
            // chatAdapter.messages.
            case 0: {
                AppMain activity = (AppMain) target;
                // Delete shows a non-cancelable confirmation with no empty-selection check; the
                // yes button hands this callback to ButtonActionListener with code 4, and
                // execution then falls out to the return false below.
                if (item.getItemId() == R.id.delete) {
                    new AlertDialog.Builder(activity).setMessage("delete Selected?").setCancelable(false)
                            .setPositiveButton(android.R.string.yes, new ButtonActionListener(4, this))
                            .setNegativeButton(android.R.string.no, new ActionClickListener(15)).show();

                } else if (item.getItemId() == R.id.select_all) {
                    // Select-all is a toggle: if the selection already has as many entries as the
                    // adapter's list, it is cleared, otherwise every row is selected. Example: 3
                    // of 5 messages selected gives 5 selected; 5 of 5 gives 0 and the title "0".
                    // Only sizes are compared, not contents.
                    if (activity.selectedChats != null &&
                            activity.selectedChats.size() == (activity.chatAdapter.messages.size())) {
                        // A fresh list is assigned rather than clearing the old one, so anything
                        // still holding the previous list keeps its old contents.
                        activity.selectedChats = new ArrayList<>();
                        if (activity.actionMode != null) {
                            activity.actionMode.setTitle(String.valueOf(0));
                        }
                    } else {
                        // Selection is rebuilt from scratch, so rows picked earlier are not
                        // duplicated when the whole list is added.
                        activity.selectedChats = new ArrayList<>();
                        activity.selectedChats.addAll(activity.chatAdapter.messages);
                        // The list was just created, so only the size test matters: with an empty
                        // adapter nothing is added and the mode title is left as it was.
                        if (activity.actionMode != null && activity.selectedChats != null && activity.selectedChats.size()>0) {

                            sF.setCountTitle(activity.selectedChats,new StringBuilder(""),activity.actionMode);
                        }
                    }
                    // Rebinding the adapter with the same rows and the new selection list is what
                    // makes the checked state visible on screen.
                    activity.chatAdapter.setData(activity, activity.chatAdapter.messages, activity.selectedChats);
                    return true;
                }
                // Reached for delete and for any id other than select_all, so only select-all
                // reports the click as consumed here.
                return false;
            }
            case 1: {
                // Status images: from API 30 on, selection is held as Contact entries in
                // selectedBusinessFiles over adapter.stories; below it, as File entries in
                // selectedFiles over adapter.files.
                StatusImagesFragment fragment = (StatusImagesFragment) target;
                if (item.getItemId() == R.id.save) {
                    // SDK_INT above 29 means Android 11 or newer, and this same test picks the
                    // list used by save, select-all and share alike.
                    if (Build.VERSION.SDK_INT>29){
                        if(fragment.selectedBusinessFiles == null || fragment.selectedBusinessFiles.size() == 0){
                            // Nothing selected: the click is consumed silently and no dialog
                            // appears.
                            return true;
                        }
                    }else if (fragment.selectedFiles == null || fragment.selectedFiles.size() == 0) {
                        return true;
                    }

                    // The save itself is not done here; the yes button passes this callback to
                    // ButtonActionListener with code 6, and the no button uses ActionClickListener
                    // with code 20.
                    new AlertDialog.Builder(fragment.getActivity()).setMessage("Save story Selected?").setCancelable(false)
                            .setPositiveButton(android.R.string.yes, new ButtonActionListener(6, this))
                            .setNegativeButton(android.R.string.no, new ActionClickListener(20)).show();
                    // The click reports as unconsumed even though the dialog has already been
                    // shown.
                    return false;

                } else if (item.getItemId() == R.id.select_all) {

                    // Same toggle rule as the chat list, applied to stories on API 30+ and to
                    // files below it.
                    if (Build.VERSION.SDK_INT>29){
                            if (fragment.selectedBusinessFiles != null &&
                                    fragment.selectedBusinessFiles.size() == (fragment.adapter.stories.size())) {
                                fragment.selectedBusinessFiles = new ArrayList<>();
                                if (fragment.actionMode != null) {
                                    fragment.actionMode.setTitle(String.valueOf(0));
                                }
                            } else {
                                fragment.selectedBusinessFiles = new ArrayList<>();
                                fragment.selectedBusinessFiles.addAll(fragment.adapter.stories);
                                if (fragment.actionMode != null && fragment.selectedBusinessFiles!=null && fragment.selectedBusinessFiles.size()>0) {

                                    sF.setCountTitle(fragment.selectedBusinessFiles,new StringBuilder(""),fragment.actionMode);
                                }
                            }
                            // The host is read before requireActivity is called, and the value
                            // read here is the one passed to the adapter.
                            FragmentActivity host = fragment.getActivity();
                            // The result is discarded; requireActivity throws
                            // IllegalStateException when the fragment is detached, so the rebind
                            // below runs only while it is attached.
                            fragment.requireActivity();
                            // The adapter keeps its own story list; only the selection and the
                            // host passed in change.
                            fragment.adapter.setStories(fragment.adapter.stories, host, fragment.mediaType,fragment.selectedBusinessFiles);

                    }else{
                        if (fragment.selectedFiles != null &&
                                fragment.selectedFiles.size() == (fragment.adapter.files.size())) {
                            fragment.selectedFiles = new ArrayList<>();
                            if (fragment.actionMode != null) {
                                fragment.actionMode.setTitle(String.valueOf(0));
                            }
                        } else {
                            fragment.selectedFiles = new ArrayList<>();
                            fragment.selectedFiles.addAll(fragment.adapter.files);
                            if (fragment.actionMode != null && fragment.selectedFiles!=null && fragment.selectedFiles.size()>0) {

                                sF.setCountTitle(fragment.selectedFiles,new StringBuilder(""),fragment.actionMode);
                            }
                        }
                        FragmentActivity host = fragment.getActivity();
                        fragment.requireActivity();
                        // Pre-30 counterpart of the rebind above, passing the file list and the
                        // fragment's mediaType.
                        fragment.adapter.setFiles(fragment.adapter.files, host, fragment.mediaType,fragment.selectedFiles);
                    }

                    // Select-all is always reported as consumed, whether it selected everything or
                    // cleared the selection.
                    return true;

                } else if (item.getItemId() == R.id.share) {

                    // On API 30+, entries already carry a photoUri, so it is shared directly
                    // without going through FileProvider.
                    if (Build.VERSION.SDK_INT>29){
                        try {
                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND_MULTIPLE);
                            share.putExtra(Intent.EXTRA_SUBJECT, "");
                            share.setType("image/jpeg");
                            ArrayList<Uri> files = new ArrayList<Uri>();
                            // With an empty or null selection no intent is started, yet the branch
                            // still ends in return true further down.
                            if(fragment.selectedBusinessFiles!=null && fragment.selectedBusinessFiles.size()>0){
                                for (Contact file : fragment.selectedBusinessFiles) {
                                    files.add(file.photoUri);
                                }

                                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                                // Passing null as the options bundle starts the chooser-less send
                                // with default launch behaviour.
                                fragment.startActivity(share,null);
                            }

                        } catch (Exception e) {
                            // Any failure, such as no app accepting ACTION_SEND_MULTIPLE, is
                            // printed and reported as an unconsumed click.
                            e.printStackTrace();
                            return false;
                        }
                    }else{
                        try {
                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND_MULTIPLE);
                            share.putExtra(Intent.EXTRA_SUBJECT, "");
                            share.setType("image/jpeg");
                            ArrayList<Uri> files = new ArrayList<Uri>();

                            // Below API 30, each File must be turned into a content Uri so that
                            // the receiving app can read it.
                            if(fragment.selectedFiles!=null && fragment.selectedFiles.size()>0){
                                for (File file : fragment.selectedFiles) {
                                    // The authority is the package name plus ".provider" and must
                                    // match a FileProvider declared for the app; getUriForFile
                                    // throws IllegalArgumentException for a file outside its
                                    // configured paths, which the catch turns into false.
                                    Uri contentUri = FileProvider.getUriForFile(fragment.getActivity(), fragment.getActivity().getPackageName() + ".provider", file);
                                    files.add(contentUri);
                                }

                                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                                fragment.startActivity(share,null);
                            }

                        } catch (Exception e) {
                            // Unlike the branch above, the exception is dropped without printing.
                            return false;
                        }
                    }

                } else {
                    // Ids this screen does not handle are left to the framework.
                    return false;
                }
                return true;
            }


            case 2: {
                // Saved images: a single File list, selectedFiles over adapter.files, with no API
                // split.
                SavedImagesFragment fragment = (SavedImagesFragment) target;
                if (item.getItemId() == R.id.delete) {

                    // An empty or missing selection consumes the click without asking for
                    // confirmation.
                    if (fragment.selectedFiles == null || fragment.selectedFiles.size() == 0) {
                        return true;
                    }

                    // Deletion is delegated to ButtonActionListener with code 7 and this callback;
                    // no is ActionClickListener with code 21.
                    new AlertDialog.Builder(fragment.getActivity()).setMessage("Delete Selected ?").setCancelable(false)
                            .setPositiveButton(android.R.string.yes, new ButtonActionListener(7, this))
                            .setNegativeButton(android.R.string.no, new ActionClickListener(21)).show();
                    return false;
                } else if (item.getItemId() == R.id.select_all) {
                    // Toggle rule as elsewhere: a selection of full size is cleared, any smaller
                    // one becomes the whole file list.
                    if (fragment.selectedFiles != null &&
                            fragment.selectedFiles.size() == (fragment.adapter.files.size())) {
                        fragment.selectedFiles = new ArrayList<>();
                        if (fragment.actionMode != null) {
                            fragment.actionMode.setTitle(String.valueOf(0));
                        }
                    } else {
                        fragment.selectedFiles = new ArrayList<>();
                        fragment.selectedFiles.addAll(fragment.adapter.files);
                        if (fragment.actionMode != null && fragment.selectedFiles!=null && fragment.selectedFiles.size()>0) {

                            sF.setCountTitle(fragment.selectedFiles,new StringBuilder(""),fragment.actionMode);
                        }
                    }
                    // The argument order differs from StatusImagesFragment's adapter: the
                    // selection comes before the sourceType.
                    fragment.adapter.setFiles(fragment.adapter.files, fragment.getActivity(), fragment.selectedFiles,fragment.sourceType);
                    return true;

                } else if (item.getItemId() == R.id.share) {
                    try {
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND_MULTIPLE);
                        share.putExtra(Intent.EXTRA_SUBJECT, "");
                        share.setType("image/jpeg");
                        ArrayList<Uri> files = new ArrayList<Uri>();

                        // Each selected file is shared as a FileProvider content Uri under the
                        // image/jpeg type; nothing is sent when the selection is empty.
                        if(fragment.selectedFiles!=null && fragment.selectedFiles.size()>0){
                            for (File file : fragment.selectedFiles) {
                                Uri contentUri = FileProvider.getUriForFile(fragment.getActivity(), fragment.getActivity().getPackageName() + ".provider", file);
                                files.add(contentUri);
                            }

                            share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                            fragment.startActivity(share,null);
                        }                    } catch (Exception e) {
                        // A failed conversion or launch is swallowed and reported as unconsumed.
                        return false;
                    }
                } else {
                    return false;
                }
                return true;
            }

            case 3: {
                // Status screen: API 30+ keeps Contact entries in selectedItems over
                // adapter.stories; older versions keep File entries in selectedFiles over
                // adapter.files.
                StatusFragment fragment = (StatusFragment) target;
                if (item.getItemId() == R.id.save) {
                    // The emptiness check follows the same version split, so on API 30+ a
                    // non-empty selectedFiles does not let the dialog open.
                    if (Build.VERSION.SDK_INT>29){
                        if(fragment.selectedItems == null || fragment.selectedItems.size() == 0){
                            return true;
                        }
                    }else if (fragment.selectedFiles == null || fragment.selectedFiles.size() == 0) {
                        return true;
                    }

                    // Confirmation hands off to ButtonActionListener with code 8; no is
                    // ActionClickListener with code 22.
                    new AlertDialog.Builder(fragment.getActivity()).setMessage("Save story Selected?").setCancelable(false)
                            .setPositiveButton(android.R.string.yes, new ButtonActionListener(8, this))
                            .setNegativeButton(android.R.string.no, new ActionClickListener(22)).show();
                    return false;

                } else if (item.getItemId() == R.id.select_all) {

                    // The toggle runs against the list that matches the running API level.
                    if (Build.VERSION.SDK_INT>29){
                        if (fragment.selectedItems != null &&
                                fragment.selectedItems.size() == (fragment.adapter.stories.size())) {
                            fragment.selectedItems = new ArrayList<>();
                            if (fragment.actionMode != null) {
                                fragment.actionMode.setTitle(String.valueOf(0));
                            }
                        } else {
                            fragment.selectedItems = new ArrayList<>();
                            fragment.selectedItems.addAll(fragment.adapter.stories);
                            if (fragment.actionMode != null && fragment.selectedItems!=null && fragment.selectedItems.size()>0) {

                                sF.setCountTitle(fragment.selectedItems,new StringBuilder(""),fragment.actionMode);
                            }
                        }
                        // The stories variant of the rebind passes activityType where the image
                        // screen passes mediaType.
                        fragment.adapter.setStoriesAndLog(fragment.adapter.stories, fragment.getActivity(), fragment.activityType,fragment.selectedItems);

                    }else{
                        if (fragment.selectedFiles != null &&
                                fragment.selectedFiles.size() == (fragment.adapter.files.size())) {
                            fragment.selectedFiles = new ArrayList<>();
                            if (fragment.actionMode != null) {
                                fragment.actionMode.setTitle(String.valueOf(0));
                            }
                        } else {
                            fragment.selectedFiles = new ArrayList<>();
                            fragment.selectedFiles.addAll(fragment.adapter.files);
                            if (fragment.actionMode != null && fragment.selectedFiles!=null && fragment.selectedFiles.size()>0) {

                                sF.setCountTitle(fragment.selectedFiles,new StringBuilder(""),fragment.actionMode);
                            }
                        }
                        // Pre-30 rebind with the file list and the same activityType.
                        fragment.adapter.setFilesAndLog(fragment.adapter.files, fragment.getActivity(), fragment.activityType,fragment.selectedFiles);
                    }
                    return true;

                } else if (item.getItemId() == R.id.share) {
                    if (Build.VERSION.SDK_INT>29){
                        try {
                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND_MULTIPLE);
                            share.putExtra(Intent.EXTRA_SUBJECT, "");
                            // The wildcard type lets a mixed selection go out in one intent,
                            // unlike the jpeg type on the image screens.
                            share.setType("*/*");
                            ArrayList<Uri> files = new ArrayList<Uri>();

                            // Contact photoUri values are sent as they are; an empty selection
                            // starts nothing.
                            if(fragment.selectedItems!=null && fragment.selectedItems.size()>0){
                                for (Contact file : fragment.selectedItems) {
                                    files.add(file.photoUri);
                                }

                                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                                fragment.startActivity(share,null);
                            }                    } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                    }else{
                        try {
                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND_MULTIPLE);
                            share.putExtra(Intent.EXTRA_SUBJECT, "");
                            share.setType("*/*");
                            ArrayList<Uri> files = new ArrayList<Uri>();

                            if(fragment.selectedFiles!=null && fragment.selectedFiles.size()>0){
                                for (File file : fragment.selectedFiles) {
                                    // Older versions convert each File through the package's
                                    // ".provider" authority before sharing.
                                    Uri contentUri = FileProvider.getUriForFile(fragment.getActivity(), fragment.getActivity().getPackageName() + ".provider", file);
                                    files.add(contentUri);
                                }

                                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                                fragment.startActivity(share,null);
                            }                    } catch (Exception e) {
                            // Conversion or launch errors end the share with false and no log.
                            return false;
                        }
                    }

                } else {
                    return false;
                }
                return true;
            }


            case 4: {
                // Saved videos: File selection in selectedFiles over adapter.files, with the same
                // delete, select-all and share flow as saved images.
                SavedVideosFragment fragment = (SavedVideosFragment) target;
                if (item.getItemId() == R.id.delete) {

                    // Empty selection: consumed, no dialog.
                    if (fragment.selectedFiles == null || fragment.selectedFiles.size() == 0) {
                        return true;
                    }

                    // Yes goes to ButtonActionListener with code 9 and this callback; no is
                    // ActionClickListener with code 23.
                    new AlertDialog.Builder(fragment.getActivity()).setMessage("Delete Selected?").setCancelable(false)
                            .setPositiveButton(android.R.string.yes, new ButtonActionListener(9, this))
                            .setNegativeButton(android.R.string.no, new ActionClickListener(23)).show();
                    return false;
                } else if (item.getItemId() == R.id.select_all) {
                    if (fragment.selectedFiles != null &&
                            fragment.selectedFiles.size() == (fragment.adapter.files.size())) {
                        fragment.selectedFiles = new ArrayList<>();
                        if (fragment.actionMode != null) {
                            fragment.actionMode.setTitle(String.valueOf(0));
                        }
                    } else {
                        fragment.selectedFiles = new ArrayList<>();
                        fragment.selectedFiles.addAll(fragment.adapter.files);
                        if (fragment.actionMode != null  && fragment.selectedFiles!=null && fragment.selectedFiles.size()>0) {

                            sF.setCountTitle(fragment.selectedFiles,new StringBuilder(""),fragment.actionMode);
                        }
                    }
                    // Uses the saved-images argument order, selection before the fourth argument,
                    // which here is activityType.
                    fragment.adapter.setFiles(fragment.adapter.files, fragment.getActivity(), fragment.selectedFiles,fragment.activityType);
                    return true;

                } else if (item.getItemId() == R.id.share) {
                    try {
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND_MULTIPLE);
                        share.putExtra(Intent.EXTRA_SUBJECT, "");
                        // The MIME type sent for this screen is video/*.
                        share.setType("video/*");
                        ArrayList<Uri> files = new ArrayList<Uri>();

                        // Files become FileProvider Uris; nothing is launched when none are
                        // selected.
                        if(fragment.selectedFiles!=null && fragment.selectedFiles.size()>0){
                            for (File file : fragment.selectedFiles) {
                                Uri contentUri = FileProvider.getUriForFile(fragment.getActivity(), fragment.getActivity().getPackageName() + ".provider", file);
                                files.add(contentUri);
                            }

                            share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                            fragment.startActivity(share,null);
                        }                    } catch (Exception e) {
                        // Any exception during the share is reported as an unconsumed click.
                        return false;
                    }
                } else {
                    return false;
                }
                return true;
            }

            case 5: {
                // Image details activity: selection in selectedItems over adapter.items, and the
                // adapter is refreshed through update.
                AppManageImageDetails activity = (AppManageImageDetails) target;
                if (item.getItemId() == R.id.delete) {
                    // Like the chat list, delete skips the empty check and falls through to return
                    // false; yes uses code 11, no uses ActionClickListener with code 27.
                    new AlertDialog.Builder(activity).setMessage("delete Selected?").setCancelable(false)
                            .setPositiveButton(android.R.string.yes, new ButtonActionListener(11, this))
                            .setNegativeButton(android.R.string.no, new ActionClickListener(27)).show();

                } else if (item.getItemId() == R.id.select_all) {
                    // items is cast to a raw ArrayList before size is called, so at runtime it
                    // must be an ArrayList or this comparison throws ClassCastException.
                    if (activity.selectedItems != null &&
                            activity.selectedItems.size() == ((ArrayList)(activity.adapter.items)).size()) {
                        activity.selectedItems = new ArrayList<>();
                        if (activity.actionMode != null) {
                            activity.actionMode.setTitle(String.valueOf(0));
                        }
                    } else {
                        activity.selectedItems = new ArrayList<>();
                        activity.selectedItems.addAll(activity.adapter.items);
                        if (activity.actionMode != null && activity.selectedItems!=null && activity.selectedItems.size()>0) {

                            sF.setCountTitle(activity.selectedItems,new StringBuilder(""),activity.actionMode);
                        }
                    }
                    // update takes the host, the row list and the new selection, in that order.
                    activity.adapter.update(activity, activity.adapter.items, activity.selectedItems);
                    return true;
                }
                // Delete and unknown ids both return false.
                return false;
            }



            case 6: {
                // Voice details activity: File-style selection in selectedFiles over
                // adapter.files.
                AppManageVoiceDetails activity = (AppManageVoiceDetails) target;
                if (item.getItemId() == R.id.delete) {
                    // Confirmation uses ButtonActionListener with code 13; the no button here is a
                    // DismissListener with code 1 rather than an ActionClickListener.
                    new AlertDialog.Builder(activity).setMessage("delete Selected?").setCancelable(false)
                            .setPositiveButton(android.R.string.yes, new ButtonActionListener(13, this))
                            .setNegativeButton(android.R.string.no, new DismissListener(1)).show();

                } else if (item.getItemId() == R.id.select_all) {
                    if (activity.selectedFiles != null &&
                            activity.selectedFiles.size() == (activity.adapter.files.size())) {
                        activity.selectedFiles = new ArrayList<>();
                        if (activity.actionMode != null) {
                            activity.actionMode.setTitle(String.valueOf(0));
                        }
                    } else {
                        activity.selectedFiles = new ArrayList<>();
                        activity.selectedFiles.addAll(activity.adapter.files);
                        if (activity.actionMode != null && activity.selectedFiles!=null && activity.selectedFiles.size()>0) {

                            sF.setCountTitle(activity.selectedFiles,new StringBuilder(""),activity.actionMode);
                        }
                    }
                    // setData receives the host first, then rows, then selection, the same shape
                    // as the chat adapter.
                    activity.adapter.setData(activity, activity.adapter.files, activity.selectedFiles);
                    return true;
                }
                return false;
            }


            case 7: {
                // Image backup: selection in selectedItems over adapter.items, and the adapter is
                // refreshed with updateItems, which takes no host.
                ImageBackupFragment fragment = (ImageBackupFragment) target;
                if (item.getItemId() == R.id.delete) {

                    // Empty or null selection consumes the click and skips the dialog.
                    if (fragment.selectedItems == null || fragment.selectedItems.size() == 0) {
                        return true;
                    }

                    // requireContext throws IllegalStateException if the fragment is detached,
                    // instead of handing a null context to the builder.
                    new AlertDialog.Builder(fragment.requireContext()).setMessage("Delete Selected?").setCancelable(false)
                            .setPositiveButton(android.R.string.yes, new ButtonActionListener(14, this))
                            .setNegativeButton(android.R.string.no, new DismissListener(2)).show();
                    return false;
                } else if (item.getItemId() == R.id.select_all) {
                    if (fragment.selectedItems != null &&
                            fragment.selectedItems.size() == (fragment.adapter.items.size())) {
                        fragment.selectedItems = new ArrayList<>();
                        if (fragment.actionMode != null) {
                            fragment.actionMode.setTitle(String.valueOf(0));
                        }
                    } else {
                        fragment.selectedItems = new ArrayList<>();
                        fragment.selectedItems.addAll(fragment.adapter.items);
                        if (fragment.actionMode != null && fragment.selectedItems!=null && fragment.selectedItems.size()>0) {

                            sF.setCountTitle(fragment.selectedItems,new StringBuilder(""),fragment.actionMode);
                        }
                    }
                    // Only the rows and the selection are passed; the adapter gets no context
                    // here.
                    fragment.adapter.updateItems( fragment.adapter.items, fragment.selectedItems);
                    return true;

                }
                return false;
            }


            default: {
                // Any type other than 0 to 7 lands here and assumes a VoiceBackupFragment target.
                VoiceBackupFragment fragment = (VoiceBackupFragment) target;
                if (item.getItemId() == R.id.delete) {

                    if (fragment.selectedItems == null || fragment.selectedItems.size() == 0) {
                        return true;
                    }

                    // Yes uses ButtonActionListener with code 15; no uses DismissListener with
                    // code 4.
                    new AlertDialog.Builder(fragment.requireContext()).setMessage("Delete Selected?").setCancelable(false)
                            .setPositiveButton(android.R.string.yes, new ButtonActionListener(15, this))
                            .setNegativeButton(android.R.string.no, new DismissListener(4)).show();
                    return false;
                } else if (item.getItemId() == R.id.select_all) {
                    if (fragment.selectedItems != null &&
                            fragment.selectedItems.size() == (fragment.adapter.items.size())) {
                        fragment.selectedItems = new ArrayList<>();
                        if (fragment.actionMode != null) {
                            fragment.actionMode.setTitle(String.valueOf(0));
                        }
                    } else {
                        fragment.selectedItems = new ArrayList<>();
                        fragment.selectedItems.addAll(fragment.adapter.items);
                        if (fragment.actionMode != null && fragment.selectedItems!=null && fragment.selectedItems.size()>0) {

                            sF.setCountTitle(fragment.selectedItems,new StringBuilder(""),fragment.actionMode);
                        }
                    }
                    // Same update path as image backup.
                    fragment.adapter.updateItems( fragment.adapter.items, fragment.selectedItems);
                    return true;

                }
                return false;
            }

        }
    }

    /**
     * Inflates the menu for the host; returning true tells the framework to go ahead and show the
     * action mode.
     */
    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The casts in each case have no effect beyond failing early with ClassCastException if
        // target does not match type.
        switch (type) {
            case 0: {
                // Chat, both details activities and both backup screens share this menu, which
                // must contain the delete and select_all ids the click handler tests.
                mode.getMenuInflater().inflate(R.menu.menu_chat_selection, menu);
                AppMain activity = (AppMain) target;

                return true;
            }
            case 1: {
                // Both status screens use this menu, which supplies the save, select_all and share
                // ids.
                mode.getMenuInflater().inflate(R.menu.menu_status_selection, menu);
                StatusImagesFragment fragment = (StatusImagesFragment) target;

                return true;
            }
            case 2: {
                // Both saved-media screens use this menu, which supplies the delete, select_all
                // and share ids.
                mode.getMenuInflater().inflate(R.menu.menu_saved_media_selection, menu);
                SavedImagesFragment fragment = (SavedImagesFragment) target;

                return true;
            }
            case 3: {
                mode.getMenuInflater().inflate(R.menu.menu_status_selection, menu);
                StatusFragment fragment = (StatusFragment) target;

                return true;
            }
            case 4: {
                mode.getMenuInflater().inflate(R.menu.menu_saved_media_selection, menu);
                SavedVideosFragment fragment = (SavedVideosFragment) target;

                return true;
            }

            case 5: {
                mode.getMenuInflater().inflate(R.menu.menu_chat_selection, menu);
                AppManageImageDetails activity = (AppManageImageDetails) target;

                return true;
            }


            case 6: {
                mode.getMenuInflater().inflate(R.menu.menu_chat_selection, menu);
                AppManageVoiceDetails activity = (AppManageVoiceDetails) target;

                return true;
            }


            case 7: {
                mode.getMenuInflater().inflate(R.menu.menu_chat_selection, menu);
                ImageBackupFragment fragment = (ImageBackupFragment) target;

                return true;
            }


            default: {
                mode.getMenuInflater().inflate(R.menu.menu_chat_selection, menu);
                VoiceBackupFragment fragment = (VoiceBackupFragment) target;

                return true;
            }

        }

    }

    /**
     * Runs when the mode ends, whether by the back button, the done button or a finish call. Each
     * case clears the host's mode reference and selecting flag, installs an empty selection, and
     * rebinds the adapter so that no row stays checked.
     */
    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        switch (type) {
            case 0:
                AppMain activity = (AppMain) target;
                // Setting this to null lets the click handler's actionMode null checks see that
                // the mode is gone.
                activity.actionMode = null;
                activity.isSelecting = false;

                // A new empty list, not a cleared old one, so any code still holding the old list
                // does not see it emptied.
                activity.selectedChats = new ArrayList<>();
                // Rebinds from activity.chats rather than chatAdapter.messages, so the adapter's
                // rows become whatever chats currently holds.
                activity.chatAdapter.setData(activity, activity.chats, activity.selectedChats);

                return;
            case 1:
                StatusImagesFragment fragment1 = (StatusImagesFragment) target;
                // Mode and flag are reset before the rebind, so the adapter redraws in
                // non-selecting state.
                fragment1.actionMode = null;
                fragment1.selectionMode = false;
                // The same API split as the click handler decides which list is reset and which
                // rebind is used.
                if (Build.VERSION.SDK_INT>29){
                    fragment1.selectedBusinessFiles = new ArrayList<>();
                    FragmentActivity host = fragment1.getActivity();
                    // Throws when the fragment is detached, stopping the rebind; the host passed
                    // on is the value already read.
                    fragment1.requireActivity();
                    // Rows come from the static businessImageFiles list on StatusImagesFragment,
                    // not from the adapter's current stories.
                    fragment1.adapter.setStories(StatusImagesFragment.businessImageFiles, host, fragment1.mediaType,fragment1.selectedBusinessFiles);

                }else{
                    fragment1.selectedFiles = new ArrayList<>();
                    FragmentActivity host = fragment1.getActivity();
                    fragment1.requireActivity();
                    // Below API 30, rows are reloaded from the static imageFiles list.
                    fragment1.adapter.setFiles(StatusImagesFragment.imageFiles, host, fragment1.mediaType,fragment1.selectedFiles);
                }

                return;
            case 2:
                SavedImagesFragment fragment2 = (SavedImagesFragment) target;
                fragment2.actionMode = null;
                // Only the selection is reset; the adapter keeps the files it was showing.
                fragment2.selectionMode = false;

                fragment2.selectedFiles = new ArrayList<>();
                // The rebind uses the fragment's own files and sourceType.
                fragment2.adapter.setFiles(fragment2.adapter.files, fragment2.getActivity(), fragment2.selectedFiles,fragment2.sourceType);
                return;
            case 3:
                StatusFragment fragment3 = (StatusFragment) target;
                // The reference is cleared before the adapter is rebound.
                fragment3.actionMode = null;
                fragment3.selectionMode = false;
                if (Build.VERSION.SDK_INT>29){
                    fragment3.selectedItems = new ArrayList<>();
                    // On API 30+ the adapter is refilled from the fragment's statusItems with an
                    // empty selection.
                    fragment3.adapter.setStoriesAndLog(fragment3.statusItems, fragment3.getActivity(), fragment3.activityType,fragment3.selectedItems);

                }else{
                    fragment3.selectedFiles = new ArrayList<>();
                    // Older versions refill from statusFiles.
                    fragment3.adapter.setFilesAndLog(fragment3.statusFiles, fragment3.getActivity(), fragment3.activityType,fragment3.selectedFiles);
                }

                return;
            case 4:
                SavedVideosFragment fragment4 = (SavedVideosFragment) target;
                // The mode reference and selection flag are cleared before the adapter is rebound.
                fragment4.actionMode = null;
                fragment4.selectionMode = false;
                fragment4.selectedFiles = new ArrayList<>();
                // Rows are reloaded from the fragment's videoFiles, using the same argument order
                // as the click handler.
                fragment4.adapter.setFiles(fragment4.videoFiles, fragment4.getActivity(), fragment4.selectedFiles,fragment4.activityType);
                return;

            case 5:
                AppManageImageDetails activity5 = (AppManageImageDetails) target;
                // This activity uses isSelecting rather than selectionMode as its flag, like
                // AppMain.
                activity5.actionMode = null;
                activity5.isSelecting = false;

                activity5.selectedItems = new ArrayList<>();
                // activity5.files is passed straight to update, without the cast used in the click
                // handler.
                activity5.adapter.update(activity5, activity5.files, activity5.selectedItems);

                return;

            case 6:
                AppManageVoiceDetails activity6 = (AppManageVoiceDetails) target;
                activity6.actionMode = null;
                // The voice details activity's flag is named selectionMode.
                activity6.selectionMode = false;

                activity6.selectedFiles = new ArrayList<>();
                // Rows come from activity6.files, not from adapter.files.
                activity6.adapter.setData(activity6, activity6.files, activity6.selectedFiles);

                return;

            case 7:
                // A warning is written to the log each time the image backup mode ends.
                Log.w("dddddssss","finishhhhhhhhhh");
                ImageBackupFragment fragment7 = (ImageBackupFragment) target;
                fragment7.actionMode = null;
                fragment7.selectionMode = false;

                // The emptied selection is what clears the checkmarks once the adapter is
                // refreshed below.
                fragment7.selectedItems = new ArrayList<>();

                // Image and voice backup rebind from folderItems, not from adapter.items, so
                // after destroy the adapter holds whatever folderItems contains.
                fragment7.adapter.updateItems(fragment7.folderItems,fragment7.selectedItems);

                return;


            default:
                // The voice backup path logs the same warning when its mode ends.
                Log.w("dddddssss","finishhhhhhhhhh");
                VoiceBackupFragment fragment8 = (VoiceBackupFragment) target;
                fragment8.actionMode = null;
                fragment8.selectionMode = false;

                // The selection is reset to a new empty list before the rebind.
                fragment8.selectedItems = new ArrayList<>();

                fragment8.adapter.updateItems(fragment8.folderItems,fragment8.selectedItems);

                return;

        }
    }

    /**
     * Returning false tells the framework that the menu was not changed, so the items inflated in
     * onCreateActionMode stay as they are.
     */
    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }
}
