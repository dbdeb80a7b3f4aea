/*
 * Holds the views of one category card and opens the next screen when the card is tapped. A tap
 * reads the card's title and id text, which CategoryAdapter set. It then replaces the fragment in
 * container_body with TabsFragment for "games" or SubCategoryFragment for anything else. The new
 * fragment gets pageTitle and parent_category_id arguments, and the change is added to the back
 * stack so Back returns to the list.
 */
package app.codes.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.activity.MainActivity;

import app.ui2.CategoryResponseHandler;
import app.ui2.SubCategoryFragment;
import app.ui2.TabsFragment;

import com.android.volley.toolbox.NetworkImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ParentCategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView categoryIdView;
    public final TextView colorView;
    public final TextView countView;
    public final NetworkImageView imageView;
    public final TextView subtitleView;
    public final TextView titleView;

    public ParentCategoryHolder(View view) {
        super(view);
        this.categoryIdView = (TextView) view.findViewById(2131296421);
        this.imageView = (NetworkImageView) view.findViewById(2131296857);
        this.titleView = (TextView) view.findViewById(2131296859);
        this.countView = (TextView) view.findViewById(2131296456);
        this.colorView = (TextView) view.findViewById(2131296915);
        this.subtitleView = (TextView) view.findViewById(2131296408);
        view.setOnClickListener(this);
    }

    public final void onClick(View view) {
        Fragment nextFragment;
        // Clicks do nothing until CategoryAdapter.listener has been set.
        CategoryResponseHandler categoryResponseHandler = CategoryAdapter.listener;
        if (categoryResponseHandler != null) {
            // The title and id are read through a new holder built on the clicked view.
            ParentCategoryHolder parentCategoryHolder = new ParentCategoryHolder(view);
            Fragment hostFragment = categoryResponseHandler.fragment;
            MainActivity mainActivity = (MainActivity) hostFragment.getActivity();
            String lowerCase = parentCategoryHolder.titleView.getText().toString().toLowerCase();
            Bundle bundle = new Bundle();
            // The activity title is lower-cased, and the games check below ignores case, so
            // "Games" and "GAMES" both open the tabs screen.
            mainActivity.setTitle(lowerCase);
            if (lowerCase.equalsIgnoreCase("games")) {
                nextFragment = new TabsFragment();
            } else {
                nextFragment = new SubCategoryFragment();
            }
            bundle.putString("pageTitle", (String) parentCategoryHolder.titleView.getText());
            // The id text must be a decimal integer, as CategoryAdapter writes it with
            // String.valueOf. Otherwise parseInt throws NumberFormatException.
            bundle.putInt("parent_category_id", Integer.parseInt((String) parentCategoryHolder.categoryIdView.getText()));
            nextFragment.setArguments(bundle);
            // The transaction runs in the fragment manager that holds the host fragment, and it is
            // added to the back stack with no name.
            FragmentManager fragmentManager = hostFragment.getParentFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.container_body, nextFragment).addToBackStack(null).commit();
        }
    }
}
