/*
 * Realm-persisted record of the device's connectivity: a numeric status code from NetworkUtil plus
 * a readable message, under a primary key both constructors fix at 1.
 */
package com.calvovio.network;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class NetworkState extends RealmObject
{
    @PrimaryKey
    private int Id;
    private int Status;
    private String StatusMessage;

    /**
     * Realm needs a public no-argument constructor; it too sets Id to 1, so every instance built
     * here shares the same primary key.
     */
    public NetworkState()
    {
        setId(1);
    }

    public NetworkState(int status, String connectivityStatus)
    {
        setId(1);
        setStatus(status);
        setStatusMessage(connectivityStatus);
    }

    // ALL FIELDS
    public int getId()
    {
        return Id;
    }

    public void setId(int id)
    {
        Id = id;
    }

    public int getStatus()
    {
        return Status;
    }

    public void setStatus(int status)
    {
        Status = status;
    }

    public String getStatusMessage()
    {
        return StatusMessage;
    }

    public void setStatusMessage(String statusMessage)
    {
        StatusMessage = statusMessage;
    }
}
