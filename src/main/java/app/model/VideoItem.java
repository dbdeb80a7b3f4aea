/*
 * A mutable record for one video. CategoryInfoFragment and VideoSearchListener both build it from
 * a JSON entry, using the same key order.
 */
package app.model;

/** A video of a title: youtube_url, name, description, video_length, credit_to, credit_url, id. */
public class VideoItem {
    public String url;
    public String title;
    public String description;
    public String length;
    public String author;
    public String link;
    /**
     * The id is read with getInt; the other six fields keep the JSON strings as given.
     */
    public int id;

    public VideoItem(String url, String title, String description, String length, String author, String link, int id) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.length = length;
        this.author = author;
        this.link = link;
        this.id = id;
    }
}
