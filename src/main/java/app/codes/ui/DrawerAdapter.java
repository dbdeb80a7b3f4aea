/*
 * Binds a list of DrawerItem objects into drawer rows of a RecyclerView. Each row is inflated from
 * one fixed layout resource and wrapped in a DrawerItemViewHolder. Binding sets the icon and title
 * from the item and applies one typeface to the title and subtitle. The title gets a text colour
 * chosen by row position, with every position past 5 sharing one default colour.
 */
package app.codes.ui;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import model.DrawerItem;

import app.helpers.FontUtil;

import java.util.ArrayList;

public final class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final LayoutInflater inflater;
    public final AppCompatActivity activity;
    //ArrayList to hold and manage all the items.
    public final ArrayList items;

    //Constructor
    public DrawerAdapter(AppCompatActivity activity, ArrayList items) {
        this.activity = activity;
        //initialize LayoutInflater instance
        inflater = LayoutInflater.from(activity);
        //initialize items in the constructor
        this.items = items;
    }

    //Returns the size/number of the contained items
    @Override
    public int getItemCount() {
        return items.size();
    }

    //Creates and returns, a topic item.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the layout
        View view = inflater.inflate(2131493011, parent, false);
        //Return new view holder object
        return new DrawerItemViewHolder(view);
    }

    //Binds topic data to a view holder object.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //Holder object containing views.
        DrawerItemViewHolder topicViewHolder = (DrawerItemViewHolder) holder;
        //Current item in the array list
        DrawerItem currentItem = (DrawerItem) items.get(position);

        // The typeface is requested from this asset path on every bind, not once per adapter.
        Typeface googleSans = FontUtil.getTypeface(activity, "fonts/GoogleSans-Regular.ttf");

        // Reads the item at this position a second time; it is the same element as currentItem.
        topicViewHolder.iconView.setImageResource(((DrawerItem) (items.get(position))).iconId);
        topicViewHolder.titleView.setTypeface(googleSans);
        topicViewHolder.subtitleView.setTypeface(googleSans);

        topicViewHolder.titleView.setText(currentItem.title);

        // Positions 0 to 5 each map to their own colour resource; position 6 and beyond fall to
        // the default case.
        switch (position) {
            case 0:
                topicViewHolder.titleView.setTextColor(
                        ContextCompat.getColor(activity, 2131100473));
                break;
            case 1:
                topicViewHolder.titleView.setTextColor(
                        ContextCompat.getColor(activity, 2131099768));
                break;
            case 2:
                topicViewHolder.titleView.setTextColor(
                        ContextCompat.getColor(activity, 2131100374));
                break;
            case 3:
                topicViewHolder.titleView.setTextColor(
                        ContextCompat.getColor(activity, 2131100456));
                break;
            case 4:
                topicViewHolder.titleView.setTextColor(
                        ContextCompat.getColor(activity, 2131099713));
                break;
            case 5:
                topicViewHolder.titleView.setTextColor(
                        ContextCompat.getColor(activity, 2131100446));
                break;
            default:
                topicViewHolder.titleView.setTextColor(
                        ContextCompat.getColor(activity, 2131100478));
                break;
        }

        // Every row's container gets the same background colour, whatever its position.
        topicViewHolder.container.setBackgroundColor(ContextCompat.getColor(activity, 2131100478));
    }

}
