package app.codes.ui;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import C0.i_2;
import C0.l_2;
import C0.p_2;
import D0.g_2;
import app.common.ReportDialogListener;
import app.common.ReportOptions;
import app.data.CheatDatabaseHelper;
import app.model.FavoriteItem;
import app.model.VideoItem;

/**
 * Sends a report for one video row. The row, adapter and chosen option are all reached through the
 * dialog listener.
 */
public final class ReportVideoRequest extends l_2 {
    public final ReportDialogListener holder;
    public ReportResultListener listener;
    public final int reportIndex;

    @Override
    public final Map g() {
        RowClickListener2 clickListener = (RowClickListener2) holder.rowListener;
        VideoListAdapter adapter = (VideoListAdapter) clickListener.owner;
        CheatDatabaseHelper dbHelper = new CheatDatabaseHelper(adapter.context);
        // Stays " 0 ", spaces included, when no user is stored. With several users the loop keeps
        // the last one's id.
        String userId = " 0 ";
        if (dbHelper.getUsers().size() > 0) {
            Iterator userIterator = dbHelper.getUsers().iterator();
            while (userIterator.hasNext()) {
                FavoriteItem user = (FavoriteItem) userIterator.next();
                userId = String.valueOf(user.userId);
            }
        }
        dbHelper.closeIfOpen();

        Map params = new HashMap();
        // reportIndex indexes the same options array the dialog listed, so it must be within that
        // array.
        params.put("report", String.valueOf(ReportOptions.options[reportIndex]));
        VideoListAdapter videoAdapter = (VideoListAdapter) clickListener.owner;
        // Uses the position captured when the row's report button was clicked.
        params.put("video_id", String.valueOf(((VideoItem) videoAdapter.videos.get(clickListener.position)).id));
        params.put("report_user_id", String.valueOf(userId));
        return params;
    }

    @Override
    public final void b(Object obj) {
        String response = (String) obj;
        ReportResultListener resultListener = this.listener;
        // j() clears this field, so a response arriving after that is dropped.
        if (resultListener != null) {
            resultListener.d(response);
        }
    }

    @Override
    public final p_2 k(i_2 networkResponse) {
        byte[] data = networkResponse.a;
        String body;
        try {
            Map headers = networkResponse.b;
            body = new String(data, g_2.b(headers, "ISO-8859-1"));
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name falls back to the platform default charset.
            body = new String(data);
        }
        return new p_2(body, g_2.a(networkResponse));
    }

    @Override
    public final void j() {
        // Drops both listener references; b() then skips the callback.
        f = null;
        this.listener = null;
    }

    public ReportVideoRequest(ReportDialogListener holder, ReportResultListener listener, ReportResultListener errorListener, int reportIndex) {
        super(1, "http://api.reports.example/wp-content/plugins/api/post_video_report.php?key=API_KEY", errorListener);
        this.holder = holder;
        this.reportIndex = reportIndex;
        this.listener = listener;
    }
}
