/*
 * Reacts to page changes in a ViewPager for one of two hosts, chosen by index: 0 means a
 * TabsActivity, anything else a WelcomeActivity. The host is cast to match, so a mismatched pair
 * throws ClassCastException on the first page selection. Only onPageSelected does any work; the
 * scroll callbacks are empty.
 */
package app.callbacks;

import android.view.View;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.activity.TabsActivity;
import talnevik.chetan.codes.activity.WelcomeActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

public final class TabPageListener implements ViewPager.OnPageChangeListener {
    public final int index;

    public final AppCompatActivity host;

    public TabPageListener(AppCompatActivity host, int index) {
        this.index = index;
        this.host = host;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        final int index = this.index;
    }

    @Override
    public final void onPageSelected(int position) {
        AppCompatActivity host = this.host;
        switch (index) {
            case 0:
                TabsActivity activity = (TabsActivity) host;
                // Status bar and toolbar are reset to the app background color on every tab
                // change.
                activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity.getBaseContext(), R.color.app_bg_color));
                activity.toolbar.setBackgroundColor(ContextCompat.getColor(activity.getBaseContext(), R.color.app_bg_color));
                // The fab appears only on the first tab.
                if (position == 0) {
                    activity.fab.show();
                } else {
                    activity.fab.hide();
                }
                return;
            default:
                WelcomeActivity welcomeActivity = (WelcomeActivity) host;
                // Dots are redrawn for the new position before the buttons change.
                welcomeActivity.addBottomDots(position);
                // With 3 layouts, position 2 is last: next reads start and skip is hidden;
                // positions 0 and 1 restore next and show skip again.
                if (position == welcomeActivity.layouts.length - 1) {
                    // last page
                    welcomeActivity.nextButton.setText(welcomeActivity.getString(R.string.start));
                    welcomeActivity.skipButton.setVisibility(View.GONE);
                } else {
                    // still pages are left
                    welcomeActivity.nextButton.setText(welcomeActivity.getString(R.string.next));
                    welcomeActivity.skipButton.setVisibility(View.VISIBLE);
                }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        final int index = this.index;
    }
}
