/*
 * Shared interpolator instances and linear interpolation helpers for animations.
 */
package app.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public abstract class AnimUtils {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final FastOutSlowInInterpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();
    public static final FastOutLinearInInterpolator fastOutLinearInInterpolator = new FastOutLinearInInterpolator();
    public static final LinearOutSlowInInterpolator linearOutSlowInInterpolator = new LinearOutSlowInInterpolator();
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Fractions outside 0..1 extrapolate: lerp(10, 20, 0.25) is 12.5 and lerp(10, 20, 1.5) is 25.
     */
    public static float lerp(float startValue, float endValue, float fraction) {
        return startValue + fraction * (endValue - startValue);
    }

    /**
     * Maps the fraction onto the window startFraction..endFraction and clamps outside it; with
     * 0.2..0.6, a fraction of 0.4 gives the midpoint. When both bounds are equal, the early
     * returns keep the division from running.
     */
    public static float lerpRange(float startValue, float endValue, float startFraction, float endFraction, float fraction) {
        if (fraction <= startFraction) {
            return startValue;
        }
        return fraction >= endFraction ? endValue : lerp(startValue, endValue, (fraction - startFraction) / (endFraction - startFraction));
    }

    /**
     * Math.round rounds halves up, so lerpInt(0.5, 0, 5) is 0 + round(2.5) = 3, and lerpInt(0.5,
     * 5, 0) is 5 + round(-2.5) = 3.
     */
    public static int lerpInt(float fraction, int startValue, int endValue) {
        return startValue + Math.round(fraction * (float)(endValue - startValue));
    }
}
