package x;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Measures the view behind a single widget.
 * <p>
 * It is responsible for measuring and performing some optimization to avoid duplicating measures,
 * It is also responsible for reporting the baseline.
 */
public final class f {
    public int b;
    public int c;
    public int d;
    public int e;
    public int f;
    public int g;
    public final ConstraintLayout h;
    public final ConstraintLayout a;

    public f(ConstraintLayout layout, ConstraintLayout parentLayout) {
        this.h = layout;
        this.a = parentLayout;
    }

    /**
     * Fills measure.e, f and g with the size and baseline, measure.h with whether the baseline is
     * reported, and measure.i with whether anything moved. A null widget, or one whose T is null,
     * returns with measure untouched.
     */
    public final void b(u.d_2 widget, v.b_2 measure) {
        if (widget == null) return;
        // When g0 is 8 the view is never measured, and size and baseline are reported as 0.
        if (widget.g0 == 8) {
            measure.e = 0;
            measure.f = 0;
            measure.g = 0;
            return;
        }
        if (widget.T == null) return;
        ConstraintLayout layout = h;
        int widthMode = measure.a;
        int heightMode = measure.b;
        int widthSize = measure.c;
        int heightSize = measure.d;
        // b + c is passed as the vertical padding and d as the horizontal padding to
        // getChildMeasureSpec, with f and g as the parent specs.
        int startPoint = b + c;
        int endPoint = d;
        int childWidthSpec = 0;
        int childHeightSpec = 0;
        int baseline = 0;
        int measuredWidth = 0;
        int measuredHeight = 0;
        boolean isCapturedWidth = false;
        boolean isCaptured = false;
        View child = widget.f0;
        u.c rightAnchor = widget.K;
        u.c leftAnchor = widget.I;
        switch (s.e_2.a(widthMode)) {
            case 0:
                childWidthSpec = View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY);
                break;
            case 1:
                childWidthSpec = ViewGroup.getChildMeasureSpec(f, endPoint, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case 2:
                childWidthSpec = ViewGroup.getChildMeasureSpec(f, endPoint, ViewGroup.LayoutParams.WRAP_CONTENT);
                isCapturedWidth = (widget.r == 1);
                // With measure.j at 1 or 2 the wrap spec may become exact at the widget's current
                // width q(). A j of 2 always forces it.
                if (measure.j == 1 || measure.j == 2) {
                    boolean horizontalWithinAvailable = (child.getMeasuredHeight() == widget.k());
                    if (measure.j == 2
                            || !isCapturedWidth
                            || (isCapturedWidth && horizontalWithinAvailable)
                            || widget.A()) {
                        childWidthSpec = View.MeasureSpec.makeMeasureSpec(widget.q(), View.MeasureSpec.EXACTLY);
                    }
                }
                break;
            case 3:
                // Both margins are added to the padding, so MATCH_PARENT gets the parent size
                // minus padding and margins. For example 1000 - 40 - 16 - 16 = 928.
                int horizontalMargins = leftAnchor != null ? leftAnchor.g : 0;
                if (rightAnchor != null) {
                    horizontalMargins += rightAnchor.g;
                }
                childWidthSpec = ViewGroup.getChildMeasureSpec(f, endPoint + horizontalMargins,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                break;
        }
        switch (s.e_2.a(heightMode)) {
            case 0:
                childHeightSpec = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY);
                break;
            case 1:
                childHeightSpec = ViewGroup.getChildMeasureSpec(g, startPoint, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case 2:
                childHeightSpec = ViewGroup.getChildMeasureSpec(g, startPoint, ViewGroup.LayoutParams.WRAP_CONTENT);
                isCaptured = (widget.s_3 == 1);
                if (measure.j == 1 || measure.j == 2) {
                    boolean verticalWithinAvailable = (child.getMeasuredWidth() == widget.q());
                    if (measure.j == 2
                            || !isCaptured
                            || (isCaptured && verticalWithinAvailable)
                            || widget.B()) {
                        childHeightSpec = View.MeasureSpec.makeMeasureSpec(widget.k(), View.MeasureSpec.EXACTLY);
                    }
                }
                break;
            case 3:
                // The null checks look at the horizontal anchors, the margins come from the vertical ones.
                int verticalMargins = leftAnchor != null ? widget.J.g : 0;
                if (rightAnchor != null) {
                    verticalMargins += widget.L.g;
                }
                childHeightSpec = ViewGroup.getChildMeasureSpec(g, startPoint + verticalMargins,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                break;
        }
        u.e_2 parent = (u.e_2) widget.T;
        // Reuse the last measure when the view still fits.
        if (parent != null && u.j_2.c(layout.i, 256)
                && child.getMeasuredWidth() == widget.q()
                && child.getMeasuredWidth() < parent.q()
                && child.getMeasuredHeight() == widget.k()
                && child.getMeasuredHeight() < parent.k()
                && child.getBaseline() == widget.a0
                && !widget.z()
                && a(widget.G, childWidthSpec, widget.q())
                && a(widget.H, childHeightSpec, widget.k())) {
            // Reports the widget's stored size and baseline; measure.h and measure.i keep their
            // previous values.
            measure.e = widget.q();
            measure.f = widget.k();
            measure.g = widget.a0;
            return;
        }
        boolean horizontalDimensionKnown = widthMode == 3;
        boolean verticalDimensionKnown = heightMode == 3;
        boolean horizontalRatio = heightMode == 4 || heightMode == 1;
        boolean verticalRatio = widthMode == 4 || widthMode == 1;
        // The ratio is only used when W > 0. With W at 0 or less, neither dimension is derived
        // from the other.
        boolean useHeight = horizontalDimensionKnown && widget.W > 0;
        boolean useWidth = verticalDimensionKnown && widget.W > 0;

        if (child == null) {
            return;
        }
        e_2 params = (e_2) child.getLayoutParams();
        // Both dimensions are plain match constraints, so the view is not measured.
        if (measure.j == 1 ||
                measure.j == 2 ||
                !horizontalDimensionKnown ||
                widget.r != 0 ||
                !verticalDimensionKnown ||
                widget.s_3 != 0) {
            if (child instanceof t_2 && widget instanceof u.g_2) {
                t_2 helper = (t_2) child;
                u.g_2 _widget = (u.g_2) widget;
                helper.j(_widget, childWidthSpec, childHeightSpec);
            } else {
                child.measure(childWidthSpec, childHeightSpec);
            }
            widget.G = childWidthSpec;
            widget.H = childHeightSpec;
            widget.g = false;
            int rawWidth = child.getMeasuredWidth();
            int rawHeight = child.getMeasuredHeight();
            baseline = child.getBaseline();

            int minWidth = widget.u_3;
            // The minimum is applied before the maximum, so a max below the min wins: raw 30, min
            // 50 and max 40 give 40. Limits of 0 or less are ignored.
            measuredWidth = minWidth > 0 ? Math.max(minWidth, rawWidth) : rawWidth;
            int maxWidth = widget.v_3;
            if (maxWidth > 0) {
                measuredWidth = Math.min(maxWidth, measuredWidth);
            }

            int minHeight = widget.x;
            measuredHeight = minHeight > 0 ? Math.max(minHeight, rawHeight) : rawHeight;
            int maxHeight = widget.y;
            if (maxHeight > 0) {
                measuredHeight = Math.min(maxHeight, measuredHeight);
            }

            // Ratios are applied only when bit 1 of layout.i is clear.
            if (!u.j_2.c(layout.i, 1)) {
                if (useHeight && horizontalRatio) {
                    // Rounds to nearest: height 101 at W 1.5 gives 151.5 + 0.5, stored as 152.
                    measuredWidth = (int) ((measuredHeight * widget.W) + 0.5f);
                } else if (useWidth && verticalRatio) {
                    // Width 100 at W 1.5 gives 66.67 + 0.5, stored as 67.
                    measuredHeight = (int) ((measuredWidth / widget.W) + 0.5f);
                }
            }
            if (rawWidth != measuredWidth || rawHeight != measuredHeight) {
                // Only an axis whose value changed gets an EXACTLY spec. The other axis keeps its
                // first spec.
                int widthSize1 = (rawWidth != measuredWidth)
                        ? View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY)
                        : childWidthSpec;
                int heightSize1 = (rawHeight != measuredHeight)
                        ? View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY)
                        : childHeightSpec;
                // The result of this second pass is taken as final and is not clamped again.
                child.measure(widthSize1, heightSize1);
                widget.G = widthSize1;
                widget.H = heightSize1;
                widget.g = false;
                measuredWidth = child.getMeasuredWidth();
                measuredHeight = child.getMeasuredHeight();
                baseline = child.getBaseline();
            }
        }
        // If measuring was skipped, size and baseline are still 0 here. getBaseline returns -1
        // when a view has no baseline. c0 in the layout params forces baseline reporting anyway.
        boolean baselineNotify = (baseline != -1);
        // measure.i marks a size that differs from the requested c and d, or a valid reported
        // baseline that differs from a0.
        measure.i = (measuredWidth != measure.c) || (measuredHeight != measure.d);
        if (params.c0) {
            baselineNotify = true;
        }
        if (baselineNotify && baseline != -1 && (widget.a0 != baseline)) {
            measure.i = true;
        }
        measure.e = measuredWidth;
        measure.f = measuredHeight;
        measure.h = baselineNotify;
        measure.g = baseline;

    }

    /**
     * True when spec can stand in for the cached spec dimension. That is the case when the two are
     * identical, or when spec is EXACTLY at size while the cached spec was AT_MOST or UNSPECIFIED.
     * For example, cached AT_MOST 500 and new EXACTLY 200 with size 200 give true.
     */
    public static boolean a(int dimension, int spec, int size) {
        if(dimension == spec) {
            return true;
        }
        int specMode = View.MeasureSpec.getMode(dimension);
        int dimensionMode = View.MeasureSpec.getMode(spec);
        int dimensionSize = View.MeasureSpec.getSize(spec);
        if(dimensionMode == View.MeasureSpec.EXACTLY &&
                (specMode == View.MeasureSpec.AT_MOST || specMode == View.MeasureSpec.UNSPECIFIED)) {
            if(size == dimensionSize) { // measured and latest layout are matching
                return true;
            }
        }
        return false;
    }
}
