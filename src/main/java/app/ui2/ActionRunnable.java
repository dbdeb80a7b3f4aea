package app.ui2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import talnevik.chetan.codes.fragments.FragmentDrawer;

import com.google.android.material.textfield.TextInputLayout;

/**
 * type 0 expects a FragmentDrawer target and any other type a TextInputLayout; a target of the
 * wrong kind fails the cast.
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int type;

    public ActionRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public final void run() {
        switch (this.type) {
            case 0:
                // Sync the navigation icon and its description with the start drawer's state
                DrawerToggleHelper toggle = ((FragmentDrawer) this.target).navigationCallback;
                DrawerLayout drawerLayout = toggle.drawerLayout;
                View drawerView = drawerLayout.e(8388611);
                boolean z = false;
                if (drawerView != null ? DrawerLayout.n(drawerView) : false) {
                    toggle.setPosition(1.0f);
                } else {
                    toggle.setPosition(0.0f);
                }
                View drawerView2 = drawerLayout.e(8388611);
                if (drawerView2 != null ? DrawerLayout.n(drawerView2) : false) {
                    z = true;
                }
                // An open start drawer gets the close description, and a closed one gets the open
                // description.
                int i = z ? toggle.closeContentDesc : toggle.openContentDesc;
                ((Toolbar) toggle.navigationHelper.toolbar).setNavigationIcon(toggle.arrowDrawable);
                toggle.navigationHelper.setNavigationContentDescription(i);
                return;
            default:
                View view = ((TextInputLayout) this.target).c.g;
                // Clicks the view, then jumps its drawables to their current state instead of
                // animating.
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
        }
    }
}
