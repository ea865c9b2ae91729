/*
 * Pairs a response body stream with an accompanying text message.
 */
package com.calvovio.webservice.data;

import java.io.InputStream;

public class DataListDTInfo {
    public InputStream responseInputStream;
    public String message;
}
