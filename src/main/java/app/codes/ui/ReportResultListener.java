package app.codes.ui;

import android.view.View;

import talnevik.chetan.codes.R;

import C0.n_2;
import C0.o_2;
import C0.q_2;
import app.common.ReportDialogListener;
import app.helper.MessageHelper;

/**
 * Reports the outcome of a video report on the row's view. It assumes the dialog's rowListener is
 * a RowClickListener2 whose owner is a VideoListAdapter.
 */
public final class ReportResultListener implements o_2, n_2 {
    public final ReportDialogListener holder;

    @Override
    public void d(Object response) {
        ReportDialogListener listener = holder;
        VideoListAdapter adapter = (VideoListAdapter) ((RowClickListener2) listener.rowListener).owner;
        adapter.helper.getClass();
        MessageHelper.showMessage((View) listener.view, adapter.context.getString(R.string.video_reported));
    }

    @Override
    public void f(q_2 error) {
        ReportDialogListener listener = holder;
        VideoListAdapter adapter = (VideoListAdapter) ((RowClickListener2) listener.rowListener).owner;
        adapter.helper.getClass();
        // Every error delivered here shows this one message, whatever its cause.
        MessageHelper.showMessage((View) listener.view, adapter.context.getString(R.string.video_already_reported));
    }

    public ReportResultListener(ReportDialogListener holder) {
        this.holder = holder;
    }
}
