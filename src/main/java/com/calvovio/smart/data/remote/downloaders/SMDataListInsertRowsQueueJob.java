/*
 * Downloads, as a CSV file, the changed rows of one datalist for one project and store, then
 * reports the outcome to the sync manager. The constructor captures the datalist identifiers, the
 * shared database helper and the API URL and token. onRun then calls getDatalistsForInserts, which
 * picks a full or incremental request, checks the target path and starts an asynchronous Ion
 * download. The Ion callback passes the response to updateDataListStatus, which builds a
 * DataListDownloadEvent, updates Realm records for a successful empty download, and then calls
 * updateDataListProgress.
 */
package com.calvovio.smart.data.remote.downloaders;

import android.content.Context;
import android.util.Log;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.eltatro.util.StringUtil;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.define.Define;
import com.calvovio.smart.data.managers.SMSyncManager;
import com.calvovio.smart.data.model.SMDataListLastSyncDetail;
import com.calvovio.smart.data.model.SMDataListMetaDetail;
import com.calvovio.smart.data.model.SMDataListsDownloadedModel;
import com.calvovio.sync.events.DataListDownloadEvent;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.SyncStatusType;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.whispersystems.jobqueue.Job;
import org.whispersystems.jobqueue.JobParameters;
import org.whispersystems.jobqueue.requirements.NetworkRequirement;

/**
 * Job which downloads the csv file of changed rows for a single datalist and
 * reports the result to the sync manager.
 */
public class SMDataListInsertRowsQueueJob extends Job {

	private Context mContext;
	private SMDataListsDownloadedModel mDataListsDownloadedModel;

	private ArrayList<String> reportid = new ArrayList<String>();

	private PlexiceDBHelper dbHelper;

	private String mToken;
	private String mApiURL;

	private String tableName;
	private String datalistName;
	private String storeCode;
	private String projectId;



	/**
	 * The job needs a network connection and allows three retries. Everything the run uses is read
	 * here, so a datalist or credential change made after construction is not seen by the run.
	 */
	public SMDataListInsertRowsQueueJob(Context context, SMDataListsDownloadedModel downloadedModel) {
		super(JobParameters.newBuilder().withRequirement(new NetworkRequirement(context)).withRetryCount(3).create());

		mContext = context;
		mDataListsDownloadedModel = downloadedModel;
        // Reuses the application-wide database helper; when none exists yet, it creates one on the
        // application context and stores it back so later users share it.
        dbHelper = AppData.getInstance().dbHelper;
        if (dbHelper == null) {
            AppData.getInstance().dbHelper = new PlexiceDBHelper(mContext.getApplicationContext());
            dbHelper = AppData.getInstance().dbHelper;
        }
		tableName = mDataListsDownloadedModel.getDataListTableName();
		datalistName = mDataListsDownloadedModel.getDataListName();
		storeCode = mDataListsDownloadedModel.getStorecode();
		projectId = String.valueOf(mDataListsDownloadedModel.getProjectId());
		// The first AuthDetailModel supplies the API base URL and bearer token, which are read
		// into fields before the Realm instance is closed.
		Realm mRealm = Realm.getDefaultInstance();
		AuthDetailModel authModel = mRealm.where(AuthDetailModel.class).findFirst();
		mApiURL = authModel.getApiUrl();
		mToken = authModel.getToken();
		mRealm.close();
	}

	@Override
	public void onAdded() {
		Log.d("SYNC", "Added Datalist queue job");
	}

	@Override
	public void onRun() throws Exception {
		// A cancelled sync makes the job finish without downloading or reporting progress.
		if (SMSyncManager.mSyncCancelled)
			return;
		try {
			getDatalistsForInserts();
		} catch (Exception ce) {
			ce.printStackTrace();
			// Only an exception whose class is exactly IOException, not a subclass, is rethrown so
			// the queue can retry the job; any other failure is printed and the job completes.
			if (ce.getClass().equals(IOException.class))
				throw ce;
		}
	}

	@Override
	public void onCanceled() {
	}

	@Override
	public boolean onShouldRetry(Exception error) {
		// Any non-null error asks for a retry, within the retry count set in the constructor.
		return error != null;
	}


	private void getDatalistsForInserts() throws Exception {
        boolean isInsertRequired = false;

        Realm realm = Realm.getDefaultInstance();

        AuthDetailModel authModel = realm.where(
                AuthDetailModel.class).findFirst();
        realm.close();
        // A missing local table forces a full download, whatever the stored last sync date is.
        if (!dbHelper.tableExists(tableName)) {
            isInsertRequired = true;
        }

        String message = mContext
                .getString(com.calvovio.R.string.sync_downloading);
        // Shows the downloading message in the sync status before the request is built.
        SMSyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.InProgress,
                message);

