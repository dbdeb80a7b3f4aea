/*
 * Caches the four views of a drawer row so DrawerAdapter can bind icon, title and typefaces
 * without searching the row again.
 */
package app.codes.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a topic row's title, icon, subtitle and container. They are looked up once when the holder
 * is created.
 */
public final class DrawerItemViewHolder extends RecyclerView.ViewHolder {
    public final RelativeLayout container;
    public final ImageView iconView;
    public final TextView subtitleView;
    public final TextView titleView;

    public DrawerItemViewHolder(View view) {
        super(view);
        // A view of another type under one of these ids throws ClassCastException when the holder
        // is built; a missing id leaves the field null.
        this.titleView = (TextView) view.findViewById(2131296859);
        this.iconView = (ImageView) view.findViewById(2131296563);
        this.subtitleView = (TextView) view.findViewById(2131296436);
        this.container = (RelativeLayout) view.findViewById(2131296679);
    }
}
