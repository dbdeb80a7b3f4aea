/*
 * Fills a ListView of TitleItem rows, each with a title, a subtitle and a network image, for one
 * category. A row is inflated only when no recycled view is offered. Its holder is then stored in
 * the view's tag and read back on later calls, so findViewById runs once per row. The subtitle
 * background comes from the category given at construction and is set only when a row is created,
 * since it is the same for every row.
 */
package app.codes.ui;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import talnevik.chetan.codes.helper.AppController;

import app.data.TitleItem;

import com.android.volley.toolbox.NetworkImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.ImageLoader;

import style.CategoryColors;

import java.util.ArrayList;
import java.util.Locale;

/**
 * ArrayAdapter over TitleItem rows. Each row keeps its view holder in the row's tag.
 */
public final class CategoryArrayAdapter extends ArrayAdapter {
    public final String category;
    public final AppCompatActivity activity;
    public final ArrayList items;
    public ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    public final int layoutRes;

    public CategoryArrayAdapter(AppCompatActivity host, ArrayList items, String category) {
        // The same layout id is passed to the superclass and kept in layoutRes, because getView
        // inflates the row itself.
        super(host, 2131492946, items);
        this.layoutRes = 2131492946;
        this.activity = host;
        this.items = items;
        this.category = category;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        ListItemViewHolder listItemViewHolder;
        AppCompatActivity host = this.activity;
        Typeface typeface = Typeface.createFromAsset(host.getAssets(), "fonts/GoogleSans-Regular.ttf");
        if (view == null) {
            view = host.getLayoutInflater().inflate(this.layoutRes, parent, false);
            listItemViewHolder = new ListItemViewHolder();
            listItemViewHolder.imageView = (NetworkImageView) view.findViewById(2131296570);
            listItemViewHolder.titleView = (TextView) view.findViewById(2131296840);
            listItemViewHolder.titleView.setTypeface(typeface);
            listItemViewHolder.subtitleView = (TextView) view.findViewById(2131296397);
            listItemViewHolder.subtitleView.setTypeface(typeface);
            // The category is lower-cased with the English locale before the color lookup, so
            // "Games" and "GAMES" pick the same color. category must not be null.
            listItemViewHolder.subtitleView.setBackgroundResource(CategoryColors.colorForCategory(this.category.toLowerCase(Locale.ENGLISH)));
            view.setTag(listItemViewHolder);
        } else {
            // A recycled row's tag holds the holder set when it was created, so only rows made by
            // this adapter may come back here.
            listItemViewHolder = (ListItemViewHolder) view.getTag();
        }
        TitleItem listEntry = (TitleItem) this.items.get(position);
        listItemViewHolder.titleView.setText(listEntry.title);
        listItemViewHolder.subtitleView.setText(listEntry.subtitle);
        // Falls back to fetching the shared loader if it was null at construction.
        if (this.imageLoader == null) {
            this.imageLoader = AppController.getInstance().getImageLoader();
        }
        listItemViewHolder.imageView.setImageUrl(listEntry.imageUrl, this.imageLoader);
        return view;
    }
}
