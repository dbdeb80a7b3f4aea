/*
 * Mutable holder for one stored favourite: the empty constructor leaves every field at its default
 * for field-by-field filling, and the other takes twelve values in its own order.
 */
package model;

/** One row of the local favorites table. */
public class Favorite {
    public int id;
    public int categoryId;
    public String categoryName;
    public int subCategoryId;
    public String subCategoryName;
    public int categoryTitlesId;
    public String categoryTitlesName;
    public String cheat;
    public String productDescription;
    public String productShortDescription;
    public String productDetailExplanation;
    public int userId;
    public int liveFavoriteId;

    public Favorite() {
    }

    /**
     * The entry's id is the seventh argument, after the category fields, and
     * productDetailExplanation is not among the arguments, so it stays null until set directly.
     */
    public Favorite(int categoryId, String categoryName, int subCategoryId, String subCategoryName, int categoryTitlesId, String categoryTitlesName, int id, String cheat, String productDescription, String productShortDescription, int userId, int liveFavoriteId) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.subCategoryId = subCategoryId;
        this.subCategoryName = subCategoryName;
        this.categoryTitlesId = categoryTitlesId;
        this.categoryTitlesName = categoryTitlesName;
        this.id = id;
        this.cheat = cheat;
        this.productDescription = productDescription;
        this.productShortDescription = productShortDescription;
        this.userId = userId;
        this.liveFavoriteId = liveFavoriteId;
    }
}
