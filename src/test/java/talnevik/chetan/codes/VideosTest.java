/*
 * Tests a title's video tab and the video player against the local ApiServer under Robolectric.
 * Each tab test opens TabsActivity for one title, switches to the info tab and waits for its list
 * to fill before it clicks rows and checks the intents or snackbars that follow. The player tests
 * read what the YouTubePlayerView stub recorded.
 */
package talnevik.chetan.codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.data.CheatDatabaseHelper;
import app.ui2.CategoryInfoFragment;
import com.google.android.youtube.player.YouTubePlayerView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import stubs.ApiServer;
import talnevik.chetan.codes.activity.LoginActivity;
import talnevik.chetan.codes.activity.TabsActivity;
import talnevik.chetan.codes.activity.YouTubeActivity;

public class VideosTest extends AppTestBase {

    /** TabsActivity as ItemClickListener kind 2 starts it for title 101 (Star Racer, games). */
    private static TabsActivity tabs(CheatDatabaseHelper preparedLikeTheSplash) {
        // The cover image URL uses the uploads path that ApiServer answers on port 8089, where an
        // unknown name still gets an image.
        Intent intent = new Intent(app(), TabsActivity.class)
                .putExtra("pageTitle", "Star Racer").putExtra("categoryId", 101).putExtra("categoryName", "games")
                .putExtra("parent_category_id", 1).putExtra("sub_category_name", "Racing").putExtra("sub_category_id", 23)
                .putExtra("cover_image", "http://127.0.0.1:8089/wp-content/uploads/star_racer.png");
        return Robolectric.buildActivity(TabsActivity.class, intent).setup().get();
    }

