/*
 * Holds one rejection record as nine public String fields; all start null and nothing here fills
 * them.
 */
package com.calvovio.smart.data.model;

public class SMRejectionMaster {
    public String projectId;
    public String userId;
    public String storeCode;
    public String reason;
    public String responseDate;
    public String latitude;
    public String longitude;
    public String gpsType;
    public String sync;
}
