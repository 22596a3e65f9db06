package io.quarara;

import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

/*
 * Match a node with a bounding rect containing the specified point (x, y). */
public final class BoundsMatcher implements NodeFilter {
    public final int x;
    public final int y;
    public final NodeFilter inner;
    public BoundsMatcher(final int x, final int y, final NodeFilter inner) {
        this.x = x;
        this.y = y;
        this.inner = inner;
    }

    @Override
    public boolean test(final Object object) {
        final AccessibilityNodeInfo nodeInfo = (AccessibilityNodeInfo) object;
        final Rect bounds = new Rect();
        nodeInfo.getBoundsInScreen(bounds);
        // Bounds are in screen coordinates, and Rect.contains excludes the right and bottom edges.
        // The inner filter runs only when the point is inside.
        return bounds.contains(x, y) && inner.test(nodeInfo);
    }
}
