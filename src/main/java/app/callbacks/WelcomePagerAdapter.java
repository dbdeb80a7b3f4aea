/*
 * Supplies the welcome screen's ViewPager with one page per layout id in the activity's layouts
 * array. instantiateItem inflates the layout for the requested position, adds it to the pager and
 * returns the view itself as the page object. destroyItem removes that same view, and
 * isViewFromObject depends on that identity.
 */
package app.callbacks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import talnevik.chetan.codes.activity.WelcomeActivity;

public final class WelcomePagerAdapter extends PagerAdapter {
    public final WelcomeActivity activity;

    public WelcomePagerAdapter(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void destroyItem(ViewGroup viewPager, int position, Object object) {
        viewPager.removeView((View) object);
    }

    @Override
    public final int getCount() {
        // The page count follows the array length, so adding a layout id to the activity's array
        // adds a page with no change here.
        return this.activity.layouts.length;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewPager, int position) {
        WelcomeActivity welcomeActivity = this.activity;
        LayoutInflater layoutInflater = (LayoutInflater) welcomeActivity.getSystemService("layout_inflater");
        View view = null;
        if (layoutInflater != null) {
            // attachToRoot is false because the next statement adds the view to the pager itself.
            view = layoutInflater.inflate(welcomeActivity.layouts[position], viewPager, false);
        }
        viewPager.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // A page matches its view because instantiateItem returns the view itself as the page key.
        return view == object;
    }
}
