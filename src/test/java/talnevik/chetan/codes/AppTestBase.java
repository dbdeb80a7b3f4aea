/*
 * Shared setup and helpers for the Robolectric tests. Each test gets its own ApiServer, and after
 * it the server is stopped and the trackers singleton is reset. Tests call database() or
 * signedIn() to prepare storage, build activities, and then use waitUntil to let server replies
 * arrive on the main looper. The remaining helpers read texts, errors, snackbars, dialogs and
 * started intents, record API requests, or cut the network.
 */
package talnevik.chetan.codes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.data.CheatDatabaseHelper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import model.User;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubs.ApiServer;
import talnevik.chetan.codes.helper.AnalyticsTrackers;
import talnevik.chetan.codes.helper.AppController;

/** Runs each test with a fresh stand-in API server on the port that the app's api_base_url names. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Tests that stop the server must put a new one here, because stopServer calls stop on
     * whatever this field holds.
     */
    protected ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start(8089);
    }

    @After
    public void stopServer() {
        server.stop();
        // The application object is new in every test; its trackers are a once-per-process singleton.
        AnalyticsTrackers.sharedInstance = null;
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the condition holds (server replies arrive on it), for at most 5 s. */
    protected static boolean waitUntil(BooleanSupplier condition) {
        // Each of up to 100 rounds moves the looper clock 50 ms, 5 s in all, then sleeps 20 ms of
        // real time so replies from the server's threads can be posted before the next check.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    /** Lets pending replies and timers run for a while. */
    protected static void settle() {
        // The condition is never true, so this always runs all 100 rounds.
        waitUntil(() -> false);
    }

    /** The database as SplashScreenActivity prepares it. */
    protected static CheatDatabaseHelper database() {
        // Opening the database once creates it through the helper before copyDatabaseFromAssets
        // runs.
        CheatDatabaseHelper helper = new CheatDatabaseHelper(app());
        helper.getReadableDatabase().close();
        try {
            helper.copyDatabaseFromAssets();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        return helper;
    }

    /** Stores the seed account (id 1) as the logged-in user, as LoginCallback does. */
    protected static CheatDatabaseHelper signedIn() {
        CheatDatabaseHelper helper = database();
        helper.insertUser(new User("Demo User", "demo", "demo@example.com", "secret123", "", "", "", "", "", "app", 1));
        return helper;
    }

    /** The API URLs of the requests that the app sends from now on, as the app wrote them. */
    protected static List<String> sentUrls() {
        List<String> urls = new ArrayList<>();
        // The listener fills the returned list as requests finish, so callers read it only after
        // waiting; the path filter leaves out image downloads and other non-API requests.
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(request -> {
            if (request.getUrl().contains("/wp-content/plugins/api/")) {
                urls.add(request.getUrl());
            }
        });
        return urls;
    }

    /** At least one API request was sent, and every one over HTTPS. */
    protected static void assertSentOverHttps(List<String> urls) {
        // An empty list fails too, so a test that sent nothing cannot pass; the list itself is the
        // failure message.
        assertTrue(urls.toString(), !urls.isEmpty() && urls.stream().allMatch(url -> url.startsWith("https://")));
    }

    protected static void offline() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the active-network info and the list of networks are cleared, so either way of
        // asking reports no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        shadowOf(manager).clearAllNetworks();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    protected static View row(RecyclerView list, int position, int id) {
        // Callers must wait for the row to be laid out first, since
        // findViewHolderForAdapterPosition returns null for a row that is not.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    protected static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    /** The title that the activity's toolbar shows. */
    protected static String title(AppCompatActivity activity) {
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    protected static String snackbarText(Activity activity) {
        // Looks up the Material snackbar's text view, which is absent, so null, while no snackbar
        // is showing.
        View view = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    protected static boolean snack(Activity activity, String message) {
        return waitUntil(() -> message.equals(snackbarText(activity)));
    }

    protected static boolean dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, so an earlier dialog still open is not seen.
        return dialog != null && dialog.isShowing();
    }

    /** The next activity the app started, whichever screen started it. */
    protected static Intent startedFromApp() {
        // Unlike nextStarted, this reads the application's queue, where intents started from the
        // application context land.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next activity started, passing over permission requests. */
    protected static Intent nextStarted(Activity activity) {
        Intent intent;
        // Permission requests are recorded as started activities, so they are passed over until a
        // real intent or null comes up.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }
}
