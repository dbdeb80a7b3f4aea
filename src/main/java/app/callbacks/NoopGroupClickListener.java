package app.callbacks;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Returning false so default expand/collapse behavior is used.
 */
public final class NoopGroupClickListener implements ExpandableListView.OnGroupClickListener {
    /**
     * Never consumes the click, whatever the group position.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        return false;
    }
}
