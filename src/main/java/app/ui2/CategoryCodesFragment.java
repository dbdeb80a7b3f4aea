/*
 * Screen that lists the codes of one category. onCreateView reads the category from the arguments
 * and fills the list from Volley's cached reply for the codes URL if there is one. Otherwise, when
 * a network is connected, it sends a new JsonArrayRequest whose replies come back through
 * CodeSearchListener. loadCodes turns each JSON object into a CodeItem and keeps the raw array in
 * codesJson, which the search listener filters on every query change. The options menu shows
 * favorites and rate when a user row exists in the local database, and login otherwise.
 */
package app.ui2;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.helper.AppController;

import com.android.volley.Cache;
import com.android.volley.toolbox.JsonArrayRequest;
import app.codes.ui.ResultsAdapter;
import app.data.CheatDatabaseHelper;
import app.data.DividerDecoration;

import model.CodeItem;
import model.User;
import app.helpers.FontUtil;
import listener.SearchExpandListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every fragment holds its lists, so allCodes and searchResults belong to this one instance alone;
 * onCreateView() creates both again.
 */
public class CategoryCodesFragment extends Fragment {
    /**
     * searchResults is the list wrapped by the adapter from onCreateView. loadCodes appends to it
     * and then points allCodes at the same list, which onQueryTextChange restores for an empty
     * query.
     */
    public ArrayList allCodes = null;
    public ArrayList searchResults = null;
    public MenuItem loginItem;
    public Typeface regularFont;
    public String categoryName;
    /**
     * The raw reply is kept after loading, and searching rebuilds rows from it rather than from
     * the CodeItem lists.
     */
    public JSONArray codesJson;
    public LinearLayout contentLayout;
    public CheatDatabaseHelper dbHelper;
    public TextView emptyText;
    public ArrayList users;
    public MenuItem rateItem;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public MenuItem favoritesItem;
    public ResultsAdapter adapter;
    public TextView messageText;
    public Toolbar toolbar;
    public String coverImage;
    public String pageTitle;
    public String subCategoryName;
    public int categoryId;
    public int subCategoryId;
    public int parentCategoryId;

