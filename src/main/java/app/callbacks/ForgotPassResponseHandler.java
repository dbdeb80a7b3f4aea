package app.callbacks;

import android.util.Log;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.activity.ForgotPassActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.SnackbarHelper;

/**
 * Handles server responses asynchronously.
 */
public final class ForgotPassResponseHandler implements C0.o_2, C0.n_2 {

    public final ForgotPassActivity activity;

    public ForgotPassResponseHandler(ForgotPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(Object result) {
        JSONArray response = (JSONArray) result;
        ForgotPassActivity activity = this.activity;

        try {

            // Dismissed before parsing, so the dialog closes even if the reply is malformed.
            activity.progressDialog.dismiss();


            // Checking for error node in json.
            if (!response.getJSONObject(0).getBoolean("error_status")) {
                final JSONObject errorMessageObject = response.getJSONObject(0);

                SnackbarHelper.show(activity.coordinatorLayout,
                        errorMessageObject.getString("error_message"));
            } else {

                // Display error message
                SnackbarHelper.show(activity.coordinatorLayout,
                        response.getJSONObject(0).getString("error_message"));

            }


        } catch (JSONException e) {
            Log.e("ForgotPassActivity", "Error: ", e);
        }
    }

    @Override
    public void f(C0.q_2 error) {
        // Dismissed here as well, so the dialog also closes on network failure.
        activity.progressDialog.dismiss();
        // Displaying error messages to users.
        SnackbarHelper.show(activity.coordinatorLayout,
                activity.getResources().getString(R.string.internet_error_message));
    }
}
