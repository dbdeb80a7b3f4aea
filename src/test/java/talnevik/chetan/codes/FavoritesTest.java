/*
 * Drives the favourites screen end to end under Robolectric against the stub API server. Each test
 * signs in, ticks codes on Star Racer's codes tab through favourite(), then opens FavoriteActivity
 * and checks its rows, empty state, search, unfavouriting, delete-all, pull-to-refresh, copy and
 * share, shortcut pinning and back navigation. The helper returned by signedIn() is the state the
 * steps share. favourite() waits for its favourites table to grow after each click, and later
 * assertions compare that table with the list on screen. Some tests stop the server to reach
 * failure paths and then start it again.
 */
package talnevik.chetan.codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.widget.CheckBox;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.data.CheatDatabaseHelper;
import app.ui2.CategoryCodesFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import stubs.ApiServer;
import talnevik.chetan.codes.activity.FavoriteActivity;
import talnevik.chetan.codes.activity.MainActivity;
import talnevik.chetan.codes.activity.TabsActivity;

public class FavoritesTest extends AppTestBase {

    /** Ticks the favourite box of Star Racer's codes at these positions (its codes tab, as the user does). */
    private static void favourite(CheatDatabaseHelper db, int... positions) {
        // The extras describe the Star Racer title (category 101 under games/pc) so that
        // TabsActivity opens its codes tab for that title.
        Intent intent = new Intent(app(), TabsActivity.class).putExtra("pageTitle", "Star Racer").putExtra("categoryId", 101)
                .putExtra("categoryName", "games").putExtra("parent_category_id", 1).putExtra("sub_category_name", "pc")
                .putExtra("sub_category_id", 23).putExtra("cover_image", "http://127.0.0.1:8089/wp-content/uploads/star_racer.png");
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class, intent).setup().get();
        RecyclerView codes = null;
        // Keeps the last CategoryCodesFragment found. If there is none, codes stays null and the
        // wait below fails with a NullPointerException.
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryCodesFragment) {
                codes = ((CategoryCodesFragment) f).recyclerView;
            }
        }
        // Copied into a variable that is never reassigned because codes is assigned inside the
        // loop, and a lambda may only capture an effectively final local.
        RecyclerView list = codes;
        // Waits for all three codes and for at least two attached row views, so row() can reach
        // positions 0 and 1 by index.
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() >= 2));
        for (int position : positions) {
            // Each click must add exactly one table row, so positions must be distinct, unticked
            // codes or the wait below fails.
            int before = db.getFavorites().size();
            row(list, position, R.id.favorite_check).performClick();
            assertTrue(waitUntil(() -> db.getFavorites().size() == before + 1));
        }
    }

    private static FavoriteActivity open() {
        // setup() runs the activity through create, start and resume, so the list has started
        // loading when this returns.
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        assertEquals(activity.getString(R.string.drawer_item_2), title(activity));
        // Waits until every adapter item has a bound row view, so positional lookups see real
        // rows. The result is not asserted, so an empty list returns straight away.
        waitUntil(() -> activity.recyclerView.getChildCount() == activity.recyclerView.getAdapter().getItemCount());
        return activity;
    }

    private static String rowText(FavoriteActivity activity, int position, int id) {
        return rowText(activity.recyclerView, position, id);
    }

    private static int rows(FavoriteActivity activity) {
        return activity.recyclerView.getAdapter().getItemCount();
    }

    /**
     * title is a string resource id. Checking both the visibility and the text tells the "no
     * favourites" state apart from the connection-error state, which uses the same layout.
     */
    private static void assertEmptyState(FavoriteActivity activity, int title) {
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
        assertEquals(activity.getString(title), activity.emptyTitle.getText().toString());
    }

    private static void search(FavoriteActivity activity, String query) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
        waitUntil(() -> true);
    }

    private static void pullDown(FavoriteActivity activity) {
        SwipeRefreshLayout swipe = activity.swipeRefresh;
        // Turns the spinner on as a real pull would, so tests can then check the screen turns it
        // off again.
        swipe.setRefreshing(true);
        // Reads the layout's private listener field by reflection and calls it, which starts the
        // same reload that a swipe gesture starts.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    private static AlertDialog deleteAll(FavoriteActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.delete);
        // Returns null when the menu action showed no dialog, which the empty case at the
        // delete-all test relies on.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void listShowsTheStoredFavourites_searchFilters_emptyTableShowsTheEmptyState() {
        CheatDatabaseHelper db = signedIn();
        FavoriteActivity empty = open();
        assertEquals(0, rows(empty));
        assertEmptyState(empty, R.string.not_favorites);
        assertEquals(empty.getString(R.string.not_favorites_description), empty.emptyMessage.getText().toString());

        // Ticks NITRO4EVER (position 0) and GOLDWHEELS (position 1), in that order, which is the
        // order the list shows them.
        favourite(db, 0, 1);
        FavoriteActivity activity = open();
        assertEquals(View.GONE, activity.emptyLayout.getVisibility());
        assertEquals(2, rows(activity));
        assertEquals("NITRO4EVER", rowText(activity, 0, R.id.fav_title));
        assertEquals("Type on the pause screen", rowText(activity, 0, R.id.fav_subtitle));
        assertEquals("Unlimited boost", rowText(activity, 0, R.id.count_text));
        assertEquals("g", rowText(activity, 0, R.id.fav_initial));
        assertTrue(((CheckBox) row(activity.recyclerView, 0, R.id.fav_check)).isChecked());
        assertEquals("GOLDWHEELS", rowText(activity, 1, R.id.fav_title));

        // The lowercase query finds GOLDWHEELS, whose description is "Unlock all cars", so the
        // filter ignores case and looks beyond the code text.
        search(activity, "unlock");
        assertEquals(1, rows(activity));
        assertEquals("GOLDWHEELS", rowText(activity, 0, R.id.fav_title));
        search(activity, "unl");  // three characters or fewer: the list stays as it was
        assertEquals(1, rows(activity));
        // Clearing the query brings back the full list of two rows, even though it is shorter than
        // the three-character threshold.
        search(activity, "");
        assertEquals(2, rows(activity));
    }

    @Test
    public void unfavouriteRemovesTheRowHereAndOnTheServer_theLastLeavesTheEmptyState() {
        CheatDatabaseHelper db = signedIn();
        favourite(db, 0, 1);
        FavoriteActivity activity = open();
        // Unticking the first row (NITRO4EVER) must drop it both from the list and from the local
        // table.
        row(activity.recyclerView, 0, R.id.fav_check).performClick();
        assertTrue(waitUntil(() -> rows(activity) == 1 && db.getFavorites().size() == 1));
        assertEquals("GOLDWHEELS", db.getFavorites().get(0).cheat);
        // The remaining row must be rebound at position 0 before it is clicked, or row() would
        // still find the removed view.
        waitUntil(() -> activity.recyclerView.getChildCount() == 1);
        row(activity.recyclerView, 0, R.id.fav_check).performClick();
        assertTrue(waitUntil(() -> rows(activity) == 0));
        assertTrue(db.getFavorites().isEmpty());
        assertEmptyState(activity, R.string.not_favorites);

        pullDown(activity);  // the server has none left either
        // The snackbar text comes from the server's reply, so the pull shows that the server
        // deleted the favourites too.
        assertTrue(waitUntil(() -> "You have no favorites yet.".equals(snackbarText(activity))));
        assertEquals(0, rows(activity));
    }

    @Test
    public void unfavouriteFailureAndOfflineShowMessages_deleteAllOfflineToo() {
        CheatDatabaseHelper db = signedIn();
        favourite(db, 0);
        FavoriteActivity activity = open();
        // With the server down, the unfavourite request fails: a snackbar appears, and both the
        // row and the table entry stay.
        server.stop();
        row(activity.recyclerView, 0, R.id.fav_check).performClick();
        assertTrue(waitUntil(() -> activity.getString(R.string.favorite_request_failed).equals(snackbarText(activity))));
        assertEquals(1, rows(activity));
        assertEquals(1, db.getFavorites().size());
        // With the server back, the next failures come only from offline().
        server = ApiServer.start(8089);

        offline();
        CheckBox box = (CheckBox) row(activity.recyclerView, 0, R.id.fav_check);
        box.performClick();
        waitUntil(() -> activity.getString(R.string.offline_message).equals(snackbarText(activity)));
        assertEquals(activity.getString(R.string.offline_message), snackbarText(activity));
        // Offline, the click is refused and the checkbox is disabled rather than unticked.
        assertFalse(box.isEnabled());
        assertEquals(1, rows(activity));

        // Delete-all also needs the network: it ends with the connection-error snackbar and
        // removes nothing from the table.
        deleteAll(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> activity.getString(R.string.conn_error_message).equals(snackbarText(activity)));
        assertEquals(activity.getString(R.string.conn_error_message), snackbarText(activity));
        assertEquals(1, db.getFavorites().size());
    }

    @Test
    public void copyBarCopiesTheCode_shareBarSendsIt() {
        // Only GOLDWHEELS is favourited, so it is row 0.
        favourite(signedIn(), 1);
        FavoriteActivity activity = open();
        row(activity.recyclerView, 0, R.id.fav_copy_bar).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GOLDWHEELS", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        waitUntil(() -> snackbarText(activity) != null);
        assertEquals(activity.getString(R.string.copied_message), snackbarText(activity));

        row(activity.recyclerView, 0, R.id.fav_share_bar).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the prefix is checked: the code in quotes, a dash, its description, then a new line
        // and "Via ". The rest of the text is not asserted.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("' GOLDWHEELS ' - Unlock all cars\nVia "));
    }

    @Test
    public void deleteAllWithNothingStoredOnlyTellsSo_elseAsks_yesClearsEverything() {
        CheatDatabaseHelper db = signedIn();
        FavoriteActivity none = open();
        // With no favourites stored, delete gives only a snackbar and no confirmation dialog.
        shadowOf(none).clickMenuItem(R.id.delete);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        waitUntil(() -> snackbarText(none) != null);
        assertEquals(none.getString(R.string.snackbar_message), snackbarText(none));

        favourite(db, 0, 1);
        FavoriteActivity activity = open();
        AlertDialog dialog = deleteAll(activity);
        assertTrue(dialog.isShowing());
        // Cancelling closes the dialog and keeps both rows.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(waitUntil(() -> !dialog.isShowing()));
        assertEquals(2, rows(activity));

        deleteAll(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The count in the message matches the two favourites that were removed.
        assertTrue(waitUntil(() -> "Deleted 2 favorites.".equals(snackbarText(activity))));
        assertTrue(db.getFavorites().isEmpty());
        assertEquals(0, rows(activity));
        assertEmptyState(activity, R.string.not_favorites);

        FavoriteActivity again = open();
        pullDown(again);  // the server kept none
        assertTrue(waitUntil(() -> "You have no favorites yet.".equals(snackbarText(again))));
    }

    @Test
    public void pullDownReloadsTheServersFavourites_failureShowsTheConnectionError() {
        CheatDatabaseHelper db = signedIn();
        // favourite() stores the two codes on the server too, so wiping the local table next
        // leaves the server as the only copy.
        favourite(db, 0, 1);
        db.getWritableDatabase().delete("favorites", null, null);  // a new install: the table is empty
        FavoriteActivity activity = open();
        assertEmptyState(activity, R.string.not_favorites);

        pullDown(activity);
        // The reload fills the list and the local table from the server, in the order NITRO4EVER
        // then GOLDWHEELS.
        assertTrue(waitUntil(() -> rows(activity) == 2 && activity.recyclerView.getChildCount() == 2));
        assertFalse(activity.swipeRefresh.isRefreshing());
        assertEquals(View.GONE, activity.emptyLayout.getVisibility());
        assertEquals(2, db.getFavorites().size());
        assertEquals("NITRO4EVER", rowText(activity, 0, R.id.fav_title));
        assertEquals("Unlock all cars", rowText(activity, 1, R.id.count_text));

        pullDown(activity);  // again: the table and the list hold the reply once
        assertTrue(waitUntil(() -> !activity.swipeRefresh.isRefreshing()));
        assertEquals(2, rows(activity));
        assertEquals(2, db.getFavorites().size());

        // An error reply shows its message and keeps the stored favourites.
        activity.userId = 99;
        // The stub server answers this user id with an error; the message is shown and nothing
        // stored is dropped.
        pullDown(activity);
        assertTrue(snack(activity, "Please log in to keep favorites."));
        assertEquals(2, rows(activity));
        assertEquals(2, db.getFavorites().size());

        server.stop();
        // With the server stopped, the pull ends in the connection-error empty state and the
        // spinner is turned off.
        pullDown(activity);
        assertTrue(waitUntil(() -> activity.getString(R.string.conn_error_title).equals(activity.emptyTitle.getText().toString())));
        assertFalse(activity.swipeRefresh.isRefreshing());
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
        server = ApiServer.start(8089);
    }

    @Test
    public void shortcutIsPinnedWhereTheLauncherAllows_elseAMessage() {
        signedIn();
        FavoriteActivity activity = open();
        ShortcutManager manager = app().getSystemService(ShortcutManager.class);
        // Tells the shadow launcher that pinning is supported, so the menu action pins the
        // shortcut right away.
        shadowOf(manager).setIsRequestPinShortcutSupported(true);
        shadowOf(activity).clickMenuItem(R.id.home_screen_shortcut);
        assertEquals(1, manager.getPinnedShortcuts().size());
        Intent intent = manager.getPinnedShortcuts().get(0).getIntent();
        assertEquals(FavoriteActivity.class.getName(), intent.getComponent().getClassName());
        // The pinned shortcut relaunches FavoriteActivity directly, with ACTION_MAIN.
        assertEquals(Intent.ACTION_MAIN, intent.getAction());

        // With pinning unsupported, the same menu action only shows a message and pins nothing
        // more.
        shadowOf(manager).setIsRequestPinShortcutSupported(false);
        shadowOf(activity).clickMenuItem(R.id.home_screen_shortcut);
        waitUntil(() -> snackbarText(activity) != null);
        assertEquals(activity.getString(R.string.add_favorites_shortcut_not_supported), snackbarText(activity));
    }

    @Test
    public void backAndUpReturnToHome() {
        signedIn();
        FavoriteActivity activity = open();
        activity.onBackPressed();
        Intent home = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Back goes to the home screen with FLAG_ACTIVITY_CLEAR_TOP set and finishes this screen.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());

        FavoriteActivity up = open();
        // The toolbar's up button (android.R.id.home) does the same as back.
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), nextStarted(up).getComponent().getClassName());
        assertTrue(up.isFinishing());
    }
}
