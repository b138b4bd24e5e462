package app.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.internal.ads.sF;

import interpolator.EasingInterpolator;

public abstract class AnimUtils {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final EasingInterpolator fastOutSlowInInterpolator = new EasingInterpolator(1);
    public static final EasingInterpolator fastOutLinearInInterpolator = new EasingInterpolator(0);
    public static final EasingInterpolator linearOutSlowInInterpolator = new EasingInterpolator(2);
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    public static float lerp(float startValue, float endValue, float fraction) {
        return sF.d(endValue, startValue, fraction, startValue);
    }

    public static float lerpRange(float startValue, float endValue, float startFraction, float endFraction, float fraction) {
        if (fraction <= startFraction) {
            return startValue;
        }
        return fraction >= endFraction ? endValue : lerp(startValue, endValue, (fraction - startFraction) / (endFraction - startFraction));
    }

    public static int lerpInt(float fraction, int startValue, int endValue) {
        return startValue + Math.round(fraction * (float)(endValue - startValue));
    }
}
