/*
 * Immutable record of a media URL with its view and like counts. The counts are kept as the
 * strings read from the profiles asset, so the caller turns them into numbers if needed.
 */
package unnamed;

/** A photo or video of a profile, with its counts. */
public class MediaItem {
    private final String url;
    private final String views;
    private final String likes;

    public MediaItem(String url, String views, String likes) {
        this.url = url;
        this.views = views;
        this.likes = likes;
    }

    public String getUrl() {
        return url;
    }

    public String getViews() {
        return views;
    }

    public String getLikes() {
        return likes;
    }
}
