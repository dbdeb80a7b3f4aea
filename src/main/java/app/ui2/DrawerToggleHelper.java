/*
 * Drawer toggle that keeps references to the drawer fragment, its layout and its toolbars, and
 * drives the toggle's arrow drawable directly through setPosition.
 */
package app.ui2;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.fragments.FragmentDrawer;


public final class DrawerToggleHelper extends ActionBarDrawerToggle {
    public final int closeContentDesc;
    public final DrawerArrowDrawable arrowDrawable;
    public final Toolbar toolbar;
    public final int openContentDesc;
    public final DrawerLayout drawerLayout;
    public final FragmentDrawer drawer;
    public boolean showingArrow;

    /**
     * navigationToolbar receives the click listener and supplies the arrow drawable's context; storedToolbar is
     * only stored.
     */
    public DrawerToggleHelper(FragmentDrawer drawer, AppCompatActivity tabsHost, DrawerLayout drawerLayout, Toolbar navigationToolbar, Toolbar storedToolbar) {
        // The toolbar's navigation click (toggle) is set by ActionBarDrawerToggle itself.
        super(tabsHost, drawerLayout, navigationToolbar, R.string.drawer_open, R.string.drawer_close);
        this.drawer = drawer;
        this.toolbar = storedToolbar;
        this.showingArrow = false;
        this.drawerLayout = drawerLayout;
        this.openContentDesc = 2131820638;
        this.closeContentDesc = 2131820637;
        // Taken once from the toggle, so setPosition changes the same drawable instance each time.
        this.arrowDrawable = getDrawerArrowDrawable();
    }

    public final void setPosition(float position) {
        DrawerArrowDrawable arrow = this.arrowDrawable;
        // The mirror flag changes only at the end points. For 0.5 it keeps whatever the last 0 or
        // 1 set, so the arrow turns the same way until it reaches an end.
        if (position == 1.0f) {
            arrow.setVerticalMirror(true);
        } else if (position == 0.0f) {
            arrow.setVerticalMirror(false);
        }
        // Progress 0 draws the three-bar icon and progress 1 draws the arrow.
        arrow.setProgress(position);
    }
}
