/*
 * Drives the intro screens' buttons. Mode 0 goes straight to the home screen. Any other mode
 * advances the pager one page and launches home once past the last layout.
 */
package app.callbacks;

import android.view.View;

import talnevik.chetan.codes.activity.WelcomeActivity;

public final class WelcomeClickListener implements View.OnClickListener {
    public final int mode;

    public final WelcomeActivity activity;

    public WelcomeClickListener(WelcomeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WelcomeActivity activity = this.activity;

        switch (mode) {
            case 0: {
                activity.launchHomeScreen();
                break;
            }
            default: {
                // checking for last page
                // if last page home screen will be launched
                int current = activity.viewPager.getCurrentItem() + 1;
                if (current < activity.layouts.length) {
                    // move to next screen
                    activity.viewPager.setCurrentItem(current);
                } else {
                    activity.launchHomeScreen();
                }
            }
        }
    }
}
