// Stand-in for the PullBackLayout library (not served here): reports a downward pull of its content to its Callback.
package ooo.oxo.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Moves the first child down with a downward drag and reports progress as drag distance over
 * layout height, capped at 1. A release more than a quarter of the height down completes the pull,
 * and anything else cancels it. On release the child jumps straight back to zero offset, while the
 * real library animates it back.
 */
public class PullBackLayout extends FrameLayout {

    public interface Callback {
        void onPullStart();

        void onPull(float progress);

        void onPullCancel();

        void onPullComplete();
    }

    private Callback callback;
    private float downY;
    private boolean pulling;
    private final int touchSlop;

    public PullBackLayout(Context context) {
        this(context, null);
    }

    public PullBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = Math.max(0, ev.getY() - downY);
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling) {
                    pulling = true;
                    if (callback != null) {
                        callback.onPullStart();
                    }
                }
                if (content != null) {
                    content.setTranslationY(dy);
                }
                if (callback != null) {
                    callback.onPull(getHeight() > 0 ? Math.min(1f, dy / getHeight()) : 1f);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                if (callback != null && pulling) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy > Math.max(touchSlop, getHeight() / 4f)) {
                        callback.onPullComplete();
                    } else {
                        callback.onPullCancel();
                    }
                }
                pulling = false;
                return true;
            default:
                return true;
        }
    }
}
