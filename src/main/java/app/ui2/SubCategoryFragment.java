/*
 * Shows the titles of one parent category in a grid, themed from the pageTitle argument.
 * onCreateView sets the action bar title, status bar color and toolbar color, and builds the
 * request URL from parent_category_id. It then either shows the offline error or queues a Volley
 * request whose success handler is given the same list as the grid adapter. onResume reports a
 * screen name made from the same pageTitle, so both methods need that argument set.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.helper.AppController;

import app.codes.ui.CategoryArrayAdapter;
import app.helpers.CategoryTheme;
import app.helpers.FontUtil;
import app.listeners.CallbackDispatcher;
import app.ui.ConfigHandler;
import app.widget.ItemClickListener;

import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubCategoryFragment extends Fragment {
	public CategoryArrayAdapter gridAdapter;
	public JSONObject jsonObject;
	public JSONArray jsonArray;

//    UI Elements
	public ProgressBar progressBar;
	public LinearLayout errorLayout;
	public ImageView errorImage;
	public TextView loadingText;
	public TextView errorText;
	public String requestUrl;

	public SubCategoryFragment() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Example: "ACTION games" becomes "action games", then "Action games", and the screen name
		// is "Action games listing Screen". The title needs at least one character, because
		// substring(0, 1) is taken.
		String pageTitle = getArguments().getString("pageTitle");
		pageTitle = pageTitle.toLowerCase(Locale.ENGLISH);
		pageTitle = pageTitle.substring(0, 1).toUpperCase(Locale.ENGLISH) + pageTitle
				.substring(1);
		String screenName = pageTitle + " listing Screen";
		AppController.getInstance().sendScreenName(screenName);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_category_grid, container, false);

		Window window = getActivity().getWindow();
		window.addFlags(Integer.MIN_VALUE);
		window.clearFlags(67108864);
		androidx.appcompat.app.ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		// The action bar shows the argument upper-cased, the color lookups below use a lower-cased
		// copy, and the grid adapter gets it unchanged.
		actionBar.setTitle(getArguments().getString("pageTitle")
		                           .toUpperCase(Locale.ENGLISH));

//        Initialize UI elements
		progressBar = view.findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.VISIBLE);
		errorLayout = view.findViewById(R.id.error_layout);
		errorImage = view.findViewById(R.id.error_icon);
		loadingText = view.findViewById(R.id.loading_tv);
		errorText = view.findViewById(R.id.error_text);
		GridView gridView = (GridView) view.findViewById(R.id.category_grid_view);
//        Get activity instance
		AppCompatActivity activity = (AppCompatActivity) getActivity();

		// A new list is made on every onCreateView, including after a configuration change of this
		// retained instance, so each new view starts empty and sends its own request.
		ArrayList list = new ArrayList<>();
		String pageTitle = getArguments().getString("pageTitle");
		pageTitle = pageTitle.toLowerCase(Locale.ENGLISH);
		// getInt returns 0 for a missing key. With parent_category_id 7 the URL ends in
		// "&category_id=7", and without it in "&category_id=0".
		int parentCategoryId = getArguments().getInt("parent_category_id");
		requestUrl =
				"https://api.videoapp.example/wp-content/plugins/api/get_category_titles.php?key=YOUR_API_KEY&category_id=" + parentCategoryId;
		// Both colors come from CategoryTheme, keyed by the lower-cased title. The toolbar is
		// found in the activity's layout, not in this fragment's view.
		window.setStatusBarColor(ContextCompat.getColor(getActivity(),
		                                                                       CategoryTheme
				                                                                       .getStatusBarColor(pageTitle)));
		((Toolbar) getActivity().findViewById(R.id.toolbar)).setBackgroundColor(ContextCompat.getColor(getContext(),
		                                                                          CategoryTheme.getToolbarColor(
				                                                                          pageTitle)));

//      Retain this fragment instance across configuration changes
		// This runs on every view creation.
		setRetainInstance(true);

//        Check for Internet Connectivity
		boolean connected = false;
		ConnectivityManager connectivityManager =
				(ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Any network in the CONNECTED state counts. With none, the flag stays false and the
		// offline error shows.
		for (Network network : connectivityManager.getAllNetworks()) {
			if (connectivityManager.getNetworkInfo(network).getState().equals(android.net.NetworkInfo.State.CONNECTED)) {
//                Connected with Internet Connection
				connected = true;
				break;
			}
		}

//        If there is no Internet Connection, then show error message to user
		if (!connected) {
			// Offline, no request is made and the adapter below is attached to the empty list.
			progressBar.setVisibility(View.GONE);
			errorImage.setBackground(getResources().getDrawable(R.drawable.ic_wifi_off));
			Typeface medium = FontUtil.getTypeface(getActivity(),
			                        "fonts/GoogleSans-Regular.ttf");
			loadingText.setVisibility(View.GONE);
			errorText.setTypeface(medium);
			errorText.setText(getResources().getString(R.string.no_internet_message));
			errorLayout.setVisibility(View.VISIBLE);
		} else {
//            Queue the request for the titles of this category
			JsonArrayRequest request = new JsonArrayRequest(requestUrl,
					new ConfigHandler(this, 12, list),
					new CallbackDispatcher(26, this));

			AppController.getInstance().addToRequestQueue(request);
		}
		
		String gridTitle = getArguments().getString("pageTitle");
		// The adapter gets the title in its original case, not the lower-cased copy used for the
		// colors.
		gridAdapter = new CategoryArrayAdapter(activity, list, gridTitle);
		gridView.setAdapter(gridAdapter);

//        Set ClickListener for individual items
		gridView.setOnItemClickListener(new ItemClickListener(3, this));
		return view;
	}
}
