/*
 * Turns a tap on one entry of the report dialog into a network request. onClick builds a
 * ReportVideoRequest that carries this listener and the tapped index, with one
 * ReportResultListener for the reply and another for the error. It then queues the request on the
 * app-wide request queue.
 */
package app.common;

import android.content.DialogInterface;
import android.view.View;

import app.codes.ui.ReportResultListener;
import app.codes.ui.ReportVideoRequest;

import talnevik.chetan.codes.helper.AppController;

/** The report dialog's choice: sends the chosen reason for the row's video. */
public final class ReportDialogListener implements DialogInterface.OnClickListener {
    public final Object rowListener;
    public final View view;
    public final CharSequence[] items;

    public ReportDialogListener(Object rowListener, View view, CharSequence[] items) {
        this.rowListener = rowListener;
        this.view = view;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppController.getInstance().addToRequestQueue(new ReportVideoRequest(this, new ReportResultListener(this), new ReportResultListener(this), which));
    }
}
