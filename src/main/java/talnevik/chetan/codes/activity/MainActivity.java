/*
 * Hosts the app's main screen: a toolbar, a navigation drawer and a content area whose fragments
 * sit on a back stack. onCreate wires the drawer fragment to the layout and toolbar. On a fresh
 * start it shows the home fragment through showFragment, then reads the installed version name and
 * queues a version request handled by CallbackDispatcher. showFragment chooses the fragment by
 * position, passes it the title and parent category id, and pushes every transaction onto the back
 * stack. onBackPressed relies on that stack count. The options menu shows Login when the database
 * holds no user and Favorite and Rate when it does, and each item opens its own screen.
 */
package talnevik.chetan.codes.activity;

import app.data.CheatDatabaseHelper;

import cache.ApiRequest;
import app.cache.TaskRunnable;

import messages.MessageHelper;

import app.helpers.FontUtil;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.fragments.FragmentDrawer;
import talnevik.chetan.codes.helper.AppController;

import app.listeners.CallbackDispatcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import com.google.android.material.snackbar.Snackbar;


import app.ui2.DrawerToggleHelper;
import app.ui2.ActionRunnable;
import app.ui2.TabsFragment;
import app.ui2.CategoriesFragment;
import app.ui2.SubCategoryFragment;

import rating.RatingHelper;

