/*
 * A FrameLayout that becomes the activity's decor child and wraps the activity's former content
 * view. A ViewDragHelper captures the content only for touches that start on a tracked edge while
 * the gesture is enabled. It clamps the content horizontally between 0 and the layout width and,
 * on release, settles it either fully off-screen or back at 0; computeScroll drives that settling
 * frame by frame. When the content reaches the right edge, the activity is finished.
 */
package com.veldazo.library.base._back;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Holds an activity's content and lets a swipe from a tracked edge drag it away; dragged past a
 * third of the width (or flung), the activity finishes.
 */
@ModuleAnnotation("library")
public class SwipeBackLayout extends FrameLayout {
    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    private boolean enableGesture = true;
    /**
     * Kept here as well because tryCaptureView checks it; while it is 0, no edge matches and no
     * drag is captured.
     */
    private int edgeFlags;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // The child == content test limits dragging to the wrapped content view.
                return enableGesture && child == content && dragHelper.isEdgeTouched(edgeFlags, pointerId);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // With a width of 1080, a left of -50 becomes 0 and a left of 1200 becomes 1080.
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // Reporting a range of 0 while the gesture is disabled tells the helper there is
                // nothing to drag horizontally.
                return enableGesture ? getWidth() : 0;
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // With a width of 1080, the threshold is 360. A release at 400 with no velocity
                // goes to 1080, a release at 300 goes back to 0, and any rightward velocity goes
                // to 1080.
                int left = xvel > 0 || child.getLeft() > getWidth() / 3 ? getWidth() : 0;
                dragHelper.settleCapturedViewAt(left, 0);
                // The invalidate leads to computeScroll, which carries the settle animation
                // forward.
                invalidate();
            }

            @Override
            public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
                // The isFinishing check keeps finish from being called again while position
                // updates at the edge keep arriving.
                if (left >= getWidth() && !SwipeBackLayout.this.activity.isFinishing()) {
                    SwipeBackLayout.this.activity.finish();
                }
            }
        });
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /** Edges as ViewDragHelper.EDGE_* flags, 1 being the left edge. */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /** Moves the activity's content from its decor view into this layout. */
    void attachToActivity(Activity activity) {
        this.activity = activity;
        // The decor view's first child is taken as the content. It is removed before addView
        // because a view cannot be added while it still has a parent.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the gesture is disabled, touches are never intercepted and reach the content as
        // usual.
        return enableGesture && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling is true while the view is still moving; posting another frame keeps the
        // animation going until it lands.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
