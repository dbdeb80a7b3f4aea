/*
 * apply changes the window flags of the activity held since construction; clearing translucency
 * and asking the window to draw system bar backgrounds is what lets the window's own status bar
 * colour show.
 */
package statusbar;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets the activity draw its own status bar background (the screens colour it themselves).
 */
public class StatusBarHelper {
    private final Activity activity;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public final void apply() {
        Window window = activity.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
}
