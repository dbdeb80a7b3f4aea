/*
 * Maps categories to colour resources through two parallel arrays: indexOf turns a name into a
 * slot, and the light and dark lookups read the same slot, so both arrays must keep the same order
 * and length. Names match case-insensitively; anything unknown, including null, uses the sixth,
 * "other" colour.
 */
package style;

import java.util.Locale;

import talnevik.chetan.codes.R;

/** Colour resources of the code categories (mobile, computer, games, programming, software). */
public class CategoryColors {
    private static final int[] COLORS = {R.color.category_mobile, R.color.category_computer, R.color.category_games,
            R.color.category_programming, R.color.category_software, R.color.category_other};
    private static final int[] DARK_COLORS = {R.color.category_mobile_dark, R.color.category_computer_dark,
            R.color.category_games_dark, R.color.category_programming_dark, R.color.category_software_dark,
            R.color.category_other_dark};

    public static int colorForPosition(int position) {
        // Cycles through all six colours: position 7 gives slot 1 (7 % 6). A negative position
        // gives a negative remainder and throws.
        return COLORS[position % COLORS.length];
    }

    public static int colorForCategory(String category) {
        return COLORS[indexOf(category)];
    }

    /** The darker shade of the category colour (status bars). */
    public static int darkColorForCategory(String category) {
        return DARK_COLORS[indexOf(category)];
    }

    private static int indexOf(String category) {
        switch (category == null ? "" : category.toLowerCase(Locale.ENGLISH)) {
            case "mobile":
                return 0;
            case "computer":
                return 1;
            case "games":
                return 2;
            case "programming":
                return 3;
            case "software":
                return 4;
            default:
                return 5;
        }
    }
}
