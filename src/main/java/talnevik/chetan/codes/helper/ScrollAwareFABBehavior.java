package talnevik.chetan.codes.helper;

import app.data.WrapperCompat;

import views.ViewCompat;
import views.ViewPropertyAnimatorCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import anim.ScrollInterpolator;

import java.lang.ref.Reference;

/**
 * Hides the floating action button while content scrolls down and shows it again on scroll up.
 */
public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
    public boolean isAnimating = false;
    public static final ScrollInterpolator interpolator = new ScrollInterpolator(1);

    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public final boolean q(View parent, int type) {
        // The cast throws ClassCastException for any view that is not a FloatingActionButton.
        FloatingActionButton child = (FloatingActionButton) parent;
        // Only type 2 is accepted.
        return type == 2;
    }

    // Hides the button on scroll down and shows it again on scroll up
    @Override
    public final void l(View target, int dy) {
        FloatingActionButton fab = (FloatingActionButton) target;
        ScrollInterpolator interpolator2 = interpolator;

        // Hides only a visible button, and skips while isAnimating is set so a second hide does
        // not start over a running one.
        if (dy > 0 && !this.isAnimating && fab.getVisibility() == 0) {
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(fab);
            // Each step reads the weak reference again and skips a null view, so a collected view
            // ends the chain without a crash.
            Reference<?> viewRef = animator.viewRef;
            View scaleXView = (View) viewRef.get();
            if (scaleXView != null) {
                scaleXView.animate().scaleX(0.0f);
            }
            View scaleYView = (View) viewRef.get();
            if (scaleYView != null) {
                scaleYView.animate().scaleY(0.0f);
            }
            animator.alpha(0.0f);
            View interpolatorView = (View) viewRef.get();
            if (interpolatorView != null) {
                interpolatorView.animate().setInterpolator(interpolator2);
            }
            View layerView = (View) viewRef.get();
            if (layerView != null) {
                layerView.animate().withLayer();
            }
            // The hide carries a listener; the show sets it back to null so a leftover hide
            // listener does not fire when the show ends.
            animator.setListener(new WrapperCompat(0, this));
            View startView = (View) viewRef.get();
            if (startView != null) {
                startView.animate().start();
                return;
            }

        } else if (dy < 0 && fab.getVisibility() != 0) {
            // The button is made visible before scale and alpha animate back to 1; otherwise the
            // show would run on a hidden view.
            fab.setVisibility(0);

            ViewPropertyAnimatorCompat animator = ViewCompat.animate(fab);
            Reference<?> viewRef = animator.viewRef;
            View scaleXView = (View) viewRef.get();
            if (scaleXView != null) {
                scaleXView.animate().scaleX(1.0f);
            }
            View scaleYView = (View) viewRef.get();
            if (scaleYView != null) {
                scaleYView.animate().scaleY(1.0f);
            }
            animator.alpha(1.0f);
            View interpolatorView = (View) viewRef.get();
            if (interpolatorView != null) {
                interpolatorView.animate().setInterpolator(interpolator2);
            }
            View layerView = (View) viewRef.get();
            if (layerView != null) {
                layerView.animate().withLayer();
            }
            animator.setListener(null);
            View startView = (View) viewRef.get();
            if (startView != null) {
                startView.animate().start();
            }
        }

    }
}
