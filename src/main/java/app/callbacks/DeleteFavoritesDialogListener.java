package app.callbacks;

import android.content.DialogInterface;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.activity.FavoriteActivity;
import talnevik.chetan.codes.helper.AppController;

import java.util.HashMap;
import java.util.Map;

import cache.ApiRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import connectivity.NetworkHelper;

import errors.DefaultErrorListener;

import org.json.JSONObject;

import messages.MessageHelper;

/**
 * Handle dialog button click to delete favorites. If there is no internet connection on this handset, display corresponding message.
 * Else send a request to server to delete all favorites on server.
 */
public final class DeleteFavoritesDialogListener implements DialogInterface.OnClickListener {

    public final FavoriteActivity activity;

    public DeleteFavoritesDialogListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        FavoriteActivity activity = this.activity;
        // Without a network nothing is queued and only a message is shown.
        if (NetworkHelper.isNetworkAvailable(activity.getApplicationContext())) {

            AppController.getInstance().getRequestQueue();

            // Delete all favorites.
            final Map<String, String> params = new HashMap<>();
            // userId is sent as user_id, and delete_all is sent as the string "true".
            params.put("user_id", String.valueOf(activity.userId));
            params.put("delete_all", String.valueOf(true));

            // Kind 3 sends the reply to the delete-all branch of FavoriteResponseHandler.
            Request request = new ApiRequest("https://api.backend.example/wp-content/plugins/api/delete_favorites.php?key=YOUR_API_KEY",
                    new JSONObject(params),
                    new FavoriteResponseHandler(activity, 3),
                    new DefaultErrorListener());

            // Adding request to request queue.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
            AppController.getInstance().addToRequestQueue(request);

        } else {

            // Display error message
            MessageHelper.show(activity.coordinatorLayout,
                    activity.getResources().getString(R.string.conn_error_message));

        }
    }
}
