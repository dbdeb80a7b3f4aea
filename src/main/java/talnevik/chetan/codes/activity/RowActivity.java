/*
 * Shows the codes of one category in a list under a collapsing, category-colored app bar, with
 * in-place search and a menu that changes with the stored login. onCreate reads the intent extras
 * and builds the list and adapter. It then fills the list either from the Volley cache entry keyed
 * by the codes request URL, or from a network request whose RowCallback reaches loadCodes.
 * loadCodes keeps the raw JSON array in codesArray, appends parsed CodeItem rows to searchResults
 * and publishes that list as allCodes. onQueryTextChange filters codesArray into a fresh adapter,
 * and an empty query swaps back to allCodes; onPrepareOptionsMenu depends on the menu item fields
 * that onCreateOptionsMenu stores first.
 */
package talnevik.chetan.codes.activity;

import app.data.CheatDatabaseHelper;
import app.data.DividerDecoration;

import com.android.volley.Cache;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;

import messages.MessageHelper;

import androidx.core.content.ContextCompat;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.helper.AppController;

import app.callbacks.MenuExpandListener;
import app.callbacks.RowCallback;
import app.codes.ui.ResultsAdapter;
import model.CodeItem;
import model.User;
import rating.RatingHelper;
import app.helpers.CategoryTheme;
import app.helpers.FontUtil;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import listener.ClickDispatcher;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.appcompat.app.AppCompatActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purpose:
 * Displays all codes of the selected category item
 */
public class RowActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener, SearchView.OnQueryTextListener {

    /**
     * Static and public, so one list is shared by every instance of this activity and is readable
     * by other classes; it is the list the current adapter shows, and loadCodes appends to
     * whatever list it refers to at that moment.
     */
    public static ArrayList searchResults;                // ArrayList to store search items
    /**
     * Static full list; loadCodes sets it to the same list object as searchResults, and an emptied
     * query puts it back on screen.
     */
    public static ArrayList allCodes;                // ArrayList to store all items
    public String pageTitle;                                 // Page title
    public String categoryName;                              // Category name
    public String subCategoryName;                           // subCategory Name

    public RecyclerView recyclerView;                        // RecyclerView
    public ResultsAdapter adapter;                // Custom adapter to set items in list
    public ProgressBar progressBar;                          // Progressbar
    /**
     * While false, expanding the app bar past the threshold in onOffsetChanged repaints the
     * toolbar and status bar dark.
     */
    public boolean statusBarReset = false;                   // Check to reset status bar or not