    /**
     * Selects the pager's second page, then returns the first CategoryInfoFragment the activity's
     * fragment manager holds; an AssertionError fails the test when none is attached.
     */
    private static CategoryInfoFragment infoTab(TabsActivity activity) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryInfoFragment) {
                return (CategoryInfoFragment) f;
            }
        }
        throw new AssertionError("no info tab");
    }

    private static CategoryInfoFragment loadedInfoTab(TabsActivity activity) {
        CategoryInfoFragment info = infoTab(activity);
        // The test polls for exactly two laid-out rows and fails when waitUntil returns false.
        assertTrue(waitUntil(() -> info.recyclerView.getChildCount() == 2));
        return info;
    }

    private static View row(CategoryInfoFragment info, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // asking for such a row throws NullPointerException.
        return info.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String rowText(CategoryInfoFragment info, int position, int id) {
        return ((TextView) row(info, position, id)).getText().toString();
    }

    private static String thumbnail(CategoryInfoFragment info, int position) {
        // Reads, by reflection, the URL kept in the private mUrl field of the row's image view.
        return ReflectionHelpers.getField(row(info, position, R.id.cat_list_rowView), "mUrl");
    }

    private static void search(TabsActivity activity, String query) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Passing false changes the text without submitting, so only the text-change path filters;
        // the result of the waitUntil call that follows is ignored.
        searchView.setQuery(query, false);
        waitUntil(() -> true);
    }

    @Test
    public void infoTabListsTheTitlesVideos_searchFiltersByName() {
        TabsActivity activity = tabs(database());
        CategoryInfoFragment info = loadedInfoTab(activity);
        assertEquals(View.GONE, info.progressBar.getVisibility());
        // Row 0 shows the first video's name, description, credit and length, with the length in
        // the category field.
        assertEquals("Star Racer boost guide", rowText(info, 0, R.id.cat_list_rowTitle));
        assertEquals("How to keep the boost going", rowText(info, 0, R.id.cat_description));
        assertEquals("Demo Channel", rowText(info, 0, R.id.cat_author));
        assertEquals("3:12", rowText(info, 0, R.id.cat_category));
        assertEquals("Star Racer all cars", rowText(info, 1, R.id.cat_list_rowTitle));
        // Thumbnails come from the link: a watch?v= link gives the mqdefault image for its id,
        // while a youtu.be link gets the fixed noimagefound default.
        assertEquals("http://img.youtube.com/vi/demo0000101/mqdefault.jpg", thumbnail(info, 0));
        assertEquals("http://img.youtube.com/vi/noimagefound/default.jpg", thumbnail(info, 1));  // youtu.be link

        // Matching ignores case: BOOST keeps only the boost guide, and the empty query at the end
        // restores both rows.
        search(activity, "BOOST");
        assertEquals(1, info.recyclerView.getAdapter().getItemCount());
        assertEquals("Star Racer boost guide", rowText(info, 0, R.id.cat_list_rowTitle));
        search(activity, "car");  // 3 characters or fewer: the list stays as it was
        assertEquals(1, info.recyclerView.getAdapter().getItemCount());
        search(activity, "nothing like it");
        assertEquals(0, info.recyclerView.getAdapter().getItemCount());
        search(activity, "");
        assertEquals(2, info.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void serverFailureShowsTheMessage() {
        // With the server stopped, the video request fails. The restart at the end gives the next
        // tests a fresh server on the same port, and it is never reached if an assertion fails
        // first.
        server.stop();
        TabsActivity activity = tabs(database());
        CategoryInfoFragment info = infoTab(activity);
        assertTrue(waitUntil(() -> info.errorLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, info.progressBar.getVisibility());
        assertEquals(activity.getString(R.string.in_progress), info.loadingText.getText().toString());
        assertEquals(activity.getString(R.string.in_progress_lorem), info.errorText.getText().toString());
        search(activity, "boost");  // nothing to filter
        assertEquals(0, info.recyclerView.getAdapter().getItemCount());
        server = ApiServer.start(8089);
    }

    @Test
    public void rowActionsPlayOpenTheLinkAndShare() {
        TabsActivity activity = tabs(database());
        CategoryInfoFragment info = loadedInfoTab(activity);

        // Clicking the row plays it: YouTubeActivity gets the video name and its link unchanged.
        row(info, 0, R.id.cat_list_rowView).performClick();
        Intent play = nextStarted(activity);
        assertEquals(YouTubeActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Star Racer boost guide", play.getStringExtra("video_name"));
        assertEquals("https://www.youtube.com/watch?v=demo0000101", play.getStringExtra("video_url"));

        // Clicking the description opens the row's link through a chooser that wraps an
        // ACTION_VIEW intent.
        row(info, 0, R.id.cat_description).performClick();
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/demo", view.getDataString());

        // Sharing the second row sends plain text made of the youtu.be link, a dash and the name;
        // the text after "by" is not checked.
        row(info, 1, R.id.cat_share_button).performClick();
        Intent share = nextStarted(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://youtu.be/demo0000102 - Star Racer all cars by "));
    }

    @Test
    public void reportSendsTheReasonOnce_secondReportIsRefused() {
        // Reports go out for user 1. ApiServer keys reports as "1/5001": the first click raises
        // the count to 1 and gets 200, and the second raises it to 2 and gets 409, which the app
        // shows as already reported.
        TabsActivity activity = tabs(signedIn());
        CategoryInfoFragment info = loadedInfoTab(activity);
        for (String expected : new String[] {activity.getString(R.string.video_reported), activity.getString(R.string.video_already_reported)}) {
            row(info, 0, R.id.cat_report_button).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("What is the issue?", shadowOf(dialog).getTitle().toString());
            shadowOf(dialog).clickOnItem(1);
            assertTrue(waitUntil(() -> expected.equals(snackbarText(activity))));
        }
        assertEquals(2, server.reportCount("1", 5001));
    }

    @Test
    public void reportWithoutAccountOffersLogin() {
        TabsActivity activity = tabs(database());
        CategoryInfoFragment info = loadedInfoTab(activity);
        row(info, 0, R.id.cat_report_button).performClick();
        // Without an account no dialog opens, and the snackbar's action leads to LoginActivity
        // instead.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(waitUntil(() -> activity.getString(R.string.no_account).equals(snackbarText(activity))));
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    private static YouTubePlayerView play(String url) {
        // In the YouTubePlayerView stub, isInitialized means initialize got a non-null key, and
        // isPlaying means loadVideo, not cueVideo, was called last.
        Intent intent = new Intent(app(), YouTubeActivity.class).putExtra("video_url", url).putExtra("video_name", "Demo");
        YouTubeActivity activity = Robolectric.buildActivity(YouTubeActivity.class, intent).setup().get();
        YouTubePlayerView player = activity.findViewById(R.id.youtube_player);
        assertTrue(player.isInitialized());
        assertTrue(player.isPlaying());
        return player;
    }

    @Test
    public void playerPlaysTheVideoOfTheLink_closeFinishes() {
        // The id is cut from each link form: after v= up to &, after youtu.be/ up to ?, and after
        // embed/ up to ?, so the time and autoplay parameters are dropped.
        assertEquals("demo0000101", play("https://www.youtube.com/watch?v=demo0000101&t=5").getVideoId());
        assertEquals("demo0000102", play("https://youtu.be/demo0000102").getVideoId());
        assertEquals("demo0000102", play("https://youtu.be/demo0000102?t=30").getVideoId());
        YouTubePlayerView player = play("https://www.youtube.com/embed/demo0000201?autoplay=1");
        assertEquals("demo0000201", player.getVideoId());
        YouTubeActivity activity = (YouTubeActivity) player.getContext();
        activity.findViewById(R.id.close_page).performClick();
        assertTrue(activity.isFinishing());
    }
}
