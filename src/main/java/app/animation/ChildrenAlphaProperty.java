package app.animation;

import android.util.Property;
import android.view.ViewGroup;

public final class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
    public static final ChildrenAlphaProperty CHILDREN_ALPHA =
            new ChildrenAlphaProperty(Float.class, "childrenAlpha");

    public ChildrenAlphaProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public Float get(ViewGroup group) {
        Float alpha = (Float)group.getTag(2131298400);
        return alpha == null ? 1.0F : alpha;
    }

    @Override
    public void set(ViewGroup group, Float alpha) {
        float value = alpha;
        group.setTag(2131298400, alpha);
        int childCount = group.getChildCount();

        for(int i = 0; i < childCount; ++i) {
            group.getChildAt(i).setAlpha(value);
        }
    }
}
