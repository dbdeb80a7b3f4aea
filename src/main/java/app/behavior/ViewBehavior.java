/*
 * Abstract base for per-child behaviors driven by a CoordinatorLayout. Each hook has a default
 * that returns false, does nothing or returns an empty saved state, so a subclass overrides only
 * what it needs. The nested-scroll entry points route to two narrower hooks,
 * shouldStartNestedScroll and onNestedStopped, which a subclass can replace instead of the full
 * signatures.
 */
package app.behavior;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewBehavior {

    public ViewBehavior() {
    }

    public boolean requestChildRectOnScreen(Rect rect, View view) {
        return false;
    }

    public boolean canHandleChildFocus(View child, View focused) {
        return false;
    }

    public void onAttachedToLayoutParams(CoordinatorLayout.LayoutParams params) {
    }

    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return false;
    }

    public void onDetachedFromLayoutParams(CoordinatorLayout parent, View child) {
    }

    public void resetState() {
    }

    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent motionEvent) {
        return false;
    }

    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return false;
    }

    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec) {
        return false;
    }

    public boolean blocksInteractionBelow(View child) {
        return false;
    }

    public void onNestedPreScroll(CoordinatorLayout parent, View child, View target, int dx, int dy, int[] consumed, int type) {
    }

    /**
     * Called only from onNestedScroll, and the default ignores it.
     */
    public void onNestedStopped(View child, int dyConsumed) {
    }

    /**
     * Adds the deltas dxUnconsumed and dyUnconsumed to consumed, so the caller treats them as fully taken. Only when
     * type is 0 is onNestedStopped called, with dyConsumed.
     */
    public void onNestedScroll(CoordinatorLayout parent, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        // Example: consumed starts as {2, 5}, dxUnconsumed is 3 and dyUnconsumed is -4, giving {5,
        // 1}. The caller's array is changed in place.
        consumed[0] = consumed[0] + dxUnconsumed;
        consumed[1] = consumed[1] + dyUnconsumed;
        if (type == 0) {
            // The hook receives dyConsumed, not the unconsumed part, so it sees how far the target
            // itself scrolled.
            onNestedStopped(child, dyConsumed);
        }
    }

    public boolean onRequestChildRectangleOnScreen(CoordinatorLayout parent, View child, Rect rect, boolean immediate) {
        return false;
    }

    public void onRestoreInstanceState(View child, Parcelable parcelable) {
    }

    public Parcelable onSaveInstanceState(View child) {
        // This is a non-null empty state, so callers always get an object even when a subclass
        // saves nothing.
        return View.BaseSavedState.EMPTY_STATE;
    }

    public boolean shouldStartNestedScroll(View child, int axes) {
        // The default refuses, so onStartNestedScroll declines every nested scroll unless a
        // subclass overrides this.
        return false;
    }

    /**
     * Only type == 0 defers to shouldStartNestedScroll; every other type declines.
     */
    public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTargetChild, View target, int axes, int type) {
        if (type == 0) {
            return shouldStartNestedScroll(child, axes);
        }
        return false;
    }

    public void onStopNestedScroll(CoordinatorLayout parent, View child, View target, int type) {
    }

    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent motionEvent) {
        return false;
    }
}
