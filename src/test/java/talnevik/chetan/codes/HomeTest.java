/*
 * Tests the home screen, MainActivity, under Robolectric. It covers the category list in
 * container_body, the games tabs and sub-category title grids with their offline and
 * server-failure states, the navigation drawer signed out and with a stored user, the options
 * menu, back handling and the update prompt. Helpers read whatever fragment container_body
 * currently holds, find rows by their title text, send raw touch events for taps, and draw frames
 * so the drawer's animation moves forward. Calling offline() or stopping the server before a
 * screen loads decides which error state that screen shows.
 */
package talnevik.chetan.codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.ui2.CategoriesFragment;
import app.ui2.CategoryGridFragment;
import app.ui2.SubCategoryFragment;
import app.ui2.TabsFragment;
import com.google.android.material.tabs.TabLayout;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import model.User;
import org.junit.Test;
import org.robolectric.Robolectric;
import talnevik.chetan.codes.activity.AboutUsActivity;
import talnevik.chetan.codes.activity.AddCodesActivity;
import talnevik.chetan.codes.activity.FavoriteActivity;
import talnevik.chetan.codes.activity.LoginActivity;
import talnevik.chetan.codes.activity.MainActivity;
import talnevik.chetan.codes.activity.SearchActivity;
import talnevik.chetan.codes.activity.UserUpdateActivity;

