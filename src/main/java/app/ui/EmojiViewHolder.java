/*
 * Holds one emoji search result row; the emoji text and shortcode views are each looked up only on
 * first access, and that lookup is then reused for the holder's lifetime.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vanniktech.emoji.EmojiTextView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import com.ixberel.tools.R;

/**
 * The row view is inflated here. The two child views are held as Lazy fields built from
 * ViewFinder with types 0 and 1.
 */
public final class EmojiViewHolder extends RecyclerView.ViewHolder {
    private final Lazy<EmojiTextView> emojiText;
    public final Lazy<TextView> shortcodeText;

    public EmojiViewHolder(ViewGroup parent) {
        // With attachToRoot false, the parent lends only its context and layout parameters, and
        // RecyclerView adds the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_adapter_item_emoji_search, parent, false));
        Intrinsics.checkNotNullParameter(parent, "parent");
        this.emojiText = LazyKt.lazy(new ViewFinder(this, 0));
        this.shortcodeText = LazyKt.lazy(new ViewFinder(this, 1));
    }

    /**
     * The first call runs ViewFinder type 0, which finds R.id.textView; a missing view makes the
     * not-null check below throw.
     */
    public final EmojiTextView getEmojiText() {
        Object value = this.emojiText.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (EmojiTextView) value;
    }
}
