package app.behavior;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Base behavior where every hook does nothing or declines by returning false, so a subclass
 * overrides only the callbacks it handles.
 */
public abstract class ViewBehavior {

    public ViewBehavior() {
    }

    public boolean requestChildRectOnScreen(Rect rect, View view) {
        return false;
    }

    public boolean canHandleChildFocus(View view, View view2) {
        return false;
    }

    public void onAttachedToLayoutParams(CoordinatorLayout.LayoutParams params) {
    }

    public boolean layoutDependsOn(CoordinatorLayout coordinatorLayout, View view, View view2) {
        return false;
    }

    public void onDetachedFromLayoutParams(CoordinatorLayout coordinatorLayout, View view) {
    }

    public void resetState() {
    }

    public boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        return false;
    }

    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View view, int i) {
        return false;
    }

    public boolean onMeasureChild(CoordinatorLayout coordinatorLayout, View view, int i, int i2, int i3) {
        return false;
    }

    public boolean blocksInteractionBelow(View view) {
        return false;
    }

    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View view, View view2, int i, int i2, int[] consumed, int i3) {
    }

    public void onNestedStopped(View view, int i) {
    }

    /**
     * Adds the deltas i3 and i4 to consumed, so the caller treats them as fully taken. Only when
     * i5 is 0 is onNestedStopped called, with i2.
     */
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View view, View view2, int i, int i2, int i3, int i4, int i5, int[] consumed) {
        consumed[0] = consumed[0] + i3;
        consumed[1] = consumed[1] + i4;
        if (i5 == 0) {
            onNestedStopped(view, i2);
        }
    }

    public boolean onRequestChildRectangleOnScreen(CoordinatorLayout coordinatorLayout, View view, Rect rect, boolean z) {
        return false;
    }

    public void onRestoreInstanceState(View view, Parcelable parcelable) {
    }

    /**
     * Returns the shared empty state, never null.
     */
    public Parcelable onSaveInstanceState(View view) {
        return View.BaseSavedState.EMPTY_STATE;
    }

    public boolean shouldStartNestedScroll(View view, int i) {
        return false;
    }

    /**
     * Only i2 == 0 defers to shouldStartNestedScroll; every other i2 declines.
     */
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View view, View view2, View view3, int i, int i2) {
        if (i2 == 0) {
            return shouldStartNestedScroll(view, i);
        }
        return false;
    }

    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View view, View view2, int i) {
    }

    public boolean onTouchEvent(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        return false;
    }
}
