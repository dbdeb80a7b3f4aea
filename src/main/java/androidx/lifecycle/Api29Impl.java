/*
 * Static helper with no state that registers lifecycle callbacks directly on one Activity through
 * that Activity's own registerActivityLifecycleCallbacks.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;

public abstract class Api29Impl {
    public static final void registerActivityLifecycleCallbacks(Activity activity, Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        activity.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }
}