public class MainActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance; it is reloaded from the nav_drawer_labels array
     * on each onCreate.
     */
    public static String[] drawerTitles;
    public Typeface typeface;

    public MenuItem menuFavorite;

    public MenuItem menuRate;
    public MenuItem menuLogin;

    public String appVersion;
    public CheatDatabaseHelper sessionHelper;
    /**
     * Set by the first back press at the root; a second press while it is true closes the screen.
     */
    public boolean backPressedOnce = false;

    public CoordinatorLayout coordinatorLayout;

    public DrawerLayout drawerLayout;
    /**
     * Holds the last title given to setTitle, upper-cased.
     */
    public String upperTitle;

    @Override
    public final void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        boolean isOpen = drawerLayout.isDrawerOpen(Gravity.LEFT);
        if (isOpen) {
            //If drawer is open then if you press back close drawer
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else if (fragmentManager.getBackStackEntryCount() > 1) {
            // back stack holds more than one entry
            if (fragmentManager.getBackStackEntryCount() == 2) {
                Objects.requireNonNull(getSupportActionBar()).setTitle("HOME");
            }
            //Otherwise pop up fragments
            fragmentManager.popBackStack();
        } else {
            // The return skips the snackbar and re-arming code below after the screen finishes.
            if (backPressedOnce) {
                //Otherwise close app
                finish();
                overridePendingTransition(R.anim.stand_by, R.anim.slide_right_out);
                super.onBackPressed();
                return;
            }
            backPressedOnce = true;
            // Duration 0 is Snackbar.LENGTH_LONG.
            Snackbar snackbar = Snackbar.make(coordinatorLayout, getResources().getString(R.string.close_message), 0);
            TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
            tv.setTypeface(FontUtil.getTypeface(null, "fonts/GoogleSans-Regular.ttf"));
            snackbar.show();
            // The task is posted to the main thread with a 2000 ms delay.
            new Handler().postDelayed(new TaskRunnable(26, this), 2000);
        }
    }


    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        sessionHelper = new CheatDatabaseHelper(getApplicationContext());

        coordinatorLayout = findViewById(R.id.coordinator_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Seeds upperTitle from the activity label before any fragment sets its own title.
        upperTitle = ((String) getTitle()).toUpperCase(Locale.ENGLISH);
        if (toolbar != null) {
            toolbar.setTitle(getResources().getString(R.string.app_name).toUpperCase(Locale.ENGLISH));
            setSupportActionBar(toolbar);
        }

        drawerLayout = findViewById(R.id.drawer_layout);

        typeface = FontUtil.getTypeface(getApplicationContext(), "fonts/GoogleSans-Regular.ttf");

        try {
            // Same reflective lookup as the other screens; on failure the exception is swallowed
            // and the default title font is kept.
            final Field f = toolbar.getClass().getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            final TextView actionBarTextView = (TextView) f.get(toolbar);
            actionBarTextView.setTypeface(typeface, Typeface.BOLD);
        } catch (final NoSuchFieldException | IllegalAccessException e) {
        }

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.splash_screen_background)); // change theme color

        // Wire the navigation drawer fragment to the drawer layout and toolbar
        FragmentDrawer drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // The drawer fragment's fields are filled in directly here, so this must run after
        // setContentView has attached the fragment from the layout.
        drawerFragment.headerView = drawerFragment.getActivity().findViewById(R.id.fragment_navigation_drawer);
        drawerFragment.drawerLayout = drawerLayout;
        // The same DrawerToggleHelper is kept as the fragment's navigationCallback and registered
        // as the layout's drawer listener, so drawer events reach it.
        DrawerToggleHelper drawerToggle = drawerFragment.navigationCallback = new DrawerToggleHelper(drawerFragment, (AppCompatActivity) drawerFragment.getActivity(), drawerLayout, toolbar, toolbar);
        drawerFragment.drawerLayout.setDrawerListener(drawerToggle);
        // Posting to the layout defers the runnable until after onCreate returns and the view is
        // in its message queue.
        drawerFragment.drawerLayout.post(new ActionRunnable(0, drawerFragment));
        drawerFragment.activity = this;

        drawerTitles = getApplicationContext().getResources().getStringArray(R.array.nav_drawer_labels);

        //Default Link Nav Click
        // A recreated screen keeps its restored back stack and only gets the title back.
        if (savedInstanceState == null) {
            // On a fresh start, position 0 builds a CategoriesFragment with no arguments; being
            // the first back stack entry is what onBackPressed treats as the root.
            showFragment(0,"Home",0);
        } else {
            setTitle("Home");
        }

        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(getPackageName(), 0);
            // Stays null if the package lookup fails; the error is only logged.
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("MainActivity", "Error: ", e);
        }
        // Unlike login and register, this request carries no JSON body.
        ApiRequest apiRequest = new ApiRequest("https://api.service.example/wp-content/plugins/api/get_playstore_version.json?key=YOUR_API_KEY", new CallbackDispatcher(17, this), new MessageHelper());
        AppController.getInstance().addToRequestQueue(apiRequest);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Cached so that onPrepareOptionsMenu can toggle them; that method needs this to have run
        // first.
        menuFavorite = menu.findItem(R.id.action_favorite);
        menuLogin = menu.findItem(R.id.action_login);
        menuRate = menu.findItem(R.id.action_rate);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Only ActivityNotFoundException is caught and logged, and the superclass result is
        // returned for every item, handled or not.
        try {
            if (item.getItemId() == R.id.action_search) {
                Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.add_down_in, R.anim.add_down_out);
            } else if (item.getItemId() == R.id.action_aboutUs) {
                Intent intent = new Intent(getApplicationContext(), AboutUsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.add_down_in, R.anim.add_down_out);
            } else if (item.getItemId() == R.id.action_addCodes) {
                Intent intent = new Intent(getApplicationContext(), AddCodesActivity.class);
                // Opens AddCodesActivity with categoryId 0 and an empty productName as its extras.
                intent.putExtra("categoryId", 0);
                intent.putExtra("productName", "");
                startActivity(intent);
                overridePendingTransition(R.anim.stand_by, R.anim.slide_right_out);
            } else if (item.getItemId() == R.id.action_favorite) {
                Intent intent = new Intent(getApplicationContext(), FavoriteActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.add_down_in, R.anim.add_down_out);
            } else if (item.getItemId() == R.id.action_login) {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.add_down_in, R.anim.add_down_out);
            } else if (item.getItemId() == R.id.action_rate) {
                RatingHelper ratingHelper = new RatingHelper(2);
                ratingHelper.launch(this);
            }
        }catch(ActivityNotFoundException an) {
            Log.e("MainActivity", "Error: ", an);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu){
        super.onPrepareOptionsMenu(menu);
        // The user list is read and the database closed each time the menu is prepared, so the
        // items follow the current sign-in state.
        ArrayList<?> user = sessionHelper.getUsers();
        sessionHelper.closeIfOpen();
        // All three items are hidden first, so exactly one set shows: Login alone when the list is
        // empty, otherwise Favorite and Rate.
        menuFavorite.setVisible(false);
        menuRate.setVisible(false);
        menuLogin.setVisible(false);
        if(user.isEmpty()) {
            menuLogin.setVisible(true);
        }else {
            menuFavorite.setVisible(true);
            menuRate.setVisible(true);
        }
        return true;
    }

    @Override
    public final void setTitle(CharSequence title) {
        // The title is cast to String and stored upper-cased ("Home" becomes "HOME"). The
        // superclass is not called, so only the action bar text changes, and it needs the action
        // bar to exist already.
        upperTitle = (((String) title).toUpperCase(Locale.ENGLISH));
        Objects.requireNonNull(getSupportActionBar()).setTitle(upperTitle);
    }

    public final void showFragment(final int position, String category, int parentCategoryId) {
        this.setTitle(category);
        Fragment fragment = null;
        // Position 0 gives the home categories with no arguments; 1 gives a TabsFragment. Any
        // other value, such as 2, gives a SubCategoryFragment. The last two both receive pageTitle
        // and parent_category_id, for example "Games" and 5.
        switch (position) {
            case 0: //Home
                fragment = new CategoriesFragment();
                break;
            case 1:
                this.setTitle(category);
                fragment = new TabsFragment();
                Bundle arguments = new Bundle();
                arguments.putString("pageTitle", category);
                arguments.putInt("parent_category_id", parentCategoryId);
                fragment.setArguments(arguments);
                break;
            default:
                this.setTitle(category);
                fragment = new SubCategoryFragment();
                Bundle bundle = new Bundle();
                bundle.putString("pageTitle", category);
                bundle.putInt("parent_category_id", parentCategoryId);
                fragment.setArguments(bundle);
                break;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace the container's content, add the transaction to the back stack and commit it
        fragmentTransaction.replace(R.id.container_body, fragment);
        // Every call adds an entry, including the startup home fragment, which is why
        // onBackPressed counts from 1.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
