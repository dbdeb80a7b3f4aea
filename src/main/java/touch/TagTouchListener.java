/*
 * Dims the touched view to 60% opacity when pressed and back to full when the finger lifts or the
 * gesture is cancelled; moves leave the alpha unchanged.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback of a search tag (kind 1: trending, kind 2: recent): the tag dims while it is
 * pressed. Returns false, so the tag's click listener still runs.
 */
public final class TagTouchListener implements View.OnTouchListener {
    public final int kind;

    public TagTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.6f);
                break;
            case MotionEvent.ACTION_UP:
            // Cancel must restore too, or a press that slides into a scrolling parent would leave
            // the tag dimmed.
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1.0f);
                break;
        }
        return false;
    }
}
