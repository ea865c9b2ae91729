package com.calvovio.backgroundSync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.PeriodicSync;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

/**
 * Registers one fixed account and ties periodic syncs of AUTHORITY to it. triggerRefresh rebuilds
 * the same account from the same name and type, and Account treats the two as equal.
 */
public class SyncHelper {

    /*
         * Use this value for the number of seconds in a minute. It isn't necessary
         * for the value to be exactly accurate. Conversions between units of time, even
         * accurate ones, are always approximate.
         */
    public static final long SECONDS_PER_MINUTE = 60L;

    /*
     * The authority for the sync adapter's content provider. This is a string
     * that uniquely identifies the content provider. For your own app, use a
     * reverse Internet domain name (such as "com.example.android"), which is
     * almost guaranteed to be unique
     */
    public static final String AUTHORITY = "com.calvovio.datasync.provider";

    /*
     * This is the account type. It's a string that must match the string
     * specified in res/xml/syncadapter.xml, in the android:accountType
     * attribute.This is required. It's an arbitrary string, but must contain a domain name
     */
    public static final String ACCOUNT_TYPE = "cloud.smollanmobile.co.za";

    /*
     * The account name. This string can be anything. Set it to the name of your
     * application so that you can spot your app's account in the Settings
     */
    private static final String SYNC_USERNAME = "Smollan Mobile";

    /**
     *  Create a new dummy account for the sync adapter
     *
     * @param context The application context
     * @param syncTimeInMinutes The number of minutes that the sync should run in, sync will be disabled if this value is zero or less
     */
    public static void createSyncAccount(Context context, int syncTimeInMinutes) {
        // Create the account type and default account
        Log.d("SMOLLAN", String.format("Sync time in minutes is set to '%d'", syncTimeInMinutes));
        Account newAccount = new Account(
                SYNC_USERNAME, ACCOUNT_TYPE);
        // Get an instance of the Android account manager
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        // A value of zero or less only marks the account as not syncable for AUTHORITY. The
        // account and any registered periodic sync stay in place, and a later positive value makes
        // it syncable again through updatePeriodicSync.
        if (syncTimeInMinutes > 0) {
            configureSync(syncTimeInMinutes, newAccount, accountManager);
        } else {
            // We need to signal the sync engine to stop the sync engine but we don't want to delete the account setup that we already specified
            {
                int isEnabled = 0;
                ContentResolver.setIsSyncable(newAccount, AUTHORITY, isEnabled);
            }
        }
    }

    private static void configureSync(int syncTimeInMinutes, Account newAccount, AccountManager accountManager)
    {
        // Example: 15 minutes gives 900 seconds, held as a long.
        long syncIntervalInSeconds = ((long) syncTimeInMinutes) * SECONDS_PER_MINUTE;
        /*
         * Add the account and account type, no password or user data
         */
        if (accountManager.addAccountExplicitly(newAccount, null, null)) {
            // addAccountExplicitly returns false when the account already exists, so the first
            // call sets up the sync and later calls only update it.
            setupInitialBackgroundSync(newAccount, syncIntervalInSeconds);
        } else {
            updatePeriodicSync(newAccount, syncIntervalInSeconds);
        }
    }

    private static void setupInitialBackgroundSync(Account newAccount, long syncIntervalInSeconds){
        /*
         * If you don't set android:syncable="true" in
         * in your <provider> element in the manifest,
         * then call context.setIsSyncable(account, AUTHORITY, 1)
         * here.
         */
        Log.d("SMOLLAN", "Just added the sync account, now making it syncable");
        ContentResolver.setIsSyncable(newAccount, AUTHORITY, 1);
        Log.d("SMOLLAN", "Setting isSyncable with content resolver");

        /*
         * Enable periodic syncs with the requested interval
         */
        ContentResolver.addPeriodicSync(
                newAccount,
                AUTHORITY,
                Bundle.EMPTY,
                syncIntervalInSeconds);
        Log.d("SMOLLAN", "Adding period sync");

        // make sure the account syncs automatically
        ContentResolver.setSyncAutomatically(newAccount, AUTHORITY, true);
        Log.d("SMOLLAN", "Setting the account to sync automatically");
        Log.d("SMOLLAN", "Sync account added for the first time");
    }

    /**
     * Only the first registered periodic sync is compared. If none is registered, nothing is added
     * and the account is only made syncable again.
     */
    private static void updatePeriodicSync(Account newAccount, long syncIntervalInSeconds)
    {
        Log.d("SMOLLAN", "Setting isSyncable with content resolver");
        ContentResolver.setIsSyncable(newAccount, AUTHORITY, 1);
        // we need to get the current time for sync
        Log.d("SMOLLAN", "Getting current periodic sync settings");
        List<PeriodicSync> lastPeriodicSyncs = ContentResolver.getPeriodicSyncs(newAccount, AUTHORITY);
        if(lastPeriodicSyncs.size() > 0)
        {
            PeriodicSync lastSync = lastPeriodicSyncs.get(0);
            if(lastSync != null)
            {
                Log.d("SMOLLAN", String.format("Last periodic sync was set to %d", lastSync.period));
                // lastSync.period is in seconds, the same unit as syncIntervalInSeconds.
                if(lastSync.period != syncIntervalInSeconds)
                {
                    // Periodic syncs are matched by account, authority and extras, so removing
                    // with Bundle.EMPTY drops the one that was added with Bundle.EMPTY before the
                    // new interval is added.
                    ContentResolver.removePeriodicSync(
                            newAccount,
                            AUTHORITY,
                            Bundle.EMPTY);

                    // we need to set the sync period with the new value
                    ContentResolver.addPeriodicSync(
                            newAccount,
                            AUTHORITY,
                            Bundle.EMPTY,
                            syncIntervalInSeconds);

                    Log.d("SMOLLAN", "Periodic sync was updated, triggering a sync refresh");
                    // A changed interval also requests an immediate sync; an unchanged one does
                    // not.
                    triggerRefresh();
                }
                else
                {
                    // remove the periodic sync and add it again even though the interval has not changed
                    ContentResolver.removePeriodicSync(
                            newAccount,
                            AUTHORITY,
                            Bundle.EMPTY);

                    // Re-adding with the same interval still leaves a single registration, because
                    // the removal above matched the existing one.
                    ContentResolver.addPeriodicSync(
                            newAccount,
                            AUTHORITY,
                            Bundle.EMPTY,
                            syncIntervalInSeconds);

                    // make sure the account syncs automatically
                    ContentResolver.setSyncAutomatically(newAccount, AUTHORITY, true);
                }
            }
        }
    }

    /**
     * Requests an immediate, expedited sync
     */
    public static void triggerRefresh() {
        // "force" and "expedited" are the values of ContentResolver.SYNC_EXTRAS_MANUAL and
        // SYNC_EXTRAS_EXPEDITED, asking for a manual sync placed at the front of the queue.
        Bundle b = new Bundle();
        b.putBoolean("force", true);
        b.putBoolean("expedited", true);
        ContentResolver.requestSync(
                new Account(SYNC_USERNAME, ACCOUNT_TYPE),
                AUTHORITY,
                b);
        Log.d("SMOLLAN", "Requesting a sync right now");
    }
}