    /**
     * Hides all three items first so that exactly one state shows: favorites and rate when users
     * exist, otherwise only login. The items must already have been found in onCreateOptionsMenu().
     */
    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // Users are read again on every menu preparation rather than reused from onCreateView, so
        // the items follow the table at that moment.
        this.users = this.dbHelper.getUsers();
        // The helper is closed as soon as the users are read.
        this.dbHelper.closeIfOpen();
        this.favoritesItem.setVisible(false);
        this.rateItem.setVisible(false);
        this.loginItem.setVisible(false);
        if (!this.users.isEmpty()) {
            this.favoritesItem.setVisible(true);
            this.rateItem.setVisible(true);
            return;
        }
        this.loginItem.setVisible(true);
    }

    /**
     * Receives the array from the cache path or from CodeSearchListener.onResponse. A
     * JSONException on one object skips only that row.
     */
    public final void loadCodes(JSONArray jsonData) {
        this.progressBar.setVisibility(View.GONE);
        this.codesJson = jsonData;
        for (int i = 0; i < jsonData.length(); i++) {
            try {
                JSONObject code = jsonData.getJSONObject(i);
                // Every key read here must exist and have the right type. Fields of the fragment
                // supply the category context for each row.
                searchResults.add(new CodeItem(code.getString("cheat"), code.getString("codes_description"), code.getInt("id"), code.getString("codes_short_description"), code.getString("codes_detail_explanation"), this.parentCategoryId, this.categoryName, this.categoryId, this.pageTitle, this.coverImage, code.getString("codes_favorite"), this.subCategoryId, this.subCategoryName));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // From here allCodes and searchResults are one list, so the empty list created for
        // allCodes in onCreateView is dropped.
        allCodes = searchResults;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Without this call, the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Loaded once and reused for the search field's text.
        this.regularFont = FontUtil.getTypeface(getContext(), "fonts/GoogleSans-Regular.ttf");
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_codes, menu);
        // These three lookups must find their items, because onPrepareOptionsMenu calls setVisible
        // on each without a check.
        this.favoritesItem = menu.findItem(2131296326);
        this.loginItem = menu.findItem(2131296328);
        this.rateItem = menu.findItem(2131296329);
        MenuItem searchItem = menu.findItem(2131296336);
        SearchView searchView = (SearchView) searchItem.getActionView();
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(2131296773);
        searchAutoComplete.setHintTextColor(ContextCompat.getColor(getContext(), 2131100478));
        searchAutoComplete.setTypeface(this.regularFont);
        // Each text change goes to CodeSearchListener, which filters codesJson and swaps the
        // adapter.
        searchView.setOnQueryTextListener(new CodeSearchListener(this));
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        searchItem.setOnActionExpandListener(new SearchExpandListener(this, 1, defaultSharedPreferences));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(2131492947, container, false);
        // The toolbar lives in the host activity's layout, not in this fragment's view.
        this.toolbar = (Toolbar) getActivity().findViewById(2131296863);
        // Without arguments the ids stay 0 and the names stay null. When arguments exist, cName
        // must be present because it is lowercased.
        if (getArguments() != null) {
            this.categoryId = getArguments().getInt("categoryId");
            String name = getArguments().getString("cName");
            this.parentCategoryId = getArguments().getInt("parent_category_id");
            this.subCategoryName = getArguments().getString("sub_category_name");
            this.subCategoryId = getArguments().getInt("sub_category_id");
            this.categoryName = name.toLowerCase(Locale.ENGLISH);
            this.coverImage = getArguments().getString("cover_image");
            this.pageTitle = getArguments().getString("pgTitle");
        }
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(2131296602);
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.addItemDecoration(new DividerDecoration(getContext()));
        this.recyclerView.setHasFixedSize(true);
        this.contentLayout = (LinearLayout) rootView.findViewById(2131296507);
        this.emptyText = (TextView) rootView.findViewById(2131296524);
        this.messageText = (TextView) rootView.findViewById(2131296775);
        this.dbHelper = new CheatDatabaseHelper(getContext());
        this.progressBar = (ProgressBar) rootView.findViewById(2131296738);
        this.progressBar.setVisibility(View.VISIBLE);
        // The adapter is built over searchResults before anything loads, so rows that loadCodes
        // appends appear after notifyDataSetChanged.
        searchResults = new ArrayList();
        this.adapter = new ResultsAdapter(getContext(), searchResults);
        allCodes = new ArrayList();
        this.recyclerView.setAdapter(this.adapter);
        this.users = this.dbHelper.getUsers();
        this.dbHelper.closeIfOpen();
        String liveUserId = "";
        // With several users, the loop keeps the id of the last one.
        if (!this.users.isEmpty()) {
            Iterator it = this.users.iterator();
            while (it.hasNext()) {
                liveUserId = String.valueOf(((User) it.next()).liveUserId);
            }
        }
        // The URL is built from categoryId and that user id. The same string is the cache key
        // below, so a different user gets its own cached reply.
        StringBuilder sb = new StringBuilder();
        sb.append("https://api.backend.example/wp-content/plugins/api/get_product_codes.php?key=YOUR_API_KEY&product_id=");
        sb.append(this.categoryId);
        sb.append("&user_id=");
        sb.append(liveUserId);
        // Use the cached response of the same codes URL when present, otherwise request the codes
        // if a network is connected
        Cache.Entry cachedEntry = AppController.getInstance().getRequestQueue().getCache().get(sb.toString());
        // A cached body is parsed as UTF-8 JSON; when parsing fails nothing is loaded.
        // The progress bar is then hidden.
        if (cachedEntry != null) {
            try {
                loadCodes(new JSONArray(new String(cachedEntry.data, StandardCharsets.UTF_8)));
            } catch (JSONException e) {
                e.printStackTrace();
                this.progressBar.setVisibility(8);
            }
        } else {
            // Checks each network and stops at the first one in the CONNECTED state.
            ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService("connectivity");
            Network[] allNetworks = connectivityManager.getAllNetworks();
            int length = allNetworks.length;
            boolean connected = false;
            for (int i = 0; i < length; i++) {
                if (connectivityManager.getNetworkInfo(allNetworks[i]).getState().equals(NetworkInfo.State.CONNECTED)) {
                    connected = true;
                    break;
                }
            }
            // Offline with no cache, the list stays empty and a message replaces the empty text
            // inside contentLayout.
            if (!connected) {
                this.progressBar.setVisibility(8);
                Typeface a = FontUtil.getTypeface(getActivity(), "fonts/GoogleSans-Regular.ttf");
                this.emptyText.setVisibility(8);
                this.messageText.setTypeface(a);
                this.messageText.setText(getResources().getString(2131820803));
                this.contentLayout.setVisibility(0);
            } else {
                // One listener class handles both outcomes: success goes to loadCodes, and failure
                // only hides the progress bar.
                JsonArrayRequest request = new JsonArrayRequest(sb.toString(), new CodeSearchListener(this), new CodeSearchListener(this));
                AppController.getInstance().addToRequestQueue(request);
            }
        }
        return rootView;
    }
}
