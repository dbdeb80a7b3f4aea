/*
 * A plain holder of three public strings for one grid cell; the fields are mutable and the
 * constructor accepts null.
 */
package app.data;

/** A cell of a title grid: image_url, name, codes_count. */
public class TitleItem {
    public String imageUrl;
    public String title;
    public String subtitle;

    public TitleItem(String imageUrl, String title, String subtitle) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.subtitle = subtitle;
    }
}
