/*
 * Keeps FavoriteActivity's favourites screen in step with the server. As the pull-to-refresh
 * listener it queues a fetch whose reply comes back to a kind 1 instance, which rebuilds the local
 * favorites table from the reply and reloads the list. Every other kind takes the default branch,
 * which wipes the table and shows the empty state; this includes the kind 3 used for the
 * delete-all request. Network failures for any kind stop the spinner and show a disconnected empty
 * state.
 */
package app.callbacks;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.activity.FavoriteActivity;

import app.helpers.FontUtil;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cache.ApiRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import talnevik.chetan.codes.helper.AppController;

import java.util.ArrayList;

import model.Favorite;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import messages.MessageHelper;

/**
 * Handles the favorites responses and errors from the server.
 */
public final class FavoriteResponseHandler implements SwipeRefreshLayout.OnRefreshListener, Response.Listener<JSONArray>, Response.ErrorListener {

    public final FavoriteActivity activity;
    /**
     * Selects the onResponse branch only; onRefresh and onErrorResponse behave the same for every
     * kind.
     */
    public final int kind;

    public FavoriteResponseHandler(FavoriteActivity activity, int kind) {
       this.kind = kind;
        this.activity = activity;
    }

    /**
     * Kind 0 (the pull-to-refresh listener): fetches the stored user's favourites; kind 1 handles the
     * reply, kind 2 a failure.
     */
    @Override
    public void onRefresh() {
        // The user id is concatenated into the query string as is, and each refresh builds two
        // fresh handlers rather than reusing this one.
        ApiRequest request = new ApiRequest("https://api.backend.example/wp-content/plugins/api/get_favorites.php?key=YOUR_API_KEY&user_id=" + activity.userId,
                new FavoriteResponseHandler(activity, 1), new FavoriteResponseHandler(activity, 2));
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onResponse(JSONArray result) {
        switch(kind) {
            // The default branch does not look at error_status. Any reply with at least one object
            // clears the favorites table and adapter, shows the first object's error_message and
            // swaps the list for the empty state. An empty array throws on index 0 before anything
            // is deleted.
            default:
                JSONArray response = (JSONArray) result;
                try {
                    final JSONObject errorMessageObject = response.getJSONObject(0);


                    // To ensure favorites are only displayed once, delete all from the db first
                    SQLiteDatabase db = activity.database.getWritableDatabase();
                    db.delete("favorites", null, null);
                    db.close();

                    activity.database.closeIfOpen();
                    activity.adapter.clear();
                    // If error_message is missing, the table and adapter are already cleared, but
                    // the list stays visible and no empty state is shown.
                    MessageHelper.show(activity.coordinatorLayout,
                            errorMessageObject.getString("error_message"));
                    activity.swipeRefresh.setVisibility(View.GONE);
                    activity.showEmptyState();
                } catch (JSONException e) {
                    Log.e("FavoriteActivity", "Error: ", e);
                }
                break;
            case 1:
                JSONArray reply = (JSONArray) result;
                try {
                    // The spinner is stopped before any parsing, so it stops even when the reply
                    // turns out malformed.
                    activity.swipeRefresh.setRefreshing(false);
                    boolean errorStatus = reply.getJSONObject(0).getBoolean("error_status");
                    final FavoriteActivity favoriteActivity;
                    // Only an error reply with zero_results shows the empty state. Any other error
                    // reply shows its message and keeps favourites.
                    if (errorStatus && reply.getJSONObject(0).optBoolean("zero_results")) {
                        favoriteActivity = this.activity;
                        MessageHelper.show(favoriteActivity.coordinatorLayout, reply.getJSONObject(0).getString("error_message"));
                        favoriteActivity.showEmptyState();
                    } else if (errorStatus) {
                        MessageHelper.show(this.activity.coordinatorLayout, reply.getJSONObject(0).getString("error_message"));
                    } else {
                        favoriteActivity = this.activity;
                        // displayedFavorites is static, so it is shared across activity instances;
                        // it is replaced by a new empty list only when it already holds items.
                        if (!FavoriteActivity.displayedFavorites.isEmpty()) {
                            FavoriteActivity.displayedFavorites = new ArrayList<>();
                        }
                        // To ensure favorites are only displayed once, delete all from the db first
                        SQLiteDatabase db = favoriteActivity.database.getWritableDatabase();
                        // Rows are deleted before re-inserting so the table holds only this reply.
                        // A JSON error partway through keeps the rows added so far and skips
                        // closeIfOpen and loadFavorites.
                        db.delete("favorites", null, null);
                        db.close();
                        favoriteActivity.adapter.clear();
                        // Index 0 is read as a favourite too, so on success every element, the
                        // first included, must carry all the listed keys.
                        for (int i = 0; i < reply.length(); i++) {
                            // The id field arrives as a string and is parsed with
                            // Integer.parseInt; a non-numeric id throws NumberFormatException,
                            // which the JSONException catch below does not handle.
                            final JSONObject jsonObject = reply.getJSONObject(i);

                            // Creating favorite object.
                            Favorite favorites = new Favorite(jsonObject.getInt("category_id"),
                                    jsonObject.getString("category_name"),
                                    jsonObject.getInt("sub_category_id"),
                                    jsonObject.getString("sub_category_name"),
                                    jsonObject.getInt("product_id"),
                                    jsonObject.getString("product_name"),
                                    jsonObject.getInt("codes_id"),
                                    jsonObject.getString("codes_cheat"),
                                    jsonObject.getString("codes_description"),
                                    jsonObject.getString("codes_short_description"),
                                    favoriteActivity.userId,
                                    Integer.parseInt(jsonObject.getString("id")));

                            // Adding favorite to favorites database.
                            favoriteActivity.database.insertFavorite(favorites);
                        }
                        favoriteActivity.database.closeIfOpen();

                        // The list is reloaded only after the helper is closed, once every row of
                        // the reply has been inserted.
                        favoriteActivity.loadFavorites();
                    }
                } catch (JSONException e) {
                    Log.e("FavoriteActivity", "Error: ", e);
                }

                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Stops the spinner and turns the empty state into a connection error: the disconnect
        // image, the font file loaded through FontUtil for title and message, the connection error
        // title and the no-favourites message.
        activity.swipeRefresh.setRefreshing(false);
        // Setting empty state items.
        activity.emptyImage.setBackground(activity.getResources().getDrawable(R.drawable.disconnect));

        Typeface font = FontUtil.getTypeface(activity.getApplicationContext(), "fonts/GoogleSans-Regular.ttf");
        activity.emptyTitle.setTypeface(font);
        activity.emptyTitle.setText(activity.getResources().getString(R.string.conn_error_title));
        activity.emptyMessage.setTypeface(font);
        activity.emptyMessage.setText(activity.getResources().getString(R.string.no_favorite_message));

        activity.emptyLayout.setVisibility(View.VISIBLE);
    }
}
