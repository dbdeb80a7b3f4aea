/*
 * Shows one tab's grid of titles. onCreate reads the tab position from the arguments, and
 * onCreateView picks the request URL for that position and checks for a connected network. It then
 * either shows the offline error or queues a Volley request. One list object is handed both to the
 * request's success handler and to the grid adapter. The progress, error and text views are public
 * fields, which the handlers given this fragment can reach.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.helper.AppController;

import app.codes.ui.CategoryArrayAdapter;
import app.helpers.FontUtil;
import app.listeners.CallbackDispatcher;
import app.ui.ConfigHandler;
import app.widget.ItemClickListener;

import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryGridFragment extends Fragment {
	public int position;
	public CategoryArrayAdapter gridAdapter;
	public JSONObject jsonObject;
	public JSONArray jsonArray;
	public String requestUrl;

//    UI Elements
	public ProgressBar progressBar;
	public LinearLayout errorLayout;
	public ImageView errorImage;
	public TextView loadingText;
	public TextView errorText;

	public CategoryGridFragment() {

	}

//    Reads the tab position from the fragment arguments
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Bundle.getInt returns 0 when the key is missing, so a fragment without a position falls
		// to case 0 and requests the first tab's URL.
		position = args.getInt("position");
	}

//    Called to have the fragment instantiate its user interface view
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_category_grid, container, false);

		Window window = getActivity().getWindow();
		window.addFlags(Integer.MIN_VALUE);
		window.clearFlags(67108864);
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
		// This single instance is passed to ConfigHandler and then to CategoryArrayAdapter, so
		// both hold the same list.
		ArrayList list = new ArrayList<>();
		// Tab 0 sends only category_id=1, and tabs 1 to 3 also send sub_category_id 23, 24 and 25.
		// Any other position matches no case and leaves requestUrl as it was, which is null for a
		// new fragment.
		switch (position) {
		case 0:
			requestUrl =
					"https://api.videoapp.example/wp-content/plugins/api/get_category_titles.php?category_id=1&key=YOUR_API_KEY";
			break;
		case 1:
			requestUrl =
					"https://api.videoapp.example/wp-content/plugins/api/get_category_titles.php?key=YOUR_API_KEY&category_id=1&sub_category_id=23";
			break;
		case 2:
			requestUrl =
					"https://api.videoapp.example/wp-content/plugins/api/get_category_titles.php?key=YOUR_API_KEY&category_id=1&sub_category_id=24";
			break;
		case 3:
			requestUrl =
					"https://api.videoapp.example/wp-content/plugins/api/get_category_titles.php?key=YOUR_API_KEY&category_id=1&sub_category_id=25";
			break;
		}

//        Check for Internet Connectivity
		boolean connected = false;
		ConnectivityManager connectivityManager =
				(ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		// One network in the CONNECTED state is enough. With no networks at all the loop never
		// runs and connected stays false.
		for (Network network : connectivityManager.getAllNetworks()) {
			if (connectivityManager.getNetworkInfo(network).getState().equals(android.net.NetworkInfo.State.CONNECTED)) {
//                Connected with Internet Connection
				connected = true;
				break;
			}
		}

//        If there is no Internet Connection, then show error message to user
		if (!connected) {
			// Offline, no request is queued: the wifi-off icon and the no-internet text replace
			// the loading text, and the adapter below is still attached to the empty list.
			progressBar.setVisibility(View.GONE);
			errorImage.setBackground(getResources().getDrawable(R.drawable.ic_wifi_off));
			Typeface medium = FontUtil.getTypeface(getActivity(),
			                        "fonts/GoogleSans-Regular.ttf");
			loadingText.setVisibility(View.GONE);
			errorText.setTypeface(medium);
			errorText.setText(getResources().getString(R.string.no_internet_message));
			errorLayout.setVisibility(View.VISIBLE);
		} else {
//            Queue the request for the titles of this tab
			JsonArrayRequest request = new JsonArrayRequest(requestUrl,
					new ConfigHandler(this, 11, list),
					new CallbackDispatcher(25, this));

			// The success and error callbacks are separate objects that each receive this
			// fragment, and only the success side gets the list.
			AppController.getInstance().addToRequestQueue(request);
		}
		
		// The adapter is built in both branches, always with the literal title "GAMES", whatever
		// the tab position.
		gridAdapter = new CategoryArrayAdapter(activity, list, "GAMES");
		gridView.setAdapter(gridAdapter);

//        Set ClickListener for individual items
		gridView.setOnItemClickListener(new ItemClickListener(2, this));
		return view;
	}
}
