package app.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.c_2;
import com.vanniktech.emoji.EmojiTextView;

import lazy.LazyValue;

import lists.RecyclerHolder;

import runtime.Intrinsics;

/**
 * The row view is inflated here. The two child views are held as LazyValue fields built from
 * ViewFinder with types 0 and 1.
 */
public final class EmojiViewHolder extends RecyclerHolder {
    public final LazyValue emojiText;
    public final LazyValue textView;

    public EmojiViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        super(LayoutInflater.from(parent.getContext()).inflate(2131492953, parent, false));
        Intrinsics.checkNotNullParameter(parent, "parent");
        this.emojiText = c_2.j(new ViewFinder(this, 0));
        this.textView = c_2.j(new ViewFinder(this, 1));
    }

    public final EmojiTextView getEmojiText() {
        Object value = this.emojiText.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        // A null lookup result fails here instead of at the caller.
        return (EmojiTextView) value;
    }
}
