/*
 * Looks up a row's thumbnail, four text views and two image buttons once per inflated row, so
 * binding can fill them without searching the view tree again.
 */
package app.codes.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import talnevik.chetan.codes.R;

import com.android.volley.toolbox.NetworkImageView;

import connectivity.NetworkHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of one video_row. The row's own click goes to the static sharedNetworkHelper, while
 * each control gets its own RowControlClickListener during binding.
 */
public final class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView authorText;
    public final TextView categoryText;
    public final TextView descriptionText;
    public final ImageView reportButton;
    public final ImageView shareButton;
    public final NetworkImageView thumbnail;
    public final TextView titleText;

    public VideoViewHolder(View view) {
        super(view);
        // The thumbnail is a Volley NetworkImageView so binding can pass it a URL and the shared
        // ImageLoader.
        this.thumbnail = (NetworkImageView) view.findViewById(R.id.cat_list_rowView);
        this.titleText = (TextView) view.findViewById(R.id.cat_list_rowTitle);
        this.descriptionText = (TextView) view.findViewById(R.id.cat_description);
        this.authorText = (TextView) view.findViewById(R.id.cat_author);
        this.categoryText = (TextView) view.findViewById(R.id.cat_category);
        this.shareButton = (ImageView) view.findViewById(R.id.cat_share_button);
        this.reportButton = (ImageView) view.findViewById(R.id.cat_report_button);
        // Covers clicks on the row outside the controls, which take their own listeners during
        // binding.
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        NetworkHelper networkHelper = VideoListAdapter.sharedNetworkHelper;
        // The static field may be null, and the guard keeps a click from throwing.
        if (networkHelper != null) {
            networkHelper.getClass();
        }
    }
}
