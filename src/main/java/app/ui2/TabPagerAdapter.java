package app.ui2;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Pager adapter that tags each page's fragment with the pager id and position. All attach and
 * detach steps from instantiateItem() and destroyItem() go into one shared transaction, which
 * finishUpdate() commits.
 */
public final class TabPagerAdapter extends PagerAdapter {
    public final FragmentManager fragmentManager;
    public FragmentTransaction curTransaction = null;
    public boolean committing;
    public final ArrayList<Fragment> fragments;
    public final ArrayList<String> titles;
    public Fragment currentPrimary = null;

    public TabPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Page tags contain the container id, so a pager without an id (-1) could not find its
        // fragments again.
        if (container.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // One transaction collects every page change until finishUpdate() commits it and clears it.
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        String name = makeFragmentName(container.getId(), position);
        // A fragment already registered under this tag is reused, not re-created. For example,
        // pager id 5 and position 2 give "android:switcher:5:2".
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            curTransaction.attach(fragment);
        } else {
            // The position travels in the arguments, which CategoryGridFragment reads in onCreate() to
            // choose its request.
            fragment = new CategoryGridFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            fragment.setArguments(args);
            curTransaction.add(container.getId(), fragment, makeFragmentName(container.getId(), position));
        }
        // Only the primary page keeps L(true)/M(true). Every other page starts with false,
        // matching what setPrimaryItem() gives a page that stops being primary.
        if (fragment != currentPrimary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        // A fragment owned by another FragmentManager cannot be detached through this adapter's
        // transaction (detach() checks it).
        curTransaction.detach(fragment);
        // Clearing currentPrimary keeps setPrimaryItem() from later changing a removed page.
        if (fragment.equals(currentPrimary)) {
            currentPrimary = null;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            // The flag stops a nested finishUpdate() call from committing the same transaction twice.
            if (!committing) {
                try {
                    committing = true;
                    curTransaction.commitNowAllowingStateLoss();
                } finally {
                    committing = false;
                }
            }
            // The transaction is dropped whether or not it was committed, so the next page change
            // starts a fresh one.
            curTransaction = null;
        }
    }

    //    Builds the tag under which the fragment of a page is registered.
    private String makeFragmentName(int viewId, int index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    /**
     * No state is saved, and restoreState() ignores what it is given, so pages are found again only by their
     * tags.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Nothing changes when the same page is set as primary again.
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.setMenuVisibility(false);
                currentPrimary.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentPrimary = fragment;
        }
    }
}
