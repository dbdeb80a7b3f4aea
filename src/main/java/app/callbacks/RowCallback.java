/*
 * Passes the rows array from a Volley request straight to RowActivity.loadCodes; on failure it
 * only hides the progress bar and shows no message.
 */
package app.callbacks;

import android.view.View;

import talnevik.chetan.codes.activity.RowActivity;

import org.json.JSONArray;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class RowCallback implements Response.Listener<JSONArray>, Response.ErrorListener {
    public final RowActivity activity;

    public RowCallback(RowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray response) {
        JSONArray data = (JSONArray) response;
        activity.loadCodes(data);
    }

    @Override
    public void onErrorResponse(VolleyError errorObject) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
