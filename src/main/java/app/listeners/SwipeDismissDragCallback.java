package app.listeners;

import util.ColorUtil;

import views.ViewCompat;

import android.view.View;
import android.view.ViewParent;

import androidx.emoji2.text.s_2;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import bars.DismissListener;
import bars.TransientBar;

/**
 * Horizontal drag callback for swipe-to-dismiss. It tracks one pointer at a time and keeps the
 * view's top fixed.
 */
public final class SwipeDismissDragCallback extends ColorUtil {
    public int startLeft;
    public int activePointerId;
    public final SwipeDismissBehavior behavior;

    public SwipeDismissDragCallback(SwipeDismissBehavior dismissBehavior) {
        super(0);
        this.behavior = dismissBehavior;
        // -1 means no pointer is captured.
        this.activePointerId = -1;
    }

    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        // A view is captured only when no pointer is active or the same pointer returns, and the
        // behavior allows the view.
        return (this.activePointerId == -1 || this.activePointerId == pointerId) && this.behavior.u(child);
    }

    @Override
    public final void onViewCaptured(View view, int i) {
        this.activePointerId = i;
        this.startLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior dismissBehavior = this.behavior;
            // d is true only for the duration of the requestDisallowInterceptTouchEvent call.
            dismissBehavior.d = true;
            parent.requestDisallowInterceptTouchEvent(true);
            dismissBehavior.d = false;
        }

    }

    @Override
    public final int clampViewPositionHorizontal(View child, int left) {
        WeakHashMap views = ViewCompat.viewMap;
        boolean isRtl = child.getLayoutDirection() == 1;
        int min;
        int max;

        int maxLeft;
        // e picks the allowed side. For startLeft 0 and width 300 (LTR): e 0 gives 0..300, e 1
        // gives -300..0, and any other value gives -300..300. RTL swaps the first two.
        if (this.behavior.e == 0) {
            if (isRtl) {
                min = this.startLeft - child.getWidth();
                maxLeft = this.startLeft;
            } else {
                min = this.startLeft;
                maxLeft = min + child.getWidth();
            }
        } else if (this.behavior.e == 1) {
            if (isRtl) {
                min = this.startLeft;
                maxLeft = min + child.getWidth();
            } else {
                min = this.startLeft - child.getWidth();
                maxLeft = this.startLeft;
            }
        } else {
            min = this.startLeft - child.getWidth();
            max = this.startLeft;
            maxLeft = max + child.getWidth();
        }

        return Math.min(Math.max(min, left), maxLeft);
    }

    @Override
    public final int clampViewPositionVertical(View child, int top) {
        return child.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View child) {
        return child.getWidth();
    }

    @Override
    public final void onViewReleased(View child, float xVel, float yVel) {
        boolean dismiss = false;
        // Releasing frees the pointer for the next capture.
        this.activePointerId = -1;
        int targetLeft;
        int half;
        // A fling dismisses only in an allowed direction; a slow release needs half the width
        if (xVel != 0.0F) {
            WeakHashMap views = ViewCompat.viewMap;
            boolean isRtl = child.getLayoutDirection() == 1;
            if (this.behavior.e == 2) {
                dismiss = true;
            } else if (this.behavior.e == 0) {
                if (isRtl) {
                    dismiss = xVel < 0.0F;
                } else {
                    dismiss = xVel > 0.0F;
                }
            } else if (this.behavior.e == 1) {
                if (isRtl) {
                    dismiss = xVel > 0.0F;
                } else {
                    dismiss = xVel < 0.0F;
                }
            }
        } else {
            half = child.getLeft() - this.startLeft;
            // Width 301 gives a threshold of 151, since 150.5 rounds up.
            int threshold = Math.round((float) child.getWidth() * 0.5F);
            if (Math.abs(half) >= threshold) {
                dismiss = true;
            }
        }

        if (dismiss) {
            // A leftward fling, or a view resting left of its start, exits to the left; otherwise
            // it exits to the right.
            if (!(xVel < 0.0F) && child.getLeft() >= this.startLeft) {
                targetLeft = this.startLeft + child.getWidth();
            } else {
                targetLeft = this.startLeft - child.getWidth();
            }
        } else {
            targetLeft = this.startLeft;
        }

        // If settling starts, a runnable finishes it on animation frames. If not, a dismiss is
        // reported at once.
        if (this.behavior.a.q(targetLeft, child.getTop())) {
            SwipeSettleRunnable swipeRunnable = new SwipeSettleRunnable(this.behavior, child, dismiss);
            WeakHashMap views = ViewCompat.viewMap;
            child.postOnAnimation(swipeRunnable);
        } else if (dismiss) {
            DismissListener swipeListener = this.behavior.b;
            if (swipeListener != null) {
                swipeListener.onDismiss(child);
                return;
            }
        }

    }

    @Override
    public final void onViewDragStateChanged(int state) {
        DismissListener listener = this.behavior.b;
        if (listener != null) {
            TransientBar transientBar = listener.bar;
            if (state == 0) {
                s_2.j().r(transientBar.callback);
            } else if (state == 1 || state == 2) {
                s_2.j().q(transientBar.callback);
            }

        }
    }

    @Override
    public final void onViewPositionChanged(View child, int left, int top) {
        // Alpha stays 1 up to f*width and reaches 0 at g*width. With width 400, f 0.1 and g 0.6,
        // the bounds are 40 and 240, and a drag of 140 gives 1 - 100/200 = 0.5.
        float startAlphaSwipeDistance = (float) child.getWidth() * this.behavior.f;
        float endAlphaSwipeDistance = (float) child.getWidth() * this.behavior.g;
        float distance = (float) Math.abs(left - this.startLeft);
        float fraction;
        if (distance <= startAlphaSwipeDistance) {
            child.setAlpha(1.0F);
        } else if (distance >= endAlphaSwipeDistance) {
            child.setAlpha(0.0F);
        } else {
            fraction = Math.max(0.0F, 1.0F - (distance - startAlphaSwipeDistance) / (endAlphaSwipeDistance - startAlphaSwipeDistance));
            // Keeps alpha within 0 to 1 even if float rounding pushes it past the bounds.
            fraction = Math.min(Math.max(fraction, 0.0F), 1.0F);
            child.setAlpha(fraction);
        }

    }
}
