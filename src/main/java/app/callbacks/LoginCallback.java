/*
 * Handles the login request's JSON answer for LoginActivity. On success it reads the user fields
 * from the first array element and rewrites the birth date. It then stores a User through the
 * activity's sessionHelper, shows the server's message and schedules a follow-up task. On a
 * server-reported error it only shows the message. Volley transport failures go to
 * onErrorResponse, which shows a fixed bad-response text.
 */
package app.callbacks;

import android.os.Handler;
import android.util.Log;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.activity.LoginActivity;

import app.cache.TaskRunnable;
import model.User;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoginCallback implements Response.Listener<JSONArray>, Response.ErrorListener {
    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray response) {
        try {
            JSONArray jsonArray = (JSONArray) response;
            // Only element 0 is read; an empty array or a missing key throws JSONException, which
            // is logged and ends the call with no message shown to the user.
            boolean returnError = jsonArray.getJSONObject(0).getBoolean("error_status");
            LoginActivity activity = this.activity;
            if (!returnError) {
                JSONObject resObj = jsonArray.getJSONObject(0);
                String dateOfBirth = resObj.getString("date_of_birth");
                // reorder a dash-separated date into month/day/year
                if (dateOfBirth.contains("-")) {
                    // For 1990-01-27 the pieces are 1990, 01 and 27, giving 01/27/1990, the
                    // MM/dd/yyyy form the update screen parses; a value with fewer than three
                    // pieces throws ArrayIndexOutOfBoundsException, which the JSONException catch
                    // does not handle.
                    String[] datePieces = dateOfBirth.split("-");
                    String year = datePieces[0];
                    String month = datePieces[1];
                    String day = datePieces[2];
                    dateOfBirth = month + "/" + day + "/" + year;
                }
                String fullName = resObj.getString("full_name");
                String userName = resObj.getString("user_name");
                String email = resObj.getString("email");
                String password = resObj.getString("password");
                String profileImage = resObj.getString("profile_image");
                String userCoverImage = resObj.getString("user_cover_image");
                String location = resObj.getString("location");
                String mobile = resObj.getString("mobile_no");
                String type = resObj.getString("type");
                // The session store is prepared before insertUser and closed right after, so the
                // user is written in one open, insert, close sequence.
                activity.sessionHelper.prepare();
                activity.sessionHelper.prepare();
                activity.sessionHelper.insertUser(new User(fullName, userName, email, password, profileImage, userCoverImage, location, dateOfBirth, mobile, type, resObj.getInt("id")));
                activity.sessionHelper.closeIfOpen();
                activity.snackbarHelper.showMessage(activity.coordinatorLayout, resObj.getString("error_message"));
                // After 2000 ms a TaskRunnable with code 25 runs with this callback, leaving the
                // snackbar message on screen for two seconds first.
                new Handler().postDelayed(new TaskRunnable(25, this), 2000L);
                return;
            }
            // error_status was true: only the server's message is shown and nothing is stored.
            activity.snackbarHelper.showMessage(activity.coordinatorLayout, jsonArray.getJSONObject(0).getString("error_message"));
        } catch (JSONException e) {
            Log.e("LoginActivity", "Error: ", e);
        }
    }

    @Override
    public void onErrorResponse(VolleyError errorObject) {
        LoginActivity activity = this.activity;
        // Any network or HTTP failure shows the same bad_server_response text.
        activity.snackbarHelper.showMessage(activity.coordinatorLayout, activity.getResources().getText(R.string.bad_server_response).toString());
    }
}
