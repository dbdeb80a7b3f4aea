/*
 * Shows the results of a text search and lets the user narrow them as they type. For a search
 * intent, onCreate sends the query and a user id to a search service through the shared Volley
 * queue. populateResults fills the list from a JSON array of results and keeps that array, and
 * onQueryTextChange filters it by description, swapping in a fresh adapter each time. Clearing the
 * search box brings the full list back. The options menu shows favorites and rating when a user is
 * stored, or login when none is, and back returns to SearchActivity.
 */
package talnevik.chetan.codes.activity;

import app.data.CheatDatabaseHelper;

import app.data.DividerDecoration;

import model.CodeItem;

import model.User;

import com.android.volley.RequestQueue;

import cache.ApiRequest;

import app.search.SearchListener;

import app.helpers.FontUtil;

import androidx.core.content.ContextCompat;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.helper.AppController;

import app.listeners.CallbackDispatcher;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.codes.ui.ResultsAdapter;

public class SearchResultsActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * Set from the application controller in onCreate only when a search intent is handled; onStop
     * uses it only when it is non-null.
     */
    public RequestQueue requestQueue;
    /**
     * Full unfiltered result list, which onQueryTextChange shows again when the query is emptied.
     */
    public ArrayList originalCheats;
    public ResultsAdapter adapter;
    /**
     * List the current adapter displays; onQueryTextChange points it at a new filtered list for
     * queries longer than three characters.
     */
    public ArrayList cheats;
    public RecyclerView recyclerView;
    /**
     * Raw reply array kept by populateResults so that each filter pass can rebuild CodeItems from
     * it; it stays null until populateResults runs.
     */
    public JSONArray jsonResults;
    public ProgressBar progressBar;
    /**
     * These three items are captured in onCreateOptionsMenu and shown or hidden in
     * onPrepareOptionsMenu.
     */
    public MenuItem favoriteMenuItem;
    public MenuItem loginMenuItem;
    public MenuItem rateMenuItem;
    public Toolbar toolbar;
    public ImageView emptyImage;
    public TextView emptyHeading;
    public TextView emptyMessage;
    public LinearLayout emptyLayout;
    /**
     * Local store of users, read for the request's user id and for deciding menu visibility.
     */
    public CheatDatabaseHelper dbHelper;

    /**
     * Returning false leaves submit handling to the SearchView's default behaviour; filtering
     * happens on each text change instead.
     */
    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Keeps entries whose codes_description contains the query as a case-insensitive substring.
     * For example, "Ammo" becomes "ammo" (4 characters) and keeps only descriptions containing it,
     * "amm" (3 characters) rebuilds nothing, and an empty box restores originalCheats. It returns
     * true to mark the change handled.
     */
    @Override
    public final boolean onQueryTextChange(String newText) {
        // The query and each description are both lowercased with a fixed English locale, so
        // matching does not depend on the device locale.
        newText = newText.toLowerCase(Locale.ENGLISH);
        if (!newText.isEmpty()) {
            // Queries of one to three characters build no new list or adapter, and the existing
            // adapter is set again below.
            if (newText.length() > 3) {
                cheats = new ArrayList();
                // Nothing is filtered before a reply has arrived.
                for (int i = 0; jsonResults != null && i < jsonResults.length(); i++) {
                    try {
                        // A JSONException from a missing or mistyped field skips only that entry,
                        // and the loop carries on with the next one.
                        JSONObject result = jsonResults.getJSONObject(i);
                        if (result.getString("codes_description").toLowerCase(Locale.ENGLISH).contains(newText)) {
                            // The empty string fills the one CodeItem slot that no reply field
                            // supplies.
                            cheats.add(new CodeItem(result.getString("cheat"), result.getString("codes_description"), result.getInt("id"), result.getString("codes_short_description"), result.getString("codes_detail_explanation"), Integer.parseInt(result.getString("category_id")), result.getString("category_name"), result.getInt("product_id"), result.getString("codes_product"), "", result.getString("codes_favorite"), result.getInt("sub_category_id"), result.getString("sub_category_name")));
                        }
                    } catch (JSONException e) {
                        Log.e("SearchResultsActivity", "Error: ", e);
                    }
                }
                // A new adapter is built because cheats now refers to a new list, not the one the
                // old adapter holds.
                adapter = new ResultsAdapter(cheats, getApplicationContext(), this);
            }
        } else {
            adapter = new ResultsAdapter(originalCheats, getApplicationContext(), this);
        }
        // Scrolling to the top puts the first match in view after the contents change.
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(0);
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Stores the reply array for later filtering, then appends one CodeItem per entry to the list
     * the adapter already holds and notifies it. Entries that fail to parse are logged and
     * skipped, so an array of five with one malformed entry shows four rows. The views, cheats
     * list and adapter must already exist, which onCreate ensures only for a search intent.
     */
    public static void populateResults(SearchResultsActivity activity, JSONArray jsonArray) {
        activity.jsonResults = jsonArray;
        activity.progressBar.setVisibility(8);

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Appending to the existing cheats list lets the adapter created in onCreate show
                // the rows without being replaced.
                activity.cheats.add(new CodeItem(
                    jsonObject.getString("cheat"),      // First string
                    jsonObject.getString("codes_description"), // Second string
                    jsonObject.getInt("id"),              // Integer
                    jsonObject.getString("codes_short_description"), // Third string
                    jsonObject.getString("codes_detail_explanation"), // Fourth string
                    jsonObject.getInt("category_id"),     // Integer
                    jsonObject.getString("category_name"), // Fifth string
                    jsonObject.getInt("product_id"),      // Integer
                    jsonObject.getString("codes_product"), // Sixth string
                    "",
                    jsonObject.getString("codes_favorite"),
                    jsonObject.getInt("sub_category_id"), // Integer
                    jsonObject.getString("sub_category_name")
                ));
            } catch (JSONException e) {
                Log.e("SearchResultsActivity", "Error: ", e);
            }
        }

        // From here originalCheats and cheats refer to the same list object, and onQueryTextChange
        // restores that list when the query is cleared.
        activity.originalCheats = activity.cheats;
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Swaps the progress indicator for the empty-state layout. It changes the visibility of the
     * progress bar, heading and layout, sets the image, and shows the given message in the regular
     * app font.
     */
    public static void showEmptyState(SearchResultsActivity activity, String message) {
        activity.progressBar.setVisibility(8);
        activity.emptyImage.setBackground(activity.getResources().getDrawable(2131231023));
        Typeface typeface = FontUtil.getTypeface(activity.getApplicationContext(), "fonts/GoogleSans-Regular.ttf");
        activity.emptyHeading.setVisibility(8);
        activity.emptyMessage.setTypeface(typeface);
        activity.emptyMessage.setText(message);
        activity.emptyLayout.setVisibility(0);
    }

    /**
     * Starts SearchActivity with a slide transition and finishes this screen, so back lands on the
     * search form.
     */
    @Override
    public final void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), SearchActivity.class));
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        finish();
        super.onBackPressed();
    }

    /**
     * Binds the views and sets up the toolbar, then, only for an ACTION_SEARCH intent, builds the
     * list and sends the search request. Any other action leaves the list, adapter and request
     * queue unset.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492911);
        this.progressBar = (ProgressBar) findViewById(2131296738);
        progressBar.setVisibility(0);
        this.emptyLayout = (LinearLayout) findViewById(2131296507);
        this.emptyImage = (ImageView) findViewById(2131296538);
        this.emptyHeading = (TextView) findViewById(2131296524);
        this.emptyMessage = (TextView) findViewById(2131296775);
        Context context = getApplicationContext();
        CheatDatabaseHelper copyDataBase = new CheatDatabaseHelper(context);
        this.dbHelper = copyDataBase;
        this.toolbar = (Toolbar) findViewById(2131296863);
        this.toolbar.setTitle(getResources().getString(2131820586));
        this.toolbar.bringToFront();
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar returns a bar only after setSupportActionBar has run; requireNonNull
        // fails fast otherwise.
        Objects.requireNonNull(supportActionBar);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setBackgroundColor(ContextCompat.getColor(getBaseContext(), 2131100473));

        Intent intent = getIntent();
        String action = intent.getAction();

        if (Intent.ACTION_SEARCH.equals(action)) {
            // The search text comes in the "query" extra and is trimmed before it is sent.
            String query = intent.getStringExtra("query");

            Typeface typeface = FontUtil.getTypeface(getApplicationContext(), "fonts/GoogleSans-Regular.ttf");
            // The toolbar does not expose its title view, so it is reached by reflection to set the font
            try {
                // When the field is absent or access is refused, the exception is swallowed and
                // the title keeps its default font.
                Field titleField = toolbar.getClass().getDeclaredField("mTitleTextView");
                titleField.setAccessible(true);
                TextView titleTextView = (TextView) titleField.get(toolbar);
                titleTextView.setTypeface(typeface, Typeface.BOLD);
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
            }

            // This replaces the title set earlier in onCreate and upper-cases it with an English
            // locale.
            this.toolbar.setTitle(getResources().getString(2131820585).toUpperCase(Locale.ENGLISH));
            this.recyclerView = findViewById(2131296764);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);

            DividerDecoration decoration = new DividerDecoration(getApplicationContext());
            recyclerView.addItemDecoration(decoration);
            recyclerView.setHasFixedSize(true);

            // Both lists start empty and separate, and the adapter is bound to cheats so that
            // populateResults can fill it in place.
            this.cheats = new ArrayList();
            this.originalCheats = new ArrayList();

            this.adapter = new ResultsAdapter(cheats, getApplicationContext(), this);
            this.recyclerView.setAdapter(adapter);

            ArrayList<User> users = dbHelper.getUsers();

            // The id 1 is sent when no user is stored.
            int userId = 1;

            // The id of the last stored user is sent with the search
            if (!users.isEmpty()) {
                for (User item : users) {
                    // liveUserId is converted through its string form, so it must print as a plain
                    // integer or parseInt throws NumberFormatException.
                    userId = Integer.parseInt(String.valueOf(item.liveUserId));
                }
            }

            String searchUserId = String.valueOf(userId);

            requestQueue = AppController.getInstance().getRequestQueue();

            // The request body is a JSON object with two string fields, search_text and
            // search_user_id.
            HashMap<String, String> params = new HashMap();
            params.put("search_text", query.trim());
            params.put("search_user_id", searchUserId.trim());

            String searchUrl = "https://api.app-backend.example/wp-content/plugins/api/post_search.php?key=API_KEY_PLACEHOLDER";
            JSONObject jsonObject = new JSONObject(params);
            // The listener carries this activity, the raw query and the user id; errors go to a
            // CallbackDispatcher built with 19 and this activity.
            SearchListener listener = new SearchListener();
            listener.activity = this;
            listener.query = query;
            listener.userId = searchUserId;
            CallbackDispatcher errorListener = new CallbackDispatcher(19, this);
            ApiRequest jsonObjectRequest = new ApiRequest(searchUrl, jsonObject, listener, errorListener);
            // The request goes on the application-wide queue, and its reply arrives
            // asynchronously, after onCreate has returned.
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        }

    }

    /**
     * Inflates the menu, keeps the three items that onPrepareOptionsMenu toggles, and registers
     * this activity on the SearchView so that each edit reaches onQueryTextChange. The search
     * box's hint colour and font are set through its inner auto-complete view.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131623941, menu);
        favoriteMenuItem = menu.findItem(2131296326);
        loginMenuItem = menu.findItem(2131296328);
        rateMenuItem = menu.findItem(2131296329);
        MenuItem searchItem = menu.findItem(2131296336);
        SearchView searchView = (SearchView) searchItem.getActionView();
        if (searchView != null) {
            searchView.setOnQueryTextListener(this);
        }
        Typeface typeface = FontUtil.getTypeface(getApplicationContext(), "fonts/GoogleSans-Regular.ttf");
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(2131296773);
        searchAutoComplete.setHintTextColor(ContextCompat.getColor(getBaseContext(), 2131100478));
        searchAutoComplete.setTypeface(typeface);
        return true;
    }

    /**
     * Replaces the stored intent so later getIntent calls see the newest one; onCreate does not
     * run again here, so no new search is sent.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }


    /**
     * The first id returns to SearchActivity and finishes, as onBackPressed does. The ids that
     * match favoriteMenuItem and loginMenuItem open their screens on top, and the rateMenuItem id
     * launches RatingHelper. An ActivityNotFoundException is logged, and the call then falls
     * through to super.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (item.getItemId() == 16908332) {
                startActivity(new Intent(getApplicationContext(), SearchActivity.class));
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                finish();
            } else if (item.getItemId() == 2131296326) {
                startActivity(new Intent(getApplicationContext(), FavoriteActivity.class));
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            } else if (item.getItemId() == 2131296328) {
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            } else if (item.getItemId() == 2131296329) {
                new rating.RatingHelper(2).launch(this);
            }
        } catch (ActivityNotFoundException e) {
            Log.e("SearchResultsActivity", "Error: ", e);
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * All three items are hidden first. Stored users show favorites and rate-app; with none
     * stored, only login is shown. The helper is closed right after the read.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        ArrayList<User> users = dbHelper.getUsers();
        dbHelper.closeIfOpen();
        favoriteMenuItem.setVisible(false);
        rateMenuItem.setVisible(false);
        loginMenuItem.setVisible(false);
        if (!users.isEmpty()) {
            favoriteMenuItem.setVisible(true);
            rateMenuItem.setVisible(true);
            return true;
        }
        loginMenuItem.setVisible(true);
        return true;
    }

    /**
     * Reports this screen's name string to the application controller on every resume.
     */
    @Override
    public final void onResume() {
        super.onResume();
        AppController.getInstance().sendScreenName(getResources().getString(2131820843));
    }

    /**
     * Only requests tagged "SearchPage" are cancelled; requestQueue is null when onCreate handled
     * no search intent.
     */
    @Override
    public final void onStop() {
        super.onStop();
        RequestQueue requestQueue = this.requestQueue;
        if (requestQueue != null) {
            requestQueue.cancelAll("SearchPage");
        }
    }
}
