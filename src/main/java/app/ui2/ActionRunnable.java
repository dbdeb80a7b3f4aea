package app.ui2;

import android.view.View;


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
                // ActionBarDrawerToggle.syncState(): arrow position, navigation icon and the open or
                // close description follow the start drawer's state.
                toggle.syncState();
                return;
            default:
                View view = ((TextInputLayout) this.target).findViewById(com.google.android.material.R.id.text_input_end_icon);
                // Clicks the view, then jumps its drawables to their current state instead of
                // animating.
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
        }
    }
}
