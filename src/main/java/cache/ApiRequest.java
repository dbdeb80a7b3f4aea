/*
 * A Volley request that parses the reply body as a JSON array and passes Volley's cache headers
 * along with the successful result.
 */
package cache;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A Volley request whose reply is a JSONArray: GET without a body, or POST with a JSON object body. */
public class ApiRequest extends JsonRequest<JSONArray> {

    public ApiRequest(String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, url, null, listener, errorListener);
    }

    public ApiRequest(String url, JSONObject body, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        // A null body sends a POST with no content; otherwise the object's JSON text is the body.
        super(Request.Method.POST, url, body == null ? null : body.toString(), listener, errorListener);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header; when the header names none,
            // PROTOCOL_CHARSET is used.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            return Response.success(new JSONArray(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset and text that is not a JSON array both become a ParseError, which
            // goes to the error listener.
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
