/*
 * Shows CodeItem rows in a RecyclerView in one of two layouts, chosen by the constructor: full
 * rows with ItemViewHolder or compact search rows with CompactViewHolder. onCreateViewHolder
 * inflates the layout and sets fonts once per holder. onBindViewHolder fills in text, the favorite
 * box and category colors for a position, and attaches fresh listeners each time. Those listeners
 * reach back into this adapter for its context, items and appName, and they write its animation,
 * database-helper and user fields. The items list is the caller's own reference, and favorite
 * flags are changed in it in place.
 */
package app.codes.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.activity.SearchResultsActivity;

import app.data.CheatDatabaseHelper;

import model.CodeItem;
import model.User;

import messages.MessageHelper;

import style.CategoryColors;
import app.helpers.FontUtil;

import java.util.ArrayList;

/**
 * Adapter for code rows: view type 0 binds the full row, view type 1 the compact row
 * used by the search results.
 */
public final class ResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed at construction: 0 from the first constructor and 1 from the second. Every switch
     * below branches on this field, not on a per-position view type.
     */
    public final int viewType;
    public final ArrayList<CodeItem> items;
    /**
     * Replaced with a new instance each time onCreateViewHolder runs.
     */
    public MessageHelper messageHelper;
    public final Context context;
    /**
     * Read by RowActionListener to build the share text. It is set in onCreateViewHolder, which
     * runs before any holder is bound and can be tapped.
     */
    public String appName;
    /**
     * These three fields are assigned by RowClickListener and CompactRowClickListener on each
     * favorite tap; nothing in this class reads them.
     */
    public Animation checkAnimation;

    public CheatDatabaseHelper favoritesDb;
    public ArrayList<User> users;

    /**
     * Full-row mode. The raw list is kept as given, so its elements must be CodeItem, or the typed
     * reads in binding and in the listeners throw ClassCastException.
     */
    public ResultsAdapter(Context context, ArrayList items) {
        viewType = 0;
        this.items = items;
        this.context = context;
    }

    /**
     * Compact mode for search results. Only the list and the context are kept from the arguments.
     */
    public ResultsAdapter(ArrayList items, Context context, SearchResultsActivity activity) {
        viewType = 1;
        this.items = items;
        this.context = context;
    }

    /**
     * Both modes return the full list size, so every item gets a row.
     */
    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    /**
     * The type argument is never consulted. getItemViewType is not overridden in this final class,
     * so it is always 0, and the layout is chosen by viewType instead.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view;
        RecyclerView.ViewHolder baseItemHolder;
        switch (this.viewType) {
            case 0:
                view = LayoutInflater.from(this.context).inflate(2131492908, viewGroup, false);
                this.messageHelper = new MessageHelper();
                // Fonts are set per created holder rather than per bind, because a recycled holder
                // keeps the typefaces given here.
                Typeface titleFont = FontUtil.getTypeface(viewGroup.getContext(), "fonts/BubblegumSans-Regular.ttf");

                Typeface regularFont = FontUtil.getTypeface(viewGroup.getContext(), "fonts/GoogleSans-Regular.ttf");
                Typeface mediumFont = FontUtil.getTypeface(viewGroup.getContext(), "fonts/GoogleSans-Medium.ttf");

                // appName is refreshed here so the share listener always has it.
                this.appName = this.context.getResources().getString(2131820585);
                baseItemHolder = new ItemViewHolder(view);
                ItemViewHolder itemHolder = (ItemViewHolder) baseItemHolder;
                itemHolder.descriptionView.setTypeface(titleFont);
                itemHolder.categoryView.setTypeface(mediumFont);
                itemHolder.subtitleView.setTypeface(regularFont);
                itemHolder.colorView.setTypeface(regularFont);
                itemHolder.detailOne.setTypeface(regularFont);
                itemHolder.detailTwo.setTypeface(regularFont);
                itemHolder.detailThree.setTypeface(regularFont);
                itemHolder.detailFour.setTypeface(regularFont);
                return baseItemHolder;
            default:
                // The compact layout has only two detail views, so only detailOne and detailTwo
                // get a font.
                view = LayoutInflater.from(this.context).inflate(2131492912, viewGroup, false);
                this.messageHelper = new MessageHelper();
                Typeface compactTitleFont = FontUtil.getTypeface(viewGroup.getContext(), "fonts/BubblegumSans-Regular.ttf");
                Typeface tfRegular = FontUtil.getTypeface(viewGroup.getContext(), "fonts/GoogleSans-Regular.ttf");
                Typeface tfMedium = FontUtil.getTypeface(viewGroup.getContext(), "fonts/GoogleSans-Medium.ttf");
                this.appName = this.context.getResources().getString(2131820585);
                baseItemHolder = new CompactViewHolder(view);
                CompactViewHolder compactHolder = (CompactViewHolder) baseItemHolder;
                compactHolder.descriptionView.setTypeface(compactTitleFont);
                compactHolder.categoryView.setTypeface(tfMedium);
                compactHolder.subtitleView.setTypeface(tfRegular);
                compactHolder.colorView.setTypeface(tfRegular);
                compactHolder.detailOne.setTypeface(tfRegular);
                compactHolder.detailTwo.setTypeface(tfRegular);
                return baseItemHolder;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecyclerView.ViewHolder baseItemHolder;
        switch (this.viewType) {
            case 0:
                baseItemHolder = viewHolder;
                ItemViewHolder itemHolder = (ItemViewHolder) baseItemHolder;
                // Read once per bind. It selects the HTML parser below and is also handed to the
                // copy listener as its value.
                int sdkInt = Build.VERSION.SDK_INT;

                // The stored text holds a backslash followed by n rather than a real line break.
                // Turning that pair into <br /> lets the parser break lines, so A\nB as stored
                // becomes A<br />B and shows on two lines.
                String formDescription = this.items.get(position).cheat.replace("\\n", "<br />");

                // From API 24, HtmlCompat in legacy mode is used; older devices fall back to
                // Html.fromHtml.
                if (sdkInt >= 24) {
                    itemHolder.descriptionView.setText(HtmlCompat.fromHtml(formDescription, HtmlCompat.FROM_HTML_MODE_LEGACY));
                } else {
                    itemHolder.descriptionView.setText(Html.fromHtml(formDescription));
                }

                String category = this.items.get(position).shortDescription;
                itemHolder.categoryView.setText(category);
                itemHolder.subtitleView.setText(this.items.get(position).description);
                itemHolder.colorView.setTextColor(ContextCompat.getColor(itemHolder.colorView.getContext(), 2131100446));

                // The box is set from the model and tagged with the position. The favorite
                // listener reads this tag back to find which item to update.
                itemHolder.favoriteBox.setChecked(this.items.get(position).favorite);
                itemHolder.favoriteBox.setTag(position);

                // The drawable is reset on every bind because a recycled holder would otherwise
                // keep the previous row's icon.
                if (this.items.get(position).favorite) {
                    itemHolder.favoriteBox.setButtonDrawable(R.drawable.ic_favorite_on);
                    itemHolder.favoriteBox.setChecked(true);
                } else {
                    itemHolder.favoriteBox.setButtonDrawable(R.drawable.ic_favorite_off);
                    itemHolder.favoriteBox.setChecked(false);
                }
                // New listeners are made on every bind so that each one captures the current
                // position and holder.
                itemHolder.favoriteBox.setOnClickListener(new RowClickListener(this, itemHolder, position, 0));
                ((ConstraintLayout) itemHolder.itemView).setOnClickListener(new RowControlClickListener(this, position, 4));
                View leftBarView = itemHolder.leftBar;
                // The left, middle and right bars all take the same color, looked up from the
                // item's categoryName.
                leftBarView.setBackgroundColor(ContextCompat.getColor(itemHolder.colorView.getContext(), CategoryColors.colorForCategory(this.items.get(position).categoryName)));

                itemHolder.midBar.setBackgroundColor(ContextCompat.getColor(itemHolder.colorView.getContext(), CategoryColors.colorForCategory(this.items.get(position).categoryName)));

                View rightBarView = itemHolder.rightBar;

                rightBarView.setBackgroundColor(ContextCompat.getColor(itemHolder.colorView.getContext(), CategoryColors.colorForCategory(this.items.get(position).categoryName)));

                View view = itemHolder.mobileBar;

                // categoryName must not be null, because a String switch on null throws
                // NullPointerException. colorView is hidden first, so only "programming" rows with
                // a non-empty explanation end up showing it.
                String type = this.items.get(position).categoryName;
                itemHolder.colorView.setVisibility(View.GONE);
                switch (type) {
                    // A mobile row swaps the copy bar for the dial bar, which gets its own color
                    // and a RowActionListener with action 0.
                    case "mobile":

                        leftBarView.setVisibility(View.GONE);

                        view.setVisibility(View.VISIBLE);
                        view.setBackgroundColor(ContextCompat.getColor(itemHolder.colorView.getContext(), 2131100374));
                        view.setOnClickListener(new RowActionListener(this, itemHolder, 0));
                        break;
                    case "programming":
                        if (this.items.get(position).explanation == null || this.items.get(position).explanation.isEmpty()) {
                            itemHolder.colorView.setVisibility(View.GONE);
                        } else {
                            itemHolder.colorView.setVisibility(View.VISIBLE);
                        }
                        // Falls through: a recycled row must get the copy bar back and lose the dial bar.
                    default:
                        view.setVisibility(View.GONE);
                        leftBarView.setVisibility(View.VISIBLE);
                        break;
                }
                // The copy listener is attached even on mobile rows, whose copy bar is hidden. Its
                // value is the SDK level, not a position.
                RowClickListener copyListener = new RowClickListener(this, itemHolder, sdkInt, 1);
                leftBarView.setOnClickListener(copyListener);

                // Action 1 selects the share path in RowActionListener.
                RowActionListener shareListener = new RowActionListener(this, itemHolder, 1);
                rightBarView.setOnClickListener(shareListener);
                return;
            // Compact rows skip the category colors and the mobile and programming handling. Only
            // the text, the favorite box, copy and share are bound.
            default:
                baseItemHolder = viewHolder;
                CompactViewHolder compactHolder = (CompactViewHolder) baseItemHolder;
                int sdkInt2 = Build.VERSION.SDK_INT;

                // The same backslash-n conversion and API 24 parser split as for full rows.
                String formDescription2 = this.items.get(position).cheat.replace("\\n", "<br />");

                if (sdkInt2 >= 24) {
                    compactHolder.descriptionView.setText(HtmlCompat.fromHtml(formDescription2, HtmlCompat.FROM_HTML_MODE_LEGACY));
                } else {
                    compactHolder.descriptionView.setText(Html.fromHtml(formDescription2));
                }
                compactHolder.categoryView.setText(this.items.get(position).shortDescription);
                compactHolder.subtitleView.setText(this.items.get(position).description);
                compactHolder.colorView.setTextColor(ContextCompat.getColor(compactHolder.colorView.getContext(), 2131100446));
                compactHolder.favoriteBox.setChecked(this.items.get(position).favorite);
                compactHolder.favoriteBox.setTag(position);


                if (this.items.get(position).favorite) {
                    compactHolder.favoriteBox.setButtonDrawable(2131230916);
                    compactHolder.favoriteBox.setChecked(true);
                } else {
                    compactHolder.favoriteBox.setButtonDrawable(2131230917);
                    compactHolder.favoriteBox.setChecked(false);
                }

                // The favorite listener gets the position as its value and the copy listener gets
                // the SDK level. Sharing goes through ShareClickListener with action 1.
                compactHolder.favoriteBox.setOnClickListener(new CompactRowClickListener(this, compactHolder, position, 0));
                CompactRowClickListener leftBar = new CompactRowClickListener(this, compactHolder, sdkInt2, 1);
                compactHolder.leftBar.setOnClickListener(leftBar);
                ShareClickListener rightBar = new ShareClickListener(this, compactHolder, 1);
                compactHolder.rightBar.setOnClickListener(rightBar);
                return;
        }
    }
}
