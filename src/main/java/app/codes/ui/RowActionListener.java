/*
 * Handles the dial and share bars of a full row. Action 0 opens the dialer with the row's code,
 * and any other action sends the code and subtitle as plain text. Both paths read the text from
 * the holder at tap time and start activities through the adapter's context.
 */
package app.codes.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

public final class RowActionListener implements View.OnClickListener {
    // 0 dials the code, any other value shares it.
    public final int action;
    public final ResultsAdapter adapter;
    public final ItemViewHolder holder;

    public RowActionListener(ResultsAdapter resultsAdapter, ItemViewHolder itemViewHolder, int action) {
        this.action = action;
        this.adapter = resultsAdapter;
        this.holder = itemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                String message = this.holder.descriptionView.getText().toString();
                try {
                    // ACTION_DIAL only pre-fills the dialer, so no call permission is needed.
                    // Uri.encode escapes characters such as '#' that would otherwise start a URI
                    // fragment: *#123# becomes tel:*%23123%23.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + Uri.encode(message)));
                    // The adapter's context need not be an Activity, so the new-task flag is
                    // required to start from it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.adapter.context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e("RowActivityAdapter", "Error: ", e);
                }
                return;
            default:
                ItemViewHolder rowHolder = this.holder;
                // For description X and subtitle Y the text starts "' X ' - Y", followed by a line
                // built from the adapter's appName.
                String shareText = "' " + rowHolder.descriptionView.getText().toString() + " ' - " + rowHolder.subtitleView.getText().toString() + "\nVia " + this.adapter.appName + " app - \ndownload here : http://download.example/app";
                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_VIEW);
                    // The second setAction replaces the first, so the intent goes out as
                    // ACTION_SEND with type text/plain.
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    shareIntent.setType("text/plain");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.adapter.context.startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    Log.e("RowActivityAdapter", "Error: ", e);
                }
                return;
        }
    }
}
