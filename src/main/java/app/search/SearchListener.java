package app.search;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.Response;

import org.json.JSONArray;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.activity.SearchResultsActivity;

import app.data.CheatDatabaseHelper;

/**
 * Reply of SearchResultsActivity's post_search request: the results are listed, or the empty
 * state shows when nothing matched. The search is recorded in the local `search` table, which
 * SearchActivity lists as the recent searches.
 */
public final class SearchListener implements Response.Listener<JSONArray> {
    public SearchResultsActivity activity;
    public String query;
    public String userId;

    @Override
    public void onResponse(JSONArray response) {
        CheatDatabaseHelper dbHelper = new CheatDatabaseHelper(activity.getApplicationContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("search_text", query.trim());
        values.put("search_user_id", userId);
        db.insert("search", null, values);
        dbHelper.closeIfOpen();
        if (response.length() > 0) {
            SearchResultsActivity.populateResults(activity, response);
        } else {
            SearchResultsActivity.showEmptyState(activity, activity.getResources().getString(R.string.no_result_message));
        }
    }
}
