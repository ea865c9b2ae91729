package com.calvovio.smart.data.model;

/**
 * A store summary row of STORECV_<projectId>.
 */
public class SMStoreCV {

    public String countercode;
    public String type;
    public String serial;
    public String attribute;
    public String val;
    public String status;
    public String color_code;
}
