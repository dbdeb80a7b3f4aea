/*
 * A CoordinatorLayout behavior for a floating action button: it shrinks and fades the button out
 * while content scrolls down and brings it back when content scrolls up. It reacts only to
 * vertical nested scrolls.
 */
package talnevik.chetan.codes.helper;

import app.data.WrapperCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
    /**
     * Checked before starting a hide so that a hide is not started again while this flag is set;
     * the hide listener is given this behavior.
     */
    public boolean isAnimating = false;
    public static final FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();

    /**
     * This two-argument constructor lets the behavior be named in layout XML and created by
     * CoordinatorLayout.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int axes, int type) {
        // Only vertical scrolls (axes 2) are followed.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    // Hides the button on scroll down and shows it again on scroll up
    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton fab, View target, int dxConsumed, int dy, int dxUnconsumed, int dyUnconsumed, int type) {
        FastOutSlowInInterpolator interpolator2 = interpolator;

        // Visibility 0 is View.VISIBLE; a positive dy means the content scrolled toward later
        // items.
        if (dy > 0 && !this.isAnimating && fab.getVisibility() == 0) {
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(fab);
            animator.scaleX(0.0f);
            animator.scaleY(0.0f);
            animator.alpha(0.0f);
            animator.setInterpolator(interpolator2);
            animator.withLayer();
            animator.setListener(new WrapperCompat(0, this));
            animator.start();

        } else if (dy < 0 && fab.getVisibility() != 0) {
            // The button must be visible before the grow animation starts, or nothing would show.
            fab.setVisibility(0);

            ViewPropertyAnimatorCompat animator = ViewCompat.animate(fab);
            animator.scaleX(1.0f);
            animator.scaleY(1.0f);
            animator.alpha(1.0f);
            animator.setInterpolator(interpolator2);
            animator.withLayer();
            // ViewCompat.animate returns the same animator for a given view, so clearing the
            // listener keeps the hide listener from running when the show ends.
            animator.setListener(null);
            animator.start();
        }

    }
}
