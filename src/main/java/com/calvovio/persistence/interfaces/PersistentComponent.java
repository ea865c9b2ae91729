package com.calvovio.persistence.interfaces;

/**
 * Persistent components will implement this interface if they want to
 * take part in the persistence system
 * <p>
 * Responder persists on the page on which it is placed.
 */
public interface PersistentComponent {

    /**
     * Gets a flag indicating whether or not this control
     * should persist its settings.
     *
     * @return boolean - true if the settings should be
     * persisted.
     */
    public boolean getPersistData();

    /**
     * Gets the key to use as the persistence key name
     *
     * @return String containing the key to use for saving this
     * component's value
     */
    public String getContainerKey();

    /**
     * Sets the value restored from the persistent storage area.
     *
     * @param value - String containing the value stored for this component
     */
    public void setValueForPersistence(String value);

    /**
     * Gets the data to persist. If the persistent data is not
     * a string (for example it might be a date or a number),
     * the value should be converted to a string prior to
     * returning it.
     *
     * @return String containing the data to persist to local
     * storage
     */
    public String getValueForPersistence();

    /**
     * Returns the page number on which control was placed
     */
    int getPageNumber();
}