    public MenuItem favoriteMenuItem;
    public MenuItem loginMenuItem;
    public MenuItem shareMenuItem;
    /**
     * categoryId feeds the request URL; this and the two ints below come from intent extras and
     * are 0 when the extra is missing, as Bundle.getInt defaults.
     */
    public int categoryId;
    public int parentCategoryId;
    public int subCategoryId;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public ArrayList users;
    public CheatDatabaseHelper dbHelper;
    /**
     * Raw JSON rows kept by loadCodes; search reads these rather than the CodeItem list, and it
     * stays null until codes load.
     */
    public JSONArray codesArray;
    public MessageHelper messageHelper;
    public Typeface typeface;
    /**
     * Taken when the instance is constructed; onCreate fetches it again if it was null.
     */
    public ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    public Bundle extras;

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    /****************************
     * Search Widget listeners
     *****************************/
    @Override
    public final boolean onQueryTextChange(String newText) {
        // Lower-casing both the query and each description with an English locale makes matching
        // case-insensitive.
        newText = newText.toLowerCase(Locale.ENGLISH);

        if (!newText.isEmpty()) {
            // Only four or more characters filter: "gta" leaves the current adapter in place (it
            // is still re-set and scrolled to the top below), while "gtav" builds a new result
            // list.
            if (newText.length() > 3) {
                // Searching an item if user enters more than 3 characters.
                searchResults = new ArrayList();
                // Codes may not be loaded yet, e.g. without a connection
                for (int i = 0; codesArray != null && i < codesArray.length(); i++) {
                    try {
                        // A row missing any of the six keys, or with a non-integer id, throws
                        // JSONException; it is logged and skipped, and the search goes on with the
                        // next row.
                        JSONObject jsonObj = codesArray.getJSONObject(i);

                        String lowerDescription = jsonObj.getString("codes_description").toLowerCase(Locale.ENGLISH);
                        if (lowerDescription.contains(newText)) {
                            String code = jsonObj.getString("cheat");
                            String codeDescription = jsonObj.getString("codes_description");
                            int codeId = jsonObj.getInt("id");
                            String codeShortDescription = jsonObj.getString("codes_short_description");
                            String codeDetailExplanation = jsonObj.getString("codes_detail_explanation");
                            String codesFavorite =jsonObj.getString("codes_favorite");

                            // Each match becomes a CodeItem carrying the category context from
                            // onCreate's extras, built the same way as in loadCodes.
                            searchResults.add(new CodeItem(code, codeDescription, codeId,
                                    codeShortDescription, codeDetailExplanation,
                                    parentCategoryId, categoryName, categoryId, pageTitle,
                                    extras.getString("cover_image"), codesFavorite, subCategoryId, subCategoryName));
                        }
                    } catch (JSONException e) {
                        Log.e("RowActivity", "Error: ", e);
                    }
                }
                // A new adapter over the new list; the previous adapter keeps its own list
                // untouched.
                adapter = new ResultsAdapter(getApplicationContext(), searchResults);
            }
        } else {
            // Rows that arrive later are added to the list shown now.
            searchResults = allCodes;
            adapter = new ResultsAdapter(getApplicationContext(), allCodes);
        }
        // Runs for every branch, including the 1–3 character case, where it only scrolls the
        // unchanged list back to its first row.
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(0);
        adapter.notifyDataSetChanged();

        // True marks the text change as handled by this listener.
        return true;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the app bar is fully expanded and -total when fully collapsed,
        // so total + verticalOffset is the collapsible height still visible.
        int total = appBarLayout.getTotalScrollRange();
        // Less than 255 pixels of remaining height counts as collapsed. With total 600, an offset
        // of -400 leaves 200 and applies the category colors, while an offset of -100 leaves 500
        // and takes the dark branch.
        if (total + verticalOffset < 255) {
            // CategoryTheme maps the lower-cased categoryName to color resources, the same mapping
            // the floating button uses in onCreate.
            toolbar.setBackgroundColor(ContextCompat.getColor(getBaseContext(), CategoryTheme.getToolbarColor(categoryName)));

            // Change status bar color
            Window window = this.getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The status bar color takes effect only with the two flag changes above.
            window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), CategoryTheme.getStatusBarColor(categoryName)));
        } else {
            if (!statusBarReset) {
                // Reset the status bar color
                getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.cardview_dark_background));
                toolbar.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.cardview_dark_background));
            }
        }
    }

    /*****************
     * Activity Methods
     ******************/
    @Override
    public final void onBackPressed() {
        // Leaves with the same scale animation pair that the home button uses in
        // onOptionsItemSelected.
        finish();
        overridePendingTransition(R.anim.scale_up, R.anim.scale_down);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_row);

        // Get page title from intent
        extras = getIntent().getExtras();
        // Requires the launching intent to carry extras; getExtras returns null otherwise and this
        // line throws.
        pageTitle = extras.getString("pageTitle");

        // Initialize database handler
        dbHelper = new CheatDatabaseHelper(getApplicationContext());

        // Initialize Message helper class
        messageHelper = new MessageHelper();

        // Initialize coordinator layout
        coordinatorLayout = findViewById(R.id.coordinator);

        // Initialize toolbar with back button
        toolbar = findViewById(R.id.toolbar);

        // Initialize floating action menu button
        FloatingActionButton fab = findViewById(R.id.fab);

        /**********************
         * Set Google sans font
         ***********************/
        typeface = FontUtil.getTypeface(getApplicationContext(), "fonts/GoogleSans-Regular.ttf");

        NetworkImageView coverImageView = findViewById(R.id.cover_image);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        // Throws if the theme provides no action bar.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        /*************************
         * Set page title and image
         **************************/
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(pageTitle);
        collapsingToolbarLayout.setCollapsedTitleTypeface(typeface);
        collapsingToolbarLayout.setExpandedTitleTypeface(typeface);
        // From here this activity receives offset changes and recolors the bars in
        // onOffsetChanged.
        appBarLayout.addOnOffsetChangedListener(this);
        progressBar = findViewById(R.id.progress);
        // Stays visible until loadCodes runs, the cached data fails to parse, or no connected
        // network is found.
        progressBar.setVisibility(View.VISIBLE);

        categoryId = extras.getInt("categoryId");
        parentCategoryId = extras.getInt("parent_category_id");
        subCategoryName = extras.getString("sub_category_name");
        subCategoryId = extras.getInt("sub_category_id");

        if (imageLoader == null) {
            imageLoader = AppController.getInstance().getImageLoader();
        }

        String image = extras.getString("cover_image");
        coverImageView.setImageUrl(image, imageLoader);

        // categoryName is required, and a missing extra throws NullPointerException; lower-casing
        // it gives CategoryTheme and CodeItem a consistent key.
        categoryName = Objects.requireNonNull(extras.getString("categoryName")).toLowerCase(Locale.ENGLISH);

        /******************************
         * Set floating action menu button
         *******************************/
        fab.setOnClickListener(new ClickDispatcher(7, this));
        // The button takes the category's toolbar color and ripples with its status bar color,
        // matching the collapsed bar.
        fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat
                .getColor(getBaseContext(), CategoryTheme.getToolbarColor(categoryName))));
        fab.setRippleColor(ContextCompat.getColor(getBaseContext(),
                CategoryTheme.getStatusBarColor(categoryName)));

        /*****************************
         * Set Recycler view containing all explanations
         *****************************/
        recyclerView = findViewById(R.id.recycler_view);

        // Set LayoutManager to recycler view
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Set divider decorator for recyclerview
        recyclerView.addItemDecoration(new DividerDecoration(getApplicationContext()));

        // Fixed size lets RecyclerView skip remeasuring its own bounds when the item count
        // changes.
        recyclerView.setHasFixedSize(true);

        // Set search results to array list
        searchResults = new ArrayList();
        // The adapter shares the list object that loadCodes later appends to, so the
        // notifyDataSetChanged there shows the rows without a new adapter.
        adapter = new ResultsAdapter(getApplicationContext(), searchResults);

        allCodes = new ArrayList();
        // Set adapter to recycler view
        recyclerView.setAdapter(adapter);

        // Get stored users
        users = dbHelper.getUsers();
        // Closed right after reading; onPrepareOptionsMenu reads it again through getUsers.
        dbHelper.closeIfOpen();

        // Stays empty with no stored user, so the request then goes out with an empty user_id.
        String userId = "";
        // Get user id
        if (!users.isEmpty()) {
            // Each pass overwrites userId, so the last stored user's liveUserId wins.
            for (Iterator<User> cn = users.iterator(); cn.hasNext(); ) {
                User c = cn.next();
                userId = c.liveUserId + "";
            }
        }

        // The full string, including product_id and user_id, is also the cache key below, so a
        // cached answer is reused only for the same category and user.
        String CODES_URL = "https://api.service.example/wp-content/plugins/api/get_product_codes.php?key=API_KEY&product_id="
                + categoryId + "&user_id=" + userId;

        //*****************************
        //**** LOAD CODES FROM CACHE (the response of the same codes URL)
        //****************************
        Cache.Entry _cache = AppController.getInstance().getRequestQueue().getCache()
                .get(CODES_URL);

        // A cached response skips the connectivity check and the request, and the rows load
        // synchronously inside onCreate.
        if (_cache != null) {
            try {
                // Cached bytes are decoded as UTF-8 and must form a JSON array; anything else
                // lands in the catch and leaves the list empty.
                String data = new String(_cache.data, StandardCharsets.UTF_8);
                JSONArray array = new JSONArray(data);
                loadCodes(array);
            } catch (JSONException e) {
                Log.e("RowActivity", "Error: ", e);
                progressBar.setVisibility(View.GONE);
            }
        } else {
            // Cached response doesn't exists. Make network call here
            // Check network connection
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Looks for any network in CONNECTED state; an empty array falls through to the
            // no-internet message.
            Network[] networkInfo = cm.getAllNetworks();
            for (Network anInfo : networkInfo) {
                if (cm.getNetworkInfo(anInfo).getState().equals(NetworkInfo.State.CONNECTED)) {

                    // make a network call
                    JsonArrayRequest req = new JsonArrayRequest(CODES_URL, new RowCallback(this),
                            new RowCallback(this));
                    // RowCallback serves as both the success and the error listener; the success
                    // path reaches loadCodes.
                    AppController.getInstance().addToRequestQueue(req);
                    // Returning here skips the no-internet message; the progress bar stays up
                    // until the response is handled.
                    return;
                }
            }

            // Reached only when no network was in CONNECTED state.
            progressBar.setVisibility(View.GONE);
            // No internet connection displays a notification
            messageHelper.showMessage(coordinatorLayout, getResources().getString(R.string.no_internet));
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_row, menu);
        // Stored for onPrepareOptionsMenu, which would throw on these fields if it ran before this
        // method.
        favoriteMenuItem = menu.findItem(R.id.action_favorites);
        loginMenuItem = menu.findItem(R.id.action_login);
        shareMenuItem = menu.findItem(R.id.action_share);


        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView.SearchAutoComplete searchAutoComplete = searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setHintTextColor(ContextCompat.getColor(getBaseContext(), R.color.search_hint_color));

        searchAutoComplete.setTypeface(typeface);
        searchView.setOnQueryTextListener(this);
        // Links the search box to this component's searchable configuration.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Expanding and collapsing the search action are handled by MenuExpandListener with this
        // activity.
        searchItem.setOnActionExpandListener(new MenuExpandListener(this));
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Each branch opens one screen; a missing activity throws ActivityNotFoundException,
            // which is logged rather than crashing the screen.
            if (item.getItemId() == android.R.id.home) {
                finish();
                overridePendingTransition(R.anim.scale_up, R.anim.scale_down);
            } else if (item.getItemId() == R.id.action_about) {
                Intent intent = new Intent(getApplicationContext(), AboutUsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            } else if (item.getItemId() == R.id.action_login) {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            } else if (item.getItemId() == R.id.action_favorites) {
                Intent intent = new Intent(getApplicationContext(), FavoriteActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            } else if (item.getItemId() == R.id.action_share) {
                // Sharing is delegated to RatingHelper, launched from this activity.
                new RatingHelper(2).launch(RowActivity.this);
            }
        } catch (ActivityNotFoundException e) {
            Log.e("RowActivity", "Error: ", e);
        }
        // Always passes the item to the superclass, whichever branch ran.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu)
    {
        // Reloads the stored users every time the menu is prepared, so coming back from
        // LoginActivity can switch the visible items.
        super.onPrepareOptionsMenu(menu);

        // Check user is logged in or not to show/hide menu items
        users = dbHelper.getUsers();
        dbHelper.closeIfOpen();

        // All three start hidden so exactly one state shows: favorites and share for a stored
        // user, login otherwise.
        favoriteMenuItem.setVisible(false);
        shareMenuItem.setVisible(false);
        loginMenuItem.setVisible(false);

        // Display favorites and share for a stored user, else login
        if (!users.isEmpty()) {
            favoriteMenuItem.setVisible(true);
            shareMenuItem.setVisible(true);
        } else {
            loginMenuItem.setVisible(true);
        }
        // True keeps the menu displayed.
        return true;
    }

    /**************************
     * Screen Tracker
     ***************************/
    @Override
    public final void onResume() {
        super.onResume();
        AppController application = AppController.getInstance();
        // Reports the screen under the page title with a fixed suffix.
        application.sendScreenName(pageTitle + " - codes screen");
    }

    /**
     * Function loads Code from JSON array
     *
     * @param array - JSON array to be parsed
     */
    public final void loadCodes(JSONArray array) {
        // Hides the progress bar first, so even an empty array clears the loading state.
        progressBar.setVisibility(View.GONE);
        // Kept for onQueryTextChange, which searches these raw rows.
        codesArray = array;
        // Rows are appended in array order; one bad row is logged and skipped without stopping the
        // rest.
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject jsonObj = array.getJSONObject(i);
                String code = jsonObj.getString("cheat");
                String codeDescription = jsonObj.getString("codes_description");
                int codeId = jsonObj.getInt("id");
                String codeShortDescription = jsonObj.getString("codes_short_description");
                String codeDetailExplanation = jsonObj.getString("codes_detail_explanation");
                String codesFavorite =jsonObj.getString("codes_favorite");
                searchResults.add(new CodeItem(code, codeDescription, codeId, codeShortDescription,
                        codeDetailExplanation, parentCategoryId, categoryName, categoryId,
                        pageTitle, extras.getString("cover_image"), codesFavorite, subCategoryId, subCategoryName));
            } catch (JSONException e) {
                Log.e("RowActivity", "Error: ", e);
            }
        }

        // From here allCodes and searchResults are the same list object, so later changes to one
        // show in the other.
        allCodes = searchResults;
        // Notify adapter about data changes
        adapter.notifyDataSetChanged();
    }
}
