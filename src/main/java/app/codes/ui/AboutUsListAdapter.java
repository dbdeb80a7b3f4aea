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

/**
 * Expandable list of group titles. Each group's children are the list stored in childrenMap under
 * that group's title.
 */
public final class AboutUsListAdapter extends BaseExpandableListAdapter {
    public final AboutUsActivity activity;
    public final HashMap childrenMap;
    public final ArrayList groups;

    public AboutUsListAdapter(AboutUsActivity aboutUsActivity, ArrayList arrayList, HashMap hashMap) {
        this.activity = aboutUsActivity;
        this.groups = arrayList;
        this.childrenMap = hashMap;
    }

    public final Object getChild(int i, int i2) {
        ArrayList arrayList = this.groups;
        // Every group needs a list in childrenMap. If a group has no entry, get returns null and
        // this line throws.
        return ((List) this.childrenMap.get(arrayList.get(i))).get(i2);
    }

    public final long getChildId(int i, int i2) {
        // Child ids are only unique within their group, which is acceptable because hasStableIds
        // returns false.
        return (long) i2;
    }

    public final View getChildView(int i, int i2, boolean z, View view, ViewGroup viewGroup) {
        String str = (String) getChild(i, i2);
        AboutUsActivity aboutUsActivity = this.activity;
        // A recycled row is reused as it is. A new row is inflated only when view is null.
        if (view == null) {
            view = ((LayoutInflater) aboutUsActivity.getSystemService("layout_inflater")).inflate(2131492893, null);
        }
        TextView textView = (TextView) view.findViewById(2131296590);
        Typeface createFromAsset = Typeface.createFromAsset(aboutUsActivity.getAssets(), "fonts/GoogleSans-Regular.ttf");
        // Only children of the group at index 2 are parsed as HTML. Children of every other group
        // are shown as literal text.
        if (i == 2) {
            textView.setText(Html.fromHtml(str));
        } else {
            textView.setText(str);
        }
        textView.setTypeface(createFromAsset);
        return view;
    }

    public final int getChildrenCount(int i) {
        ArrayList arrayList = this.groups;
        return ((List) this.childrenMap.get(arrayList.get(i))).size();
    }

    public final Object getGroup(int i) {
        return this.groups.get(i);
    }

    public final int getGroupCount() {
        return this.groups.size();
    }

    public final long getGroupId(int i) {
        return (long) i;
    }

    public final View getGroupView(int i, boolean z, View view, ViewGroup viewGroup) {
        String str = (String) this.groups.get(i);
        AboutUsActivity aboutUsActivity = this.activity;
        if (view == null) {
            view = ((LayoutInflater) aboutUsActivity.getSystemService("layout_inflater")).inflate(2131492892, null);
        }
        TextView textView = (TextView) view.findViewById(2131296589);
        textView.setTypeface(Typeface.createFromAsset(aboutUsActivity.getAssets(), "fonts/GoogleSans-Regular.ttf"));
        textView.setText(str);
        return view;
    }

    public final boolean hasStableIds() {
        return false;
    }

    public final boolean isChildSelectable(int i, int i2) {
        return true;
    }
}
