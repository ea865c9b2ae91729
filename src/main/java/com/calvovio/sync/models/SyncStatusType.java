/*
 * States a sync can report, stored by name in SyncStatus.
 */
package com.calvovio.sync.models;

public enum SyncStatusType {
    InProgress,Complete,Error,ProcessingData,Initialising,Cancelled
}
