/*
 * Robolectric tests of the search screen, with its trending and recent tags, and of the results
 * screen, with its list, filter box, favourite, copy and share buttons, account menu and empty
 * states. Each test runs with the local server up, stopped or offline and checks the views, the
 * started intents and the favourites table. The SearchService shadow supplies searchable info, so
 * the toolbar's SearchView can be set up. Tags and results load asynchronously, so the tests wait
 * on them with waitUntil.
 */
package talnevik.chetan.codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import app.data.CheatDatabaseHelper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import talnevik.chetan.codes.activity.FavoriteActivity;
import talnevik.chetan.codes.activity.LoginActivity;
import talnevik.chetan.codes.activity.SearchActivity;
import talnevik.chetan.codes.activity.SearchResultsActivity;

/**
 * The shadow applies to every test in this class.
 */
@Config(shadows = SearchTest.SearchService.class)
public class SearchTest extends AppTestBase {

    /** The system search service: the searchable info of an activity's default_searchable target (Robolectric's gives none). */
    @Implements(SearchManager.class)
    public static class SearchService {
        @Implementation
        protected SearchableInfo getSearchableInfo(ComponentName component) {
            try {
                PackageManager pm = app().getPackageManager();
                String target = pm.getActivityInfo(component, PackageManager.GET_META_DATA).metaData.getString("android.app.default_searchable");
                ActivityInfo info = pm.getActivityInfo(new ComponentName(app(), target), PackageManager.GET_META_DATA);
                return SearchableInfo.getActivityMetaData(app(), info, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // The shadow method cannot declare the checked exception. Rethrowing it unchecked
                // makes an unknown activity fail the test.
                throw new RuntimeException(e);
            }
        }
    }

    private static SearchActivity searchScreen() {
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    /**
     * Collects every child's text in layout order. Each child is cast to TextView, so any other
     * view type throws.
     */
    private static List<String> tags(SearchActivity activity, int layout) {
        ViewGroup flow = activity.findViewById(layout);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            tags.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return tags;
    }

    private static View tag(SearchActivity activity, int layout, String text) {
        ViewGroup flow = activity.findViewById(layout);
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (((TextView) flow.getChildAt(i)).getText().toString().equals(text)) {
                return flow.getChildAt(i);
            }
        }
        // Fails with the missing tag's text instead of a null click.
        throw new AssertionError("no tag " + text);
    }

    private static SearchResultsActivity results(String query) {
        // Built the way the SearchView submits a query: ACTION_SEARCH plus the query extra, the
        // same shape the tag tap at 411-414 produces.
        Intent intent = new Intent(app(), SearchResultsActivity.class).setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
        return Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
    }

