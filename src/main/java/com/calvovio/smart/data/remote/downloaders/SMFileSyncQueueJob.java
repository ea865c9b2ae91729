/*
 * Downloads one media file, described by an SMMediaMetaDetail, from the configured storage
 * provider into the SM document folder and records the outcome. onRun reads the container name and
 * storage provider from Realm, checks for cancellation, makes sure the folder exists and validates
 * the target path, then calls downloadFileFromBlob. That method raises the shared downloaded-items
 * counter, fetches the file and reports progress. It then marks the media record complete or not
 * in Realm and posts a GenericDownloadDocumentsEvent with Complete or Error for the file's FUID.
 */
package com.calvovio.smart.data.remote.downloaders;

import android.content.Context;
import android.util.Log;

import com.eltatro.util.StringUtil;
import com.calvovio.R;
import com.calvovio.define.Define;
import com.calvovio.smart.data.managers.SMSyncManager;
import com.calvovio.smart.data.model.GenericDownloadDocumentsEvent;
import com.calvovio.smart.data.model.SMMediaMetaDetail;
import com.calvovio.storage.StorageProviderFactory;
import com.calvovio.sync.events.CallcycleElementCompleteEvent;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.Setting;
import com.calvovio.sync.models.SyncStatus;
import com.calvovio.sync.models.SyncStatusType;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.whispersystems.jobqueue.Job;
import org.whispersystems.jobqueue.JobParameters;
import org.whispersystems.jobqueue.requirements.NetworkRequirement;

public class SMFileSyncQueueJob extends Job {

	private Context mContext;
	SMMediaMetaDetail mDlDownloadFile;
	String storageProvider;
	String containerName;
	private int mProjectId;
	
	
	/**
	 * The job needs a network connection and allows three retries. The media record is kept as
	 * passed, and its FUID is later used to find the stored copy in Realm.
	 */
	public SMFileSyncQueueJob(Context context, int projectId, SMMediaMetaDetail dl_) {
		super(JobParameters .newBuilder()
				.withRequirement(new NetworkRequirement(context))
				.withRetryCount(3)
				.create());
		mContext = context;
		mProjectId = projectId;
		mDlDownloadFile  = dl_;
	}
	
	@Override
	public void onAdded() {
		Log.d("SYNC","Added new job SMFileSyncQueueJob...");
	}

	@Override
	public void onRun() throws Exception {
		Realm realm = Realm.getDefaultInstance();
		AuthDetailModel authModel = realm.where(
				AuthDetailModel.class).findFirst();
		// The database name is lowercased, "plexice_" is removed and every non-alphanumeric
		// character is dropped. For example, "Plexice_My-Db" becomes "plexice_my-db", then
		// "my-db", then "mydb".
		containerName = String.valueOf(authModel.getDatabaseName()).toLowerCase().replace("plexice_", "").replaceAll("[^A-Za-z0-9]", "");
		Setting setting = realm.where(
				Setting.class).equalTo("SettingName","StorageProvider").findFirst();
		// Azure is used when no StorageProvider setting exists.
		storageProvider = "Azure";
		if (setting != null) {
			storageProvider = setting.getSettingValue();
		}
		realm.close();
		// Cancellation is checked only after the settings are read, but before any status update
		// or file work.
		if (SMSyncManager.mSyncCancelled) return;
		
		String message = mContext.getString(R.string.sync_initializing);
		SMSyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Initialising, message);
		
		
		// mkdir creates only the last folder level, so the parent of the SM document folder must
		// already exist.
		createDirectoryIfNotExists(Define.getLocationOfSMDOCFolder());

		String saveNameAndLocation = Define.getLocationOfSMDOCFolder() + mDlDownloadFile.getFileName();
		// Rejects file names that resolve outside the document folder, such as ones containing
		// '..'. An exception is reported and an Error event is posted instead of downloading.
		if (!isInsideFolder(Define.getLocationOfSMDOCFolder(), saveNameAndLocation)) {
			sendException(new Exception("Invalid file name " + mDlDownloadFile.getFileName()), mDlDownloadFile.getFileType(), mDlDownloadFile.getFUID());
			EventBus.getDefault().post(new GenericDownloadDocumentsEvent(mDlDownloadFile.getFUID(), SyncStatusType.Error, mProjectId));
			return;
		}

