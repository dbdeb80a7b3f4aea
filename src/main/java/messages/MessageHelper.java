/*
 * Gives one Snackbar routine three names: show and showSnackbar delegate to showMessage, which
 * shows the text for the long duration anchored to the given view. As a Volley error listener it
 * only logs the error with its stack trace, so the user sees nothing.
 */
package messages;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

/** Shows short messages in a Snackbar; as an error listener it logs failed requests. */
public class MessageHelper implements Response.ErrorListener {

    public static void showMessage(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void show(View view, String message) {
        showMessage(view, message);
    }

    public static void showSnackbar(View view, String message) {
        showMessage(view, message);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("MessageHelper", "Request failed", error);
    }
}
