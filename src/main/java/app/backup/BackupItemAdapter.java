/*
 * Shows BackupItem rows in a RecyclerView and hands out one shared filter for search. items is
 * what adapter positions index into; originalItems starts as the same list. selectedItems is
 * matched by title to pick each row's background color, and query drives title highlighting. Each
 * bound row forwards clicks and long clicks, with its position, to handlers built on this adapter.
 * updateItems swaps in new data and a new selection, then redraws every row.
 */
package app.backup;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberel.tools.R;

import java.util.ArrayList;

import app.ads2.LongClickDispatcher;

import filter.BackupFilter;

import app.ui.handlers.ClickHandler;

import androidx.recyclerview.widget.RecyclerView;

/** List adapter for backup folders; marks selected entries and highlights the search query in titles. */
public final class BackupItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    public final Context context;
    public final PositionCallback callback;
    /**
     * Raw lists of BackupItem. Both the constructor and updateItems point originalItems and items
     * at the same list.
     */
    public ArrayList originalItems;
    public ArrayList items;
    public ArrayList selectedItems;
    /**
     * Must stay non-null, because onBindViewHolder calls isEmpty on it. While it is empty, no
     * highlighting happens.
     */
    public String query = "";
    public BackupFilter filter;

    public BackupItemAdapter(Context activity, ArrayList items, ArrayList selectedItems, PositionCallback callback) {
        this.originalItems = new ArrayList<>();
        this.context = activity;
        this.originalItems = items;
        this.items = items;
        this.selectedItems = selectedItems;
        // Builds the filter up front, so every later getFilter call returns this same instance.
        getFilter();
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        ArrayList arrayList = this.items;
        // A null list is reported as zero rows instead of failing.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a BackupItem gets type -1; onCreateViewHolder inflates nothing for
        // it and onBindViewHolder leaves it untouched.
        return this.items.get(position) instanceof BackupItem ? 0 : -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int position) {
        if (getItemViewType(position) == 0) {
            boolean selected = false;
            DetailViewHolder detailViewHolder = (DetailViewHolder) recyclerHolder;
            BackupItem item = (BackupItem) this.items.get(position);
            ArrayList arrayList = this.selectedItems;
            // an entry counts as selected when an item with the same title is in the selection
            if (arrayList != null && arrayList.size() > 0) {
                // Stops at the first selected item with an equal title. Two folders sharing a
                // title would both be drawn as selected.
                for (int index = 0; index < this.selectedItems.size(); index++) {
                    if (((BackupItem) this.selectedItems.get(index)).title.equals(((BackupItem) this.items.get(position)).title)) {
                        selected = true;
                        break;
                    }
                }
            }
            // Both colors are resolved from the current theme on every bind: the divider attribute
            // for normal rows and the sort attribute for selected rows. Each resolved data value
            // is used as the color.
            TypedValue typedValue = new TypedValue();
            this.context.getTheme().resolveAttribute(R.attr.divider, typedValue, true);
            int normalColor = typedValue.data;
            TypedValue typedValue2 = new TypedValue();
            this.context.getTheme().resolveAttribute(R.attr.sort, typedValue2, true);
            int selectedColor = typedValue2.data;
            if (selected) {
                detailViewHolder.container.setBackgroundColor(selectedColor);
            } else {
                detailViewHolder.container.setBackgroundColor(normalColor);
            }
            TextView textView = detailViewHolder.titleText;
            ImageView imageView = detailViewHolder.icon;
            textView.setText(item.title);
            detailViewHolder.countText.setText(item.countLabel);
            detailViewHolder.sizeText.setText(item.sizeLabel);
            // Every occurrence of a non-empty query in the escaped title is wrapped in bold colored
            // markup and rendered through Html.fromHtml. With query "ab", the title "abcab" gets
            // both "ab" runs highlighted.
            if (!this.query.isEmpty() && item.title.contains(this.query)) {
                // Title and query are HTML-escaped before the replace, so a title with characters
                // such as < or & cannot break the markup. The contains check uses the raw strings
                // and is case-sensitive.
                detailViewHolder.titleText.setText(Html.fromHtml(TextUtils.htmlEncode(item.title).replace(TextUtils.htmlEncode(this.query), "<b><font color=#00BFA5>" + TextUtils.htmlEncode(this.query) + "</font></b>")));
            } else {
                detailViewHolder.titleText.setText(item.title);
            }
            try {
                // Sets the placeholder first, so a recycled row never keeps the previous row's
                // photo when this item has no photo.
                imageView.setImageResource(R.drawable.edit_image_empty);
            } catch (Exception unused) {
            }
            byte[] photo = item.photo;
            if (photo != null) {
                // Decoding runs on every bind. If the bytes cannot be decoded, decodeByteArray
                // returns null and the image view ends up empty.
                imageView.setImageBitmap(BitmapFactory.decodeByteArray(photo, 0, photo.length));
            }
            View container = detailViewHolder.container;
            // Listeners are rebuilt on each bind with the current position captured.
            // notifyDataSetChanged in updateItems forces that rebind whenever the lists change.
            container.setOnClickListener(new ClickHandler(this, position, 8));
            container.setOnLongClickListener(new LongClickDispatcher(this, position, 6));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only view type 0 from getItemViewType gets an inflated holder.
        if (viewType != 0) {
            return null;
        }
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.img_and_text_xl, viewGroup, false);
        DetailViewHolder recyclerHolder = new DetailViewHolder(inflate);
        // The child views are looked up once and cached in the holder, so binding needs no view
        // searches.
        recyclerHolder.sizeText = (TextView) inflate.findViewById(R.id.all_contacts);
        recyclerHolder.titleText = (TextView) inflate.findViewById(R.id.alarm_editor);
        recyclerHolder.countText = (TextView) inflate.findViewById(R.id.contact_name_and_number);
        recyclerHolder.icon = (ImageView) inflate.findViewById(R.id.edit_image_done);
        recyclerHolder.container = (LinearLayout) inflate.findViewById(R.id.content_wrapper);
        return recyclerHolder;
    }

    public final void updateItems(ArrayList data, ArrayList arrayList) {
        // Both lists are reset to data, so any filtered view is replaced by the full given list
        // before all rows are redrawn.
        this.originalItems = data;
        this.items = data;
        this.selectedItems = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Created lazily and only once; the constructor already triggers this.
        if (filter == null) {
            this.filter = new BackupFilter(this, 3);
        }
        return this.filter;
    }
}
