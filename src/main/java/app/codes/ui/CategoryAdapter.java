/*
 * Binds the top-level category cards of a RecyclerView from a list of CategoryItem entries.
 * onCreateViewHolder inflates a card and gives its text views one font. onBindViewHolder loads the
 * item's image through Volley's shared ImageLoader, fills in the title, count, subtitle and id,
 * and colors the card by list position. Tap handling lives in ParentCategoryHolder, which reads
 * the static listener field and parses the id text this adapter writes.
 */
package app.codes.ui;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import talnevik.chetan.codes.helper.AppController;

import app.ui2.CategoryResponseHandler;

import com.android.volley.toolbox.NetworkImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;

import app.helpers.FontUtil;
import model.CategoryItem;
import style.CategoryColors;

import java.util.ArrayList;
import java.util.Locale;

public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so it is shared by every instance and outlives any single adapter.
     * ParentCategoryHolder ignores taps while it is null.
     */
    public static CategoryResponseHandler listener;
    public final ArrayList items;
    /**
     * Fetched once at construction. onBindViewHolder fetches it again if it is still null.
     */
    public ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public CategoryAdapter(ArrayList items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ParentCategoryHolder parentCategoryHolder = (ParentCategoryHolder) viewHolder;
        if (this.imageLoader == null) {
            this.imageLoader = AppController.getInstance().getImageLoader();
        }
        NetworkImageView networkImageView = parentCategoryHolder.imageView;
        String imageUrl = ((CategoryItem) this.items.get(position)).imageUrl;
        ImageLoader loader = this.imageLoader;
        networkImageView.setImageUrl(imageUrl, loader);
        // Upper-casing with the English locale keeps the title independent of the device locale,
        // so, for example, a Turkish locale does not produce a dotted capital I.
        parentCategoryHolder.titleView.setText(((CategoryItem) this.items.get(position)).title.toUpperCase(Locale.ENGLISH));
        parentCategoryHolder.countView.setText(((CategoryItem) this.items.get(position)).count);
        parentCategoryHolder.subtitleView.setText(((CategoryItem) this.items.get(position)).subtitle);
        // Written as decimal text because ParentCategoryHolder.onClick parses it back with
        // Integer.parseInt.
        parentCategoryHolder.categoryIdView.setText(String.valueOf(((CategoryItem) this.items.get(position)).id));
        // The three colors come from the position, not the category, so a card's color changes if
        // the list order changes.
        parentCategoryHolder.colorView.setTextColor(ContextCompat.getColor(parentCategoryHolder.colorView.getContext(), CategoryColors.colorForPosition(position)));
        parentCategoryHolder.subtitleView.setBackgroundColor(ContextCompat.getColor(parentCategoryHolder.subtitleView.getContext(), CategoryColors.colorForPosition(position)));
        parentCategoryHolder.categoryIdView.setBackgroundColor(ContextCompat.getColor(parentCategoryHolder.categoryIdView.getContext(), CategoryColors.colorForPosition(position)));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131492942, parent, false);
        Typeface font = FontUtil.getTypeface(parent.getContext(), "fonts/GoogleSans-Regular.ttf");
        ParentCategoryHolder parentCategoryHolder = new ParentCategoryHolder(itemView);
        parentCategoryHolder.titleView.setTypeface(font);
        parentCategoryHolder.countView.setTypeface(font);
        parentCategoryHolder.colorView.setTypeface(font);
        parentCategoryHolder.subtitleView.setTypeface(font);
        return parentCategoryHolder;
    }
}
