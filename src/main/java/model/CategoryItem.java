/*
 * Plain holder for one home-list category; the constructor copies its five values as given, and
 * count is kept as a String, so any number formatting happens before it is built.
 */
package model;

/** A top-level category of the home list. */
public class CategoryItem {
    public String imageUrl;
    public String title;
    public String subtitle;
    public String count;
    public int id;

    public CategoryItem(String imageUrl, String title, String subtitle, String count, int id) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.subtitle = subtitle;
        this.count = count;
        this.id = id;
    }
}
