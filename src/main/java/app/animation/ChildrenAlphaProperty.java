/*
 * A Property that lets animators fade all direct children of a ViewGroup together. The last value
 * set is kept in a view tag so that get can return it.
 */
package app.animation;

import android.util.Property;
import android.view.ViewGroup;
import com.ixberel.tools.R;

public final class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
    public static final ChildrenAlphaProperty CHILDREN_ALPHA =
            new ChildrenAlphaProperty(Float.class, "childrenAlpha");

    public ChildrenAlphaProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public Float get(ViewGroup group) {
        Float alpha = (Float)group.getTag(R.id.mtrl_internal_children_alpha_tag);
        // Returns 1 when no value has been set yet.
        return alpha == null ? 1.0F : alpha;
    }

    @Override
    public void set(ViewGroup group, Float alpha) {
        float value = alpha;
        group.setTag(R.id.mtrl_internal_children_alpha_tag, alpha);
        // Only the children present now are updated. Views added later keep their own alpha until
        // the next set.
        int childCount = group.getChildCount();

        for(int i = 0; i < childCount; ++i) {
            group.getChildAt(i).setAlpha(value);
        }
    }
}
