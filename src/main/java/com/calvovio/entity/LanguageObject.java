package com.calvovio.entity;

/**
 * The language chosen on the login screen: "English", "Portuguese" or "Chinese".
 */
public class LanguageObject {
    private String language;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
