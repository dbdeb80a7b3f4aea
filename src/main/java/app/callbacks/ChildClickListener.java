/*
 * Handles child taps in the About screen's expandable list. It turns the help group's first three
 * children into a mail intent or a browser intent, which is started from AboutUsActivity.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.activity.AboutUsActivity;

/**
 * Child taps of the About list: the help group (1) opens mail to the support address, the donate
 * page or the support site. Other children do nothing.
 */
public final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    public final AboutUsActivity activity;

    public ChildClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves the list's default handling for taps in other groups.
        if (groupPosition != 1) {
            return false;
        }
        Intent intent;
        switch (childPosition) {
            case 0:
                // ACTION_SENDTO with a mailto Uri limits the choice to apps that handle mail, and
                // the app name becomes the subject.
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.about_us_support_email_address)));
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                break;
            case 1:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.about_us_donate_url)));
                break;
            case 2:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.about_us_support_url)));
                break;
            default:
                return false;
        }
        // A device with no app for the intent throws ActivityNotFoundException. It is swallowed,
        // and the tap is still reported as handled.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
        return true;
    }
}
