/*
 * Binds chat messages to bubbles aligned by direction and marks the newest received messages as
 * unread. setMessages stores the list and the unread count, then finds the position where unread
 * rows begin. onBindViewHolder compares each received row's position with that boundary.
 */
package app.ads2;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixberel.tools.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of AppChatDetails: ChatMessage rows, received ones on the left and sent ones
 * on the right; the last unreadCount received rows are marked unread.
 */
public final class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {
    /**
     * Starts empty rather than null, so getItemCount works before setMessages is called.
     */
    public List messages = new ArrayList();
    public int unreadCount;
    /**
     * Stored but not read by the binding code.
     */
    public boolean isGroup;
    /** Position of the oldest received row that is still unread. */
    public int firstUnread;

    public final void setMessages(List messages, int unreadCount, boolean isGroup) {
        this.messages = messages;
        this.unreadCount = unreadCount;
        this.isGroup = isGroup;
        // Starting past the end and walking backwards counts only received rows toward
        // unreadCount.
        firstUnread = messages.size();
        // Example: directions in, "", in, "", in with unreadCount 2 give 5, then 4 (in, 1 left), 3
        // (skipped), 2 (in, 0 left), so firstUnread is 2 and rows 2 and 4 are marked; with fewer
        // received rows the loop stops at 0 and marks all of them.
        for (int left = unreadCount; left > 0 && firstUnread > 0; ) {
            if ("in".equals(((ChatMessage) messages.get(--firstUnread)).direction)) left--;
        }
        notifyDataSetChanged();
    }

    @Override
    public final MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public final void onBindViewHolder(MessageHolder holder, int position) {
        ChatMessage message = (ChatMessage) messages.get(position);
        holder.text.setText(message.text);
        holder.date.setText(message.date);
        ((LinearLayout) holder.itemView).setGravity("in".equals(message.direction) ? Gravity.START : Gravity.END);
        holder.bubble.setBackgroundResource("in".equals(message.direction) ? R.drawable.chat_bubble_in : R.drawable.chat_bubble_out);
        // Sent rows never show the marker, even past firstUnread.
        holder.unread.setVisibility("in".equals(message.direction) && position >= firstUnread ? View.VISIBLE : View.GONE);
    }

    @Override
    public final int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    public static final class MessageHolder extends RecyclerView.ViewHolder {
        public final View bubble;
        public final TextView text;
        public final TextView date;
        public final View unread;

        public MessageHolder(View view) {
            super(view);
            bubble = view.findViewById(R.id.message_bubble);
            text = view.findViewById(R.id.message_text);
            date = view.findViewById(R.id.message_date);
            unread = view.findViewById(R.id.message_unread);
        }
    }
}
