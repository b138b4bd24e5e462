package com.ixberel.tools;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Play / pause button of a voice note row. start() turns it into a pause sign (playing),
 * stop() and reset() back into a play sign; the change runs over the animation duration. The
 * view is activated while it shows the pause sign.
 */
public class MaterialPlayPauseButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int animDuration = 200;
    // 0 = play sign, 1 = pause sign
    private float progress;
    private ValueAnimator animator;

    public MaterialPlayPauseButton(Context context) {
        this(context, null);
    }

    public MaterialPlayPauseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF4FB3BF);
        setClickable(true);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setAnimDuration(int duration) {
        animDuration = duration;
    }

    /** Shows the pause sign: the note is playing. */
    public void start() {
        setActivated(true);
        animateTo(1f);
    }

    /** Shows the play sign: the note is paused. */
    public void stop() {
        setActivated(false);
        animateTo(0f);
    }

    /** Shows the play sign at once, without animation. */
    public void reset() {
        if (animator != null) {
            animator.cancel();
        }
        setActivated(false);
        progress = 0f;
        invalidate();
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(animDuration);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float size = Math.min(w, h) / 2f;
        float left = (w - size) / 2f;
        float top = (h - size) / 2f;
        float bar = size / 3f;
        path.reset();
        // The left half morphs from the left half of the triangle into the left bar, the right half
        // from the triangle's point into the right bar.
        float midY = h / 2f;
        float half = size / 2f;
        path.moveTo(left, top);
        path.lineTo(left + lerp(half, bar, progress), lerp(top + size / 4f, top, progress));
        path.lineTo(left + lerp(half, bar, progress), lerp(top + size * 3f / 4f, top + size, progress));
        path.lineTo(left, top + size);
        path.close();
        path.moveTo(left + lerp(half, size - bar, progress), lerp(top + size / 4f, top, progress));
        path.lineTo(left + size, lerp(midY, top, progress));
        path.lineTo(left + size, lerp(midY, top + size, progress));
        path.lineTo(left + lerp(half, size - bar, progress), lerp(top + size * 3f / 4f, top + size, progress));
        path.close();
        canvas.drawPath(path, paint);
    }

    private static float lerp(float from, float to, float fraction) {
        return from + (to - from) * fraction;
    }
}
