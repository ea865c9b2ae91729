/*
 * Supplies the account settings model, preferring a copy already stored in Realm and otherwise
 * fetching it from the server. getSettingDetail checks Realm first and answers the callback at
 * once with a detached copy. When nothing is stored, it builds a body holding the app version and
 * platform and posts it through downloadSetting. On a 200 response it saves the settings,
 * registers the periodic sync account with the returned interval, and refreshes the stored auth
 * record's last-setting date and token validity. Failures become callback errors and, for timeouts
 * and authentication problems, sync exception events.
 */
package com.calvovio.sync;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.eltatro.util.StringUtil;
import com.calvovio.R;
import com.calvovio.backgroundSync.SyncHelper;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.SettingDetailModel;

import io.realm.Realm;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeoutException;

public class SettingDownloadManager {
	
    private Context mContext;
    
    public SettingDownloadManager(Context context)
    {
    	mContext = context;
    }
    
	/**
	 * Posts the JSON body to serverUrl + 'accounts/setting' with a bearer token and a 60-second
	 * timeout; serverUrl must end with a slash because no separator is added. The reply is parsed
	 * as SettingDetailModel and delivered with its headers so the caller can check the HTTP code.
	 */
	private void downloadSetting(String serverUrl,String mToken,JsonObject json, FutureCallback<Response<SettingDetailModel>> callback) {
    	 Ion.with(mContext)
				.load(serverUrl + "accounts/" + "setting")
				.setTimeout(60000)
				.setHeader("Authorization", "Bearer " + mToken)
				.setHeader("Accept-Encoding", "gzip,deflate")
    			.setJsonObjectBody(json).as(new TypeToken<SettingDetailModel>() {
            })
                    .withResponse()
                    .setCallback(callback);
	}
    public static void getSettingDetail(final Context context,String serverUrl, String mToken,
                                    final FutureCallback<SettingDetailModel> callback) throws Exception {

		// This lookup Realm belongs to the calling thread and is closed in the finally below; the
		// network callback opens its own instance because Ion calls it back later.
		Realm realm = Realm.getDefaultInstance();
		SettingDetailModel settingdetailModel = realm.where(SettingDetailModel.class)
				.findFirst();
		
		try {		
			if(settingdetailModel != null){			
				// copyFromRealm detaches the model so the callback can still use it after this
				// Realm is closed.
				callback.onCompleted(null, realm.copyFromRealm(settingdetailModel));
				
			}else {
		
    	SettingDownloadManager downloader = new SettingDownloadManager(context);
    	downloader.downloadSetting(serverUrl,mToken,GetSettingJson(context), new FutureCallback<Response<SettingDetailModel>>() {

            @Override
            public void onCompleted(Exception e,
                    final Response<SettingDetailModel> serverResponse) {
                try {                	              	   	
                    // Success needs a response, HTTP 200 and no parse exception; a 200 with a null
                    // result skips all saving and calls back with null and no error.
                    if ((serverResponse != null) && (serverResponse.getHeaders().code() == 200) && (serverResponse.getException() == null)) {
                        SettingDetailModel settingDetailModel = serverResponse.getResult();
                    
						if(settingDetailModel!=null){
                        Realm realm = Realm.getDefaultInstance();
                        try {
						// The sync account is created before the settings are stored, using the
						// interval from the downloaded settings.
						SyncHelper.createSyncAccount(context,settingDetailModel.getSyncTimeInMinutes());

						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								realm.copyToRealmOrUpdate(settingDetailModel);
							}
							});

                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {

                                    // Requires an AuthDetailModel row to exist; if none does, the
                                    // NullPointerException is caught below, reported as an
                                    // authentication event and passed to the callback as the
                                    // error.
                                    AuthDetailModel serverAuthDetail = realm.where(AuthDetailModel.class)
                                            .findFirst();
                                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                                    // The UTC zone is set so the literal Z suffix in the pattern
                                    // is accurate.
                                    df.setTimeZone(TimeZone.getTimeZone("UTC"));
                                    String dateToStr = df.format(new Date());
                                    serverAuthDetail.setLastSettingModifiedDate(dateToStr);
                                    serverAuthDetail.setTokenValid(Authenticator.getTokenLifeTimeHrsFromNow());
                                    realm.copyToRealmOrUpdate(serverAuthDetail);
                                }
                            });


                        } catch (NullPointerException ex) {
                            SyncManager.SendExceptionEvent(ex, "authentication", "", 0, context);
                            callback.onCompleted(ex, null);
                            return;
                        } finally {
						realm.close();
                        }
						}
						callback.onCompleted(null, settingDetailModel);
                    } else if (e instanceof TimeoutException) {	          
                        SyncManager.SendExceptionEvent(e, "timeout", "", 0, context);
                        callback.onCompleted(e, null);
                    } else if (e != null) {
                        callback.onCompleted(e, null);
                    } else if ((serverResponse != null) && ((serverResponse.getResult() == null) || ((serverResponse.getResult() != null) && !StringUtil.isNullorEmpty(serverResponse.getResult().getMessage())))) {       
						if (serverResponse.getResult() != null && serverResponse.getResult().getMessage().equals("USER_UNAUTHORISED")) {
							callback.onCompleted(new Exception(context.getString(R.string.sync_auth_permission)), null);
						} else {
							callback.onCompleted(new Exception(context.getString(R.string.sync_error_auth)), null);
						}
					} else if (serverResponse != null && serverResponse.getException() != null) {
                      

                        callback.onCompleted(serverResponse.getException(), null);

                    } else {
                       
                        // In this branch an authentication exception event is sent and the callback
                        // receives an error. The NullPointerException catch below only sends the event.
                        SyncManager.SendExceptionEvent(e, "authentication", "", 0, context);
                        callback.onCompleted(new Exception(context.getString(R.string.sync_error_auth)), null);
                    }
                }catch(NullPointerException ex){
                   SyncManager.SendExceptionEvent(ex, "authentication", "", 0, context);
                }
            }
            
        });
            }
		}finally {
			realm.close();
		}
    }
    /**
     * Builds the body {CurrentAppVersion: {Version: installed versionName, Platform: 'Android'}};
     * a failing package-info lookup throws, and that exception propagates out of getSettingDetail.
     */
    private static JsonObject GetSettingJson(Context context) throws Exception {

		JsonObject json = new JsonObject();
		Realm realm = Realm.getDefaultInstance();
		
		JsonObject currentAppVersion = new JsonObject();
		// The installed app's version.
		currentAppVersion.addProperty("Version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		currentAppVersion.addProperty("Platform", "Android");
		
		json.add("CurrentAppVersion", currentAppVersion);					

		realm.close();
		
		return json;
    }
   
}