		// The download link is lowercased before it is used as the source path under the "media/"
		// API path.
		downloadFileFromBlob(mDlDownloadFile.getDownloadLink().toLowerCase(), "media/",
				saveNameAndLocation, mDlDownloadFile.getFUID(),mDlDownloadFile.getFileType(),mDlDownloadFile.getFileName());
		
	}

	private static boolean isInsideFolder(String folder, String path) throws IOException {
		String base = new File(folder).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}
	
	private void createDirectoryIfNotExists(String fileDirectory) {
		File tempFile = new File(fileDirectory);
		if(!tempFile.exists()) {
			tempFile.mkdir();
		}
	}

	public void downloadFileFromBlob(String sFileName, String apiPath, String saveNameAndLocation, final String mUid, final String mType, final String mFileName) {

		try {

			Realm realm = null;
			try {
				realm = Realm.getDefaultInstance();
				// The counter on the SyncStatus with Id 1 is raised before the download, whatever
				// its result. A failure here is swallowed, so the download still runs.
				final SyncStatus syncStatus = realm.where(SyncStatus.class).equalTo("Id", 1).findFirst();
				final int numItemsDownloaded = syncStatus.getNumItemsDownloaded() + 1;

				realm.executeTransaction(new Realm.Transaction() {
					@Override
					public void execute(Realm realm) {
						syncStatus.setNumItemsDownloaded(numItemsDownloaded);
					}
				});
			} catch (Exception ex) {

			} finally {
				if (realm != null && !realm.isClosed())
					realm.close();
			}

			final long currentTime = System.currentTimeMillis();
			File targetFile = new File(saveNameAndLocation);
			// The status text is updated only while the sync is neither cancelled nor in error.
			if (!SMSyncManager.mSyncCancelled && !SMSyncManager.mSyncError)
				SMSyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.InProgress, "Downloading "+mType + " " + mFileName);
			// A false result from the provider takes the error path: the record is marked
			// incomplete with an empty modified date, and an Error event is posted.
			if (!StorageProviderFactory.downloadFile(new File(sFileName), targetFile, containerName, storageProvider,  apiPath)) {
				Exception ex = new Exception(sFileName + " not exists on azure blob!");
				sendException(ex, mType, mUid);
				Realm realm_ = null;
				try {
					realm_ = Realm.getDefaultInstance();
					realm_.executeTransaction(new Realm.Transaction() {
						@Override
						public void execute(Realm realm) {
							SMMediaMetaDetail dlDownloadFile = realm.where(SMMediaMetaDetail.class).equalTo("FUID", mUid).findFirst();
							dlDownloadFile.setComplete(false);
							dlDownloadFile.setModifiedDate("");
							realm.copyToRealm(dlDownloadFile);
						}
					});
				} finally {
					if (realm_ != null && !realm_.isClosed())
						realm_.close();
				}
				EventBus.getDefault().post(new GenericDownloadDocumentsEvent(mUid, SyncStatusType.Error, mProjectId));
				return;
			}

			// if file download is success then update file status
			try {
				// Progress is reported as a "check-progress" component keyed by the FUID, with an
				// empty store code, before the record is marked complete.
				CallcycleElementCompleteEvent server = new CallcycleElementCompleteEvent();
				server.setDatalistName(mType);
				server.setStoreCode("");
				server.setComponentType("check-progress");
				server.setComponentId(mUid);
				server.setProjectId(mProjectId);
				SMSyncManager.getInstance(mContext).updateSyncProgress(server);
				if (StringUtil.isNullorEmpty(saveNameAndLocation))
					return;

				realm = Realm.getDefaultInstance();
				try {
					realm.executeTransaction(new Realm.Transaction() {
						@Override
						public void execute(Realm realm) {
							SMMediaMetaDetail dlDownloadFile = realm.where(SMMediaMetaDetail.class).equalTo("FUID", mUid).findFirst();
							dlDownloadFile.setComplete(true);
							dlDownloadFile.setModifiedDate("");
							realm.copyToRealm(dlDownloadFile);
						}
					});

				} catch (Exception ex) {
					sendException(ex, mType, mUid);
					EventBus.getDefault().post(new GenericDownloadDocumentsEvent(mUid, SyncStatusType.Error, mProjectId));
					return;
				} finally {
					if (realm != null && !realm.isClosed())
						realm.close();
				}
				// Complete is posted only after the record update has committed; a failing update
				// posts Error instead.
				EventBus.getDefault().post(new GenericDownloadDocumentsEvent(mUid, SyncStatusType.Complete, mProjectId));
			} catch (Exception ex) {
				sendException(ex, mType, mUid);
				EventBus.getDefault().post(new GenericDownloadDocumentsEvent(mUid, SyncStatusType.Error, mProjectId));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any exception that escapes the steps above deletes the target file, so a partial
			// download is not left in place, and then Error is reported.
			new File(saveNameAndLocation).delete();
			sendException(ex, mType, mUid);
			EventBus.getDefault().post(new GenericDownloadDocumentsEvent(mUid, SyncStatusType.Error, mProjectId));
		}
	}


	private void sendException(Exception ex, String downloadType, String mUid) {
		// A null message is logged as an empty string, and a null uid is sent as an empty one.
		Log.d("DLDWNLD", ex.getMessage() != null ? ex.getMessage(): "");

		SMSyncManager.SendExceptionEvent(ex, downloadType, (mUid != null ? mUid : ""), mProjectId, mContext);
	}


	@Override
	public void onCanceled() {
	}

	@Override
	public boolean onShouldRetry(Exception error) {
		// Any non-null error asks for a retry, within the three retries set in the constructor.
		return error != null;
	}
}
