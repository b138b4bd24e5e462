/*
 * Draws an animated stroke. The base stroke content gets cap, join, miter limit, opacity, width
 * and dash settings at construction. This class animates the color and an optional color filter
 * and writes both into the shared paint just before the base draw. Value callbacks can replace the
 * color animation's value or install a filter animation, which is registered on the layer with
 * this stroke as its listener.
 */
package app.shape;

import app.anim.CompositionDrawable;
import app.anim.PropertyKeys;
import app.callback.ValueCallback;
import app.enums.EnumOrdinals;
import app.keyframe.CallbackAnimation;
import app.keyframe.ColorAnimation;
import app.keyframe.KeyframeAnimation;
import app.layer.BaseLayer;
import app.model.StrokeModel;
import app.utils.DrawParams;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;

public final class ShapeStroke extends BaseStrokeContent {
    public final String name;
    public final boolean hidden;
    public final BaseLayer layer;
    public final ColorAnimation colorAnimation;
    public CallbackAnimation colorFilter;

    public ShapeStroke(CompositionDrawable drawable, BaseLayer layer, StrokeModel stroke) {
        super(drawable, layer, toCap(stroke.capType), toJoin(stroke.joinType), stroke.miterLimit,
                stroke.opacity, stroke.width, (ArrayList) stroke.dashPattern, stroke.dashOffset);
        this.layer = layer;
        name = stroke.name;
        hidden = stroke.hidden;

        KeyframeAnimation colorAnim = stroke.color.createContent();
        colorAnimation = (ColorAnimation) colorAnim;
        colorAnim.addListener(this);
        layer.addAnimation(colorAnim);
    }

    /**
     * Ordinals 0 and 1 map to BUTT and ROUND. Ordinal 2 and any other ordinal fall back to SQUARE.
     */
    private static Paint.Cap toCap(int cap) {
        switch (EnumOrdinals.ordinal(cap)) {
            case 0:
                return Paint.Cap.BUTT;
            case 1:
                return Paint.Cap.ROUND;
            case 2:
            default:
                return Paint.Cap.SQUARE;
        }
    }

    /**
     * Unlike toCap, there is no fallback here: an ordinal outside 0 to 2 passes a null join to the
     * base class.
     */
    private static Paint.Join toJoin(int join) {
        switch (EnumOrdinals.ordinal(join)) {
            case 0:
                return Paint.Join.MITER;
            case 1:
                return Paint.Join.ROUND;
            case 2:
                return Paint.Join.BEVEL;
            default:
                return null;
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha, DrawParams parentBounds) {
        if (hidden)
            return;

        // The color is worked out from the current keyframe and progress on every draw, not
        // cached.
        int color = colorAnimation.getIntValue(colorAnimation.keyframes.currentKeyframe(), colorAnimation.getProgress());
        Paint colorPaint = paint;
        colorPaint.setColor(color);
        CallbackAnimation add = colorFilter;
        if(add != null)
            paint.setColorFilter((ColorFilter) add.getValue());

        // The paint must hold the new color and filter before the base class strokes with it.
        super.draw(canvas, parentMatrix, parentAlpha, parentBounds);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void addValueCallback(ValueCallback callback, Object property) {
        super.addValueCallback(callback, property);
        PointF u = PropertyKeys.POINT;
        Integer strokeColor = 2;
        KeyframeAnimation anim = colorAnimation;
        // A boxed 2 matches by identity because Java caches small Integer values. The color
        // callback replaces the animation's own value.
        if(property == strokeColor) {
            anim.setValueCallback(callback);
            return;
        } if(property == PropertyKeys.COLOR_FILTER) {
            CallbackAnimation vcka = colorFilter;
            // The old filter animation is taken off the layer before it is replaced, so only one
            // stays registered.
            if(vcka != null)
                layer.removeAnimation(vcka);

            if(callback == null) {
                colorFilter = null;
            }else {
                vcka = new CallbackAnimation(callback, null);
                colorFilter = vcka;
                vcka.addListener(this);
                layer.addAnimation(vcka);
                return;
            }
        }
    }

}
