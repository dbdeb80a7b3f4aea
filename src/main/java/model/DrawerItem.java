/*
 * Bare holder for a drawer entry's title and icon resource id, with no constructor logic.
 */
package model;

/** An entry of the navigation drawer. */
public class DrawerItem {
    public String title;
    public int iconId;
}
