/*
 * Moves impersonation data between a remote sync service, a local SQLite table and Realm settings.
 * saveImpersonationData calls a stored procedure with a transaction id, parses the user list that
 * follows the server header and rewrites the impersonationlist table.
 * getImpersonationTransactionId asks another procedure, at a given URL, for a transaction id to
 * act as a chosen account. canImpersonate and getImpersonationUserDetails read the first
 * SettingDetailModel in Realm instead of that table. Both service calls log and swallow every
 * exception.
 */
package com.calvovio.impersonate.helper;

import android.content.ContentValues;
import android.util.Log;

import com.eltatro.storage.database.sqlite.SQLiteDatabaseHelper;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.impersonate.model.ImpersonateUserDetail;
import com.calvovio.impersonate.parser.ImpersonationListParser;
import com.calvovio.sync.SyncAuthenticationHelper;
import com.calvovio.sync.models.ImpersonableUsers;
import com.calvovio.sync.models.SettingDetailModel;
import com.calvovio.sync.models.SyncStatus;
import com.calvovio.sync.models.SyncStatusType;
import com.calvovio.webservice.MySyncService;
import com.calvovio.webservice.data.AuthInfo;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

/**
 * Service Caller class
 */
public class ImpersonationListServiceHelper
{
    private static final String IMPERSONATE_PROC_DATABASE_NAME = "plexice";

    private static final String IMPERSONATE_PROC_NAME = "impersonatelist";
    private static final String IMPERSONATION_TABLE_NAME = "impersonationlist";

    private static final String IMPERSONATION_TABLE_COLUMN_USER_ACCOUNT_ID = "useraccountid";
    private static final String IMPERSONATION_TABLE_COLUMN_DISPLAY_NAME = "displayname";
    private static final String IMPERSONATION_TABLE_COLUMN_USERNAME = "username";

    private static final String IMPERSONATE_GUID_PROC_NAME = "impersonateguid";

    /**
     * Creates the impersonationlist table with the account id, display name and username columns,
     * in that order.
     */
    public static void createImpersonationListTable(SQLiteDatabaseHelper dbHelper)
	{
		ArrayList<String> impersonationList = new ArrayList<String>();
		impersonationList.add(IMPERSONATION_TABLE_COLUMN_USER_ACCOUNT_ID);
		impersonationList.add(IMPERSONATION_TABLE_COLUMN_DISPLAY_NAME);
		impersonationList.add(IMPERSONATION_TABLE_COLUMN_USERNAME);
        dbHelper.createTable(IMPERSONATION_TABLE_NAME, impersonationList);
	}

    public static void saveImpersonationData(String transactionId)
    {
        try
        {
            MySyncService syncService = new MySyncService(false);
            syncService.setInfo(IMPERSONATE_PROC_NAME, transactionId, "", IMPERSONATE_PROC_DATABASE_NAME);

            String sResponse = syncService.connect().toString();
            // A response whose lowercased text contains the error marker is logged and dropped,
            // and nothing is stored.
            if(sResponse.toLowerCase().contains("com/smollan" + "mobile/error"))
            {
                if(sResponse.contains("<ErrorDescription>"))
                {
                    String errorDes = "<ErrorDescription>";
                    String EndText = "</ErrorDescription>";
                    // 18 is the length of "<ErrorDescription>", so only the text between the two
                    // tags is kept, e.g. "<ErrorDescription>Bad id</ErrorDescription>" yields "Bad
                    // id".
                    sResponse = sResponse.substring(sResponse.indexOf(errorDes) + 18, sResponse.indexOf(EndText));
                }
                Log.d("SMOLLAN","Error in connection : "+sResponse);
            }
            else
            {
                // 9 is the length of "</server>", so parsing starts right after that tag; if the
                // tag is absent, indexOf gives -1 and parsing starts at index 8.
                String data = sResponse.substring(sResponse.indexOf("</server>")+9);
                ImpersonationListParser listParser = new ImpersonationListParser();
                ArrayList<ImpersonateUserDetail> impersonateData =  listParser.getImpersonationListFromXml(data);

                // An empty parsed list leaves the existing table rows untouched instead of
                // clearing them.
                if(impersonateData.size() != 0)
                    addImpersonationDataToDatabase(impersonateData);
            }
        }
        catch(Exception e){ Log.e("SMOLLAN",e.getMessage(), e); }
    }

