package app.callbacks;

import android.widget.ExpandableListView;

import talnevik.chetan.codes.activity.AboutUsActivity;

/**
 * Called back when a group is being expanded.
 * Ensures only 1 group is expanded at a time.
 */
public final class ExclusiveGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    /**
     * Starts at 2, so the first expansion of any other group collapses group 2.
     */
    public int expandedGroup = 2;
    public final AboutUsActivity activity;

    public ExclusiveGroupExpandListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {

        // Collapsing the previously expanded group.
        if (groupPosition != expandedGroup) {
            activity.listView.collapseGroup(expandedGroup);
        }

        // Recorded on every expand. Collapsing a group does not change it.
        expandedGroup = groupPosition;
    }
}
