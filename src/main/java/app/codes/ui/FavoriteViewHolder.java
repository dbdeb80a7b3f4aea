/*
 * Keeps direct references to the text fields, side bars and favorite checkbox of one favorites
 * row, so an adapter can fill and wire them for each position.
 */
package app.codes.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of one favorites row. They are looked up once when the holder is created, so
 * binding doesn't search the view tree again.
 */
public final class FavoriteViewHolder extends RecyclerView.ViewHolder {
    public final TextView authorText;
    public final TextView categoryText;
    public final TextView dateText;
    public final CheckBox favoriteCheck;
    public final TextView initialText;
    public final LinearLayout leftBar;
    public final LinearLayout rightBar;
    public final TextView subtitleText;
    public final TextView tagText;
    public final TextView titleText;

    public FavoriteViewHolder(View view) {
        super(view);
        // The fields are final and set only here, so a recycled holder points at the same views
        // for its whole life. A different view type under any id throws ClassCastException at
        // construction.
        this.titleText = (TextView) view.findViewById(2131296407);
        this.subtitleText = (TextView) view.findViewById(2131296782);
        this.authorText = (TextView) view.findViewById(2131296456);
        this.categoryText = (TextView) view.findViewById(2131296907);
        // During binding this checkbox is given the row position as its tag and the
        // favorite-delete listener.
        this.favoriteCheck = (CheckBox) view.findViewById(2131296519);
        this.leftBar = (LinearLayout) view.findViewById(2131296640);
        this.rightBar = (LinearLayout) view.findViewById(2131296642);
        this.tagText = (TextView) view.findViewById(2131296879);
        this.dateText = (TextView) view.findViewById(2131296881);
        this.initialText = (TextView) view.findViewById(2131296578);
    }
}
