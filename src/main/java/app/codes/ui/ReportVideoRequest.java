/*
 * Sends a video report as a Volley POST form and hands the text reply to a ReportResultListener.
 * getParams builds the form from three things: the chosen report option, the clicked video's id
 * and the stored user's live id. It reaches the adapter and row position through the dialog's
 * RowControlClickListener. parseNetworkResponse decodes the body, deliverResponse passes it on,
 * and cancel detaches the listener so replies that arrive later are dropped.
 */
package app.codes.ui;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import app.common.ReportDialogListener;
import app.common.ReportOptions;
import app.data.CheatDatabaseHelper;
import model.User;
import app.model.VideoItem;

public final class ReportVideoRequest extends Request<String> {
    public final ReportDialogListener holder;
    public ReportResultListener listener;
    /**
     * Index into ReportOptions.options; the option at that index is sent as the report field.
     */
    public final int reportIndex;

    @Override
    public final Map<String, String> getParams() {
        RowControlClickListener clickListener = (RowControlClickListener) holder.rowListener;
        VideoListAdapter adapter = (VideoListAdapter) clickListener.owner;
        CheatDatabaseHelper dbHelper = new CheatDatabaseHelper(adapter.context);
        // Stays the padded " 0 " text when the database returns no users.
        String userId = " 0 ";
        if (dbHelper.getUsers().size() > 0) {
            Iterator userIterator = dbHelper.getUsers().iterator();
            // With several stored users each pass overwrites userId, so the last user in list
            // order is sent.
            while (userIterator.hasNext()) {
                User user = (User) userIterator.next();
                userId = String.valueOf(user.liveUserId);
            }
        }
        // Closed before the map is built, since only userId is needed from the database.
        dbHelper.closeIfOpen();

        Map params = new HashMap();
        params.put("report", String.valueOf(ReportOptions.options[reportIndex]));
        VideoListAdapter videoAdapter = (VideoListAdapter) clickListener.owner;
        // Uses the position recorded in the click listener when the row was bound to pick the
        // VideoItem from the adapter's list.
        params.put("video_id", String.valueOf(((VideoItem) videoAdapter.videos.get(clickListener.position)).id));
        params.put("report_user_id", String.valueOf(userId));
        return params;
    }

    @Override
    public final void deliverResponse(String reply) {
        String response = reply;
        ReportResultListener resultListener = this.listener;
        // cancel() clears this field, so a response arriving after that is dropped.
        if (resultListener != null) {
            resultListener.onResponse(response);
        }
    }

    @Override
    public final Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        byte[] data = networkResponse.data;
        String body;
        try {
            Map headers = networkResponse.headers;
            // Uses ISO-8859-1 when the Content-Type header names no charset; an unsupported
            // charset name throws, and the catch decodes with the platform default.
            body = new String(data, HttpHeaderParser.parseCharset(headers, "ISO-8859-1"));
        } catch (UnsupportedEncodingException e) {
            body = new String(data);
        }
        // Cache entry is derived from the response's own headers.
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }

    @Override
    public final void cancel() {
        super.cancel();
        // Drops the response listener; deliverResponse() then skips the callback.
        this.listener = null;
    }

    /**
     * Method 1 is Volley's POST; errorListener goes to Volley's error path, while listener is kept
     * here for deliverResponse and cleared by cancel.
     */
    public ReportVideoRequest(ReportDialogListener holder, ReportResultListener listener, ReportResultListener errorListener, int reportIndex) {
        super(1, "https://api.reports.example/wp-content/plugins/api/post_video_report.php?key=API_KEY", errorListener);
        this.holder = holder;
        this.reportIndex = reportIndex;
        this.listener = listener;
    }
}
