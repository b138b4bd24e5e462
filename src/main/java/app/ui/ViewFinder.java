/*
 * Supplies the deferred child-view lookups for EmojiViewHolder, each searching inside the holder's
 * inflated row view. Type 0 yields the emoji text view, and any other type yields the shortcode
 * text view.
 */
package app.ui;

import android.widget.TextView;

import com.vanniktech.emoji.EmojiTextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import com.ixberel.tools.R;

// General view finder
public final class ViewFinder implements Function0 {
    public final int type;
    public final EmojiViewHolder holder;

    public ViewFinder(EmojiViewHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        // Any type other than 0 falls through to the shortcode lookup.
        switch (this.type) {
            case 0: {
                RecyclerView.ViewHolder holder = this.holder;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // findViewById returns null if the id is absent from the row layout.
                return (EmojiTextView) holder.itemView.findViewById(R.id.textView);
            }
            default: {
                RecyclerView.ViewHolder holder = this.holder;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                return (TextView) holder.itemView.findViewById(R.id.shortCodes);
            }
        }
    }
}
