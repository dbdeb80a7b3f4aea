/*
 * Tests the codes screens against the ApiServer: the grid cells that open them, the tab screen
 * TabsActivity with its codes tab, the list screen RowActivity, and what each row's checkbox and
 * bars do. The title helper builds the same extras a grid cell puts on its intent, so starRacer
 * and rows open screens as the grid would. loaded then waits until the reply has filled a list and
 * laid out its first rows, after which row and rowText read single views. Tests that stop the
 * server or go offline check the cached, empty or message states, and restart the server so
 * stopServer has one to stop.
 */
package talnevik.chetan.codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.data.CheatDatabaseHelper;
import app.ui2.CategoryCodesFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import model.Favorite;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import stubs.ApiServer;
import talnevik.chetan.codes.activity.AddCodesActivity;
import talnevik.chetan.codes.activity.FavoriteActivity;
import talnevik.chetan.codes.activity.LoginActivity;
import talnevik.chetan.codes.activity.MainActivity;
import talnevik.chetan.codes.activity.RowActivity;
import talnevik.chetan.codes.activity.RowDetailActivity;
import talnevik.chetan.codes.activity.TabsActivity;
import talnevik.chetan.codes.helper.AppController;

public class CodesTest extends AppTestBase {
    /**
     * Image URLs point at the local ApiServer so the cover_image extras match what the grid sends.
     */
    private static final String BASE = "http://127.0.0.1:8089/wp-content/uploads/";

    /**
     * sub_category_name is "pc" only for sub-category 23 and empty otherwise: Star Racer (23) gets
     * "pc", while Sky Pilots (25) and the list screens (0) get an empty name.
     */
    private static Intent title(Class<?> screen, String name, int id, String category, int parentId, int subId, String image) {
        return new Intent(app(), screen).putExtra("pageTitle", name).putExtra("categoryId", id).putExtra("categoryName", category)
                .putExtra("parent_category_id", parentId).putExtra("sub_category_name", subId == 23 ? "pc" : "")
                .putExtra("sub_category_id", subId).putExtra("cover_image", BASE + image);
    }

    /** Star Racer (101, games/pc) as ItemClickListener kind 2 opens it. */
    private static TabsActivity starRacer() {
        return Robolectric.buildActivity(TabsActivity.class, title(TabsActivity.class, "Star Racer", 101, "games", 1, 23, "star_racer.png")).setup().get();
    }

    private static RowActivity rows(String name, int id, String category, int parentId, String image) {
        return Robolectric.buildActivity(RowActivity.class, title(RowActivity.class, name, id, category, parentId, 0, image)).setup().get();
    }