    /**
     * Returns null when the service reports an error or any exception is thrown.
     */
    public static String getImpersonationTransactionId(String transactionId, String useraccountId, String url)
    {
        String sImpersonateTransactionId = null;

        try
        {
            // Parameters are joined with a pipe, e.g. transaction "T1" and account "17" give
            // "T1|17".
            String paramData = String.format("%s|%s", transactionId, useraccountId);

            MySyncService syncService = new MySyncService(false);
            // Only this call sets the service URL; saveImpersonationData does not.
            syncService.setUrl(url);

            syncService.setInfo(IMPERSONATE_GUID_PROC_NAME, paramData, "", IMPERSONATE_PROC_DATABASE_NAME);

            String response = syncService.connect().toString();
            if(response.toLowerCase().contains("com/smollan" + "mobile/error"))
            {
                if(response.contains("<ErrorDescription>"))
                {
                    String errorDes = "<ErrorDescription>";
                    String EndText = "</ErrorDescription>";
                    response = response.substring(response.indexOf(errorDes) + 18, response.indexOf(EndText));
                }
                Log.d("SMOLLAN","Error in connection : "+response);
            }
            else
            {
                String data = response.substring(response.indexOf("</server>")+9);

                // The new transaction id is read from the auth data that follows the server
                // header.
                AuthInfo authInfo = SyncAuthenticationHelper.readAuthDataFromXMLString(data);
                sImpersonateTransactionId = authInfo.TRANSACTIONID;
            }
        }
        catch(Exception e){ Log.e("SMOLLAN",e.getMessage(), e); }

        return sImpersonateTransactionId;
    }

    private static void addImpersonationDataToDatabase(ArrayList<ImpersonateUserDetail> impersonateUserDetails)
    {
        PlexiceDBHelper dbHelper = AppData.getInstance().dbHelper;
        // Existing rows are deleted first, so the table ends up holding only this response's
        // users.
        clearImpersonationData(dbHelper);

        for(ImpersonateUserDetail imper : impersonateUserDetails)
        {
            ContentValues cv = new ContentValues();

            cv.put(IMPERSONATION_TABLE_COLUMN_USERNAME, imper.getUsername());
            cv.put(IMPERSONATION_TABLE_COLUMN_USER_ACCOUNT_ID, imper.getUserAccountId());
            cv.put(IMPERSONATION_TABLE_COLUMN_DISPLAY_NAME, imper.getDisplayName());

            dbHelper.insert(IMPERSONATION_TABLE_NAME, cv);
        }
    }

    public static void clearImpersonationData(PlexiceDBHelper dbHelper)
    {
        dbHelper.deleteData(IMPERSONATION_TABLE_NAME);
    }

    /***
     * This will return whether we can impersonate or not.
     * @return boolean
     */
    public static  boolean canImpersonate()
    {
        Realm realm = Realm.getDefaultInstance();

        SettingDetailModel authDetailModel = realm.where(SettingDetailModel.class).findFirst();
        SyncStatus  syncStatus= realm.where(SyncStatus.class).findFirst();

        // isSyncDone is true while the sync status is anything other than Complete, Error or
        // Initialising, and it stays false when no SyncStatus exists.
        boolean isSyncDone = false;
        if(syncStatus != null)
        {
            isSyncDone = syncStatus.getStatus() != SyncStatusType.Complete && syncStatus.getStatus() != SyncStatusType.Error && syncStatus.getStatus() != SyncStatusType.Initialising;
        }

        if(authDetailModel != null && authDetailModel.getImpersonableUsers() != null)
        {
            try
            {
                // True only with at least one impersonable user and isSyncDone false, e.g. status
                // Complete with two users gives true, while a status outside Complete, Error and
                // Initialising gives false. The finally block closes Realm after the size is read.
                return authDetailModel.getImpersonableUsers().size() > 0 && !isSyncDone;
            }
            finally
            {
                realm.close();
            }
        }
        else
        {
            realm.close();
            return false;
        }
    }
    /***
     * Get list of impersonable user details from the database against logged in user
     */
    public static RealmList<ImpersonableUsers> getImpersonationUserDetails()
    {
        // Copies the first SettingDetailModel out of Realm before closing it, so the returned list
        // is detached and stays usable afterwards. A SettingDetailModel must already be stored.
        Realm realm = Realm.getDefaultInstance();
        SettingDetailModel auth = realm.copyFromRealm(realm.where(SettingDetailModel.class).findFirst());
        realm.close();

        return  auth.getImpersonableUsers();
    }
}
