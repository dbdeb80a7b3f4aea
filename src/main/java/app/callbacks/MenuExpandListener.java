package app.callbacks;

import android.view.MenuItem;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.activity.RowActivity;

import app.category.CategoryColors;
import app.colors.ColorUtil;

public final class MenuExpandListener implements MenuItem.OnActionExpandListener {
    public final RowActivity activity;

    public MenuExpandListener(RowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        final RowActivity activity = this.activity;
        activity.toolbar.setBackgroundColor(ColorUtil.resolveColor(activity.getBaseContext(), R.color.app_bg_color));
        activity.statusBarReset = false;
        return true;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        final RowActivity activity = this.activity;
        activity.toolbar.setBackgroundColor(ColorUtil.resolveColor(activity.getBaseContext(), CategoryColors.getColorRes(activity.categoryName)));
        activity.statusBarReset = true;
        return true;
    }
}
