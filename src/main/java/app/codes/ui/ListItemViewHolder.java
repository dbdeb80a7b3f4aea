/*
 * Plain holder for a list row's three views. CategoryArrayAdapter stores it in the row's tag so
 * the views are looked up once per row.
 */
package app.codes.ui;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public final class ListItemViewHolder {
    public TextView subtitleView;
    public TextView titleView;
    public NetworkImageView imageView;
}