    private static CategoryCodesFragment codesTab(TabsActivity activity) {
        // The codes tab is found by type among the attached fragments; if it never attached, the
        // test fails here.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryCodesFragment) {
                return (CategoryCodesFragment) f;
            }
        }
        throw new AssertionError("no codes tab");
    }

    private static RecyclerView loaded(RecyclerView list, int count) {
        // The screen shows the first two rows.
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == count && list.getChildCount() >= 2));
        return list;
    }

    /** The next activity started from the application context (the rows start their screens from it). */
    private static void search(Toolbar toolbar, String query) {
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
        // The condition holds at once, so this runs exactly one 50 ms looper round for the filter
        // to apply.
        waitUntil(() -> true);
    }

    private static Intent openedFromGrid(MainActivity main, int position, String pageTitle, int parentId) {
        // showFragment switches the main screen to one category's grid, and the wait covers the
        // grid view being added.
        main.showFragment(position, pageTitle, parentId);
        waitUntil(() -> main.findViewById(R.id.category_grid_view) != null);
        GridView grid = main.findViewById(R.id.category_grid_view);
        assertTrue(waitUntil(() -> grid.getAdapter().getCount() > 0 && grid.getChildCount() > 0));
        // Clicks the first cell, position 0 with id 0, and returns the intent it started.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        return nextStarted(main);
    }

    @Test
    public void aTitleCellOpensItsCodesScreen() {
        database();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // In the games grid (position 1, parent 1) the first title opens the tab screen with every
        // extra the codes screens read.
        Intent tabs = openedFromGrid(main, 1, "games", 1);
        assertEquals(TabsActivity.class.getName(), tabs.getComponent().getClassName());
        assertEquals("Star Racer", tabs.getStringExtra("pageTitle"));
        assertEquals(101, tabs.getIntExtra("categoryId", 0));
        assertEquals("games", tabs.getStringExtra("categoryName"));
        assertEquals(1, tabs.getIntExtra("parent_category_id", 0));
        assertEquals("pc", tabs.getStringExtra("sub_category_name"));
        assertEquals(23, tabs.getIntExtra("sub_category_id", 0));
        assertEquals(BASE + "star_racer.png", tabs.getStringExtra("cover_image"));

        // In the mobile grid the first title opens the list screen instead.
        Intent rows = openedFromGrid(main, 2, "mobile", 2);
        assertEquals(RowActivity.class.getName(), rows.getComponent().getClassName());
        assertEquals("Generic Phone", rows.getStringExtra("pageTitle"));
        assertEquals(201, rows.getIntExtra("categoryId", 0));
        assertEquals("mobile", rows.getStringExtra("categoryName"));
        assertEquals(2, rows.getIntExtra("parent_category_id", 0));
    }

    @Test
    public void tabsScreenHasCodesAndInfoTabs_fabAddsCodes_menuFollowsTheAccount() {
        database();
        TabsActivity activity = starRacer();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(activity.getString(R.string.tab_codes), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.tab_info), tabs.getTabAt(1).getText().toString());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Star Racer", ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar)).getTitle().toString());

        // Collapsed, the toolbar and status bar take the category's colours.
        ((AppBarLayout) activity.findViewById(R.id.appbar)).setExpanded(false, false);
        // The toolbar colour is awaited because it is not applied at once, while the status bar
        // colour is checked straight after.
        int games = activity.getColor(R.color.category_games);
        assertTrue(waitUntil(() -> ((ColorDrawable) toolbar.getBackground()).getColor() == games));
        assertEquals(activity.getColor(R.color.category_games_dark), activity.getWindow().getStatusBarColor());

        FloatingActionButton fab = activity.findViewById(R.id.add_codes_fab);
        // The add button passes title id 101 on to the form.
        fab.performClick();
        Intent add = nextStarted(activity);
        assertEquals(AddCodesActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(101, add.getIntExtra("categoryId", 0));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // On the info tab the add button hides, and it comes back with the codes tab.
        pager.setCurrentItem(1);
        assertTrue(waitUntil(() -> !fab.isShown()));
        pager.setCurrentItem(0);
        assertTrue(waitUntil(() -> fab.isShown()));

        // Signed out: only Login; it opens LoginActivity.
        MenuItem login = toolbar.getMenu().findItem(R.id.action_login);
        assertTrue(login.isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.action_favorite).isVisible());
        activity.onOptionsItemSelected(login);
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // Storing a user, invalidating the menu and running one looper round to rebuild it swaps
        // Login for Favourites and Rate.
        signedIn();
        activity.invalidateOptionsMenu();
        waitUntil(() -> true);
        MenuItem favorites = toolbar.getMenu().findItem(R.id.action_favorite);
        assertTrue(favorites.isVisible());
        assertTrue(toolbar.getMenu().findItem(R.id.action_rate).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.action_login).isVisible());
        activity.onOptionsItemSelected(favorites);
        assertEquals(FavoriteActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_rate));
        // Rate opens the store page for the app's own package.
        assertEquals("market://details?id=talnevik.chetan.codes", nextStarted(activity).getDataString());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void codesTabListsTheCodes_searchFiltersByDescription() {
        database();
        TabsActivity activity = starRacer();
        RecyclerView list = loaded(codesTab(activity).recyclerView, 3);
        // The row's description view holds the code itself, subtitle holds its description and
        // category holds the usage hint.
        assertEquals("NITRO4EVER", rowText(list, 0, R.id.description));
        assertEquals("Unlimited boost", rowText(list, 0, R.id.subtitle));
        assertEquals("Type on the pause screen", rowText(list, 0, R.id.category));
        assertFalse(((CheckBox) row(list, 0, R.id.favorite_check)).isChecked());
        // Game rows offer the copy bar and hide the action bar.
        assertEquals(View.VISIBLE, row(list, 0, R.id.copy_bar).getVisibility());
        assertEquals(View.GONE, row(list, 0, R.id.action_bar).getVisibility());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // UNLOCK leaves the one code whose text matches.
        search(toolbar, "UNLOCK");
        assertEquals(1, codesTab(activity).recyclerView.getAdapter().getItemCount());
        search(toolbar, "all");  // 3 characters or fewer: the list stays as it was
        assertEquals(1, codesTab(activity).recyclerView.getAdapter().getItemCount());
        // An empty query restores the full list even though it is shorter than four characters.
        search(toolbar, "");
        assertEquals(3, codesTab(activity).recyclerView.getAdapter().getItemCount());

        RowActivity phone = rows("Generic Phone", 201, "mobile", 2, "generic_phone.png");
        loaded(phone.recyclerView, 3);
        // On the list screen, forwarding keeps two of the three phone codes, with *#21# first.
        search(phone.findViewById(R.id.toolbar), "forwarding");
        assertEquals(2, phone.recyclerView.getAdapter().getItemCount());
        assertEquals("*#21#", rowText(loaded(phone.recyclerView, 2), 0, R.id.description));
        search(phone.findViewById(R.id.toolbar), "");
        assertEquals(3, phone.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void serverFailureOnlyHidesTheProgress() {
        database();
        // The server is stopped before the screens open, so their first request fails.
        server.stop();
        TabsActivity tabs = starRacer();
        CategoryCodesFragment codes = codesTab(tabs);
        assertTrue(waitUntil(() -> codes.progressBar.getVisibility() == View.GONE));
        assertEquals(0, codes.recyclerView.getAdapter().getItemCount());
        search(tabs.findViewById(R.id.toolbar), "unlock");  // nothing to filter
        assertEquals(0, codes.recyclerView.getAdapter().getItemCount());
        RowActivity rows = rows("Git", 401, "programming", 4, "git.png");
        assertTrue(waitUntil(() -> rows.progressBar.getVisibility() == View.GONE));
        assertEquals(0, rows.recyclerView.getAdapter().getItemCount());
        // Restarted so stopServer has a server to stop.
        server = ApiServer.start(8089);
    }

    @Test
    public void offline_codesSeenBeforeComeFromTheCache_othersShowTheNoInternetMessage() {
        database();
        // Loading Star Racer while online leaves its reply in the request cache, so a new screen
        // for it still lists the codes once offline.
        loaded(codesTab(starRacer()).recyclerView, 3);
        offline();
        assertEquals("NITRO4EVER", rowText(loaded(codesTab(starRacer()).recyclerView, 3), 0, R.id.description));

        Intent skyPilots = title(TabsActivity.class, "Sky Pilots", 103, "games", 1, 25, "sky_pilots.png");
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class, skyPilots).setup().get();
        CategoryCodesFragment codes = codesTab(tabs);
        // Sky Pilots was never loaded, so its codes tab shows the offline message in the content
        // layout and hides the progress bar.
        assertEquals(View.VISIBLE, codes.contentLayout.getVisibility());
        assertEquals(tabs.getString(R.string.offline_message), codes.messageText.getText().toString());
        assertEquals(View.GONE, codes.progressBar.getVisibility());

        RowActivity rows = rows("Generic Phone", 201, "mobile", 2, "generic_phone.png");
        // The list screen reports no connection with a snackbar instead and stays empty.
        waitUntil(() -> snackbarText(rows) != null);
        assertEquals(rows.getString(R.string.no_internet), snackbarText(rows));
        assertEquals(0, rows.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void favouriteBoxStoresAndRemovesTheFavourite_andTheServerKeepsIt() {
        CheatDatabaseHelper db = signedIn();
        TabsActivity activity = starRacer();
        RecyclerView list = loaded(codesTab(activity).recyclerView, 3);
        // Ticking row 1 stores one favourite carrying the title, the code GOLDWHEELS, user id 1
        // and a positive liveFavoriteId.
        row(list, 1, R.id.favorite_check).performClick();
        assertTrue(waitUntil(() -> db.getFavorites().size() == 1));
        Favorite stored = db.getFavorites().get(0);
        assertEquals(101, stored.categoryTitlesId);
        assertEquals("Star Racer", stored.categoryTitlesName);
        assertEquals("GOLDWHEELS", stored.cheat);
        assertEquals(1, stored.userId);
        assertTrue(stored.liveFavoriteId > 0);

        // The server now reports the code as the user's favourite (a cached reply would be shown as it was).
        AppController.getInstance().getRequestQueue().getCache().clear();
        // Reopening the title after the cache is cleared shows the box ticked from the server's
        // reply, and unticking it removes the stored favourite.
        CheckBox box = (CheckBox) row(loaded(codesTab(starRacer()).recyclerView, 3), 1, R.id.favorite_check);
        assertTrue(box.isChecked());
        box.performClick();
        assertTrue(waitUntil(() -> db.getFavorites().isEmpty()));
        AppController.getInstance().getRequestQueue().getCache().clear();
        // With the cache cleared again, the new reply shows the box unticked.
        assertFalse(((CheckBox) row(loaded(codesTab(starRacer()).recyclerView, 3), 1, R.id.favorite_check)).isChecked());
    }

    @Test
    public void favouriteFailureShowsTheMessage_noAccountOffersLogin() {
        signedIn();
        TabsActivity activity = starRacer();
        RecyclerView list = loaded(codesTab(activity).recyclerView, 3);
        // The server stops only after the list has loaded, so only the favourite request fails.
        server.stop();
        row(list, 0, R.id.favorite_check).performClick();
        assertTrue(waitUntil(() -> activity.getString(R.string.favorite_request_failed).equals(snackbarText(activity))));
        server = ApiServer.start(8089);

        // Deleting the database file and preparing it again leaves no stored user, so the same tap
        // shows the no-account snackbar, whose action opens the login screen.
        app().deleteDatabase("codebuddy.sqlite");
        database();
        TabsActivity signedOut = starRacer();
        RecyclerView rows = loaded(codesTab(signedOut).recyclerView, 3);
        row(rows, 0, R.id.favorite_check).performClick();
        waitUntil(() -> snackbarText(signedOut) != null);
        assertEquals(signedOut.getString(R.string.no_account), snackbarText(signedOut));
        signedOut.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(signedOut).getComponent().getClassName());
    }

    @Test
    public void copyBarCopies_mobileRowsDial_shareBarSendsTheCode() {
        database();
        TabsActivity activity = starRacer();
        RecyclerView list = loaded(codesTab(activity).recyclerView, 3);
        // Tapping the copy bar puts the code on the clipboard and confirms with a snackbar.
        row(list, 0, R.id.copy_bar).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("NITRO4EVER", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        waitUntil(() -> snackbarText(activity) != null);
        assertEquals(activity.getString(R.string.copied_message), snackbarText(activity));

        row(list, 0, R.id.share_bar).performClick();
        // The share intent is started from the application context, so it is read with
        // startedFromApp; its text is the code between quote marks, a dash, the description, then
        // a line starting with Via.
        Intent share = startedFromApp();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("' NITRO4EVER ' - Unlimited boost\nVia "));

        RowActivity phone = rows("Generic Phone", 201, "mobile", 2, "generic_phone.png");
        RecyclerView codes = loaded(phone.recyclerView, 3);
        // Mobile rows swap the copy bar for the action bar, which dials the code.
        assertEquals(View.GONE, row(codes, 0, R.id.copy_bar).getVisibility());
        assertEquals(View.VISIBLE, row(codes, 0, R.id.action_bar).getVisibility());
        row(codes, 0, R.id.action_bar).performClick();
        Intent dial = startedFromApp();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The code is encoded for the tel URI, where an unencoded # would begin a fragment: *#06#
        // becomes *%2306%23, as * is left as it is.
        assertEquals("tel:" + android.net.Uri.encode("*#06#"), dial.getDataString());
    }

    @Test
    public void programmingRowOpensTheExplanation() {
        database();
        RowActivity git = rows("Git", 401, "programming", 4, "git.png");
        RecyclerView codes = loaded(git.recyclerView, 3);
        // Programming rows show the color view, and tapping the whole row opens the detail screen
        // from the application context.
        assertEquals(View.VISIBLE, row(codes, 0, R.id.color).getVisibility());
        codes.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = startedFromApp();
        assertEquals(RowDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Git", detail.getStringExtra("pageTitle"));

        // The detail screen shows the explanation with its line break, the title and the cover
        // URL, which is read by reflection from the image view's mUrl field.
        RowDetailActivity screen = Robolectric.buildActivity(RowDetailActivity.class, detail).setup().get();
        assertEquals("Lists staged, unstaged\nand untracked files.", text(screen, R.id.explaination));
        assertEquals("Git", ((CollapsingToolbarLayout) screen.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        assertEquals(BASE + "git.png", ReflectionHelpers.getField(screen.findViewById(R.id.cover_image), "mUrl"));

        // Other categories' rows open nothing.
        RecyclerView games = loaded(codesTab(starRacer()).recyclerView, 3);
        // A games row tap starts nothing, so the application's queue stays empty.
        games.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(startedFromApp());

        // A reused row holder: after a mobile row a programming row gets the copy bar back, and
        // after a programming row a games row hides the explanation hint.
        RecyclerView.ViewHolder reused = loaded(rows("Generic Phone", 201, "mobile", 2, "generic_phone.png").recyclerView, 3)
                .findViewHolderForAdapterPosition(0);
        ((RecyclerView.Adapter) codes.getAdapter()).onBindViewHolder(reused, 0);
        // These checks follow binding the Git adapter's first row into a holder from the mobile
        // list; the raw Adapter cast lets the compiler accept a holder from another list.
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.copy_bar).getVisibility());
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.action_bar).getVisibility());
        ((RecyclerView.Adapter) games.getAdapter()).onBindViewHolder(reused, 0);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.color).getVisibility());
    }

    @Test
    public void fabHidesWhenTheListScrollsDown_showsWhenItScrollsUp() {
        database();
        TabsActivity activity = starRacer();
        FloatingActionButton fab = activity.findViewById(R.id.add_codes_fab);
        CoordinatorLayout coordinator = (CoordinatorLayout) fab.getParent();
        View list = codesTab(activity).recyclerView;
        // Starting a vertical nested scroll with the list as target must be accepted by a child's
        // behavior, or the scroll calls below would reach nothing.
        assertTrue(coordinator.onStartNestedScroll(list, list, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH));
        // Scrolling down 40 px hides the button; the wait covers the hide animation, which ends
        // with the button invisible.
        coordinator.onNestedScroll(list, 0, 40, 0, 0, ViewCompat.TYPE_TOUCH);
        assertTrue(waitUntil(() -> fab.getVisibility() == View.INVISIBLE));
        // Scrolling back up makes the button visible at once, and its scale and alpha reach 1 when
        // the show animation ends.
        coordinator.onNestedScroll(list, 0, -40, 0, 0, ViewCompat.TYPE_TOUCH);
        assertEquals(View.VISIBLE, fab.getVisibility());
        assertTrue(waitUntil(() -> fab.getScaleX() == 1f && fab.getAlpha() == 1f));
    }
}
