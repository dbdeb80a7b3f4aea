package app.helpers;

import java.util.Locale;

import talnevik.chetan.codes.R;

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
        switch (category == null ? "" : category.toLowerCase(Locale.ENGLISH)) {
            case "mobile":
                return R.color.category_mobile_dark;
            case "computer":
                return R.color.category_computer_dark;
            case "games":
                return R.color.category_games_dark;
            case "programming":
                return R.color.category_programming_dark;
            case "software":
                return R.color.category_software_dark;
            default:
                return R.color.category_other_dark;
        }
    }
}
