/*
 * Routes taps on a row's controls to one action picked by mode: playing a video in the player
 * activity, opening its link through a chooser, sharing its text, starting a report, or opening a
 * code item's details. The owning adapter and row position are captured at bind time and read
 * again on click to fetch the VideoItem or CodeItem. Reporting hands off either to a
 * ReportDialogListener, which keeps this listener so later steps can reach the adapter, or to a
 * snackbar whose action is a ClickDispatcher.
 */
package app.codes.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.activity.RowDetailActivity;
import talnevik.chetan.codes.activity.YouTubeActivity;

import listener.ClickDispatcher;
import com.google.android.material.snackbar.SnackbarContentLayout;

import app.common.ReportDialogListener;
import app.common.ReportOptions;
import app.data.CheatDatabaseHelper;
import model.CodeItem;
import app.model.VideoItem;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

/**
 * One click handler for every row control. The mode picks the action and also fixes the owner's
 * type: modes 0–3 cast owner to VideoListAdapter, any other mode to ResultsAdapter, so a
 * mismatched pair throws ClassCastException on click.
 */
public final class RowControlClickListener implements View.OnClickListener {
    public final int mode;
    public final RecyclerView.Adapter owner;
    /**
     * Captured when the row is bound and used as an index into the owner's list at click time, so
     * the list must still hold that index then.
     */
    public final int position;

    public RowControlClickListener(RecyclerView.Adapter owner, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
    }

    // mode: 0 play video, 1 open link, 2 share, 3 report, otherwise open row details
    @Override  
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                VideoListAdapter adapter = (VideoListAdapter) owner;
                // Unlike the share and detail branches, no FLAG_ACTIVITY_NEW_TASK is added here,
                // so this start relies on adapter.context being an Activity.
                Intent youtubeIntent = new Intent(adapter.context, YouTubeActivity.class);
                youtubeIntent.putExtra("video_name", ((VideoItem) adapter.videos.get(position)).title);
                youtubeIntent.putExtra("video_url", ((VideoItem) adapter.videos.get(position)).url);
                adapter.context.startActivity(youtubeIntent);
                return;
            }
            case 1: {
                VideoListAdapter adapter = (VideoListAdapter) owner;
                try {
                    Intent webIntent = new Intent("android.intent.action.VIEW");
                    webIntent.setData(Uri.parse(((VideoItem) adapter.videos.get(position)).link));
                    // The chooser makes the user pick an app. If no app can open the link, the
                    // exception is printed and the click has no effect.
                    Intent chooser = Intent.createChooser(webIntent, "Open with");
                    adapter.context.startActivity(chooser);
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 2: {
                int itemPosition = position;
                VideoListAdapter adapter = (VideoListAdapter) owner;
                try {
                    Intent share = new Intent();
                    // For url u, title T and description D, the text begins "u - T by D", then a
                    // new line with "Via", the app name and a download line.
                    String text = ((VideoItem) adapter.videos.get(itemPosition)).url + " - " + ((VideoItem) adapter.videos.get(itemPosition)).title + " by " + ((VideoItem) adapter.videos.get(itemPosition)).description + "\nVia " + adapter.context.getResources().getString(R.string.app_name) + " app - \ndownload here : http://app.example/download";
                    share.setAction("android.intent.action.VIEW");
                    // Only the last setAction takes effect, so the share goes out as a plain-text
                    // SEND.
                    share.setAction("android.intent.action.SEND");
                    share.putExtra("android.intent.extra.TEXT", text);
                    share.setType("text/plain");
                    // NEW_TASK lets the start succeed when the adapter's context is not an
                    // Activity.
                    share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    adapter.context.startActivity(share);
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 3: {
                VideoListAdapter adapter = (VideoListAdapter) owner;
                CheatDatabaseHelper dbHelper = new CheatDatabaseHelper(adapter.context);
                // Reporting needs a stored user. With none, a snackbar offering to add an account
                // is shown instead of the dialog.
                if (dbHelper.getUsers().size() > 0) {
                    CharSequence[] items = ReportOptions.options;
                    // Uses the platform's Material light alert theme rather than the app's own
                    // theme.
                    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context, android.R.style.Theme_Material_Light_Dialog_Alert);
                    builder.setTitle("What is the issue?");
                    // The dialog listener keeps this listener and the clicked view.
                    // ReportResultListener later reaches the adapter through them and shows its
                    // message on that view.
                    builder.setItems(items, new ReportDialogListener(this, view, items));
                    builder.show();
                } else {
                    // Duration 0 is Snackbar.LENGTH_LONG.
                    Snackbar snackbar = Snackbar.make(view, adapter.context.getText(R.string.no_account).toString(), 0);
                    snackbar.setAction(adapter.context.getResources().getString(R.string.add), new ClickDispatcher(11, this));
                    int actionColor = ContextCompat.getColor(adapter.context, R.color.colorAccentDark);
                    ViewGroup snackbarView = (ViewGroup) snackbar.getView();
                    ((SnackbarContentLayout) snackbarView.getChildAt(0)).getActionView().setTextColor(actionColor);

                    // The message text gets the adapter's regular typeface so it matches the rows.
                    TextView messageTextView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                    messageTextView.setTypeface(adapter.regularTypeface);

                    snackbar.show();
                }
                // Closed on both branches right after showing the UI. The dialog choice runs
                // later, and ReportVideoRequest opens its own helper.
                dbHelper.closeIfOpen();
                return;
            }
            default: {
                ResultsAdapter adapter = (ResultsAdapter) owner;
                // Only rows in the "programming" category with a non-empty explanation open
                // details; other rows ignore the click. category and explanation must not be null
                // here.
                if (((CodeItem) adapter.items.get(position)).categoryName.equalsIgnoreCase("programming") && !((CodeItem) adapter.items.get(position)).explanation.isEmpty()) {
                    try {
                        Intent detailIntent = new Intent(adapter.context, RowDetailActivity.class);
                        detailIntent.putExtra("pageTitle", ((CodeItem) adapter.items.get(position)).productName);
                        // RowDetailActivity must read the extra under this exact key spelling.
                        detailIntent.putExtra("explaination", ((CodeItem) adapter.items.get(position)).explanation);
                        detailIntent.putExtra("cover_image", ((CodeItem) adapter.items.get(position)).coverImage);
                        // NEW_TASK lets the details screen start even when the adapter's context
                        // is not an Activity.
                        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        adapter.context.startActivity(detailIntent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        // A missing activity is logged under the tag RowActivityAdapter, and the
                        // click then ends with no other effect.
                        Log.e("RowActivityAdapter", "Error: ", e);
                        return;
                    }
                }
                return;
            }
        }
    }
}
