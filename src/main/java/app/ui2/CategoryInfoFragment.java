/*
 * Shows one title's videos in a list. onCreateView binds the views, resets the shared allVideos
 * list behind a new adapter, and queues a JSON array request whose reply and failure both go to
 * one VideoSearchListener. parseVideos fills allVideos from the reply, keeps the raw array in
 * videoArray for later filtering, hides the spinner and refreshes the adapter. The options menu
 * attaches another VideoSearchListener to the search box and shows items according to whether a
 * user is stored. onCreateView must run before the reply arrives, because parseVideos relies on
 * the views and the list it sets up.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.JsonArrayRequest;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.helper.AppController;

import app.codes.ui.VideoListAdapter;
import app.data.CheatDatabaseHelper;
import app.model.VideoItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "info" tab of TabsActivity: the videos of one title (argument categoryId), answered through
 * VideoSearchListener, which also filters them by name from the search box.
 */
public class CategoryInfoFragment extends Fragment {
    /**
     * Static, so every instance and the search listener share one list; it is replaced each time a
     * view is created.
     */
    public static ArrayList<VideoItem> allVideos;
    /**
     * Also static; VideoSearchListener builds it for queries longer than three characters.
     */
    public static ArrayList<VideoItem> filteredVideos;
    /**
     * The raw reply is kept so the search filter can rescan the names; it is null until the first
     * reply arrives.
     */
    public JSONArray videoArray;
    public VideoListAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public TextView loadingText;
    public TextView errorText;
    public MenuItem favoritesItem;
    public MenuItem loginItem;
    public MenuItem rateItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        errorLayout = view.findViewById(R.id.error_layout);
        errorImage = view.findViewById(R.id.error_icon);
        loadingText = view.findViewById(R.id.loading_tv);
        errorText = view.findViewById(R.id.error_text);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        // The adapter holds this same list object, so the items added in parseVideos appear once
        // notifyDataSetChanged runs.
        allVideos = new ArrayList<>();
        adapter = new VideoListAdapter(getContext(), allVideos);
        recyclerView.setAdapter(adapter);

        // When no arguments are set, the product id falls back to 0 instead of throwing.
        int productId = getArguments() == null ? 0 : getArguments().getInt("categoryId");
        String requestUrl = "https://api.videoapp.example/wp-content/plugins/api/get_product_videos.php?key=YOUR_API_KEY&product_id="
                + productId;
        VideoSearchListener listener = new VideoSearchListener(this);
        AppController.getInstance().addToRequestQueue(new JsonArrayRequest(requestUrl, listener, listener));
        return view;
    }

    /**
     * Adds a VideoItem per element (youtube_url, name, description, video_length, credit_to,
     * credit_url, id); a malformed element is skipped.
     */
    public void parseVideos(JSONArray jsonArray, Boolean cached) {
        videoArray = jsonArray;
        // All seven keys are read before add is called. An element that lacks any key, or whose id
        // is not an integer, therefore adds nothing, and the loop moves on. An empty array leaves
        // the list empty.
        for (int h = 0; h < jsonArray.length(); h++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(h);
                allVideos.add(new VideoItem(jsonObject.getString("youtube_url"),
                        jsonObject.getString("name"),
                        jsonObject.getString("description"),
                        jsonObject.getString("video_length"),
                        jsonObject.getString("credit_to"),
                        jsonObject.getString("credit_url"),
                        jsonObject.getInt("id")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The spinner is hidden even when no element parsed.
        progressBar.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(2131623939, menu);
        favoritesItem = menu.findItem(R.id.action_favorite);
        loginItem = menu.findItem(R.id.action_login);
        rateItem = menu.findItem(R.id.action_rate);
        // The search item must carry a SearchView as its action view for this cast and the
        // listener hookup to work.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new VideoSearchListener(this));
    }

    /**
     * As on the codes tab: with a stored user Favourites and Rate show, else only Login.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        CheatDatabaseHelper dbHelper = new CheatDatabaseHelper(getContext());
        // Any stored user row counts as logged in; the helper is closed before the menu items
        // change.
        boolean loggedIn = !dbHelper.getUsers().isEmpty();
        dbHelper.closeIfOpen();
        // These menu items are set in onCreateOptionsMenu, which must have run first.
        favoritesItem.setVisible(loggedIn);
        rateItem.setVisible(loggedIn);
        loginItem.setVisible(!loggedIn);
    }
}
