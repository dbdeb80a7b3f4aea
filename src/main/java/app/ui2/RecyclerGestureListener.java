/*
 * Gesture callbacks for one RecyclerView; the long-press handler uses the view to map a touch
 * point to the row beneath it.
 */
package app.ui2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Returning true from onSingleTapUp makes the GestureDetector report taps, which
 * RecyclerTouchListener uses to open rows.
 */
public final class RecyclerGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Queried on each long press. The event coordinates must be in this view's own space for
     * findChildViewUnder to find the right row.
     */
    public final RecyclerView recyclerView;

    public RecyclerGestureListener(RecyclerView recyclerView, BlurImageCallback callback) {
        super();
        this.recyclerView = recyclerView;
    }

    /**
     * Resolves the row under the press; nothing happens away from a row or when the holder has no
     * owner.
     */
    public final void onLongPress(MotionEvent motionEvent) {
        View child = this.recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if (child != null) {
            RecyclerView.ViewHolder holder = this.recyclerView.getChildViewHolder(child);
            if (holder != null) {
                holder.getAbsoluteAdapterPosition();
            }
        }
    }

    /**
     * Returns true for every tap, whether it lands on a row or in a gap.
     */
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return true;
    }
}
