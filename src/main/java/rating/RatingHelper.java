/*
 * launch builds a view intent for the market scheme with the running activity's package id and
 * starts it from that activity.
 */
package rating;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The "rate" menu action (kind 2): opens the app's store page.
 */
public final class RatingHelper {
    public final int kind;

    public RatingHelper(int kind) {
        this.kind = kind;
    }

    public final void launch(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
