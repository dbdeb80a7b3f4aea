/*
 * Defers a dismiss notice: when run, it tells the swipe-dismiss behavior's listener that the view
 * was dismissed, but only if built with dismiss true.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeSettleRunnable implements Runnable {
    
    public final boolean mDismiss;
    
    public final View mView;
    
    public final SwipeDismissBehavior mSwipeDismissBehavior;
    
    public SwipeSettleRunnable(SwipeDismissBehavior behavior, View view, boolean dismiss) {
        super();
        mSwipeDismissBehavior = behavior;
        mView = view;
        mDismiss = dismiss;
    }
    
    @Override
    public final void run() {
        // The listener is read when run, not when built, so a listener set or cleared in between
        // takes effect.
        if (mDismiss && mSwipeDismissBehavior.getListener() != null) {
            mSwipeDismissBehavior.getListener().onDismiss(mView);
        }
    }
}
