package com.calvovio.sync.events;

import com.calvovio.sync.models.SyncType;

/**
 * Tells the main activity that a sync of the given type has finished.
 */
public class SyncCompleteEvent {
    private SyncType syncType;

    public SyncType getSyncType() {
        return syncType;
    }

    public void setSyncType(SyncType syncType) {
        this.syncType = syncType;
    }
}
