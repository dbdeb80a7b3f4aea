/*
 * Shows one category as a two-page pager, with a codes tab and an info tab, under a collapsing app
 * bar with a cover image loaded by URL. onCreate reads the category from the intent extras, gives
 * the same argument bundle to both fragments, and colours the overlay and button from the
 * lowercase category name. As the app bar collapses, onOffsetChanged switches the toolbar and
 * status bar to the category's colours. A shared-preference flag, cleared on create and on back,
 * decides whether the expanded bar resets them.
 */
package talnevik.chetan.codes.activity;

import com.android.volley.toolbox.ImageLoader;

import statusbar.StatusBarHelper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.helper.AppController;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Objects;

import app.helpers.CategoryTheme;
import app.helpers.FontUtil;

import app.callbacks.TabPageListener;
import app.callbacks.TabsPagerAdapter;

import app.ui2.CategoryInfoFragment;
import app.ui2.CategoryCodesFragment;

import listener.ClickDispatcher;
import rating.RatingHelper;

public class TabsActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Lowercase category name used as the key for CategoryTheme colour lookups; it is set near the
     * end of onCreate.
     */
    public String categoryKey;
    public Bundle extras;
    public int categoryId;
    public String pageTitle;
    public NetworkImageView coverImage;
    /**
     * Taken from the application controller when the activity is constructed, and fetched again in
     * onCreate if it is still null.
     */
    public ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    /**
     * Default shared preferences, which hold the changeToolbarColorFlag that onOffsetChanged
     * reads.
     */
    public SharedPreferences preferences;

    /**
     * Holds the regular font while the toolbar is set up, then the medium font used for the tab
     * labels.
     */
    public Typeface typeface;

    public FloatingActionButton fab;
    public Toolbar toolbar;

    /**
     * Applies the category's toolbar and status-bar colours once little of the bar is left
     * expanded. Otherwise, while changeToolbarColorFlag is false, it resets both to one fixed
     * colour.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Total scroll range plus the offset, which is 0 when the bar is fully open and negative
        // as it collapses. With a range of 600, an offset of -400 gives 200, which is below 255,
        // so the category colours apply; an offset of 0 gives 600 and takes the else branch.
        int visibleRange = appBarLayout.getTotalScrollRange() + verticalOffset;
        if (visibleRange < 255) {
            toolbar.setBackgroundColor(ContextCompat.getColor(getBaseContext(), CategoryTheme.getToolbarColor(categoryKey)));
            Window window = getWindow();
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), CategoryTheme.getStatusBarColor(categoryKey)));
        } else if (!preferences.getBoolean("changeToolbarColorFlag", false)) {
            getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), 2131100476));
            toolbar.setBackgroundColor(ContextCompat.getColor(getBaseContext(), 2131100476));
        }
    }

    /**
     * Writes false to changeToolbarColorFlag so the stored flag is cleared after leaving, and
     * plays the slide-back transition.
     */
    @Override
    public final void onBackPressed() {
        finish();
        preferences.edit().putBoolean("changeToolbarColorFlag", false).apply();
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
        super.onBackPressed();
    }

    /**
     * Expects extras for pageTitle, categoryId, categoryName, parent_category_id,
     * sub_category_name, sub_category_id and cover_image. If getExtras returns null, or
     * categoryName is missing, a NullPointerException is thrown later in this method.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492915);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // The flag starts false on every creation, so the expanded bar resets its colours until
        // something sets it.
        preferences.edit().putBoolean("changeToolbarColorFlag", false).apply();
        this.typeface = FontUtil.getTypeface(getApplicationContext(), "fonts/GoogleSans-Regular.ttf");
        extras = getIntent().getExtras();
        pageTitle = extras.getString("pageTitle");
        // Int extras that are missing read as 0.
        categoryId = extras.getInt("categoryId");
        String categoryName = extras.getString("categoryName");
        int parentCategoryId = extras.getInt("parent_category_id");
        String subCategoryName = extras.getString("sub_category_name");
        int subCategoryId = extras.getInt("sub_category_id");
        coverImage = (NetworkImageView) findViewById(2131296438);
        ImageView overlayImage = (ImageView) findViewById(2131296824);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(2131296353);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(2131296420);
        collapsingToolbarLayout.setTitle(pageTitle);
        collapsingToolbarLayout.setCollapsedTitleTypeface(typeface);
        collapsingToolbarLayout.setExpandedTitleTypeface(typeface);
        appBarLayout.addOnOffsetChangedListener(this);
        toolbar = findViewById(2131296863);
        setSupportActionBar(this.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        Objects.requireNonNull(supportActionBar);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        new StatusBarHelper(this).apply();
        toolbar.setTitle(pageTitle);
        ContextCompat.getColor(getBaseContext(), 2131100436);

        // The toolbar does not expose its title view, so it is reached by reflection to set the font
        try {
            Field titleField = toolbar.getClass().getDeclaredField("mTitleTextView");
            titleField.setAccessible(true);
            TextView titleTextView = (TextView) titleField.get(toolbar);
            titleTextView.setTypeface(typeface, Typeface.BOLD);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }

        if (imageLoader == null) {
            imageLoader = AppController.getInstance().getImageLoader();
        }
        // NetworkImageView fetches the cover by URL through Volley's ImageLoader.
        coverImage.setImageUrl(extras.getString("cover_image"), imageLoader);
        ViewPager viewPager = findViewById(2131296916);

        TabsPagerAdapter pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());

        // Both fragments get this same bundle, with some keys renamed for them: pageTitle becomes
        // pgTitle and categoryName becomes cName.
        Bundle bundle = new Bundle();
        bundle.putString("pgTitle", pageTitle);
        bundle.putInt("categoryId", categoryId);
        bundle.putInt("parent_category_id", parentCategoryId);
        bundle.putString("cName", categoryName);
        bundle.putString("sub_category_name", subCategoryName);
        bundle.putInt("sub_category_id", subCategoryId);
        bundle.putString("cover_image", extras.getString("cover_image"));

        Fragment codesFragment = new CategoryCodesFragment();
        codesFragment.setArguments(bundle);

        Fragment infoFragment = new CategoryInfoFragment();
        infoFragment.setArguments(bundle);

        // Insertion order sets the page order, with codes at index 0 and info at index 1, matching
        // the tab labels set below.
        pagerAdapter.fragments.add(codesFragment);
        pagerAdapter.fragments.add(infoFragment);

        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(2131296462);
        // setupWithViewPager creates one tab per pager page, so with two fragments tabs 0 and 1
        // exist; requireNonNull guards that assumption.
        tabLayout.setupWithViewPager(viewPager);

        TabLayout.Tab codesTab = tabLayout.getTabAt(0);
        Objects.requireNonNull(codesTab);
        codesTab.setText(R.string.tab_codes);

        TabLayout.Tab infoTab = tabLayout.getTabAt(1);
        Objects.requireNonNull(infoTab);
        infoTab.setText(R.string.tab_info);

        fab = findViewById(2131296307);
        typeface = FontUtil.getTypeface(getApplicationContext(), "fonts/GoogleSans-Medium.ttf");
        // Apply the font to the text views inside each tab
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        int tabCount = tabStrip.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            // The cast requires each child of the tab strip to be a ViewGroup, and only its direct
            // TextView children get the medium font.
            ViewGroup tabContainer = (ViewGroup) tabStrip.getChildAt(i);
            int tabContainerChildCount = tabContainer.getChildCount();
            for (int j = 0; j < tabContainerChildCount; j++) {
                View child = tabContainer.getChildAt(j);
                if (child instanceof TextView) {
                    ((TextView) child).setTypeface(typeface);
                }
            }
        }
        // Page changes go to a TabPageListener built with this activity and 0.
        viewPager.addOnPageChangeListener(new TabPageListener(this, 0));
        // categoryKey is set only here, after the pager and tabs are built, and the colour lookups
        // below depend on it.
        categoryKey = categoryName.toLowerCase(Locale.ENGLISH);
        // Clicks on the button go to a ClickDispatcher built with 8 and this activity.
        fab.setOnClickListener(new ClickDispatcher(8, this));
        // The overlay and the button share the category's toolbar colour, while the button's
        // ripple uses its status-bar colour.
        overlayImage.setBackgroundColor(ContextCompat.getColor(getBaseContext(), CategoryTheme.getToolbarColor(categoryKey)));
        fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getBaseContext(), CategoryTheme.getToolbarColor(categoryKey))));
        fab.setRippleColor(ContextCompat.getColor(getBaseContext(), CategoryTheme.getStatusBarColor(categoryKey)));
    }

    /**
     * Home finishes with the slide-back transition but, unlike onBackPressed, does not reset
     * changeToolbarColorFlag. Other ids open the about, login or favorites screen, or launch
     * RatingHelper. An ActivityNotFoundException is printed and ignored, and the call falls
     * through to super.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (item.getItemId() == android.R.id.home) {
                finish();
                overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
            } else if (item.getItemId() == 2131296313) {
                startActivity(new Intent(getApplicationContext(), AboutUsActivity.class));
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            } else if (item.getItemId() == 2131296328) {
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            } else if (item.getItemId() == 2131296326) {
                startActivity(new Intent(getApplicationContext(), FavoriteActivity.class));
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            } else if (item.getItemId() == 2131296329) {
                new RatingHelper(2).launch(this);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppController.getInstance().sendScreenName(pageTitle + " - codes screen");
    }
}
