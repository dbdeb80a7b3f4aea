/*
 * Holds the views of a full code row, looked up once per inflated layout so ResultsAdapter can
 * reuse them on every bind. Besides the text views and the favorite box it keeps four bars: the
 * copy bar (leftBar), the dial bar shown only for "mobile" rows (mobileBar), a middle bar that
 * only takes the category color (midBar), and the share bar (rightBar).
 */
package app.codes.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import talnevik.chetan.codes.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView descriptionView;
    public final TextView categoryView;
    public final TextView subtitleView;
    public final TextView colorView;
    public final CheckBox favoriteBox;
    public final LinearLayout leftBar;
    public final LinearLayout mobileBar;
    public final LinearLayout midBar;
    public final LinearLayout rightBar;
    public final TextView detailOne;
    public final TextView detailTwo;
    public final TextView detailThree;
    public final TextView detailFour;

    /**
     * Every field is final and assigned once here. The adapter sets fonts on all the text views
     * and calls methods on every bar, so each id must exist in the inflated layout.
     */
    public ItemViewHolder(View view) {
        super(view);
        // Looked up without keeping a reference.
        view.findViewById(2131296791);
        view.findViewById(2131296792);
        descriptionView = view.findViewById(R.id.description);
        categoryView = view.findViewById(R.id.category);
        subtitleView = view.findViewById(R.id.subtitle);
        colorView = view.findViewById(R.id.color);
        favoriteBox = view.findViewById(R.id.favorite_check);
        leftBar = view.findViewById(R.id.copy_bar);
        mobileBar = view.findViewById(R.id.action_bar);
        midBar = view.findViewById(R.id.search_bar);
        rightBar = view.findViewById(R.id.share_bar);
        detailOne = view.findViewById(R.id.detail_one);
        detailTwo = view.findViewById(R.id.detail_two);
        detailThree = view.findViewById(R.id.detail_three);
        detailFour = view.findViewById(R.id.detail_four);


    }
}
