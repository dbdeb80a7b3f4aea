/*
 * Backs the About Us expandable list from a list of group titles and a map from each title to its
 * list of child strings. Group and child lookups both use groups.get(groupPosition) as the map
 * key, so every title in groups needs an entry in childrenMap. Row views are inflated only when
 * the list offers no recycled view. The text and font are set on every call, so a recycled row
 * never shows stale content.
 */
package app.codes.ui;

import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import talnevik.chetan.codes.activity.AboutUsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AboutUsListAdapter extends BaseExpandableListAdapter {
    public final AboutUsActivity activity;
    /**
     * Keyed by the group title strings held in groups; each value is the List of child strings
     * under that title.
     */
    public final HashMap childrenMap;
    public final ArrayList groups;

    public AboutUsListAdapter(AboutUsActivity activity, ArrayList groups, HashMap childrenMap) {
        this.activity = activity;
        this.groups = groups;
        this.childrenMap = childrenMap;
    }

    public final Object getChild(int groupPosition, int childPosition) {
        ArrayList arrayList = this.groups;
        // The title at groupPosition is the key, so for groupPosition 1 the result is
        // childrenMap.get(groups.get(1)).get(childPosition).
        return ((List) this.childrenMap.get(arrayList.get(groupPosition))).get(childPosition);
    }

    public final long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return (long) childPosition;
    }

    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        String text = (String) getChild(groupPosition, childPosition);
        AboutUsActivity aboutUsActivity = this.activity;
        if (view == null) {
            view = ((LayoutInflater) aboutUsActivity.getSystemService("layout_inflater")).inflate(2131492893, null);
        }
        TextView textView = (TextView) view.findViewById(2131296590);
        Typeface typeface = Typeface.createFromAsset(aboutUsActivity.getAssets(), "fonts/GoogleSans-Regular.ttf");
        // Only the group at index 2 has its child strings parsed as HTML markup. Children of every
        // other group are shown as literal text, with any tags left visible.
        if (groupPosition == 2) {
            textView.setText(Html.fromHtml(text));
        } else {
            textView.setText(text);
        }
        textView.setTypeface(typeface);
        return view;
    }

    public final int getChildrenCount(int groupPosition) {
        ArrayList arrayList = this.groups;
        // The child count comes from the same title-keyed lookup that getChild uses, so the two
        // always agree.
        return ((List) this.childrenMap.get(arrayList.get(groupPosition))).size();
    }

    public final Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    public final int getGroupCount() {
        return this.groups.size();
    }

    public final long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    public final View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        String title = (String) this.groups.get(groupPosition);
        AboutUsActivity aboutUsActivity = this.activity;
        if (view == null) {
            view = ((LayoutInflater) aboutUsActivity.getSystemService("layout_inflater")).inflate(2131492892, null);
        }
        TextView textView = (TextView) view.findViewById(2131296589);
        textView.setTypeface(Typeface.createFromAsset(aboutUsActivity.getAssets(), "fonts/GoogleSans-Regular.ttf"));
        textView.setText(title);
        return view;
    }

    public final boolean hasStableIds() {
        return false;
    }

    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
