/*
 * Runs a fixed search query on click when the device is online, and otherwise shows the
 * no-internet message. Mode 0 first replaces activity.networkHelper with a new NetworkHelper.
 * Other modes reuse the existing one, so it must already be set.
 */
package app.callbacks;

import android.view.View;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.activity.SearchActivity;

import connectivity.NetworkHelper;

public final class SearchClickListener implements View.OnClickListener {
    public final int mode;

    public final SearchActivity activity;
    public final String query;

    public SearchClickListener(SearchActivity activity, String query, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                activity.networkHelper = new NetworkHelper();
                SearchActivity activity = this.activity;
                if (activity.networkHelper.isNetworkAvailable(activity)) {
                    // Passing true submits the query, firing the SearchView's submit listener
                    // rather than only filling in the text.
                    activity.searchView.setQuery(query, true);
                } else {
                    activity.messageHelper.showMessage(activity.coordinatorLayout, activity.getResources().getText(R.string.no_internet_connection).toString());
                }
                return;
            }
            default: {
                // activity.networkHelper must be non-null here, or this throws
                // NullPointerException.
                if (activity.networkHelper.isNetworkAvailable(activity)) {
                    activity.searchView.setQuery(query, true);
                } else {
                    activity.messageHelper.showMessage(activity.coordinatorLayout, activity.getResources().getText(R.string.no_internet_connection).toString());
                }
            }
        }
    }
}
