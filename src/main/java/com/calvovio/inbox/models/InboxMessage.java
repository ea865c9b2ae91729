/*
 * Defines the Realm-persisted record for one inbox message, keyed by an integer id, holding its
 * text, media references, footer, HTML link and two integer state fields. Realm builds instances
 * through the no-argument constructor, while app code can fill every field at once through the
 * full constructor. The getters and setters pair one-to-one with the fields and add no checks, so
 * null strings and any integer values pass straight through.
 */
package com.calvovio.inbox.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm persists each non-static field here. On a managed instance, the accessors read and write
 * the database directly, so they must run on the thread that owns its Realm, and setters must run
 * inside a write transaction.
 */
public class InboxMessage extends RealmObject {
    /**
     * Realm keeps this id unique per table. copyToRealm throws on a duplicate id, while
     * copyToRealmOrUpdate overwrites the stored row with the same id.
     */
    @PrimaryKey
    private int messageId;
    private String message;
    private String title;
    private String type;
    private String image;
    private String imageUri;
    private boolean action;
    private String logo;
    private String logoUri;
    private String footer;
    private String htmlUri;
    private int status;
    private int active;

    /**
     * Realm needs a public no-argument constructor to create managed instances when it reads rows
     * back.
     */
    public InboxMessage() {
    }

    /**
     * Builds an unmanaged object; nothing reaches the database until it is copied into a Realm.
     */
    public InboxMessage(int messageId, String message, String title, String type, String image, String imageUri, boolean action, String logo, String logoUri, String footer, String htmlUri, int status, int active) {
        this.messageId = messageId;
        this.message = message;
        this.title = title;
        this.type = type;
        this.image = image;
        this.imageUri = imageUri;
        this.action = action;
        this.logo = logo;
        this.logoUri = logoUri;
        this.footer = footer;
        this.htmlUri = htmlUri;
        this.status = status;
        this.active = active;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean getAction() {
        return action;
    }

    public void setAction(boolean action) {
        this.action = action;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getHtmlUri() {
        return htmlUri;
    }

    public void setHtmlUri(String htmlUri) {
        this.htmlUri = htmlUri;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getLogoUri() {
        return logoUri;
    }

    public void setLogoUri(String logoUri) {
        this.logoUri = logoUri;
    }
}
