/*
 * Shows trending and recent searches as colored tags that start a search when tapped, with a
 * search box in the toolbar. onCreate sets up the font, toolbar and CheatFileUtils, then queues a
 * Volley request for trending searches. ConfigHandler handles the response and CallbackDispatcher
 * handles errors. When offline, onCreate calls showSuggestions at once, which falls back to a
 * built-in word list and also reads up to 15 distinct recent texts from the search table. Both
 * query listeners return false, leaving submission to the SearchView's searchable configuration.
 */
package talnevik.chetan.codes.activity;

import app.data.CheatDatabaseHelper;

import com.android.volley.toolbox.JsonArrayRequest;

import messages.MessageHelper;

import files.CheatFileUtils;

import androidx.core.content.ContextCompat;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.helper.AppController;

import app.callbacks.SearchClickListener;
import app.listeners.CallbackDispatcher;
import app.ui.ConfigHandler;
import layout.FlowLayoutParams;
import model.SearchItem;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import app.helpers.FontUtil;

import connectivity.NetworkHelper;

import touch.TagTouchListener;

/**
 * Purpose:
 * Search activity which displays trending and recent searches. An user can select a search to
 * view corresponding results
 */
public class SearchActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    public Typeface typeface;
    public CoordinatorLayout coordinatorLayout;
    public ProgressBar progressBar;
    public CheatDatabaseHelper dbHelper;
    public MessageHelper messageHelper;
    public SearchView searchView;
    public NetworkHelper networkHelper;
    /**
     * Holds the strings that showSuggestions turns into trending tags; it is read there as
     * ArrayList<String>.
     */
    public ArrayList suggestions;

    /***********************
     * Searchview listeners
     ************************/
    @Override
    public final boolean onQueryTextChange(String s) {
        // False leaves text changes to the SearchView's default handling.
        return false;
    }

    // Returns false, so the SearchView starts the searchable activity (SearchResultsActivity).
    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    /*********************
     * ActivityMethods
     *********************/
    @Override
    public final void onBackPressed() {
        // Leaves with the pull_in_right/push_out_left pair, which the home button also uses.
        finish();
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Load database
        dbHelper = new CheatDatabaseHelper(getApplicationContext());

        messageHelper = new MessageHelper();

        progressBar = findViewById(R.id.progress);
        // Hidden in showSuggestions when offline.
        progressBar.setVisibility(View.VISIBLE);

        /****************************
         * Set google sans font
         *****************************/
        typeface = FontUtil.getTypeface(getApplicationContext(), "fonts/GoogleSans-Regular.ttf");

        // Get title and trending textview and change its font
        TextView title = findViewById(R.id.title);
        TextView trendingTitle = findViewById(R.id.trending_title);
        title.setTypeface(typeface);
        trendingTitle.setTypeface(typeface);

        /********************************
         * Set action bar
         ******************************/
        Toolbar toolbar = findViewById(R.id.toolbar);
        coordinatorLayout = findViewById(R.id.coordinator);

        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        CheatFileUtils cheatFileUtils = new CheatFileUtils(this);
        cheatFileUtils.setUp();

        ContextCompat.getColor(getBaseContext(), R.color.colorAccent);

        toolbar.setTitle(getResources().getString(R.string.recentTrends));

        // change the font for the title TextView
        try {
            // Reaches Toolbar's private title view by reflection; if the field is missing or
            // inaccessible, the exceptions are swallowed and the title keeps its default typeface.
            Field titleField = toolbar.getClass().getDeclaredField("mTitleTextView");
            titleField.setAccessible(true);
            TextView toolbarTitle = (TextView) titleField.get(toolbar);
            toolbarTitle.setTypeface(typeface, Typeface.BOLD);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }

        // Check for internet availability
        networkHelper = new NetworkHelper();
        // Offline, the tags are built at once from the built-in list; online, showSuggestions is
        // not called here.
        if (!NetworkHelper.isConnected(SearchActivity.this)) {
            showSuggestions();
        }

        /***********************************
         * Request trending searches
         ***********************************/
        final ArrayList trendingResults = new ArrayList();

        // The request is queued whether or not a connection was found above.
        String SEARCH_URL = "https://api.service.example/wp-content/plugins/api/trending_searches.json?key=API_KEY";
        // ConfigHandler is handed this activity and the trendingResults list to handle the
        // response; errors go to CallbackDispatcher with this activity.
        JsonArrayRequest reqList = new JsonArrayRequest(SEARCH_URL,
                new ConfigHandler(SearchActivity.this, 6, trendingResults),
                new CallbackDispatcher(18, SearchActivity.this));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(reqList);
        // suggestions now refers to the same list object given to ConfigHandler, and this also
        // replaces the built-in list that showSuggestions may have just set when offline.
        suggestions = trendingResults;
    }

    /*****************************
     * Activity menu call back
     ****************************/
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        // Associate searchable configuration with the SearchView
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Kept in the searchView field so the search box stays reachable after the menu is built.
        searchView = (SearchView) searchItem.getActionView();

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView.SearchAutoComplete searchAutoComplete = searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setHintTextColor(ContextCompat.getColor(getBaseContext(), R.color.search_hint_color));

        searchAutoComplete.setTypeface(typeface);
        searchView.setOnQueryTextListener(this);


        // Links the search box to this component's searchable configuration, which handles a
        // submitted query.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes with the same transition as the back key; the item still goes on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
        return super.onOptionsItemSelected(item);
    }

    /*****************************
     * Screen Tracker
     ******************************/
    @Override
    public final void onResume() {
        super.onResume();
        AppController application = AppController.getInstance();
        // Reports the screen under the search title string.
        application.sendScreenName(getResources().getString(R.string.search_title));
    }

    /**
     * Function to populate search suggestions
     *****************************************/
    public final void showSuggestions() {
        // Textview layout params
        ViewGroup.MarginLayoutParams params = new FlowLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);

        // A single params object with 16-pixel margins on every side is shared by all tags from
        // both lists.
        params.setMargins(16, 16, 16, 16);

        // Get Flow layout from activity_search
        ViewGroup trendingFlowLayout = findViewById(R.id.trending_flow_layout);
        ViewGroup recentFlowLayout = findViewById(R.id.recent_flow_layout);

        // Display a default list of words if no internet connection is available
        if (!NetworkHelper.isConnected(getApplicationContext())) {
            // Offline only: the progress bar is hidden and a fixed list of 15 words replaces
            // suggestions.
            progressBar.setVisibility(View.GONE);

            // Add trending suggestions
            ArrayList trendingResults = new ArrayList();
            trendingResults.add("gta");
            trendingResults.add("cs");
            trendingResults.add("nodejs");
            trendingResults.add("cricket");
            trendingResults.add("javascript");
            trendingResults.add("outlook");
            trendingResults.add("fifa");
            trendingResults.add("angular");
            trendingResults.add("adobe illustrator");
            trendingResults.add("airtel");
            trendingResults.add("asana");
            trendingResults.add("spiderman");
            trendingResults.add("call of duty");
            trendingResults.add("vodafone");
            trendingResults.add("tally");

            // Online, suggestions keeps whatever list onCreate assigned to it.
            suggestions = trendingResults;
        }

        // Display trending suggestions
        for (final String value : (ArrayList<String>) suggestions) {
            // Inflate layout to app
            TextView trendTextView = (TextView) getLayoutInflater().inflate(R.layout.trend_list, null);
            trendTextView.setTypeface(typeface);
            // Tag text is lower-cased with all whitespace removed, so "call of duty" shows as
            // "#callofduty", while the click listener still receives the original value.
            trendTextView.setText("#" + value.toLowerCase(Locale.ENGLISH).replaceAll("\\s+", ""));
            int[] colors = getResources().getIntArray(R.array.trending_array);
            // Each tag draws a random entry from the color array, so the same tag can get a
            // different color each time the screen opens.
            int trendColor = colors[new Random().nextInt(colors.length)];
            trendTextView.setBackgroundColor(trendColor);

            // Set layout params to textview
            trendTextView.setLayoutParams(params);

            // Trending tags pair TagTouchListener(1) with SearchClickListener 0; recent tags below
            // use 2 and 1.
            trendTextView.setOnTouchListener(new TagTouchListener(1));

            // Set on click event for search list
            trendTextView.setOnClickListener(new SearchClickListener(SearchActivity.this, value, 0));
            // Add to Flow Layout
            trendingFlowLayout.addView(trendTextView);
        }

        // Add recent suggestions
        final ArrayList recentSearches = new ArrayList();
        ArrayList search = new ArrayList();
        // GROUP BY search_text collapses repeated texts to one row each, ordered by ID ascending,
        // and LIMIT 0, 15 keeps at most the first 15 groups.
        Cursor cursor = dbHelper.getReadableDatabase()
                .rawQuery("SELECT * FROM search GROUP BY search_text ORDER BY ID ASC LIMIT 0, 15", null);
        // An empty table makes moveToFirst false and leaves no recent tags.
        if (cursor.moveToFirst()) {
            do {
                SearchItem searchItem = new SearchItem();
                searchItem.text = cursor.getString(cursor.getColumnIndex("search_text"));
                cursor.getInt(cursor.getColumnIndex("search_user_id"));
                search.add(searchItem);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database helper is closed below.
        cursor.close();
        // Copies only the text of each row into recentSearches.
        for (Iterator<SearchItem> cn = search.iterator(); cn.hasNext(); ) {
            SearchItem c = cn.next();
            recentSearches.add(c.text);
        }
        // Closed after reading; the next getReadableDatabase call reopens it.
        dbHelper.closeIfOpen();

        // Display recent searches
        for (final String value : (ArrayList<String>) recentSearches) {
            // Inflate layout to app
            TextView recentTextView = (TextView)
                    getLayoutInflater().inflate(R.layout.trend_list, null);
            recentTextView.setTypeface(typeface);
            // Same display rule as the trending tags: lower case, whitespace stripped, # prefix.
            recentTextView.setText("#" + value.toLowerCase(Locale.ENGLISH).replaceAll("\\s+", ""));
            int[] colors = getResources().getIntArray(R.array.trending_array);
            int trendColor = colors[new Random().nextInt(colors.length)];
            recentTextView.setBackgroundColor(trendColor);

            // Set layout params to textview
            recentTextView.setLayoutParams(params);

            // Recent tags differ from trending ones only in the listener arguments and in going
            // into recentFlowLayout.
            recentTextView.setOnTouchListener(new TagTouchListener(2));

            // Set on click event for search list
            recentTextView.setOnClickListener(new SearchClickListener(SearchActivity.this, value, 1));
            // Add to Flow Layout
            recentFlowLayout.addView(recentTextView);
        }
    }
}
