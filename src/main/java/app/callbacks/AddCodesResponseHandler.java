/*
 * Receives Volley replies for AddCodesActivity and writes them into that activity's fields and
 * message bar. The kind given at construction picks the reply shape. Kind 0 fills the category map
 * and list from an array of objects carrying id and name. Any other kind reads the first object's
 * error_status and error_message from a code submission. A network failure, whatever the kind,
 * shows the internet error string.
 */
package app.callbacks;

import android.util.Log;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.activity.AddCodesActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import messages.MessageHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles server responses asynchronously and shows corresponding
 * messages to user.
 */
public final class AddCodesResponseHandler implements Response.Listener<JSONArray>, Response.ErrorListener {

    public final AddCodesActivity activity;
    /**
     * 0 means a category list reply; every other value is treated as a submission reply.
     */
    public final int kind;

    public AddCodesResponseHandler(AddCodesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray result) {
        switch (kind) {
            case 0:
                JSONArray response = (JSONArray) result;
                AddCodesActivity activity = this.activity;
                // Each element has its own try, so a malformed element is logged and skipped while
                // the rest still load. A repeated id replaces the map entry, but its name is
                // appended to categories again.
                for (int i = 0; i < response.length(); i++) {

                    try {

                        JSONObject jsonObject = response.getJSONObject(i);

                        // Getting categories and add to map.
                        activity.categoryIdMap.put(jsonObject.getInt("id"), jsonObject.getString("name"));

                        // Getting categories.
                        activity.categories.add(jsonObject.getString("name"));
                    } catch (JSONException e) {
                        Log.e("AddCodesActivity", "Error: ", e);
                    }
                }

                break;
            default:
                JSONArray reply = (JSONArray) result;
                boolean errorStatus = true;
                try {
                    // An empty array or a missing flag throws here, and the return then skips the
                    // message entirely.
                    errorStatus = reply.getJSONObject(0).getBoolean("error_status");
                } catch (JSONException e) {
                    Log.e("AddCodesActivity", "Error: ", e);
                    return;
                }
                AddCodesActivity activity1 = this.activity;
                try {
                    // When error is false
                    if (!errorStatus) {

                        final JSONObject errorMessageObject = reply.getJSONObject(0);

                        activity1.cheatInput.getText().clear();
                        activity1.descriptionInput.getText().clear();
                        // On success the form is reset: both text inputs are emptied and the
                        // chosen category goes back to 0.
                        activity1.categoryId = 0;

                        MessageHelper.show(activity1.coordinatorLayout,
                                errorMessageObject.getString("error_message"));

                    } else {

                        // When error is true.
                        MessageHelper.show(activity1.coordinatorLayout,
                                reply.getJSONObject(0).getString("error_message"));

                    }
                } catch (JSONException e) {
                    Log.e("AddCodesActivity", "Error: ", e);
                }

                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AddCodesActivity activity1 = this.activity;
        // Displaying error messages to users.
        MessageHelper.show(activity1.coordinatorLayout,
                activity1.getApplicationContext().getText(R.string.internet_error_message).toString());
    }
}
