/*
 * Builds overscroll glow effects for a RecyclerView, tinted with the theme's secondary color; a
 * new EdgeEffect is made for every direction requested, using the view's own context.
 */
package app.ui;

import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;

import com.vanniktech.emoji.EmojiTheming;

import kotlin.jvm.internal.Intrinsics;

public final class EmojiEdgeEffectFactory extends RecyclerView.EdgeEffectFactory {
    public final EmojiTheming theme;

    public EmojiEdgeEffectFactory(EmojiTheming theme) {
        this.theme = theme;
    }

    @Override
    public final EdgeEffect createEdgeEffect(RecyclerView view, int direction) {
        // A null view fails here, before getContext() would be called on it.
        Intrinsics.checkNotNullParameter(view, "view");
        EdgeEffect edgeEffect = new EdgeEffect(view.getContext());
        edgeEffect.setColor(this.theme.secondaryColor);
        return edgeEffect;
    }
}
