package app.ui2;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.helper.AppController;

import app.helpers.CategoryTheme;
import app.helpers.FontUtil;

import com.google.android.material.tabs.TabLayout;

import java.util.Locale;

/**
 * Tab bar plus pager, with one page for each entry of CategoryTheme.tabTitles.
 */
public class TabsFragment extends Fragment {

    public final String[] tabTitles = CategoryTheme.tabTitles;

    @Override
    public void onResume() {
        super.onResume();
        String screenName = getResources().getString(R.string.tabs_screen_name);
        AppController.getInstance().sendScreenName(screenName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_viewpager_tabs, container, false);

        // Set ActionBar title to current category selection
        ((AppCompatActivity) getActivity())
                .getSupportActionBar()
                .setTitle(getArguments().getString("pageTitle").toUpperCase(Locale.ENGLISH));

        // Let the window draw the status bar background and tint it
        Window window = getActivity().getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.clearFlags(67108864);
        // The status bar color takes effect only after the window flag changes above, so they must
        // come first.
        window.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.color_primary));

        ViewPager pager = view.findViewById(R.id.pager);
        TabPagerAdapter adapter =
                new TabPagerAdapter(getChildFragmentManager());

        // Each title adds one page. getCount() counts fragments and getPageTitle() reads titles at the same index,
        // so both lists must grow together.
        for (String name : tabTitles) {
            Fragment fragment = new CategoryGridFragment();
            adapter.fragments.add(fragment);
            adapter.titles.add(name);
        }

        pager.setAdapter(adapter);

        androidx.appcompat.app.ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ColorDrawable colorDrawable = new ColorDrawable(0xFFFF8800);
        actionBar.setBackgroundDrawable(colorDrawable);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        // Tabs are built from the adapter's count and titles, so this must follow setAdapter.
        tabLayout.setupWithViewPager(pager);

//        Obtain Typeface object of GoogleSans Medium font
        Typeface typeface = FontUtil.getTypeface(getContext(), "fonts/GoogleSans-Medium.ttf");

//          Get the ViewGroup containing the tabs
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);

//        Obtain count of tabs in the TabLayout by iterating over ViewGroup
        int tabsCount = vg.getChildCount();
        // The tab views exist only after setupWithViewPager, so the fonts can be set only here.
        for (int j = 0; j < tabsCount; j++) {
//                Get the ViewGroup containing single tab
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);

//                Obtain number of views in a single tab
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
//                    If found view is instance of TextView, set font typeface
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(typeface);
                }
            }
        }

        return view;
    }
}