		// A new datalist table is downloaded in full
		String defaultDate = "";
		if ((isInsertRequired) || StringUtil.isNullorEmpty(mDataListsDownloadedModel.getLastSyncDate())) {
			defaultDate = "";
		} else {
			// Otherwise the stored last sync date is sent as dateTime, so the request covers only
			// the changes since then.
			defaultDate = mDataListsDownloadedModel.getLastSyncDate();
		}
		String apiUrl = mApiURL
				+ "datalist-sync/";
		// The query always sends datalistId=0 and an empty attr1; the datalist is named by its
		// name, project id and store code.
		apiUrl += "smupdated?datalistname="
				+ mDataListsDownloadedModel.getDataListName() + "&projectId="
				+ mDataListsDownloadedModel.getProjectId()
				+ "&datalistId=0&dateTime="
				+ defaultDate + "&storecode="
				+ mDataListsDownloadedModel.getStorecode() + "&attr1=";
		Log.d("SYNC","KK API Call smupdated " + apiUrl);
		String fileFolder = Define.getLocationOfDLInsertFolder();
		final long currentTime = System.currentTimeMillis();
		// The file is named after the record's PSD key, so a later download for the same key
		// overwrites it.
		final String csvFileName = fileFolder
				+ mDataListsDownloadedModel.getPSD()+ ".csv" ;
		// Canonical paths are compared, so a PSD containing '..' or separators cannot put the file
		// outside the insert folder. On rejection a failed progress event and an exception event
		// are sent, and nothing is downloaded.
		if (!isInsideFolder(fileFolder, csvFileName)) {
			updateDataListStatus(null, tableName, false);
			SMSyncManager.SendExceptionEvent(new Exception("Invalid file name " + mDataListsDownloadedModel.getPSD()), "download/datalist", mDataListsDownloadedModel.getDataListName()+ "", mDataListsDownloadedModel.getProjectId(), mContext);
			return;
		}

		// The timeout is 480000 ms, which is eight minutes. The request joins the sync manager's
		// Ion group, so cancelling that group stops it, and the response body is written straight
		// into the CSV file.
		Ion.with(mContext.getApplicationContext()).load(apiUrl)
                .setTimeout(480000)
                .setHeader("Authorization", "Bearer " + mToken)
				.setHeader("Accept-Encoding", "gzip,deflate")

