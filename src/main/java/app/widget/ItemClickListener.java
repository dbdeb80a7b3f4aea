/*
 * Turns a tap on a grid cell into an activity launch. kind picks the fragment type, its jsonArray
 * and the target screen, and the entry at the tapped position supplies seven extras. Any kind
 * other than 2 is treated as SubCategoryFragment.
 */
package app.widget;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import talnevik.chetan.codes.activity.RowActivity;
import talnevik.chetan.codes.activity.TabsActivity;

import app.ui2.CategoryGridFragment;
import app.ui2.SubCategoryFragment;

/**
 * Title grid clicks. kind 2: a cell of a "games" tab (CategoryGridFragment) opens TabsActivity;
 * kind 3: a cell of SubCategoryFragment opens RowActivity. The extras come from the tapped entry
 * of the fragment's title list.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Fragment fragment;

    public ItemClickListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONArray titles;
        Class<?> screen;
        switch (kind) {
            case 2:
                // For kind 2 the fragment must be a CategoryGridFragment, or the cast throws
                // ClassCastException.
                titles = ((CategoryGridFragment) fragment).jsonArray;
                screen = TabsActivity.class;
                break;
            default:
                titles = ((SubCategoryFragment) fragment).jsonArray;
                screen = RowActivity.class;
                break;
        }
        try {
            // position indexes jsonArray directly, so the grid's order must match the array's
            // order.
            JSONObject title = titles.getJSONObject(position);
            Intent intent = new Intent(fragment.getActivity(), screen);
            intent.putExtra("pageTitle", title.getString("name"));
            intent.putExtra("categoryId", title.getInt("id"));
            intent.putExtra("categoryName", title.getString("category_name"));
            intent.putExtra("parent_category_id", title.getInt("category_id"));
            intent.putExtra("sub_category_name", title.getString("sub_category_name"));
            intent.putExtra("sub_category_id", title.getInt("sub_category_id"));
            intent.putExtra("cover_image", title.getString("cover_image"));
            // The activity starts only after every extra is read. An entry that lacks any key, or
            // has a non-integer id, throws JSONException first, and no screen opens.
            fragment.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
