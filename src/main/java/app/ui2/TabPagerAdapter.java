package app.ui2;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.O_2;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Pager adapter that tags each page's fragment with the pager id and position. All attach and
 * detach steps from e() and a() go into one shared transaction, which b() commits.
 */
public final class TabPagerAdapter extends w0.a_2 {
    public final FragmentManager fragmentManager;
    public BackStackRecord curTransaction = null;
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
    public int c() {
        return fragments.size();
    }

    @Override
    public CharSequence d(int position) {
        return titles.get(position);
    }

    @Override
    public boolean f(View view, Object object) {
        return ((Fragment) object).H_2 == view;
    }

    @Override
    public void k(ViewPager container) {
        // Page tags contain the container id, so a pager without an id (-1) could not find its
        // fragments again.
        if (container.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object e(ViewPager container, int position) {
        // One transaction collects every page change until b() commits it and clears it.
        if (curTransaction == null) {
            curTransaction = new BackStackRecord(fragmentManager);
        }

        String name = makeFragmentName(container.getId(), position);
        // A fragment already registered under this tag is reused, not re-created. For example,
        // pager id 5 and position 2 give "android:switcher:5:2".
        Fragment fragment = fragmentManager.B(name);
        if (fragment != null) {
            curTransaction.b(new O_2(7, fragment));
        } else {
            // The position travels in the arguments, which CategoryGridFragment reads in u() to
            // choose its request.
            fragment = new CategoryGridFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            fragment.K(args);
            curTransaction.e(container.getId(), fragment, makeFragmentName(container.getId(), position), 1);
        }
        // Only the primary page keeps L(true)/M(true). Every other page starts with false,
        // matching what i() gives a page that stops being primary.
        if (fragment != currentPrimary) {
            fragment.L(false);
            fragment.M(false);
        }

        return fragment;
    }

    @Override
    public void a(ViewPager container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (curTransaction == null) {
            curTransaction = new BackStackRecord(fragmentManager);
        }
        FragmentManager manager = fragment.s;
        // A fragment owned by another FragmentManager cannot be detached through this adapter's
        // transaction.
        if (manager != null && manager != curTransaction.q) {
            throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment "
                    + fragment.toString() + " is already attached to a FragmentManager.");
        }
        curTransaction.b(new O_2(6, fragment));
        // Clearing currentPrimary keeps i() from later calling L/M on a removed page.
        if (fragment.equals(currentPrimary)) {
            currentPrimary = null;
        }
    }

    @Override
    public void b() {
        if (curTransaction != null) {
            // The flag stops a nested b() call from committing the same transaction twice.
            if (!committing) {
                try {
                    committing = true;
                    if (curTransaction.g) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                    curTransaction.h = false;
                    curTransaction.q.y(curTransaction, true);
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
     * No state is saved, and g() ignores what it is given, so pages are found again only by their
     * tags.
     */
    @Override
    public Parcelable h() {
        return null;
    }

    @Override
    public void g(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void i(Object object) {
        Fragment fragment = (Fragment) object;
        // Nothing changes when the same page is set as primary again.
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.L(false);
                currentPrimary.M(false);
            }
            fragment.L(true);
            fragment.M(true);
            currentPrimary = fragment;
        }
    }
}
