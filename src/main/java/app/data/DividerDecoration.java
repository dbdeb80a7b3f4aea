package app.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.A_2;
import com.google.android.material.datepicker.k_2;
import com.google.android.material.datepicker.y_2;

import recycler.ListDecoration;
import recycler.ListLayoutParams;

public final class DividerDecoration extends ListDecoration {

    public final int mode;
    public final Object divider;

    public DividerDecoration(Context context) {
        super();

        this.mode = 0;
        this.divider = context.getResources().getDrawable(2131230950);
    }

    @Override
    public void decorate(RecyclerView rv) {
        int i = this.mode;

        switch (i) {
            case 1:
                if (rv.getAdapter() instanceof A_2 && rv.getLayoutManager() instanceof GridLayoutManager) {
                    A_2 adapter;
                    adapter = (A_2) rv.getAdapter();
                    GridLayoutManager layoutManager;
                    layoutManager = (GridLayoutManager) rv.getLayoutManager();
                    ((k_2) this.divider).getClass();
                    throw null;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void drawDecoration(Canvas c, RecyclerView parent) {
        int i = this.mode;

        switch (i) {
            case 0:
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                int childCount = parent.getChildCount();

                for (int index = 0; index < childCount; ++index) {
                    View child = parent.getChildAt(index);
                    ListLayoutParams params = (ListLayoutParams) child.getLayoutParams();
                    int top = child.getBottom() + params.bottomMargin;

                    Drawable divider = (Drawable) this.divider;

                    int bottom = top + divider.getIntrinsicHeight();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            default:
        }
    }

    public DividerDecoration(k_2 o) {
        super();

        this.mode = 1;
        this.divider = o;
        y_2.c(null);
        y_2.c(null);
    }
}
