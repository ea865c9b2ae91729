/*
 * Tracks an impersonation session in a private SharedPreferences file named
 * IMPERSONATION_PREFS_NAME, holding an active flag, the impersonated username, display name and
 * account id, and a first-sync flag. Starting a session writes those values and then empties the
 * stored data-list tables. Stopping one wipes the whole preferences file, empties the tables again
 * and hides the impersonation banner on the main activity. Readers fall back to false or empty
 * strings when no session has been stored. The banner methods depend on AppData holding a main
 * activity whose layout contains the banner views.
 */
package com.calvovio.impersonate.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.impersonate.model.ImpersonateUserDetail;
import com.calvovio.sync.models.DataListMetaDetail;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * This class is used to track the state of impersonation.
 * In case there is no impersonation active the prefs will just not contain the values and return
 * default.
 */
public class ImpersonationHelper
{
    public static final String IMPERSONATION_ACTIVE = "IMPERSONATION_ACTIVE";
    public static final String IMPERSONATION_USER_NAME = "IMPERSONATION_USER_NAME";
    public static final String IMPERSONATION_DISPLAY_NAME = "IMPERSONATION_DISPLAY_NAME";
    public static final String IMPERSONATION_ACCOUNT_ID = "IMPERSONATION_ACCOUNT_ID";
    public static final String IMPERSONATION_FIRST_TIME = "IMPERSONATION_FIRST_TIME";
    public static final String IMPERSONATION_SYNC_NOW = "IMPERSONATION_SYNC_NOW";

    public static final String IMPERSONATION_PREFS_NAME = "IMPERSONATION_PREFS_NAME";

    /*
    This function checks if there is a current impersonation session
     */
    public static boolean isImpersonating(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences(IMPERSONATION_PREFS_NAME, Context.MODE_PRIVATE);

        // The contains check does not change the result, since getBoolean with default false
        // already returns false when the key is absent; the result matches isImpersonationActive.
        if (settings.contains(IMPERSONATION_ACTIVE))
        {
            return settings.getBoolean(IMPERSONATION_ACTIVE, false);
        }

        return false;
    }

    public static void startImpersonationSession(Context context, String userName, String displayName, String accountId)
    {
        SharedPreferences settings = context.getSharedPreferences(IMPERSONATION_PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IMPERSONATION_ACTIVE, true);
        editor.putString(IMPERSONATION_USER_NAME, userName);
        editor.putString(IMPERSONATION_DISPLAY_NAME, displayName);
        editor.putString(IMPERSONATION_ACCOUNT_ID, accountId);
        // apply writes asynchronously, so the values are visible in memory at once but may reach
        // disk later.
        editor.apply();

        // clear app data after impersonation begins
        ClearDbTables();
    }

    /**
     * Calls deleteData on each data-list table named "DL" plus a DataListMetaDetail id, e.g. id 42
     * gives table DL42; a table that does not exist is skipped.
     */
    private static void ClearDbTables()
    {
        Realm realm = Realm.getDefaultInstance();

        RealmResults<DataListMetaDetail> dataListMetaDetails = realm.where(DataListMetaDetail.class).findAll();

        for (DataListMetaDetail dataListMetaDetail : dataListMetaDetails)
        {
            PlexiceDBHelper dbHelper = AppData.getInstance().dbHelper;

            String dataListTableName = "DL" + dataListMetaDetail.getId();
            if(dbHelper.tableExists(dataListTableName)) dbHelper.deleteData(dataListTableName);
        }

        // Closes the Realm opened at the top, after all the metadata has been read.
        realm.close();
    }

    /**
     Set First Time impersonation
     */
    public static void setFistTimeImpersonating(Context context, boolean firstTimeImpersonating)
    {
        SharedPreferences settings = context.getSharedPreferences(IMPERSONATION_PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        // Read back by isImpersonatingFistTime; stopImpersonationSession removes it along with all
        // other keys.
        editor.putBoolean(IMPERSONATION_FIRST_TIME, firstTimeImpersonating);
        editor.apply();
    }

    /**
     * Function to check whether this is the first sync after the impersonation session
     * */
    public static boolean isImpersonatingFistTime(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences(IMPERSONATION_PREFS_NAME, Context.MODE_PRIVATE);

        // Defaults to false when the flag was never set or the file was cleared.
        boolean isFirstTime = settings.getBoolean(IMPERSONATION_FIRST_TIME, false);

        return  isFirstTime;
    }
    /***
     * Get Current Impersonation details.
     * @param context
     * @return ImpersonateUserDetail
     */
    public static ImpersonateUserDetail getCurrentImpersonationDetail(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences(IMPERSONATION_PREFS_NAME, Context.MODE_PRIVATE);
        // With no session stored, each field is set to an empty string rather than null.
        ImpersonateUserDetail impersonateUserDetail = new ImpersonateUserDetail();

        impersonateUserDetail.setUserAccountId(settings.getString(IMPERSONATION_ACCOUNT_ID, ""));
        impersonateUserDetail.setUsername(settings.getString(IMPERSONATION_USER_NAME, ""));
        impersonateUserDetail.setDisplayUsername(settings.getString(IMPERSONATION_DISPLAY_NAME, ""));

        return impersonateUserDetail;
    }
    /***
     * This checks whether Impersonation is active or not.
     * @param context
     */
    public static boolean isImpersonationActive(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences(IMPERSONATION_PREFS_NAME, Context.MODE_PRIVATE);

        return settings.getBoolean(IMPERSONATION_ACTIVE, false);
    }
    /**
     * This expires the current active impersonation session. We revert to the default user
     * */
    public static void stopImpersonationSession(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences(IMPERSONATION_PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        // clear removes every key in this file, including the first-time flag, so every reader
        // above then falls back to its default.
        editor.clear();
        // commit writes synchronously, unlike apply in the setters, so the cleared state is on
        // disk before the tables are emptied.
        editor.commit();

        // clear app data after impersonation ends
        ClearDbTables();

        // This assumes the main activity in AppData is set and its layout holds the banner;
        // otherwise findViewById returns null and setVisibility throws.
        hideImpersonationLayout();
    }
    public static void showImpersonationLayout()
    {
        // The main activity is used both to find the banner views and as the Context for reading
        // the stored display name.
        Activity activity = AppData.getInstance().mainActivity;

        LinearLayout linearLayout = (LinearLayout) activity.findViewById(R.id.impersonate_info_layout);
        linearLayout.setVisibility(View.VISIBLE);

        TextView tv = (TextView) activity.findViewById(R.id.impersonate_user_info_display_name_text_view);

        ImpersonateUserDetail impersonateUserDetail = getCurrentImpersonationDetail(activity);
        tv.setText(impersonateUserDetail.getDisplayName());
    }
    private static void hideImpersonationLayout()
    {
        LinearLayout linearLayout = (LinearLayout) AppData.getInstance().mainActivity.findViewById(R.id.impersonate_info_layout);
        linearLayout.setVisibility(View.GONE);
    }

}
