/*
 * Static lookups for styling category screens. Both colour getters pass the category name straight
 * to CategoryColors, and tabTitles is a mutable shared array of four labels that is read by index.
 */
package app.helpers;

import style.CategoryColors;

/**
 * Colours of a category's screens, keyed by the category name ("games", "mobile", ...), as colour
 * resource ids: the toolbar gets the category colour, the status bar its darker shade. Also the
 * titles of the "games" tabs (all titles, then sub categories 23, 24 and 25).
 */
public class CategoryTheme {
    public static String[] tabTitles = {"ALL", "PC", "PLAYSTATION", "XBOX"};

    public static int getToolbarColor(String category) {
        return CategoryColors.colorForCategory(category);
    }

    public static int getStatusBarColor(String category) {
        return CategoryColors.darkColorForCategory(category);
    }
}
