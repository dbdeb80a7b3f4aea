/*
 * Pairs the two callbacks of a search action view: expanding paints the fragment's toolbar in the
 * colour CategoryTheme picks for its categoryName, collapsing returns it to app_bg_color, and each
 * writes the matching flag value to the given preferences.
 */
package listener;

import android.content.SharedPreferences;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import talnevik.chetan.codes.R;

import app.helpers.CategoryTheme;
import app.ui2.CategoryCodesFragment;

/**
 * Search item of a codes tab (kind 1: CategoryCodesFragment in TabsActivity). While the search is
 * open the toolbar keeps the category colour and the default preference changeToolbarColorFlag is
 * true, so TabsActivity's scroll listener leaves the colour alone; closing it restores both.
 */
public final class SearchExpandListener implements MenuItem.OnActionExpandListener {
    /**
     * Cast to CategoryCodesFragment in both callbacks, so only that fragment type may be passed
     * in.
     */
    public final Fragment fragment;
    public final int kind;
    public final SharedPreferences preferences;

    public SearchExpandListener(Fragment fragment, int kind, SharedPreferences preferences) {
        this.fragment = fragment;
        this.kind = kind;
        this.preferences = preferences;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        CategoryCodesFragment codesFragment = (CategoryCodesFragment) fragment;
        codesFragment.toolbar.setBackgroundColor(ContextCompat.getColor(codesFragment.requireContext(),
                CategoryTheme.getToolbarColor(codesFragment.categoryName)));
        // apply() writes to disk asynchronously, but the new value is visible at once to readers
        // of the same preferences.
        preferences.edit().putBoolean("changeToolbarColorFlag", true).apply();
        // Returning true lets the action view expand; false would keep it closed.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        CategoryCodesFragment codesFragment = (CategoryCodesFragment) fragment;
        codesFragment.toolbar.setBackgroundColor(ContextCompat.getColor(codesFragment.requireContext(),
                R.color.app_bg_color));
        preferences.edit().putBoolean("changeToolbarColorFlag", false).apply();
        return true;
    }
}
