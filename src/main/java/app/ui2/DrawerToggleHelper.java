package app.ui2;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import talnevik.chetan.codes.fragments.FragmentDrawer;

import app.data.ToolbarDelegate;
import drawable.ArrowDrawable;
import navigation.DrawerCallback;

import host.TabsHost;

public final class DrawerToggleHelper implements DrawerCallback {
    public final int closeContentDesc;
    public final ArrowDrawable arrowDrawable;
    public final Toolbar toolbar;
    public final int openContentDesc;
    public final DrawerLayout drawerLayout;
    public final FragmentDrawer drawer;
    public final ToolbarDelegate navigationHelper;
    public boolean showingArrow;

    /**
     * toolbar2 receives the click listener and supplies the arrow drawable's context; toolbar3 is
     * only stored.
     */
    public DrawerToggleHelper(FragmentDrawer drawer, TabsHost tabsHost, DrawerLayout drawerLayout, Toolbar toolbar2, Toolbar toolbar3) {
        this.drawer = drawer;
        this.toolbar = toolbar3;
        this.showingArrow = false;
        this.navigationHelper = new ToolbarDelegate(toolbar2);
        toolbar2.setNavigationOnClickListener(new com.google.android.material.datepicker.j_2(1, this));
        this.drawerLayout = drawerLayout;
        this.openContentDesc = 2131820638;
        this.closeContentDesc = 2131820637;
        this.arrowDrawable = new ArrowDrawable(((Toolbar) this.navigationHelper.toolbar).getContext());
    }

    /**
     * Mirroring changes only at exactly 1 or exactly 0, so values in between keep the setting of
     * the last end reached. Each property invalidates only when its value actually changes.
     */
    public final void setPosition(float f) {
        ArrowDrawable arrow = this.arrowDrawable;
        if (f == 1.0f) {
            if (!arrow.verticalMirror) {
                arrow.verticalMirror = true;
                arrow.invalidateSelf();
            }
        } else if (f == 0.0f && arrow.verticalMirror) {
            arrow.verticalMirror = false;
            arrow.invalidateSelf();
        }
        if (arrow.progress != f) {
            arrow.progress = f;
            arrow.invalidateSelf();
        }
    }
}
