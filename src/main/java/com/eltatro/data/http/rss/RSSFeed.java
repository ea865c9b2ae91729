/*
 * Holds the parsed channel fields and collects the items that RSSReader adds one at a time.
 */
package com.eltatro.data.http.rss;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel of an RSS 2.0 document with its items in document order.
 */
public class RSSFeed {

    private String title;
    private String link;
    private String description;
    /**
     * Final and created here, so getItems never returns null. The list itself is returned, so
     * changes a caller makes to it change the feed.
     */
    private final List<RSSItem> items = new ArrayList<RSSItem>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<RSSItem> getItems() {
        return items;
    }

    public void addItem(RSSItem item) {
        items.add(item);
    }
}
