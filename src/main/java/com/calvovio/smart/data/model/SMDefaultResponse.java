package com.calvovio.smart.data.model;

/**
 * A default response of the DefaultResponse table: its UID and the text shown for it.
 */
public class SMDefaultResponse {

    public String uId;
    public String display;

    public SMDefaultResponse(String uId, String display) {
        this.uId = uId;
        this.display = display;
    }
}
