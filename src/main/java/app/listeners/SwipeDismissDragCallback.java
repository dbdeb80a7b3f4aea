/*
 * Drives horizontal swipe-to-dismiss dragging for a SwipeDismissBehavior: a ViewDragHelper may
 * capture a child only when the behavior allows it, and the child's vertical position stays fixed.
 */
package app.listeners;

import android.view.View;
import android.view.ViewParent;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeDismissDragCallback extends ViewDragHelper.Callback {
    public int startLeft;
    /**
     * -1 means no pointer holds a view, and any pointer may then start a drag.
     */
    public int activePointerId;
    public final SwipeDismissBehavior behavior;

    public SwipeDismissDragCallback(SwipeDismissBehavior dismissBehavior) {
        super();
        this.behavior = dismissBehavior;
        this.activePointerId = -1;
    }

    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        // A second finger cannot take over a view that another pointer has already captured.
        return (this.activePointerId == -1 || this.activePointerId == pointerId) && this.behavior.canSwipeDismissView(child);
    }

    @Override
    public final void onViewCaptured(View capturedChild, int activePointerId) {
        this.activePointerId = activePointerId;
        this.startLeft = capturedChild.getLeft();
        ViewParent parent = capturedChild.getParent();
        if (parent != null) {
            // Stops the parent from intercepting later touch events while the drag is in progress.
            parent.requestDisallowInterceptTouchEvent(true);
        }

    }

    @Override
    public final int clampViewPositionVertical(View child, int top, int dy) {
        // Returning the current top keeps the view from moving vertically.
        return child.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View child) {
        return child.getWidth();
    }
}
