/*
 * Closes ForgotPassActivity's progress dialog when the password reset request finishes, then shows
 * a message in its message bar. A reply shows the first object's error_message, and a network
 * failure shows the internet error string.
 */
package app.callbacks;

import android.util.Log;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.activity.ForgotPassActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import messages.MessageHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles server responses asynchronously.
 */
public final class ForgotPassResponseHandler implements Response.Listener<JSONArray>, Response.ErrorListener {

    public final ForgotPassActivity activity;

    public ForgotPassResponseHandler(ForgotPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray result) {
        JSONArray response = (JSONArray) result;
        ForgotPassActivity activity = this.activity;

        try {

            // The dialog is dismissed before parsing, so it closes even when the reply is empty or
            // lacks a key and only a log entry follows.
            activity.progressDialog.dismiss();


            // Checking for error node in json.
            if (!response.getJSONObject(0).getBoolean("error_status")) {
                final JSONObject errorMessageObject = response.getJSONObject(0);

                MessageHelper.show(activity.coordinatorLayout,
                        errorMessageObject.getString("error_message"));
            } else {

                // Display error message
                MessageHelper.show(activity.coordinatorLayout,
                        response.getJSONObject(0).getString("error_message"));

            }


        } catch (JSONException e) {
            Log.e("ForgotPassActivity", "Error: ", e);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        // Displaying error messages to users.
        MessageHelper.show(activity.coordinatorLayout,
                activity.getResources().getString(R.string.internet_error_message));
    }
}
