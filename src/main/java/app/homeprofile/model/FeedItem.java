package app.homeprofile.model;

import java.io.Serializable;

/**
 * One news, video or article post as the feed parsers fill it. Passed to PostFragment as a
 * Serializable argument.
 */
public class FeedItem implements Serializable {
    public String id;
    public String title;
    public String link;
    public String guid;
    public String pubDate;
    public String date;
    public String category;
    public String url;
    public String description;
    public String author;
    public String shareUrl;
    public String thumbUrl;
    public String body;
    public String content;
    public String enclosure;
    public String creater;
    public String embedCode;
}
