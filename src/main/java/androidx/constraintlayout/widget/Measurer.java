/*
 * Turns a solver widget's size behaviours into Android measure specs, measures the widget's
 * companion View, and writes the size and baseline back into a BasicMeasure.Measure. measure first
 * picks one spec per axis. It then tries to reuse the previous result by comparing the widget's
 * stored last specs through isSimilarSpec. Otherwise it measures the view, and measures once more
 * if clamping or a ratio changed a dimension. Finally it sets measuredNeedsSolverPass so the
 * solver knows whether its assumptions still hold. The padding fields and both layout specs are
 * read on every call, so they must hold the current parent values before measure runs.
 */
package androidx.constraintlayout.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.solver.widgets.ConstraintAnchor;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.solver.widgets.Optimizer;
import androidx.constraintlayout.solver.widgets.analyzer.BasicMeasure;
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams;

/**
 * Measures the view behind a single widget.
 * <p>
 * It is responsible for measuring and performing some optimization to avoid duplicating measures,
 * It is also responsible for reporting the baseline.
 */
public final class Measurer {
    public int paddingTop;
    public int paddingBottom;
    public int paddingWidth;
    public int paddingHeight;
    /**
     * Parent specs that getChildMeasureSpec narrows for WRAP_CONTENT, MATCH_CONSTRAINT and
     * MATCH_PARENT children; a FIXED axis ignores them.
     */
    public int layoutWidthSpec;
    public int layoutHeightSpec;
    /**
     * Its getOptimizationLevel is read on each call and decides whether the measure cache and the
     * ratio step below are active.
     */
    public final ConstraintLayout layout;
    public final ConstraintLayout parentLayout;

    public Measurer(ConstraintLayout layout, ConstraintLayout parentLayout) {
        this.layout = layout;
        this.parentLayout = parentLayout;
    }

