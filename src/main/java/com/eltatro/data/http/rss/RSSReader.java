/*
 * Downloads the document at the URL and parses it into a DOM tree. It then copies the first
 * channel's title, link and description, and the four fields of each item, into a new RSSFeed.
 */
package com.eltatro.data.http.rss;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Fetches an RSS 2.0 feed over HTTP(S) and reads its channel and items.
 */
public class RSSReader {

    public RSSFeed load(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        Document doc;
        try {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } finally {
            in.close();
        }
        RSSFeed feed = new RSSFeed();
        NodeList channels = doc.getElementsByTagName("channel");
        // A document with no channel element fails here instead of giving an empty feed.
        if (channels.getLength() == 0) {
            throw new IllegalArgumentException("Not an RSS feed: " + url);
        }
        Element channel = (Element) channels.item(0);
        feed.setTitle(childText(channel, "title"));
        feed.setLink(childText(channel, "link"));
        feed.setDescription(childText(channel, "description"));
        // getElementsByTagName searches every descendant of the channel, not only its direct
        // children.
        NodeList items = channel.getElementsByTagName("item");
        for (int i = 0; i < items.getLength(); i++) {
            Element e = (Element) items.item(i);
            RSSItem item = new RSSItem();
            item.setTitle(childText(e, "title"));
            item.setLink(childText(e, "link"));
            item.setDescription(childText(e, "description"));
            item.setPubDate(childText(e, "pubDate"));
            feed.addItem(item);
        }
        return feed;
    }

    /**
     * Only direct children are checked, so an item's title never fills the channel's title.
     * Returns null when no child has that name.
     */
    private static String childText(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getNodeName())) {
                return n.getTextContent().trim();
            }
        }
        return null;
    }
}
