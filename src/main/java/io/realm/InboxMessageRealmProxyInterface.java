/*
 * Declares the accessor pairs for a stored inbox message record, one realmGet$/realmSet$ pair per
 * persisted field, so that code working with a managed Realm object reads and writes through these
 * methods. The fields are an int messageId, ten strings for text and image, logo and URI
 * references, two int fields (status and active), and a boolean action.
 */
package io.realm;

public interface InboxMessageRealmProxyInterface {
    public int realmGet$messageId();
    public void realmSet$messageId(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$message();
    public void realmSet$message(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$image();
    public void realmSet$image(String value);
    public String realmGet$logo();
    public void realmSet$logo(String value);
    public String realmGet$footer();
    public void realmSet$footer(String value);
    public int realmGet$status();
    public void realmSet$status(int value);
    /**
     * active is typed int, not boolean, so nothing here limits it to two values.
     */
    public int realmGet$active();
    public void realmSet$active(int value);
    public String realmGet$htmlUri();
    public void realmSet$htmlUri(String value);
    public String realmGet$logoUri();
    public void realmSet$logoUri(String value);
    public String realmGet$imageUri();
    public void realmSet$imageUri(String value);
    public boolean realmGet$action();
    public void realmSet$action(boolean value);
}
