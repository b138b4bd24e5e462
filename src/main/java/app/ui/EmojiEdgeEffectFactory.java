package app.ui;

import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;

import lists.EdgeEffectProvider;

import picker.PickerStyle;

import runtime.Intrinsics;

/**
 * Builds overscroll edge effects tinted with the picker theme's accent color.
 */
public final class EmojiEdgeEffectFactory extends EdgeEffectProvider {
    public final PickerStyle theme;

    public EmojiEdgeEffectFactory(PickerStyle theme) {
        this.theme = theme;
    }

    @Override
    public final EdgeEffect createEdgeEffect(RecyclerView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A new effect is created for each call, so every edge gets its own instance.
        EdgeEffect edgeEffect = new EdgeEffect(view.getContext());
        edgeEffect.setColor(this.theme.accentColor);
        return edgeEffect;
    }
}
