package style;

import java.util.Locale;

import talnevik.chetan.codes.R;

/** Colour resources of the code categories (mobile, computer, games, programming, software). */
public class CategoryColors {
    private static final int[] COLORS = {R.color.category_mobile, R.color.category_computer, R.color.category_games,
            R.color.category_programming, R.color.category_software, R.color.category_other};

    public static int colorForPosition(int position) {
        return COLORS[position % COLORS.length];
    }

    public static int colorForCategory(String category) {
        switch (category == null ? "" : category.toLowerCase(Locale.ENGLISH)) {
            case "mobile":
                return R.color.category_mobile;
            case "computer":
                return R.color.category_computer;
            case "games":
                return R.color.category_games;
            case "programming":
                return R.color.category_programming;
            case "software":
                return R.color.category_software;
            default:
                return R.color.category_other;
        }
    }
}