    private static RecyclerView loaded(SearchResultsActivity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.results_recycler);
        // Waits for both the adapter count and the laid-out child count, so getChildAt(i) finds
        // real rows afterwards.
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count));
        return list;
    }

    /** cheat/live_favorite_id of the stored favourites. */
    private static List<String> storedFavorites() {
        CheatDatabaseHelper helper = new CheatDatabaseHelper(app());
        List<String> rows = new ArrayList<>();
        // The cursor is closed by try-with-resources before the helper is closed. With no
        // favourites the list is empty.
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT cheat, live_favorite_id FROM favorites", null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0) + "/" + cursor.getInt(1));
            }
        }
        helper.close();
        return rows;
    }

    @Test
    public void searchScreenShowsTrendingTags_aTapSearchesThroughTheSearchView() {
        SearchActivity activity = searchScreen();
        assertEquals(activity.getString(R.string.recentTrends), title(activity));
        // The trending tags come from the server. The five-item list also pins their order.
        assertTrue(waitUntil(() -> tags(activity, R.id.trending_flow_layout).size() == 5));
        assertEquals(List.of("#boost", "#unlock", "#forwarding", "#shortcut", "#git"), tags(activity, R.id.trending_flow_layout));
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        // No search has run yet in this test, so the recent list is empty.
        assertTrue(tags(activity, R.id.recent_flow_layout).isEmpty());

        tag(activity, R.id.trending_flow_layout, "#unlock").performClick();
        Intent search = nextStarted(activity);
        assertEquals(SearchResultsActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEARCH, search.getAction());
        // The query carries the tag text without its leading "#".
        assertEquals("unlock", search.getStringExtra(SearchManager.QUERY));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultsListTheMatchingCodes_areRecordedAsRecentSearches_andTheBoxFilters() {
        database();
        SearchResultsActivity activity = results("unlock");
        RecyclerView list = activity.findViewById(R.id.results_recycler);
        // "unlock" matches two rows. In row 0 the description view holds the code and the subtitle
        // its effect.
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertEquals("GOLDWHEELS", ((TextView) list.getChildAt(0).findViewById(R.id.description)).getText().toString());
        assertEquals("Unlock all cars", ((TextView) list.getChildAt(0).findViewById(R.id.subtitle)).getText().toString());

        SearchView box = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // "cars" narrows the two rows to one. settle lets the filter publish before the count is
        // read.
        box.setQuery("cars", false);
        settle();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.results_recycler)).getAdapter().getItemCount());
        box.setQuery("car", false);  // 3 characters or fewer: the list stays as it was
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.results_recycler)).getAdapter().getItemCount());
        // Clearing the box restores both rows.
        box.setQuery("", false);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.results_recycler)).getAdapter().getItemCount());

        SearchActivity search = searchScreen();
        // The earlier "unlock" results screen was recorded as a recent search, shown as "#unlock".
        // Tapping it searches again.
        assertTrue(waitUntil(() -> tags(search, R.id.recent_flow_layout).size() == 1));
        assertEquals("#unlock", tags(search, R.id.recent_flow_layout).get(0));
        tag(search, R.id.recent_flow_layout, "#unlock").performClick();
        assertEquals("unlock", nextStarted(search).getStringExtra(SearchManager.QUERY));
    }

    @Test
    public void resultRowsToggleTheFavouriteCopyAndShare() {
        signedIn();
        SearchResultsActivity activity = results("unlock");
        RecyclerView list = loaded(activity, 2);
        CheckBox favorite = list.getChildAt(0).findViewById(R.id.favorite_check);
        // Checking stores a favourite and unchecking removes it. The stored live id comes from the
        // server, so only the code part is compared.
        favorite.performClick();
        assertTrue(waitUntil(() -> storedFavorites().size() == 1));
        assertTrue(storedFavorites().get(0).startsWith("GOLDWHEELS/"));
        favorite.performClick();
        assertTrue(waitUntil(() -> storedFavorites().isEmpty()));

        list.getChildAt(0).findViewById(R.id.copy_bar).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the row's code text on the clipboard and confirms with a snackbar.
        assertEquals("GOLDWHEELS", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(snack(activity, activity.getString(R.string.copied_message)));

        list.getChildAt(0).findViewById(R.id.share_bar).performClick();
        Intent share = startedFromApp();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share text: the code between quotes, " - ", the subtitle, a newline, then "Via" and the
        // app name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("' GOLDWHEELS ' - Unlock all cars\nVia " + activity.getString(R.string.app_name)));
    }

    @Test
    public void favouriteWithoutAccountOffersLogin_aFailedRequestIsReported() {
        database();
        SearchResultsActivity activity = results("unlock");
        RecyclerView list = loaded(activity, 2);
        // Signed out, the checkbox offers login through the snackbar action and stores nothing.
        list.getChildAt(0).findViewById(R.id.favorite_check).performClick();
        assertTrue(snack(activity, activity.getString(R.string.no_account)));
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(LoginActivity.class.getName(), startedFromApp().getComponent().getClassName());
        assertTrue(storedFavorites().isEmpty());

        signedIn();
        server.stop();
        // Signed in but with the server stopped, the request fails, the failure is reported and no
        // row is stored.
        list.getChildAt(1).findViewById(R.id.favorite_check).performClick();
        assertTrue(snack(activity, activity.getString(R.string.favorite_request_failed)));
        assertTrue(storedFavorites().isEmpty());
    }

    @Test
    public void menuFollowsTheAccount_backReturnsToTheSearchScreen() {
        database();
        SearchResultsActivity signedOut = results("unlock");
        Toolbar toolbar = signedOut.findViewById(R.id.toolbar);
        // The menu follows the account: login is visible only when signed out, and favourites only
        // when signed in.
        assertTrue(toolbar.getMenu().findItem(R.id.action_login).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.action_favorite).isVisible());
        signedOut.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_login));
        assertEquals(LoginActivity.class.getName(), nextStarted(signedOut).getComponent().getClassName());

        signedIn();
        SearchResultsActivity activity = results("unlock");
        Toolbar bar = activity.findViewById(R.id.toolbar);
        assertFalse(bar.getMenu().findItem(R.id.action_login).isVisible());
        activity.onOptionsItemSelected(bar.getMenu().findItem(R.id.action_favorite));
        assertEquals(FavoriteActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.onOptionsItemSelected(bar.getMenu().findItem(R.id.action_rate));
        // Rate opens an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, nextStarted(activity).getAction());

        activity.onBackPressed();
        // Back from the results screen starts the search screen and finishes this one.
        assertEquals(SearchActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offline_builtInTagsShowAtOnce_tapsAndResultsSayNoConnection() {
        offline();
        server.stop();
        SearchActivity activity = searchScreen();
        // Offline, a built-in list of 15 tags shows at once with no progress. Index 8 pins the
        // order.
        assertEquals(15, tags(activity, R.id.trending_flow_layout).size());
        assertEquals("#adobeillustrator", tags(activity, R.id.trending_flow_layout).get(8));
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        tag(activity, R.id.trending_flow_layout, "#gta").performClick();
        assertTrue(snack(activity, activity.getString(R.string.no_internet_connection)));
        // A tap made offline shows the snackbar and starts no results screen.
        assertNull(nextStarted(activity));

        SearchResultsActivity results = results("gta");
        // A results screen opened offline shows the wifi message in its empty state.
        assertTrue(waitUntil(() -> results.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE));
        assertEquals(results.getString(R.string.wifi_not_connected), text(results, R.id.empty_message));
        assertEquals(View.GONE, results.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void failedOrEmptyReplies_hideTheProgressAndShowTheEmptyState() {
        database();
        SearchResultsActivity nothing = results("no such code");
        assertTrue(waitUntil(() -> nothing.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE));
        assertEquals(nothing.getString(R.string.no_result_message), text(nothing, R.id.empty_message));
        // An empty reply shows only the message, hides the heading and leaves the list empty.
        assertEquals(View.GONE, nothing.findViewById(R.id.empty_title).getVisibility());
        assertEquals(0, ((RecyclerView) nothing.findViewById(R.id.results_recycler)).getAdapter().getItemCount());

        server.stop();
        SearchActivity search = searchScreen();
        assertTrue(waitUntil(() -> search.findViewById(R.id.progress).getVisibility() == View.GONE));
        // With the server stopped the trending list stays empty, but the progress is still hidden.
        assertTrue(tags(search, R.id.trending_flow_layout).isEmpty());
        SearchResultsActivity failed = results("unlock");
        assertTrue(waitUntil(() -> failed.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE));
        // A failed request shows the heading as well, unlike the empty reply above.
        assertEquals(failed.getString(R.string.no_result_heading), text(failed, R.id.empty_title));
        assertEquals(failed.getString(R.string.no_result_message), text(failed, R.id.empty_message));
        assertEquals(View.GONE, failed.findViewById(R.id.progress_bar).getVisibility());
        ((SearchView) ((Toolbar) failed.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView()).setQuery("cars", false);
        assertEquals(0, ((RecyclerView) failed.findViewById(R.id.results_recycler)).getAdapter().getItemCount());
    }
}
