/*
 * A single click listener for many screens: kind picks how target is cast and what happens, and
 * position is the row or page index passed on. Some kinds forward the click to a callback kept in
 * the adapter's tag. Others open a chat, image or video screen, and the selection-aware kinds
 * toggle a row instead while a selection is active. A target of the wrong type for its kind throws
 * ClassCastException on the first click, not at construction.
 */
package app.ui.handlers;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ActionMode;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.hbb20.CountryCodePicker;
import com.ixberel.tools.AppChatDetails;
import com.ixberel.tools.AppMain;
import com.ixberel.tools.StatusSave.StatusSaveFullImageSaved;
import com.ixberel.tools.StatusSave.StatusSaveFullVideoSaved;

import androidx.core.app.ActivityOptionsCompat;

import java.io.File;
import java.util.ArrayList;

import app.ads.ContextDelegate;
import app.ads2.ChatMessageAdapter;
import app.ads2.Contact;
import app.ads2.NotificationRecord;
import app.ads2.SearchResultAdapter;
import app.backup.BackupItemAdapter;
import app.gallery.ItemActionCallback;
import app.gallery.ItemClickCallback;
import app.gallery.MediaAdapter;
import app.gallery.SavedImagesFragment;
import app.gallery.SavedVideosFragment;
import app.gallery.VideoAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final int position;
    public final Object target;

    /**
     * The argument order differs from the field order: target, then position, then kind.
     */
    public ClickHandler(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int position = this.position;
        switch (kind) {
            /* Left out: the country picker dialog's own row click (its adapter is package-private).
            case 0:
                CountryAdapter adapter = (CountryAdapter) this.target;
                ArrayList arrayList = adapter.filteredCountries;
                // The filtered list is replaced on each search change, so a position past its end
                // is ignored rather than read.
                if (arrayList != null && arrayList.size() > position) {
                    CountryCodePicker picker = adapter.picker;
                    CountryItem country = (CountryItem) adapter.filteredCountries.get(position);
                    CountryCodePicker countryCodePicker = picker.A;
                    if (countryCodePicker.R) {
                        String str = country.nameCode;
                        // The chosen name code is saved before the selection is applied. apply()
                        // writes asynchronously.
                        SharedPreferences.Editor edit = countryCodePicker.n.getSharedPreferences(countryCodePicker.k, 0).edit();
                        edit.putString(countryCodePicker.c0, str);
                        edit.apply();
                    }
                    picker.setSelectedCountry(country);
                }
                // The keyboard is hidden and the dialog dismissed only when the position still
                // holds a non-null country. Otherwise the dialog stays open.
                if (view != null) {
                    ArrayList arrayList2 = adapter.filteredCountries;
                    if (arrayList2 != null && arrayList2.size() > position && adapter.filteredCountries.get(position) != null) {
                        ((InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                        adapter.dialog.dismiss();
                        return;
                    }
                    return;
                }
                return;
            */
            case 1:
                // Fails on a null clicked view before the pager moves to page position.
                Intrinsics.checkNotNullParameter(view, "v");
                ((ViewPager) this.target).setCurrentItem(position);
                return;
            case 2:
                // SearchResultAdapter.results is read statically, so position must index that
                // shared list, not one held by this adapter.
                SearchResultAdapter searchAdapter = (SearchResultAdapter) this.target;
                Intent chatIntent = new Intent(searchAdapter.context, AppChatDetails.class);
                searchAdapter.context.startActivity(chatIntent);
                // Each value is saved with its own commit(), which writes synchronously, so all
                // three preferences are stored once onClick returns. For search results the id is
                // always 0.
                searchAdapter.preferences.edit().putString("pref_conversaTitle", ((Contact) SearchResultAdapter.results.get(position)).name).commit();
                searchAdapter.preferences.edit().putString("pref_numberClient", ((Contact) SearchResultAdapter.results.get(position)).number).commit();
                searchAdapter.preferences.edit().putInt("id", 0).commit();
                return;
            case 3:
                // The listener's target must be the AppMain activity, and the message list is read
                // from that activity's own chat adapter rather than from the clicked adapter.
                AppMain appMain = (AppMain) ((ChatMessageAdapter) this.target).listener.target;
                // During selection the click only toggles the row; no activity opens and no
                // preferences change.
                if (appMain.isSelecting) {
                    appMain.toggleSelection(position);
                    return;
                }
                ActionMode actionMode = appMain.actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                }
                // A failed launch is swallowed, and the message's title, number and id are still
                // saved below.
                try {
                    appMain.startActivity(new Intent(appMain.appContext, AppChatDetails.class));
                } catch (Exception e) {
                }
                appMain.preferences.edit().putString("pref_conversaTitle", ((NotificationRecord) appMain.chatAdapter.messages.get(position)).title).commit();
                appMain.preferences.edit().putString("pref_numberClient", ((NotificationRecord) appMain.chatAdapter.messages.get(position)).number).commit();
                appMain.preferences.edit().putInt("id", ((NotificationRecord) appMain.chatAdapter.messages.get(position)).id).commit();
                return;
            // Forwards the view and position to the adapter's tag, which must be an
            // ItemClickCallback.
            case 4:
                ((ItemClickCallback) ((MediaAdapter) this.target).tag).onItemOpen(view, position);
                return;
            case 5:
                // The adapter's tag must be an ItemHandler whose target is the images fragment.
                SavedImagesFragment imagesFragment = (SavedImagesFragment) ((com.google.android.material.datepicker.ItemHandler) ((VideoAdapter) this.target).tag).target;
                if (imagesFragment.selectionMode) {
                    imagesFragment.toggleSelection(position);
                    return;
                }
                ActionMode actionMode2 = imagesFragment.actionMode;
                if (actionMode2 != null) {
                    actionMode2.finish();
                }
                try {
                    // The clicked view becomes the shared element named imageAnim. Any exception
                    // in this block, including building the options, shows a toast instead of
                    // opening the screen.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(imagesFragment.requireActivity(), view, "imageAnim");
                    Intent imageIntent = new Intent(imagesFragment.getContext(), StatusSaveFullImageSaved.class);
                    imageIntent.putExtra("position", position);
                    imageIntent.putExtra("type", imagesFragment.sourceType);
                    imagesFragment.startActivity(imageIntent, options.toBundle());
                    return;
                } catch (Exception e) {
                    Toast.makeText(imagesFragment.getContext(), "can' t open please try later", Toast.LENGTH_LONG).show();
                    return;
                }
            // Uses the same adapter type as kind 4, but the tag must be an ItemActionCallback and
            // only the position is passed.
            case 6:
                ((ItemActionCallback) ((MediaAdapter) this.target).tag).onItemOpen(position);
                return;
            case 7:
                SavedVideosFragment videosFragment = (SavedVideosFragment) ((ContextDelegate) ((VideoAdapter) this.target).tag).target;
                if (videosFragment.selectionMode) {
                    videosFragment.toggleSelection(position);
                    return;
                }
                ActionMode actionMode3 = videosFragment.actionMode;
                if (actionMode3 != null) {
                    actionMode3.finish();
                }
                try {
                    Intent videoIntent = new Intent(videosFragment.getContext(), StatusSaveFullVideoSaved.class);
                    // The file at position supplies both extras: its name, and its full path
                    // through string concatenation, which calls File.toString.
                    videoIntent.putExtra("intent_video_name", ((File) videosFragment.adapter.files.get(position)).getName());
                    videoIntent.putExtra("url", "" + videosFragment.adapter.files.get(position));
                    videoIntent.putExtra("type", videosFragment.activityType);
                    // Unlike kind 5, no transition options are passed.
                    videosFragment.startActivity(videoIntent, null);
                    return;
                } catch (Exception e) {
                    Toast.makeText(videosFragment.getContext(), "can' t open please try later", Toast.LENGTH_LONG).show();
                    return;
                }
            // Every kind not listed above, 0 included, casts target to BackupItemAdapter and
            // passes the position to its callback.
            default:
                ((BackupItemAdapter) this.target).callback.onItemSelected(position);
                return;
        }
    }
}
