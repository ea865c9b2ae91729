/*
 * Wraps one SyncStatus value; the constructor goes through the setter, and the status can still be
 * replaced after the event is built.
 */
package com.calvovio.sync.events;

import com.calvovio.sync.models.SyncStatus;

public class UpdateStatusEvent {
    private SyncStatus SyncStatus;

    public UpdateStatusEvent(SyncStatus syncStatus) {
        setSyncStatus(syncStatus);
    }

    public SyncStatus getSyncStatus() {
        return SyncStatus;
    }

    public void setSyncStatus(SyncStatus syncStatus) {
        this.SyncStatus = syncStatus;
    }
}
