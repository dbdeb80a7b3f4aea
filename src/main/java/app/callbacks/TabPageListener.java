package app.callbacks;

import android.view.View;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.activity.TabsActivity;
import talnevik.chetan.codes.activity.WelcomeActivity;

import app.base.TabsHost;
import app.colors.ColorUtil;
import app.pager.PageChangeListener;

public final class TabPageListener implements PageChangeListener {
    public final int index;

    public final TabsHost host;

    public TabPageListener(TabsHost host, int index) {
        this.index = index;
        this.host = host;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset) {
        final int index = this.index;
    }

    @Override
    public final void onPageSelected(int position) {
        TabsHost host = this.host;
        switch (index) {
            case 0:
                TabsActivity activity = (TabsActivity) host;
                activity.getWindow().setStatusBarColor(ColorUtil.resolveColor(activity.getBaseContext(), R.color.app_bg_color));
                activity.toolbar.setBackgroundColor(ColorUtil.resolveColor(activity.getBaseContext(), R.color.app_bg_color));
                if (position == 0) {
                    activity.fab.f(true);
                } else {
                    activity.fab.d(true);
                }
                return;
            default:
                WelcomeActivity activity1 = (WelcomeActivity) host;
                activity1.addBottomDots(position);
                if (position == activity1.layouts.length - 1) {
                    // last page
                    activity1.nextButton.setText(activity1.getString(R.string.start));
                    activity1.skipButton.setVisibility(View.GONE);
                } else {
                    // still pages are left
                    activity1.nextButton.setText(activity1.getString(R.string.next));
                    activity1.skipButton.setVisibility(View.VISIBLE);
                }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        final int index = this.index;
    }
}