    /**
     * Fills measure.measuredWidth, measuredHeight and measuredBaseline with the size and baseline, measure.measuredHasBaseline with whether the baseline is
     * reported, and measure.measuredNeedsSolverPass with whether anything moved. A null widget, or one whose mParent is null,
     * returns with measure untouched.
     */
    public final void measure(ConstraintWidget widget, BasicMeasure.Measure measure) {
        if (widget == null) return;
        // When getVisibility is GONE the view is never measured, and size and baseline are reported as 0.
        if (widget.getVisibility() == ConstraintWidget.GONE) {
            measure.measuredWidth = 0;
            measure.measuredHeight = 0;
            measure.measuredBaseline = 0;
            return;
        }
        // Unlike the GONE case above, a widget without a parent leaves every field of measure as
        // it was.
        if (widget.mParent == null) return;
        int widthMode = measure.horizontalBehavior.ordinal() + 1; // 1 FIXED, 2 WRAP_CONTENT, 3 MATCH_CONSTRAINT, 4 MATCH_PARENT
        int heightMode = measure.verticalBehavior.ordinal() + 1;
        int widthSize = measure.horizontalDimension;
        int heightSize = measure.verticalDimension;
        // paddingTop + paddingBottom is passed as the vertical padding and paddingWidth as the horizontal padding to
        // getChildMeasureSpec, with layoutWidthSpec and layoutHeightSpec as the parent specs.
        int startPoint = paddingTop + paddingBottom;
        int endPoint = paddingWidth;
        int childWidthSpec = 0;
        int childHeightSpec = 0;
        int baseline = 0;
        int measuredWidth = 0;
        int measuredHeight = 0;
        boolean isCapturedWidth = false;
        boolean isCaptured = false;
        View child = (View) widget.getCompanionWidget();
        ConstraintAnchor rightAnchor = widget.mRight;
        ConstraintAnchor leftAnchor = widget.mLeft;
        // widthMode - 1 is the ordinal again, so case 0 is FIXED and uses horizontalDimension as
        // an exact size: 120 gives EXACTLY 120.
        switch (widthMode - 1) {
            case 0:
                childWidthSpec = View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY);
                break;
            case 1:
                // With a parent spec of EXACTLY or AT_MOST, a WRAP_CONTENT child gets AT_MOST of
                // the parent size minus endPoint, so the view sizes itself within the room left.
                childWidthSpec = ViewGroup.getChildMeasureSpec(layoutWidthSpec, endPoint, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case 2:
                childWidthSpec = ViewGroup.getChildMeasureSpec(layoutWidthSpec, endPoint, ViewGroup.LayoutParams.WRAP_CONTENT);
                isCapturedWidth = (widget.mMatchConstraintDefaultWidth == 1);
                // With measure.measureStrategy at 1 or 2 the wrap spec may become exact at the widget's current
                // width getWidth(). A measureStrategy of 2 always forces it.
                if (measure.measureStrategy == 1 || measure.measureStrategy == 2) {
                    // With strategy 1, the exact width is used when mMatchConstraintDefaultWidth
                    // is not 1, when it is 1 and this height check holds, or when the widget is
                    // already resolved horizontally.
                    boolean horizontalWithinAvailable = (child.getMeasuredHeight() == widget.getHeight());
                    if (measure.measureStrategy == 2
                            || !isCapturedWidth
                            || (isCapturedWidth && horizontalWithinAvailable)
                            || widget.isResolvedHorizontally()) {
                        // Example: a widget width of 300 from the last solve gives EXACTLY 300
                        // instead of the wrap spec.
                        childWidthSpec = View.MeasureSpec.makeMeasureSpec(widget.getWidth(), View.MeasureSpec.EXACTLY);
                    }
                }
                break;
            case 3:
                // Both margins are added to the padding, so MATCH_PARENT gets the parent size
                // minus padding and margins. For example 1000 - 40 - 16 - 16 = 928.
                int horizontalMargins = leftAnchor != null ? leftAnchor.mMargin : 0;
                if (rightAnchor != null) {
                    horizontalMargins += rightAnchor.mMargin;
                }
                childWidthSpec = ViewGroup.getChildMeasureSpec(layoutWidthSpec, endPoint + horizontalMargins,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                break;
        }
        // Mirrors the width switch, using verticalDimension, startPoint, layoutHeightSpec and the
        // widget's height-side fields.
        switch (heightMode - 1) {
            case 0:
                childHeightSpec = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY);
                break;
            case 1:
                childHeightSpec = ViewGroup.getChildMeasureSpec(layoutHeightSpec, startPoint, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case 2:
                childHeightSpec = ViewGroup.getChildMeasureSpec(layoutHeightSpec, startPoint, ViewGroup.LayoutParams.WRAP_CONTENT);
                isCaptured = (widget.mMatchConstraintDefaultHeight == 1);
                if (measure.measureStrategy == 1 || measure.measureStrategy == 2) {
                    boolean verticalWithinAvailable = (child.getMeasuredWidth() == widget.getWidth());
                    if (measure.measureStrategy == 2
                            || !isCaptured
                            || (isCaptured && verticalWithinAvailable)
                            || widget.isResolvedVertically()) {
                        childHeightSpec = View.MeasureSpec.makeMeasureSpec(widget.getHeight(), View.MeasureSpec.EXACTLY);
                    }
                }
                break;
            case 3:
                // The null checks look at the horizontal anchors, the margins come from the vertical ones.
                int verticalMargins = leftAnchor != null ? widget.mTop.mMargin : 0;
                if (rightAnchor != null) {
                    verticalMargins += widget.mBottom.mMargin;
                }
                // Example: layoutHeightSpec EXACTLY 800, vertical padding 40 and margins 8 and 8
                // give the child EXACTLY 744.
                childHeightSpec = ViewGroup.getChildMeasureSpec(layoutHeightSpec, startPoint + verticalMargins,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                break;
        }
        // The cache is used only when all of these hold: caching is enabled, the view's last size
        // and baseline equal the widget's, each size is strictly below the parent's, no measure is
        // requested, and both new specs are similar to the last ones. Example: widget 200x50 in a
        // 1080x1920 parent, last width spec AT_MOST 500, new EXACTLY 200 passes.
        ConstraintWidgetContainer parent = (ConstraintWidgetContainer) widget.mParent;
        // Reuse the last measure when the view still fits.
        if (parent != null && Optimizer.enabled(layout.getOptimizationLevel(), Optimizer.OPTIMIZATION_CACHE_MEASURES)
                && child.getMeasuredWidth() == widget.getWidth()
                && child.getMeasuredWidth() < parent.getWidth()
                && child.getMeasuredHeight() == widget.getHeight()
                && child.getMeasuredHeight() < parent.getHeight()
                && child.getBaseline() == widget.getBaselineDistance()
                && !widget.isMeasureRequested()
                && isSimilarSpec(widget.getLastHorizontalMeasureSpec(), childWidthSpec, widget.getWidth())
                && isSimilarSpec(widget.getLastVerticalMeasureSpec(), childHeightSpec, widget.getHeight())) {
            // Reports the widget's stored size and baseline; measure.measuredHasBaseline and measure.measuredNeedsSolverPass keep their
            // previous values.
            measure.measuredWidth = widget.getWidth();
            measure.measuredHeight = widget.getHeight();
            measure.measuredBaseline = widget.getBaselineDistance();
            return;
        }
        // Mode 3 is MATCH_CONSTRAINT. Only such an axis can take its size from the other axis
        // through the ratio, and that other axis must be FIXED (1) or MATCH_PARENT (4).
        boolean horizontalDimensionKnown = widthMode == 3;
        boolean verticalDimensionKnown = heightMode == 3;
        boolean horizontalRatio = heightMode == 4 || heightMode == 1;
        boolean verticalRatio = widthMode == 4 || widthMode == 1;
        // The ratio is only used when mDimensionRatio > 0. With mDimensionRatio at 0 or less, neither dimension is derived
        // from the other.
        boolean useHeight = horizontalDimensionKnown && widget.mDimensionRatio > 0;
        boolean useWidth = verticalDimensionKnown && widget.mDimensionRatio > 0;

        // A widget with no companion view returns with measure untouched.
        if (child == null) {
            return;
        }
        LayoutParams params = (LayoutParams) child.getLayoutParams();
        // Both dimensions are plain match constraints, so the view is not measured.
        if (measure.measureStrategy == 1 ||
                measure.measureStrategy == 2 ||
                !horizontalDimensionKnown ||
                widget.mMatchConstraintDefaultWidth != 0 ||
                !verticalDimensionKnown ||
                widget.mMatchConstraintDefaultHeight != 0) {
            // A view and widget that are both VirtualLayout are measured through helper.onMeasure,
            // which also receives the solver widget; every other view uses the standard
            // View.measure.
            if (child instanceof VirtualLayout && widget instanceof androidx.constraintlayout.solver.widgets.VirtualLayout) {
                VirtualLayout helper = (VirtualLayout) child;
                androidx.constraintlayout.solver.widgets.VirtualLayout _widget = (androidx.constraintlayout.solver.widgets.VirtualLayout) widget;
                helper.onMeasure(_widget, childWidthSpec, childHeightSpec);
            } else {
                child.measure(childWidthSpec, childHeightSpec);
            }
            // These stored specs and the cleared request flag are what the cache check compares on
            // the next call.
            widget.setLastMeasureSpec(childWidthSpec, childHeightSpec);
            widget.setMeasureRequested(false);
            int rawWidth = child.getMeasuredWidth();
            int rawHeight = child.getMeasuredHeight();
            baseline = child.getBaseline();

            int minWidth = widget.mMatchConstraintMinWidth;
            // The minimum is applied before the maximum, so a max below the min wins: raw 30, min
            // 50 and max 40 give 40. Limits of 0 or less are ignored.
            measuredWidth = minWidth > 0 ? Math.max(minWidth, rawWidth) : rawWidth;
            int maxWidth = widget.mMatchConstraintMaxWidth;
            if (maxWidth > 0) {
                measuredWidth = Math.min(maxWidth, measuredWidth);
            }

            int minHeight = widget.mMatchConstraintMinHeight;
            measuredHeight = minHeight > 0 ? Math.max(minHeight, rawHeight) : rawHeight;
            int maxHeight = widget.mMatchConstraintMaxHeight;
            if (maxHeight > 0) {
                measuredHeight = Math.min(maxHeight, measuredHeight);
            }

            // Ratios are applied only when OPTIMIZATION_DIRECT of layout.getOptimizationLevel is clear.
            if (!Optimizer.enabled(layout.getOptimizationLevel(), Optimizer.OPTIMIZATION_DIRECT)) {
                if (useHeight && horizontalRatio) {
                    // Rounds to nearest: height 101 at mDimensionRatio 1.5 gives 151.5 + 0.5, stored as 152.
                    measuredWidth = (int) ((measuredHeight * widget.mDimensionRatio) + 0.5f);
                } else if (useWidth && verticalRatio) {
                    // Width 100 at mDimensionRatio 1.5 gives 66.67 + 0.5, stored as 67.
                    measuredHeight = (int) ((measuredWidth / widget.mDimensionRatio) + 0.5f);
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
                widget.setLastMeasureSpec(widthSize1, heightSize1);
                widget.setMeasureRequested(false);
                measuredWidth = child.getMeasuredWidth();
                measuredHeight = child.getMeasuredHeight();
                baseline = child.getBaseline();
            }
        }
        // If measuring was skipped, size and baseline are still 0 here. getBaseline returns -1
        // when a view has no baseline. needsBaseline in the layout params is package private here.
        boolean baselineNotify = (baseline != -1);
        // measure.measuredNeedsSolverPass marks a size that differs from the requested horizontalDimension and verticalDimension, or a valid reported
        // baseline that differs from getBaselineDistance.
        measure.measuredNeedsSolverPass = (measuredWidth != measure.horizontalDimension) || (measuredHeight != measure.verticalDimension);
        if (baselineNotify && baseline != -1 && (widget.getBaselineDistance() != baseline)) {
            measure.measuredNeedsSolverPass = true;
        }
        // Example: requested 100x40, measured 100x48 with baseline 30 gives
        // measuredNeedsSolverPass true, measuredHasBaseline true and measuredBaseline 30.
        measure.measuredWidth = measuredWidth;
        measure.measuredHeight = measuredHeight;
        measure.measuredHasBaseline = baselineNotify;
        measure.measuredBaseline = baseline;

    }

    /**
     * True when spec can stand in for the cached spec dimension. That is the case when the two are
     * identical, or when spec is EXACTLY at size while the cached spec was AT_MOST or UNSPECIFIED.
     * For example, cached AT_MOST 500 and new EXACTLY 200 with size 200 give true.
     */
    public static boolean isSimilarSpec(int dimension, int spec, int size) {
        if(dimension == spec) {
            return true;
        }
        // specMode holds the mode of the cached dimension, while dimensionMode and dimensionSize
        // come from the new spec.
        int specMode = View.MeasureSpec.getMode(dimension);
        int dimensionMode = View.MeasureSpec.getMode(spec);
        int dimensionSize = View.MeasureSpec.getSize(spec);
        // The reverse, a cached EXACTLY with a new AT_MOST, is never similar, and neither are two
        // EXACTLY specs of different sizes.
        if(dimensionMode == View.MeasureSpec.EXACTLY &&
                (specMode == View.MeasureSpec.AT_MOST || specMode == View.MeasureSpec.UNSPECIFIED)) {
            if(size == dimensionSize) { // measured and latest layout are matching
                return true;
            }
        }
        return false;
    }
}
