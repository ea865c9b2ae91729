/*
 * Logs in and checks the sync account made at login: it is the only account of its type, syncs
 * automatically and has a periodic sync. A pending batch is then saved, SyncService is bound as
 * the framework binds a sync adapter, and startSync is called as if from the system. The test
 * waits for the batch to leave the device and reach the store, then for onFinished with no errors.
 */
package com.calvovio.backgroundSync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Process;

import com.calvovio.sync.models.SaveBatch;
import com.calvovio.sync.models.SyncStatusType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBinder;

import java.util.concurrent.atomic.AtomicReference;

import static com.calvovio.AppDriver.*;
import static com.calvovio.sync.SyncRun.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SyncAdapterTest {

    /** The periodic sync of the account made at login, run as Android runs it, uploads a pending batch. */
    @Test
    public void backgroundSyncUploadsPendingBatches() throws Exception {
        login("demo", "demo123");
        assertEquals(SyncStatusType.Complete, waitSync());
        Account[] accounts = AccountManager.get(app()).getAccountsByType(SyncHelper.ACCOUNT_TYPE);
        assertEquals(1, accounts.length);
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], SyncHelper.AUTHORITY));
        // The period is in seconds, so 3600 is one hour; only the first periodic sync is checked.
        assertEquals(3600, ContentResolver.getPeriodicSyncs(accounts[0], SyncHelper.AUTHORITY).get(0).period);

        saveBatch("demo_12-16-26-10_00_00.000", "101_20261216100000123");
        // This count lets the wait below tell a new upload from the ones made by the login sync.
        int stored = uploads(STORE, "sync_saveData").size();
        // Binding with the "android.content.SyncAdapter" action returns the adapter's binder, and
        // asInterface wraps it so startSync can be called directly.
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(
                Robolectric.buildService(SyncService.class).create().get().onBind(new Intent("android.content.SyncAdapter")));
        ShadowBinder.setCallingUid(Process.SYSTEM_UID); // Android's sync manager calls from the system
        final AtomicReference<SyncResult> finished = new AtomicReference<>();
        // The context keeps the result passed to onFinished so the test can check it later;
        // heartbeats are ignored.
        adapter.startSync(new ISyncContext.Stub() {
            public void sendHeartbeat() {
            }

            public void onFinished(SyncResult result) {
                finished.set(result);
            }
        }, SyncHelper.AUTHORITY, accounts[0], new Bundle());
        // Resets the calling uid, so later binder calls in the process no longer appear to come
        // from the system.
        ShadowBinder.reset();
        // The wait ends only when no SaveBatch row is left and the store holds more saveData
        // uploads than before the sync.
        waitFor("the background upload", 60000, () -> all(SaveBatch.class).isEmpty() && uploads(STORE, "sync_saveData").size() > stored);
        assertTrue(String.join("\n", uploads(STORE, "sync_saveData")).contains("demo_12-16-26-10_00_00.000"));
        // onFinished is waited for on its own because it may arrive after the upload is already
        // stored.
        waitFor("the sync adapter to finish", 10000, () -> finished.get() != null);
        assertFalse(finished.get().hasError());
        assertTrue(errors().isEmpty());
    }
}
