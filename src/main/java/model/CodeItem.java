/*
 * Holds one code row as public fields; besides copying its thirteen arguments, the constructor
 * derives the boolean favorite from the favoriteFlag text, so readers can test a flag instead of
 * comparing strings.
 */
package model;

/** One code row, built from a codes reply (or a stored favourite) in the 13-argument order. */
public class CodeItem {
    public String cheat;
    public String description;
    public int id;
    public String shortDescription;
    public String explanation;
    public int categoryId;
    public String categoryName;
    public int productId;
    public String productName;
    public String coverImage;
    public String favoriteFlag;
    public int subCategoryId;
    public String subCategoryName;
    /**
     * Fixed at construction; assigning favoriteFlag later does not update it.
     */
    public boolean favorite;

    public CodeItem(String cheat, String description, int id, String shortDescription, String explanation, int categoryId, String categoryName, int productId, String productName, String coverImage, String favoriteFlag, int subCategoryId, String subCategoryName) {
        this.cheat = cheat;
        this.description = description;
        this.id = id;
        this.shortDescription = shortDescription;
        this.explanation = explanation;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.productId = productId;
        this.productName = productName;
        this.coverImage = coverImage;
        this.favoriteFlag = favoriteFlag;
        this.subCategoryId = subCategoryId;
        this.subCategoryName = subCategoryName;
        // The comparison ignores case and a null flag gives false: "TRUE" and "true" give true,
        // while "1", "yes" or null give false.
        this.favorite = "true".equalsIgnoreCase(favoriteFlag);
    }
}
