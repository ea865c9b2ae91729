package com.calvovio.smart.data.model;

/**
 * A row of the SubMapping table: a user mapped under the current one (UserId, Name) and the
 * attendance marked for them.
 */
public class SMSubMapping {

    public String userId;
    public String name;
    public String attendance;
}
