/*
 * Logs a failed Volley request at debug level and does nothing else; for a null error,
 * String.valueOf writes "null".
 */
package errors;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for requests whose failure the screen does not show (AddCodesActivity's
 * category list): the error is only logged.
 */
public final class DefaultErrorListener implements Response.ErrorListener {

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("DefaultErrorListener", String.valueOf(error));
    }
}
