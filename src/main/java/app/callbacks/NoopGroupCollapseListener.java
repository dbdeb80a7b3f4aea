/*
 * Accepts group collapse events for an expandable list and does nothing with them.
 */
package app.callbacks;

import android.widget.ExpandableListView;

public final class NoopGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    @Override
    public void onGroupCollapse(int groupPosition) {
    }
}
