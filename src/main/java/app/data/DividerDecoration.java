/*
 * RecyclerView decoration whose behaviour is picked by mode, which is fixed by the constructor
 * used. Built from a Context (mode 0), it draws a drawable as a full-width line under each visible
 * child, over the children. Built from a MaterialCalendar, it stores that object in the same
 * divider field with mode 1. Each draw method casts divider to the type its mode expects.
 */
package app.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;

public final class DividerDecoration extends RecyclerView.ItemDecoration {

    public final int mode;
    /**
     * Holds a Drawable when mode is 0 and a MaterialCalendar when mode is 1.
     */
    public final Object divider;

    public DividerDecoration(Context context) {
        super();

        this.mode = 0;
        this.divider = context.getResources().getDrawable(2131230950);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView rv, RecyclerView.State state) {
        int i = this.mode;

        switch (i) {
            case 1:
                if (rv.getLayoutManager() instanceof GridLayoutManager) {
                    GridLayoutManager layoutManager;
                    layoutManager = (GridLayoutManager) rv.getLayoutManager();
                    ((MaterialCalendar) this.divider).getClass();
                    throw null;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int i = this.mode;

        switch (i) {
            case 0:
                // The divider spans the list's width inside its left and right padding.
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                int childCount = parent.getChildCount();

                for (int index = 0; index < childCount; ++index) {
                    View child = parent.getChildAt(index);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // Example: a child bottom of 200 with bottomMargin 8 and a divider intrinsic
                    // height of 2 gives bounds from 208 to 210.
                    int top = child.getBottom() + params.bottomMargin;

                    Drawable divider = (Drawable) this.divider;

                    int bottom = top + divider.getIntrinsicHeight();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            // Case 0 falls through into default, which does nothing more.
            default:
        }
    }

    public DividerDecoration(MaterialCalendar o) {
        super();

        this.mode = 1;
        this.divider = o;
    }
}
