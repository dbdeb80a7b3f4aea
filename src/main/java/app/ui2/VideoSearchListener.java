/*
 * Serves CategoryInfoFragment in two roles. As the Volley callback, it hands a JSON array reply to
 * parseVideos or swaps the spinner for an error panel. As the search listener, it rebuilds the
 * list shown in the fragment's RecyclerView. Filtering scans the fragment's raw videoArray rather
 * than allVideos, creates new VideoItems for names that contain the lower-cased query, and
 * replaces fragment.adapter with one over the result. All state lives in the fragment, so several
 * instances for one fragment act on the same lists and views.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import talnevik.chetan.codes.R;

import app.codes.ui.VideoListAdapter;
import app.helpers.FontUtil;
import app.model.VideoItem;

import java.util.ArrayList;
import java.util.Locale;

import androidx.appcompat.widget.SearchView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the video request's response and error, and the query text changes for
 * CategoryInfoFragment (the videos of the info tab).
 */
public final class VideoSearchListener
		implements Response.Listener, Response.ErrorListener, SearchView.OnQueryTextListener {
	public final CategoryInfoFragment fragment;

	public VideoSearchListener(CategoryInfoFragment f) {
		fragment = f;
	}

	@Override
	public void onResponse(Object response) {
		// This is a raw Volley listener and the reply is cast, so a reply that is not a JSONArray
		// would throw ClassCastException here.
		JSONArray jsonArray = (JSONArray) response;
		Boolean cached = false;
		fragment.parseVideos(jsonArray, cached);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// On error, an in-progress message is shown and errorImage is left unchanged.
		fragment.progressBar.setVisibility(View.GONE);
		// The typeface comes through FontUtil's cache, so repeated errors reuse one instance.
		Typeface medium = FontUtil.getTypeface(fragment.getActivity(),
		                        "fonts/GoogleSans-Regular.ttf");
		fragment.loadingText.setTypeface(medium);
		fragment.loadingText.setText(fragment.getResources().getString(R.string.in_progress));
		fragment.errorText.setTypeface(medium);
		fragment.errorText.setText(fragment.getResources().getString(R.string.in_progress_lorem));
		fragment.errorLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submit handling to the SearchView; filtering happens only as the
		// text changes.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Both the query and the video names are lower-cased with the English locale, so matching
		// ignores case whatever the device locale.
		newText = newText.toLowerCase(Locale.ENGLISH);

//        If text query is not empty, then apply filter and show matching data
//        Show All data exists in ArrayList
		if (!newText.isEmpty()) {
//            Queries of this length or shorter keep the current results
			int thresholdTextLength = 3;
			// With 1 to 3 characters the old adapter is re-attached and scrolled to the top. For
			// example, "cat" keeps the results and "cats" filters.
			if (newText.length() > thresholdTextLength) {
//           Create a new filtered ArrayList
				CategoryInfoFragment.filteredVideos = new ArrayList<>();

//            Iterate over video list and add matching video item to new filtered ArrayList
				// Videos may not be loaded yet, e.g. before the reply arrives.
				for (int h = 0; fragment.videoArray != null && h < fragment.videoArray.length(); h++) {
					// A malformed entry is logged and skipped. The whole videoArray is scanned
					// again for each query over the threshold.
					try {
						// The match is a plain substring test. Example: typing "Mario" gives
						// "mario", which matches the name "Super Mario Bros" once that is
						// lower-cased to "super mario bros".
						JSONObject jsonObject = fragment.videoArray.getJSONObject(h);
						String videoName =
								jsonObject.getString("name").toLowerCase(Locale.ENGLISH);
						if (videoName.contains(newText)) {
							CategoryInfoFragment.filteredVideos.add(new VideoItem(
									jsonObject.getString("youtube_url"),
									jsonObject.getString("name"),
									jsonObject.getString("description"),
									jsonObject.getString("video_length"),
									jsonObject.getString("credit_to"),
									jsonObject.getString("credit_url"),
									jsonObject.getInt("id")));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

//                Update ArrayList of matching queries
				ArrayList<VideoItem> videoItems = CategoryInfoFragment.filteredVideos;
				// filteredVideos is static and replaced on each filtering query.
				Context context = fragment.getContext();
				// Each filtering query builds a new adapter, and the previous one is dropped.
				fragment.adapter = new VideoListAdapter(context, videoItems);
			}
		} else {
			// An empty query restores the full allVideos list.
			ArrayList<VideoItem> videoItems = CategoryInfoFragment.allVideos;
			Context context = fragment.getContext();
			fragment.adapter = new VideoListAdapter(context, videoItems);
		}

//        Attach the current adapter and refresh it
		fragment.recyclerView.setAdapter(fragment.adapter);
		fragment.recyclerView.scrollToPosition(0);
		fragment.adapter.notifyDataSetChanged();

//        Report the query change as not handled
		return false;
	}
}
