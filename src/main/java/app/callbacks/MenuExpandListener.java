/*
 * Recolors the RowActivity toolbar as a menu action view opens and closes: expanding applies the
 * color CategoryTheme picks for the activity's categoryName and sets statusBarReset, while
 * collapsing restores app_bg_color and clears that flag.
 */
package app.callbacks;

import android.view.MenuItem;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.activity.RowActivity;

import androidx.core.content.ContextCompat;

import app.helpers.CategoryTheme;

public final class MenuExpandListener implements MenuItem.OnActionExpandListener {
    public final RowActivity activity;

    public MenuExpandListener(RowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        final RowActivity activity = this.activity;
        activity.toolbar.setBackgroundColor(ContextCompat.getColor(activity.getBaseContext(), R.color.app_bg_color));
        activity.statusBarReset = false;
        // Returning true lets the collapse proceed; returning false would keep the action view
        // expanded.
        return true;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        final RowActivity activity = this.activity;
        activity.toolbar.setBackgroundColor(ContextCompat.getColor(activity.getBaseContext(), CategoryTheme.getToolbarColor(activity.categoryName)));
        activity.statusBarReset = true;
        // Returning true lets the expansion proceed after the toolbar has been recolored.
        return true;
    }
}
