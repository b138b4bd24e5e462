/*
 * Produces the fill path for an animated shape. The path animation's current value is copied into
 * a cached Path, trimmed by any collected trim groups, and reused until an animation change clears
 * the valid flag. setContents wires in sibling trim groups and path modifiers before the path is
 * read. Each of them, like the path animation, calls back into onValueChanged, which clears the
 * cache and redraws the drawable.
 */
package app.shape;

import app.anim.CompositionDrawable;
import app.anim.PropertyKeys;
import app.callback.ValueCallback;
import app.keyframe.AnimationListener;
import app.keyframe.ShapeAnimation;
import app.keypath.KeyPath;
import app.layer.BaseLayer;
import app.model.ShapeModel;
import app.paths.CompoundTrimPath;
import app.utils.KeyPathUtils;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public final class ShapeFill implements PathContent, AnimationListener, KeyPathContent {
    public final Path path = new Path();
    public final String name;
    public final boolean hidden;
    public final CompositionDrawable drawable;
    public final ShapeAnimation pathAnimation;
    /**
     * When false, getPath rebuilds the path. It is set only after a finished rebuild or when the
     * shape is hidden.
     */
    public boolean pathValid;
    public final CompoundTrimPath trimPaths = new CompoundTrimPath(2);

    public ShapeFill(CompositionDrawable drawable, BaseLayer layer, ShapeModel coordinator) {
        name = coordinator.name;
        hidden = coordinator.hidden;
        this.drawable = drawable;
        pathAnimation = new ShapeAnimation((List) coordinator.shape.keyframes);
        layer.addAnimation(pathAnimation);
        pathAnimation.addListener(this);
    }

    @Override
    public void onValueChanged() {
        pathValid = false;
        drawable.invalidateSelf();
    }

    @Override
    public void setContents(List contentsAfter, List contentsBefore) {
        List contentsRemoved = null;
        // Only the first list is scanned. ShapeGroup entries with mode 1 become trims,
        // ShapeModifierContent entries become path modifiers, and everything else is ignored.
        for (int i = 0; i < contentsAfter.size(); ++i) {
            Content content = (Content) contentsAfter.get(i);
            if (content instanceof ShapeGroup) {
                ShapeGroup shapeTrimPath = (ShapeGroup) content;
                if (shapeTrimPath.mode == 1) {
                    trimPaths.contents.add(shapeTrimPath);
                    shapeTrimPath.addListener(this);
                    continue;
                }
            }
            if (content instanceof ShapeModifierContent) {
                ShapeModifierContent keyframeAnimation;
                if (contentsRemoved == null) {
                    contentsRemoved = new ArrayList();
                }
                contentsRemoved.add(keyframeAnimation = (ShapeModifierContent) content);
                keyframeAnimation.animation.addListener(this);
                continue;
            }
        }
        // Stays null when no modifier was found, and replaces any earlier list.
        pathAnimation.modifiers = contentsRemoved;
    }

    @Override
    public Path getPath() {
        // A value callback bypasses the cache, so the callback's result is read on every call.
        if (pathValid && pathAnimation.valueCallback == null) {
            return path;
        }
        path.reset();
        if (hidden) {
            pathValid = true;
            return path;
        }
        Path animPath = (Path) pathAnimation.getValue();
        // The path stays empty and is not marked valid, so the next call tries again.
        if (animPath == null) {
            return path;
        }
        path.set(animPath);
        // Even-odd filling leaves regions where sub-paths overlap an even number of times
        // unfilled.
        path.setFillType(Path.FillType.EVEN_ODD);
        trimPaths.apply(path);
        pathValid = true;
        return path;
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, ArrayList keyPathElements,
                          KeyPath currentPartialKeyPath) {
        KeyPathUtils.resolveKeyPath(keyPath, depth, keyPathElements, currentPartialKeyPath, this);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void addValueCallback(ValueCallback callback, Object property) {
        if (property == PropertyKeys.PATH) {
            pathAnimation.setValueCallback(callback);
        }
    }
}
