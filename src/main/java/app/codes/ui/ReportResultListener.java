/*
 * Shows a message on the reported row's view once a video report request ends. Success shows the
 * video_reported text and any Volley error shows video_already_reported. One instance can act as
 * both the response and the error listener of a ReportVideoRequest.
 */
package app.codes.ui;

import android.view.View;

import talnevik.chetan.codes.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.common.ReportDialogListener;
import messages.MessageHelper;

/**
 * Reports the outcome of a video report on the row's view. It assumes the dialog's rowListener is
 * a RowControlClickListener whose owner is a VideoListAdapter.
 */
public final class ReportResultListener implements Response.Listener, Response.ErrorListener {
    public final ReportDialogListener holder;

    @Override
    public void onResponse(Object response) {
        ReportDialogListener listener = holder;
        // The double cast reaches the adapter that owns the clicked row; its context resolves the
        // message string.
        VideoListAdapter adapter = (VideoListAdapter) ((RowControlClickListener) listener.rowListener).owner;
        adapter.helper.getClass();
        MessageHelper.showMessage((View) listener.view, adapter.context.getString(R.string.video_reported));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ReportDialogListener listener = holder;
        VideoListAdapter adapter = (VideoListAdapter) ((RowControlClickListener) listener.rowListener).owner;
        adapter.helper.getClass();
        // Every VolleyError lands here, whatever its cause.
        MessageHelper.showMessage((View) listener.view, adapter.context.getString(R.string.video_already_reported));
    }

    public ReportResultListener(ReportDialogListener holder) {
        this.holder = holder;
    }
}
