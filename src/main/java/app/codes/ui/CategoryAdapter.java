package app.codes.ui;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import talnevik.chetan.codes.helper.AppController;

import app.ui2.CategoryResponseHandler;

import com.android.volley.toolbox.NetworkImageView;

import D0.n_2;
import N0.a_2;
import i0.a0_2;
import i0.z_2;
import model.CategoryItem;
import util.ColorPalette;
import util.FontLoader;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter over CategoryItem rows. It fills each holder's texts, image and position-based colors.
 */
public final class CategoryAdapter extends z_2 {
    /**
     * Static handler read by ParentCategoryHolder clicks. While it is null, clicks are ignored. It
     * is shared by every adapter instance.
     */
    public static CategoryResponseHandler sharedFragment;
    public final ArrayList items;
    public n_2 imageLoader = AppController.getInstance().getImageLoader();

    public CategoryAdapter(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final void d(a0_2 viewHolder, int i) {
        ParentCategoryHolder parentCategoryHolder = (ParentCategoryHolder) viewHolder;
        // The loader may be null when the adapter is built, so it is fetched again before use.
        if (this.imageLoader == null) {
            this.imageLoader = AppController.getInstance().getImageLoader();
        }
        NetworkImageView networkImageView = parentCategoryHolder.imageView;
        String str = ((CategoryItem) this.items.get(i)).imageUrl;
        n_2 loader = this.imageLoader;
        networkImageView.b(loader, str);
        // Titles are shown upper-cased. The click handler lowercases them again before comparing
        // with "games".
        parentCategoryHolder.titleView.setText(((CategoryItem) this.items.get(i)).title.toUpperCase(Locale.ENGLISH));
        parentCategoryHolder.countView.setText(((CategoryItem) this.items.get(i)).count);
        parentCategoryHolder.subtitleView.setText(((CategoryItem) this.items.get(i)).subtitle);
        // The id is kept as text in a view so the click handler can parse it back.
        parentCategoryHolder.categoryIdView.setText(String.valueOf(((CategoryItem) this.items.get(i)).id));
        // The colors follow the position, not the category, so an item's color changes if the list
        // order changes.
        parentCategoryHolder.colorView.setTextColor(a_2.u(parentCategoryHolder.colorView.getContext(), ColorPalette.colorForPosition(i)));
        parentCategoryHolder.subtitleView.setBackgroundColor(a_2.u(parentCategoryHolder.subtitleView.getContext(), ColorPalette.colorForPosition(i)));
        parentCategoryHolder.categoryIdView.setBackgroundColor(a_2.u(parentCategoryHolder.categoryIdView.getContext(), ColorPalette.colorForPosition(i)));
    }

    @Override
    public final a0_2 e(ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131492942, viewGroup, false);
        Typeface load = FontLoader.load(viewGroup.getContext(), "fonts/GoogleSans-Regular.ttf");
        ParentCategoryHolder parentCategoryHolder = new ParentCategoryHolder(inflate);
        parentCategoryHolder.titleView.setTypeface(load);
        parentCategoryHolder.countView.setTypeface(load);
        parentCategoryHolder.colorView.setTypeface(load);
        parentCategoryHolder.subtitleView.setTypeface(load);
        return parentCategoryHolder;
    }
}
