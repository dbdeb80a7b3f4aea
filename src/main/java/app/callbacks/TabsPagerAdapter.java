/*
 * Supplies tab pages from a list the caller fills. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps
 * only the visible page resumed.
 */
package app.callbacks;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of TabsActivity: one per fragment in {@link #fragments}, in order.
 */
public final class TabsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must be filled before the pager asks for pages; getItem throws for any position past its
     * end.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public TabsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
