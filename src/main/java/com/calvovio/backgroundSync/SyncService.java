package com.calvovio.backgroundSync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands Android the one SyncAdapter of the process, for the account SyncHelper registers.
 */
public class SyncService extends Service {
    private static final Object lock = new Object();
    private static SyncAdapter syncAdapter = null;

    @Override
    public void onCreate() {
        synchronized (lock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
