/*
 * Binds each conversation to a row showing its title, date, unread badge and photo, and highlights
 * the rows found in selected. setData swaps both the list and the selection and redraws
 * everything. A tap is handed to ClickHandler with kind 3, and a long press goes to AppMain
 * through listener.target.
 */
package app.ads2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixberel.tools.AppMain;
import com.ixberel.tools.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.ContextDelegate;
import app.ui.handlers.ClickHandler;

/**
 * The conversation list of AppMain: one row per NotificationRecord in messages, selected rows
 * highlighted. originalMessages keeps the full list for the search filter.
 */
public final class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ChatHolder> {
    /**
     * Replaced by setData; rows are inflated with each parent's own context, not this one.
     */
    public Context context;
    /**
     * Holds NotificationRecord items; onBindViewHolder casts every element, so any other type
     * throws there.
     */
    public List messages;
    /**
     * Set only in the constructor, so later setData calls leave it pointing at the first list.
     */
    public List originalMessages;
    /**
     * NotificationRecord does not override equals, so contains matches by identity and this list
     * must hold the same instances as messages.
     */
    public ArrayList selected;
    public final ContextDelegate listener;

    public ChatMessageAdapter(Context context, List messages, ArrayList selected, ContextDelegate listener) {
        this.context = context;
        this.messages = messages;
        this.originalMessages = messages;
        this.selected = selected;
        this.listener = listener;
    }

    /** Shows messages with the rows in selected highlighted. */
    public final void setData(Context context, List messages, ArrayList selected) {
        this.context = context;
        this.messages = messages;
        this.selected = selected;
        // Redraws every row, because both the items and the highlights may have changed.
        notifyDataSetChanged();
    }

    @Override
    public final ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_conversation, parent, false));
    }

    @Override
    public final void onBindViewHolder(ChatHolder holder, final int position) {
        NotificationRecord record = (NotificationRecord) messages.get(position);
        holder.title.setText(record.title);
        holder.date.setText(record.date);
        holder.count.setText(String.valueOf(record.count));
        // The badge is hidden at zero so that read conversations show no count.
        holder.count.setVisibility(record.count > 0 ? View.VISIBLE : View.GONE);
        if (record.photo != null) {
            // Decodes the stored blob on every bind.
            holder.photo.setImageBitmap(BitmapFactory.decodeByteArray(record.photo, 0, record.photo.length));
        } else {
            holder.photo.setImageResource(R.drawable.chat_photo_placeholder);
        }
        // Selected rows take the theme's selection colour (attr sort), the others none.
        TypedValue selectedColor = new TypedValue();
        // Resolved on each bind from the row's own theme, so a change of theme picks up the new
        // colour.
        holder.itemView.getContext().getTheme().resolveAttribute(R.attr.sort, selectedColor, true);
        // Recycled rows must reset the background explicitly, or an old highlight would show on an
        // unselected row.
        holder.itemView.setBackgroundColor(selected != null && selected.contains(record) ? selectedColor.data : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new ClickHandler(this, position, 3));
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ((AppMain) listener.target).onItemSelected(position);
                // Returning true consumes the press, so no ordinary click follows the long press.
                return true;
            }
        });
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data arrives.
        return messages == null ? 0 : messages.size();
    }

    public static final class ChatHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;
        public final TextView title;
        public final TextView date;
        public final TextView count;

        public ChatHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.chat_photo);
            title = view.findViewById(R.id.chat_title);
            date = view.findViewById(R.id.chat_date);
            count = view.findViewById(R.id.chat_count);
        }
    }
}
