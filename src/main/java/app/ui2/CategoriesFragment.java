package app.ui2;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.helper.AppController;

import app.codes.ui.CategoryAdapter;
import app.helpers.FontUtil;
import model.CategoryItem;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonArrayRequest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Category list. A response cached for the request URL is shown directly; otherwise it is fetched
 * only when a network is connected.
 */
public class CategoriesFragment extends Fragment {

    /**
     * Both fields are static and replaced on each onCreateView(). parseCategories therefore fills the list
     * and adapter of the most recently created view, and CategoryAdapter.listener, also static,
     * points at the newest fragment.
     */
    public static ArrayList<CategoryItem> categories;
    public static CategoryAdapter adapter;
    public ProgressBar progressBar;

    //    UI Elements
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public TextView loadingText;
    public TextView errorText;


    @Override
    public void onResume() {
        super.onResume();
        String screenName = getResources().getString(R.string.categories);
        AppController.getInstance().sendScreenName(screenName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
//        Get layout instance from layout resource file
        View view = inflater.inflate(R.layout.fragment_categories, container, false);

        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);

//        Customize action bar and status bar colors
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ColorDrawable colorDrawable = new ColorDrawable(0xFFE36143);
        actionBar.setBackgroundDrawable(colorDrawable);
        Window window = getActivity().getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.clearFlags(67108864);
        window.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.status_bar));

//        Find RecyclerView instance from layout instance object
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

//        Optimize layout performance
        recyclerView.setHasFixedSize(true);
//        Initialize UI elements
        errorLayout = view.findViewById(R.id.error_layout);
        errorImage = view.findViewById(R.id.error_icon);
        loadingText = view.findViewById(R.id.loading_tv);
        errorText = view.findViewById(R.id.error_text);

//        Define RecyclerView layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
//        Set the item animator
        recyclerView.setItemAnimator(new DefaultItemAnimator());

//        Initialize ArrayList instance to hold CategoryItem objects
        categories = new ArrayList<>();

//        Finally attach the adapter to RecyclerView instance to populate data into the list
        adapter = new CategoryAdapter(categories);
        recyclerView.setAdapter(adapter);

        String requestUrl = "https://api.videoapp.example/wp-content/plugins/api/get_category.php?key=" +
                "YOUR_API_KEY";

//        Retrieve cached matching request URL
        Cache.Entry cachedResponse = AppController.getInstance()
                                             .getRequestQueue()
                                             .getCache()
                                             .get(requestUrl);

        // A cache hit is parsed right away: no connectivity check runs and no request is queued.
        if (cachedResponse == null) {
//            Check for Internet Connectivity
            boolean connected = false;
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            for (Network network : connectivityManager.getAllNetworks()) {
                if (connectivityManager.getNetworkInfo(network)
                                       .getState()
                                       .equals(NetworkInfo.State.CONNECTED)) {
                    connected = true;
                    break;
                }
            }
            if (!connected) {
//      If there is no Internet Connection, then show error message to user
                progressBar.setVisibility(View.GONE);
                errorImage.setBackground(getResources().getDrawable(R.drawable.ic_wifi_off));
                Typeface medium = FontUtil.getTypeface(getActivity(),
                                                  "fonts/GoogleSans-Regular.ttf");
                loadingText.setVisibility(View.GONE);
                errorText.setTypeface(medium);
                errorText.setText(getResources().getString(R.string.no_internet_message));
                errorLayout.setVisibility(View.VISIBLE);
            } else {
//    Create a ResponseHandler instance and build the request
                CategoryResponseHandler responseHandler = new CategoryResponseHandler(this);

                JsonArrayRequest request = new JsonArrayRequest(requestUrl,
                                                                responseHandler,
                                                                responseHandler);

//     Set the retry policy of the request
                DefaultRetryPolicy dp =
                        new DefaultRetryPolicy(30000,
                                                    0,
                                                    1.0f);
                request.setRetryPolicy(dp);

//      Add request to the RequestQueue instance
                AppController.getInstance()
                             .addToRequestQueue(request);
            }
        } else {
            try {
                // The cached bytes are read as UTF-8. If parsing fails, it is only logged, so the
                // list stays empty and the progress bar stays visible.
                String data = new String(cachedResponse.data, StandardCharsets.UTF_8);
                JSONArray jsonArray = new JSONArray(data);
                Boolean cached = true;
                parseCategories(jsonArray, cached);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
//     Share a ResponseHandler with the adapter
        CategoryAdapter.listener = new CategoryResponseHandler(this);

        return view;
    }

    /**
     * Each element needs image_url, name, description, count and id. An element missing any of
     * them is logged and skipped, and the rest are still added.
     */
    public void parseCategories(JSONArray jsonArray, Boolean cached) {
        int h = 0;
        // An empty array adds nothing but still hides the progress bar and refreshes the adapter.
        while (h < jsonArray.length()) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(h);
                String imageUrl = jsonObject.getString("image_url");
                String title = jsonObject.getString("name");
                String description = jsonObject.getString("description");
                // Reading count with get() accepts both numbers and strings. For example, 12
                // becomes "12".
                String numOfSubCategories = String.valueOf(jsonObject.get("count"));
                int id = jsonObject.getInt("id");

//         Call add() method and pass new CategoryItem object to the ArrayList
                categories.add(new CategoryItem(imageUrl,
                                                title,
                                                description,
                                                numOfSubCategories,
                                                id));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            h++;
        }

        // The progress bar is hidden for cached and network data alike, and the adapter is
        // refreshed once after all items are added.
        progressBar.setVisibility(View.GONE);
//    To reflect the changes in the list, update the data source with the new dataset
        CategoriesFragment.adapter.notifyDataSetChanged();
        if (!cached) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
