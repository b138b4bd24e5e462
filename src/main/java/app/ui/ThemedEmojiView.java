/*
 * An EmojiBaseView built from XML attributes with two public slots, callbacks and delegate, which
 * the constructor leaves null.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;

import util.ViewDelegate;

public final class ThemedEmojiView extends EmojiBaseView {
    public ViewCallbacks callbacks;
    public ViewDelegate delegate;

    public ThemedEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
