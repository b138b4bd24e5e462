/*
 * Holds a trim path's start, end and offset animations and registers all three on the layer. Any
 * change in them is relayed to every listener added later, such as ShapeFill, which uses mode 1 to
 * decide whether to collect this group as a trim.
 */
package app.shape;

import app.keyframe.AnimationListener;
import app.keyframe.FloatAnimation;
import app.layer.BaseLayer;
import app.model.TrimPathModel;

import java.util.ArrayList;
import java.util.List;

public final class ShapeGroup implements Content, AnimationListener {
    public final boolean hidden;
    public final int mode;
    public final FloatAnimation startAnimation;
    public final FloatAnimation endAnimation;
    public final FloatAnimation offsetAnimation;

    public final ArrayList listeners = new ArrayList();

    public ShapeGroup(BaseLayer layer, TrimPathModel trimPath) {
        hidden = trimPath.hidden;
        mode = trimPath.mode;
        FloatAnimation startAnim = trimPath.start.createContent();
        startAnimation = startAnim;
        FloatAnimation endAnim = trimPath.end.createContent();
        endAnimation = endAnim;
        FloatAnimation offAnim = trimPath.offset.createContent();
        offsetAnimation = offAnim;
        layer.addAnimation(startAnim);
        layer.addAnimation(endAnim);
        layer.addAnimation(offAnim);
        startAnim.addListener(this);
        endAnim.addListener(this);
        offAnim.addListener(this);
    }

    @Override
    public void onValueChanged() {
        // The indexed loop notifies listeners in the order they were added, and a listener added
        // twice is notified twice.
        for (int i = 0; i < listeners.size(); ++i) {
            AnimationListener anim = (AnimationListener) listeners.get(i);
            anim.onValueChanged();
        }
    }

    @Override
    public void setContents(List contentsBefore, List contentsAfter) {
    }

    public void addListener(AnimationListener listener) {
        listeners.add(listener);
    }

}
