package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;

public abstract class z_2 {
    public static final void a(Activity activity, Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        activity.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }
}