public class HomeTest extends AppTestBase {

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Fragment shown(MainActivity main) {
        // Reads the container again on every call, so after navigation it returns the newly shown
        // fragment.
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private static RecyclerView categoryList(MainActivity main) {
        RecyclerView list = shown(main).getView().findViewById(R.id.recycler_view);
        // Waits for all four categories and for more than one attached row, so title lookups have
        // views to search.
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 1));
        return list;
    }

    private static View row(RecyclerView list, String title) {
        // Searches only attached row views, so a row scrolled out of view is not found. A missing
        // title fails the test with an AssertionError that names it.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (title.equals(((TextView) child.findViewById(R.id.title_text)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static void tap(RecyclerView list, int position) {
        View child = list.getChildAt(position);
        // Taps the centre of the child. For example, a child at left 0 and top 100, 480 wide and
        // 60 high, gives x = 240 and y = 130.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event at the same point, so the list sees a
        // short tap and not a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs the click handling posted by the touch, so callers can
        // assert at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the window frame by frame (the drawer slides only while it is drawn) until the condition holds. */
    private static boolean drawFrames(MainActivity main, BooleanSupplier condition) {
        // The canvas is reused for every frame. Drawing the decor view into it on each poll is
        // what moves the drawer's slide forward.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        return waitUntil(() -> {
            main.getWindow().getDecorView().draw(canvas);
            return condition.getAsBoolean();
        });
    }

    private static int drawableOf(View view) {
        // Returns the resource id the background drawable was made from, so tests can compare it
        // with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static Fragment page(MainActivity main, ViewPager pager, int position) {
        // Looks up a pager page by the tag a fragment pager adapter gives it, "android:switcher:"
        // + pager id + ":" + position, in the child fragment manager of the shown fragment.
        return shown(main).getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
    }

    private static String started(MainActivity main) {
        Intent intent = nextStarted(main);
        // Explicit intents are reported by class name. Intents without a component, such as the
        // store link, are reported by their data string.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    /** The grid fragment's texts: title and count of each cell. */
    private static String cells(Fragment grid) {
        GridView view = grid.getView().findViewById(R.id.category_grid_view);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // Asks the adapter for a new view at each position, with no view to reuse. Every cell
            // is read this way, not just those laid out, and the result reads like "Git/3
            // Shell/3".
            View cell = view.getAdapter().getView(i, null, view);
            out.append(((TextView) cell.findViewById(R.id.grid_item_title)).getText()).append('/')
                    .append(((TextView) cell.findViewById(R.id.grid_item_count)).getText()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void categoryListShowsRowsAndOpensTabsForGamesElseSubCategory() {
        database();
        MainActivity main = home();
        assertEquals("HOME", main.getSupportActionBar().getTitle().toString());
        RecyclerView list = categoryList(main);
        // GAMES is category 1, with three titles and an image URL ending in games.png.
        View games = row(list, "GAMES");
        assertEquals("3", ((TextView) games.findViewById(R.id.count_text)).getText().toString());
        assertEquals("Cheats and codes for video games",
                ((TextView) games.findViewById(R.id.category_subtitle)).getText().toString());
        assertEquals("1", ((TextView) games.findViewById(R.id.category_id_text)).getText().toString());
        assertTrue(CategoriesFragment.categories.get(0).imageUrl.endsWith("/uploads/games.png"));
        assertTrue(waitUntil(() -> ((ImageView) games.findViewById(R.id.category_image)).getDrawable() != null));

        // Games opens TabsFragment, while MOBILE below opens SubCategoryFragment. Both get the
        // page title and the parent category id as arguments.
        games.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tabs = shown(main);
        assertTrue(tabs instanceof TabsFragment);
        assertEquals("GAMES", tabs.getArguments().getString("pageTitle"));
        assertEquals(1, tabs.getArguments().getInt("parent_category_id"));

        // Back pops the tabs and rebuilds the list, so categoryList() is called again to wait for
        // its rows.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        row(categoryList(main), "MOBILE").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sub = shown(main);
        assertTrue(sub instanceof SubCategoryFragment);
        assertEquals("MOBILE", sub.getArguments().getString("pageTitle"));
        assertEquals(2, sub.getArguments().getInt("parent_category_id"));
        assertEquals("MOBILE", main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void categoryListOfflineShowsTheWifiMessage() {
        database();
        offline();
        MainActivity main = home();
        View view = shown(main).getView();
        // No wait is needed here: being offline is already shown when setup() returns, with the
        // loading text and progress bar hidden.
        assertEquals(View.VISIBLE, view.findViewById(R.id.error_layout).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.loading_tv).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(R.drawable.ic_wifi_off, drawableOf(view.findViewById(R.id.error_icon)));
        assertEquals(main.getString(R.string.no_internet_message), text(main, R.id.error_text));
    }

    @Test
    public void categoryListServerFailureShowsTheErrorTexts() {
        database();
        server.stop();
        MainActivity main = home();
        View view = shown(main).getView();
        // The server failure arrives after a request, so the test waits for it. It uses the error
        // icon and two different texts, unlike the Wi-Fi message.
        assertTrue(waitUntil(() -> view.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE));
        assertEquals(R.drawable.ic_error, drawableOf(view.findViewById(R.id.error_icon)));
        assertEquals(main.getString(R.string.something_went_wrong), text(main, R.id.loading_tv));
        assertEquals(main.getString(R.string.error_hint), text(main, R.id.error_text));
    }

    @Test
    public void gamesTabsAndSubCategoryLoadTheirTitleGrids() {
        database();
        MainActivity main = home();
        // Category 1 opens four tabs, with PC at index 1. Page 0 is a grid of six titles across
        // all sub-categories.
        main.showFragment(1, "Games", 1);
        shadowOf(Looper.getMainLooper()).idle();
        View view = shown(main).getView();
        TabLayout tabs = view.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("PC", tabs.getTabAt(1).getText().toString());
        ViewPager pager = view.findViewById(R.id.pager);
        Fragment all = page(main, pager, 0);
        assertTrue(all instanceof CategoryGridFragment);
        assertTrue(waitUntil(() -> cells(all).split(" ").length == 6));
        assertTrue(cells(all).contains("Star Racer/3"));
        // Page 2 is created only once the pager moves to it, so the test idles and then waits for
        // its single-cell grid.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(waitUntil(() -> cells(page(main, pager, 2)).equals("Dungeon Quest/3")));

        // Category 4 has no tabs, so the container shows a sub-category grid of its two titles,
        // with the progress bar hidden once loaded.
        main.showFragment(4, "Programming", 4);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sub = shown(main);
        assertTrue(waitUntil(() -> cells(sub).equals("Git/3 Shell/3")));
        assertEquals(View.GONE, sub.getView().findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void titleGridsOfflineShowTheWifiMessage() {
        database();
        MainActivity main = home();
        // Going offline after the home list has loaded means only the grids opened next meet the
        // offline state.
        offline();
        main.showFragment(1, "Games", 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The first tab's view is read before the container is replaced, and its state is still
        // checked afterwards.
        View tab = page(main, shown(main).getView().findViewById(R.id.pager), 0).getView();
        main.showFragment(2, "Mobile", 2);
        shadowOf(Looper.getMainLooper()).idle();
        for (View view : new View[] {tab, shown(main).getView()}) {
            assertEquals(View.VISIBLE, view.findViewById(R.id.error_layout).getVisibility());
            assertEquals(R.drawable.ic_wifi_off, drawableOf(view.findViewById(R.id.error_icon)));
            assertEquals(main.getString(R.string.no_internet_message),
                    ((TextView) view.findViewById(R.id.error_text)).getText().toString());
        }
    }

    @Test
    public void titleGridsShowTheFailureWhenTheServerFails() {
        database();
        MainActivity main = home();
        // The home list finishes loading before the server stops, so only the grids' requests
        // fail.
        settle();
        server.stop();
        main.showFragment(1, "Games", 1);
        shadowOf(Looper.getMainLooper()).idle();
        View tab = page(main, shown(main).getView().findViewById(R.id.pager), 0).getView();
        assertTrue(waitUntil(() -> tab.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE));
        main.showFragment(3, "Computer", 3);
        shadowOf(Looper.getMainLooper()).idle();
        View sub = shown(main).getView();
        assertTrue(waitUntil(() -> sub.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE));
        for (View view : new View[] {tab, sub}) {
            // A grid failure uses the no-result icon and texts, which differ from the home list's
            // error texts.
            assertEquals(R.drawable.no_result_failed, drawableOf(view.findViewById(R.id.error_icon)));
            assertEquals(main.getString(R.string.no_result_heading), ((TextView) view.findViewById(R.id.loading_tv)).getText().toString());
            assertEquals(main.getString(R.string.no_result_message), ((TextView) view.findViewById(R.id.error_text)).getText().toString());
            assertEquals(View.GONE, view.findViewById(R.id.progress_bar).getVisibility());
        }
    }

    @Test
    public void drawerToggleItemsAndSignedOutHeader() {
        database();
        MainActivity main = home();
        assertEquals(main.getString(R.string.nav_header_title), text(main, R.id.title));
        assertEquals(main.getString(R.string.nav_header_subtitle), text(main, R.id.gmailId));
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertTrue(toolbar.getNavigationIcon() instanceof DrawerArrowDrawable);
        assertEquals(main.getString(R.string.drawer_open), toolbar.getNavigationContentDescription().toString());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Clicks the toolbar's navigation button, found as its ImageButton child, as a user would,
        // instead of opening the drawer directly.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(drawFrames(main, () -> drawer.isDrawerOpen(Gravity.LEFT)));
        RecyclerView items = main.findViewById(R.id.drawerList);
        // The drawer lists five entries, with Mobile at index 2.
        assertEquals(5, items.getAdapter().getItemCount());
        assertEquals("Mobile", ((TextView) items.getChildAt(2).findViewById(R.id.title_text)).getText().toString());
        // Tapping a drawer entry shows that category and closes the drawer, which needs frames
        // drawn before it counts as closed.
        tap(items, 2);
        assertTrue(shown(main) instanceof SubCategoryFragment);
        assertEquals(2, shown(main).getArguments().getInt("parent_category_id"));
        assertEquals("MOBILE", main.getSupportActionBar().getTitle().toString());
        assertTrue(drawFrames(main, () -> !drawer.isDrawerOpen(Gravity.LEFT)));
        // Opened without animation, so the next tap reaches the drawer list at once. Entry 0 goes
        // back to the home list.
        drawer.openDrawer(Gravity.LEFT, false);
        tap(items, 0);
        assertTrue(shown(main) instanceof CategoriesFragment);
        assertEquals("HOME", main.getSupportActionBar().getTitle().toString());

        // Signed out, the header cover leads to LoginActivity. With a stored user it leads to
        // UserUpdateActivity instead.
        main.findViewById(R.id.cover).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
    }

    @Test
    public void drawerShowsTheStoredUserWithItsPictureBlurredAsCover() {
        // The stored user's picture URL points at the stub server, so the header can load it.
        database().insertUser(new User("Demo User", "demo", "demo@example.com", "secret123",
                "http://127.0.0.1:8089/wp-content/uploads/me.png", "", "", "", "", "app", 1));
        MainActivity main = home();
        assertEquals("Demo User", text(main, R.id.title));
        assertEquals("demo@example.com", text(main, R.id.gmailId));
        ImageView picture = main.findViewById(R.id.profilePic), cover = main.findViewById(R.id.cover_image);
        assertTrue(waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable && cover.getDrawable() instanceof BitmapDrawable));
        Bitmap blurred = ((BitmapDrawable) cover.getDrawable()).getBitmap();
        // The cover holds a separate, 8-pixel-wide bitmap and not the profile picture's own
        // bitmap.
        assertNotSame(((BitmapDrawable) picture.getDrawable()).getBitmap(), blurred);
        assertEquals(8, blurred.getWidth());
        main.findViewById(R.id.cover).performClick();
        assertEquals(UserUpdateActivity.class.getName(), started(main));
    }

    @Test
    public void menuFollowsTheStoredUserAndOpensItsScreens() {
        database();
        MainActivity main = home();
        assertTrue(main.menuLogin.isVisible());
        // Signed out, only login shows. Favourites and rate are hidden until a user is stored.
        assertFalse(main.menuFavorite.isVisible() || main.menuRate.isVisible());
        shadowOf(main).clickMenuItem(R.id.action_search);
        assertEquals(SearchActivity.class.getName(), started(main));
        shadowOf(main).clickMenuItem(R.id.action_aboutUs);
        assertEquals(AboutUsActivity.class.getName(), started(main));
        shadowOf(main).clickMenuItem(R.id.action_addCodes);
        Intent add = nextStarted(main);
        assertEquals(AddCodesActivity.class.getName(), add.getComponent().getClassName());
        // Add codes from home opens AddCodesActivity with category 0 and an empty product name.
        assertEquals(0, add.getIntExtra("categoryId", -1));
        assertEquals("", add.getStringExtra("productName"));
        shadowOf(main).clickMenuItem(R.id.action_login);
        assertEquals(LoginActivity.class.getName(), started(main));

        signedIn();
        // The menu is rebuilt and the looper idled, so the items' visibility reflects the user
        // just stored.
        main.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.menuLogin.isVisible());
        assertTrue(main.menuFavorite.isVisible() && main.menuRate.isVisible());
        shadowOf(main).clickMenuItem(R.id.action_favorite);
        assertEquals(FavoriteActivity.class.getName(), started(main));
        shadowOf(main).clickMenuItem(R.id.action_rate);
        assertEquals("market://details?id=talnevik.chetan.codes", started(main));
    }

    @Test
    public void backClosesTheDrawerThenPopsThenNeedsTwoPressesToExit() {
        database();
        // Recreated (as on rotation), the screen keeps its one root entry.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("HOME", main.getSupportActionBar().getTitle().toString());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.showFragment(3, "Computer", 3);
        shadowOf(Looper.getMainLooper()).idle();
        drawer.openDrawer(Gravity.LEFT, false);
        // With the drawer open, back only closes it and leaves the sub-category page shown.
        main.onBackPressed();
        assertTrue(drawFrames(main, () -> !drawer.isDrawerOpen(Gravity.LEFT)));
        assertTrue(shown(main) instanceof SubCategoryFragment);

        // The next back pops the page and restores the HOME title.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof CategoriesFragment);
        assertEquals("HOME", main.getSupportActionBar().getTitle().toString());

        // At the root, the first back only shows a snackbar asking for a second press.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.close_message), snackbarText(main));
        assertFalse(main.isFinishing());
        // After 2.1 s the earlier press no longer counts, so this press starts over and does not
        // finish. Only the immediate next press does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerStoreVersionOffersAnUpdate() {
        database();
        MainActivity same = home();
        settle();
        // With the installed version equal to the store's, no snackbar appears.
        assertNull(snackbarText(same));
        // Versions compare part by part: 1.0.1 is newer than the store's 1.0.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "1.0.1";
        MainActivity newer = home();
        settle();
        assertNull(snackbarText(newer));
        // 0.9 is older than the store version, so the update snackbar appears. Its action opens
        // the app's store page.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "0.9";
        MainActivity main = home();
        assertTrue(waitUntil(() -> main.getString(R.string.new_version).equals(snackbarText(main))));
        TextView action = main.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals(main.getString(R.string.update), action.getText().toString());
        action.performClick();
        assertEquals("market://details?id=talnevik.chetan.codes", started(main));
    }
}