                .group(SMSyncManager.IonGroup)
				.write(new File(csvFileName))
				.withResponse()
						.setCallback(new FutureCallback<Response<File>>() {
							@Override
							public void onCompleted(Exception e, Response<File> result) {
                                // Only a request that finished without an exception and returned
                                // HTTP 200 counts as success. Any other status takes the failure
                                // branch.
                                if ((e == null) && result.getHeaders().code() == 200) {
                                    try {
                                        Log.d("SMIMPORT KK ", "import tableName" + tableName + " | "+ result.getHeaders().getHeaders().get("RowCount") + "");
                                        updateDataListStatus(result, tableName, true);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                        if (e1.getMessage() != null) {

                                        }
                                        // A failure inside updateDataListStatus, such as a
                                        // non-numeric RowCount header, is reported here as an
                                        // exception event instead of reaching the job queue.
                                        SMSyncManager.SendExceptionEvent(e1, "download/datalist", mDataListsDownloadedModel.getDataListName()+ "", mDataListsDownloadedModel.getProjectId(), mContext);
                                    }
                                } else {
                                    updateDataListStatus(result, tableName, false);
                                    // When the response has headers and a status other than 400,
                                    // its HTTP status message is reported. Otherwise, including
                                    // when there is no response at all, the Ion exception itself
                                    // is sent.
                                    SMSyncManager.SendExceptionEvent(((result != null && result.getHeaders() != null && result.getHeaders().getHeaders() != null && result.getHeaders().code() != 400) ? new Exception(result.getHeaders().message()) : e), "download/datalist", mDataListsDownloadedModel.getDataListName()+ "", mDataListsDownloadedModel.getProjectId(), mContext);
                                }
							}
						});
	}

	/**
	 * Appending the separator keeps a sibling folder from matching. For base /x/dl, the path
	 * /x/dl2/a.csv fails the /x/dl/ prefix check, while /x/dl/a.csv passes.
	 */
	private static boolean isInsideFolder(String folder, String path) throws IOException {
		String base = new File(folder).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}

	/**
	 * Builds the progress event. The hash and row count come from the response headers only when
	 * the response and its header map exist. On success, a row count of 0 or less, which includes
	 * a missing RowCount header, first clears the downloaded record and marks the meta
	 * detail as inserted. The progress report is always sent afterwards.
	 */
	private void updateDataListStatus(Response<File> result, String tableName, boolean isSuccess) {
		DataListDownloadEvent dle = new DataListDownloadEvent();
		dle.setDataListId(mDataListsDownloadedModel.getDataListId());
		dle.setProjectId(mDataListsDownloadedModel.getProjectId());
		dle.setStoreCode(mDataListsDownloadedModel.getStorecode());
		dle.setUniqueField(mDataListsDownloadedModel.getUniqueField());
		dle.setDataListTableName(tableName);
		dle.setDataListName(datalistName);
		if ((result != null && result.getHeaders() != null && result.getHeaders().getHeaders() != null)) {
			dle.setContentHash(result.getHeaders().getHeaders().get("Content-MD5"));
			// A non-numeric RowCount throws NumberFormatException. On the success path, the
			// download callback catches it.
			if (result.getHeaders().getHeaders().get("RowCount") != null)
				dle.setRowCount(Integer.parseInt(result.getHeaders().getHeaders().get("RowCount")));
		}
		if (isSuccess && dle.getRowCount() <= 0) {
			// Finds the downloaded record by its rebuilt key, not through the model this job
			// holds, and deletes it in its own transaction.
			Realm realm = Realm.getDefaultInstance();
			try {
				realm.executeTransaction(new Realm.Transaction() {
					@Override
					public void execute(Realm realm) {
						// Key format is projectId-storecode-name, as the sync manager writes it. If no
						// record matches, the resulting exception is swallowed and nothing is deleted.
						SMDataListsDownloadedModel dlDownloadedM = realm.where(SMDataListsDownloadedModel.class)
								.equalTo("PSD", mDataListsDownloadedModel.getProjectId()+"-"+mDataListsDownloadedModel.getStorecode()+"-"+mDataListsDownloadedModel.getDataListName())
								.findFirst();
						dlDownloadedM.deleteFromRealm();
					}
				});
			} catch (Exception e) {

			}
			finally {
				if (realm != null)
					realm.close();
			}

			// This second, separate transaction runs even when the deletion failed, so the meta
			// detail and the last sync time are still recorded.
			realm = Realm.getDefaultInstance();
			try {
				realm.executeTransaction(new Realm.Transaction() {
					@Override
					public void execute(Realm realm) {
						SMDataListMetaDetail dmDetail = realm.where(SMDataListMetaDetail.class)
								.equalTo("ProjectId", mDataListsDownloadedModel.getProjectId()+"")
								.equalTo("Id", mDataListsDownloadedModel.getDataListId())
								.equalTo("DatalistName", mDataListsDownloadedModel.getDataListName())
								.equalTo("Storecode", mDataListsDownloadedModel.getStorecode())
								.findFirst();
						// Both stamps use UTC. The full timestamp, ending in a literal Z, is used
						// for the insert-completed and last-sync times, and the date-only string
						// for the last insert date.
						TimeZone tz = TimeZone.getTimeZone("UTC");
						DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'"); // Quoted "Z" to indicate UTC, no timezone offset
						df.setTimeZone(tz);
						String fupdatedatetime = df.format(new Date());

						df = new SimpleDateFormat("yyyy-MM-dd");
						df.setTimeZone(tz);
						String fupdatedate = df.format(new Date());
						// A missing meta detail is skipped, but the last sync record below is
						// still written.
						if (dmDetail != null) {
							dmDetail.setInsertCompleted(true,fupdatedatetime);
							dmDetail.setLastInsertDate(fupdatedate);
							dmDetail.setComplete(true);
						}

						SMDataListLastSyncDetail dlDownloaded = new SMDataListLastSyncDetail();
						dlDownloaded.setId(mDataListsDownloadedModel.getDataListId());
						dlDownloaded.setPSD(mDataListsDownloadedModel.getProjectId() + "-"
								+ mDataListsDownloadedModel.getStorecode() + "-"
								+ mDataListsDownloadedModel.getDataListName());

						dlDownloaded.setLastSyncDateTime(true,fupdatedatetime);

						// copyToRealmOrUpdate inserts the last sync record or updates the stored
						// one that matches it.
						realm.copyToRealmOrUpdate(dlDownloaded);
					}
				});
			} catch (Exception e) {

			} finally {
				if (realm != null)
					realm.close();
			}
			// Progress is reported only after both transactions have ended, so the sync manager
			// sees the Realm changes already applied.
			SMSyncManager.getInstance(mContext).updateDataListProgress(isSuccess, dle);
		} else {
			SMSyncManager.getInstance(mContext).updateDataListProgress(isSuccess, dle);
		}
	}
}
