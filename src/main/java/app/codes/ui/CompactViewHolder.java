/*
 * Looks up the views of a compact result row once, when the holder is created. ResultsAdapter then
 * sets fonts in onCreateViewHolder and binds text, favorite state and listeners in
 * onBindViewHolder without searching the layout again.
 */
package app.codes.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import talnevik.chetan.codes.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CompactViewHolder extends RecyclerView.ViewHolder {
    public final TextView descriptionView;
    public final TextView categoryView;
    public final TextView subtitleView;
    public final TextView colorView;
    public final CheckBox favoriteBox;
    public final LinearLayout leftBar;
    public final LinearLayout rightBar;
    public final TextView detailOne;
    public final TextView detailTwo;

    /**
     * ResultsAdapter calls methods on every one of these fields without null checks. The inflated
     * layout must therefore contain each id, or creating or binding the row throws
     * NullPointerException.
     */
    public CompactViewHolder(View view) {
        super(view);
        descriptionView = view.findViewById(R.id.description);
        categoryView = view.findViewById(R.id.category);
        subtitleView = view.findViewById(R.id.subtitle);
        colorView = view.findViewById(R.id.color);
        favoriteBox = view.findViewById(R.id.favorite_check);
        leftBar = view.findViewById(R.id.copy_bar);
        rightBar = view.findViewById(R.id.share_bar);
        detailOne = view.findViewById(R.id.detail_one);
        detailTwo = view.findViewById(R.id.detail_four);
    }

}
