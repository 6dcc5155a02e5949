/*
 * Hit-tests a view tree against a touch's screen coordinates by depth-first recursion, collecting
 * the clickable views whose on-screen bounds contain the point.
 */
package com.alberio.apm.core.cub;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class TouchViewFinder {

    private TouchViewFinder() {
    }

    /**
     * The visible clickable views under the touch point, innermost first.
     */
    public static List<View> findTouchedViews(ViewGroup root, MotionEvent event) {
        List<View> hits = new ArrayList<>();
        collect(root, (int) event.getRawX(), (int) event.getRawY(), hits);
        // collect adds a parent before its children, so reversing puts the deepest hits first: a
        // clickable button inside a clickable row comes back as [button, row].
        Collections.reverse(hits);
        return hits;
    }

    private static void collect(View view, int x, int y, List<View> hits) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Bounds are half-open, so a point on the right or bottom edge is outside. A view that is
        // not visible or not hit skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE || x < location[0] || y < location[1]
            || x >= location[0] + view.getWidth() || y >= location[1] + view.getHeight()) {
            return;
        }
        if (view.isClickable()) {
            hits.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), x, y, hits);
            }
        }
    }
}
