package app.callbacks;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import talnevik.chetan.codes.activity.WelcomeActivity;

/**
 * Pager adapter with one page per entry in the activity's layouts array. Each page is inflated
 * when the pager asks for it and removed when the pager discards it.
 */
public final class WelcomePagerAdapter extends w0.a_2 {
    public final WelcomeActivity activity;

    public WelcomePagerAdapter(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(ViewPager viewPager, int i, Object obj) {
        viewPager.removeView((View) obj);
    }

    @Override
    public final int c() {
        return this.activity.layouts.length;
    }

    @Override
    public final Object e(ViewPager viewPager, int i) {
        WelcomeActivity welcomeActivity = this.activity;
        LayoutInflater layoutInflater = (LayoutInflater) welcomeActivity.getSystemService("layout_inflater");
        View view = null;
        if (layoutInflater != null) {
            // attachToRoot is false because the view is added to the pager on the next line.
            view = layoutInflater.inflate(welcomeActivity.layouts[i], viewPager, false);
        }
        viewPager.addView(view);
        return view;
    }

    @Override
    public final boolean f(View view, Object obj) {
        // A page matches its view because e returns the view itself as the page key.
        return view == obj;
    }
}
