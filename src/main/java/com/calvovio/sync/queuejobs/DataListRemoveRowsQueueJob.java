/*
 * A background sync job that handles the row-removal step for one downloaded data list and then
 * queues the matching insert-rows job. The constructor resolves the shared database helper and
 * reads the API URL and token from the first stored auth record. When the job runs, it marks the
 * list's removal as complete in Realm and enqueues a DataListInsertRowsQueueJob.
 * removeDatalistRows is a CSV-driven variant: it deletes ids listed in a file from the "DL" table
 * in batches, then marks the removal, reports progress and queues the insert job. The sync
 * manager's cancel flag is checked throughout, so a cancelled sync stops before anything further
 * is queued.
 */
package com.calvovio.sync.queuejobs;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.calvovio.MyApplication;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.sync.SyncManager;
import com.calvovio.sync.events.ProjectElementCompleteEvent;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.DataListMetaDetail;
import com.calvovio.sync.models.DataListsDownloadedModel;
import com.calvovio.sync.models.Project;
import com.calvovio.sync.models.SyncStatusType;
import com.calvovio.sync.models.SyncType;

import io.realm.Realm;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.io.CsvBeanReader;
import org.supercsv.io.CsvListReader;
import org.supercsv.io.ICsvBeanReader;
import org.supercsv.io.ICsvListReader;
import org.supercsv.prefs.CsvPreference;
import org.whispersystems.jobqueue.Job;
import org.whispersystems.jobqueue.JobParameters;
import org.whispersystems.jobqueue.requirements.NetworkRequirement;

public class DataListRemoveRowsQueueJob extends Job {
	private Context mContext;
	private DataListsDownloadedModel mDataListsDownloadedModel;

	/**
	 * The batch threshold is this value times 25, so with 10 a delete is issued once 250 ids have
	 * been collected.
	 */
	private int mBatchSize = 10;
	private String mApiURL;
	private String mToken;
	private PlexiceDBHelper dbHelper;

	/**
	 * Kept as a field so onCanceled can cancel a running CSV import.
	 */
	AsyncTask<Void, Void, Void> importDataLists = null;

	public DataListRemoveRowsQueueJob(Context context,
			DataListsDownloadedModel dataList) {
		// The job waits for network availability, but onShouldRetry declines any retry.
		super(JobParameters.newBuilder()
				.withRequirement(new NetworkRequirement(context))
				.withRetryCount(3).create());
		mContext = context;
		mDataListsDownloadedModel = dataList;

		dbHelper = AppData.getInstance().dbHelper;
		// Creates the shared helper on first use and stores it in AppData, so later jobs reuse the
		// same instance.
		if (dbHelper == null) {
			AppData.getInstance().dbHelper = new PlexiceDBHelper(
					mContext.getApplicationContext());
			dbHelper = AppData.getInstance().dbHelper;
		}

		// The Realm instance is closed in the finally block even if reading the auth record fails.
		Realm realm = Realm.getDefaultInstance();
		try {
		AuthDetailModel auth = realm.where(AuthDetailModel.class).findFirst();
		mApiURL = auth.getApiUrl();
		mToken = auth.getToken();
		} finally {
			realm.close();
		}
	}

	@Override
	public void onAdded() {
		Log.d("SYNC", "Added datalist remove row queue job");
	}

	@Override
	public void onRun() throws Exception {
		if (!SyncManager.mSyncCancelled) {
			try {
				// A wake lock is taken only for syncs that are not background syncs.
				if (SyncManager.getSyncType() != SyncType.Background)
					SyncManager.getInstance(mContext).aquireWakeLock();

				getDatalistsForDeletions();
			} catch (Exception ex) {
				ex.printStackTrace();
				// The exact class is compared, so only a plain IOException propagates to the job
				// manager; subclasses and other exceptions are reported as sync exception events
				// instead.
				if (ex.getClass().equals(IOException.class)) {
					throw ex;
				}
				SyncManager.SendExceptionEvent(ex, "download/datalist",
						String.valueOf(mDataListsDownloadedModel
								.getDataListId()), mDataListsDownloadedModel
								.getProjectId(), mContext);
			}
		}
	}

	private void getDatalistsForDeletions() throws Exception {
		String url = "DL" + mDataListsDownloadedModel.getDataListId();
		setRemovedSuccess();
		DataListInsertRowsQueueJob dlInsJob = new DataListInsertRowsQueueJob(
				mContext, mDataListsDownloadedModel);
		MyApplication.getJobManager().add(dlInsJob);
	}

	/**
	 * The project is looked up by converting the stored project id with Integer.valueOf, and only
	 * a project with a non-null name is updated.
	 */
	private void setRemovedSuccess() {
		Realm realm = Realm.getDefaultInstance();
		realm.executeTransaction(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				Project project = realm
						.where(Project.class)
						.equalTo("Id",
								Integer.valueOf(mDataListsDownloadedModel.getProjectId()))
						.findFirst();
				if (project != null && project.getName() != null) {
					DataListMetaDetail dmDetail = project
							.getDatalists()
							.where()
							.equalTo("Id",
									Integer.valueOf(mDataListsDownloadedModel.getDataListId()))
							.findFirst();
					// If the project has no metadata entry for this list yet, one is created with
					// the list's unique field and attached, so the completion flag always has an
					// entry to land on.
					if (dmDetail == null) {
						dmDetail = new DataListMetaDetail(
								mDataListsDownloadedModel.getDataListId(),
								mDataListsDownloadedModel.getUniqueField());
						project.getDatalists().add(dmDetail);
					}

					dmDetail.setRemoveCompleted(true);

				}
			}
		});
		// Closed after the transaction has committed.
		realm.close();
	}

	public void removeDatalistRows(final int datalistId, final String filePath) {
		importDataLists = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... voids) {
				try {
					// This reader is used only to read the header length; the list reader below
					// opens the same file separately and reads the header again as its first row.
					ICsvBeanReader new_reader = new CsvBeanReader(
							new FileReader(filePath),
							CsvPreference.STANDARD_PREFERENCE);
					ICsvListReader mListReader = new CsvListReader(
							new FileReader(filePath),
							CsvPreference.STANDARD_PREFERENCE);
					List<Object> source;

					final String sTableName = "DL" + datalistId;

					List<String> idList = new ArrayList<String>();
					boolean first = true;
					Log.i("SYNC", "Deleting records: " + sTableName);
					try {
						SyncManager
								.getInstance(mContext)
								.UpdateSyncStatus(
										SyncStatusType.ProcessingData,
										(mContext.getString(R.string.sync_processing) + "."));
						// One processor slot per header column, left null, so each cell is read as
						// it stands.
						final CellProcessor[] cellProcessor = new CellProcessor[new_reader
								.getHeader(true).length];
						// Reading stops at end of file or at the first row that holds a cell equal
						// to "BAD".
						while ((source = mListReader.read(cellProcessor)) != null
								&& !source.contains("BAD")) {
							if (SyncManager.mSyncCancelled) {
								// Ids collected so far are dropped, so a cancelled sync deletes
								// nothing more from this file.
								idList.clear();
								break;
							}

							// the first row is the header
							if (!first) {
								// Every cell of the row is added as an id, and a null cell becomes
								// an empty string.
								for (Object object : source) {
									idList.add(object != null ? object
											.toString() : "");
								}

								// delete in batches defined by the batch size
								if (idList.size() >= (mBatchSize * 25)) {
									Log.i("SYNC", "Delete batch");
									dbHelper.deleteRecordBatch(sTableName,
											"fid", idList);
									// clear out the values for the next batch
									idList.clear();
								}
							}

							first = false;
						}

						// Deletes whatever is left after the loop, for example the last 40 ids
						// when 290 were read with single-column rows.
						if (idList.size() > 0) {
							Log.i("SYNC", "Delete batch.");
							dbHelper.deleteRecordBatch(sTableName, "fid", idList);
						}

						Log.i("SYNC", "Delete complete: " + sTableName);

						// A cancelled read has not removed every listed row.
						if (!SyncManager.mSyncCancelled) {
							setRemovedSuccess();
						}

						// report progress for this data list
						if (!SyncManager.mSyncCancelled
								&& AppData.getInstance().mainActivity != null) {
							// The progress event is built and sent on the UI thread of the main
							// activity.
							AppData.getInstance().mainActivity
									.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											ProjectElementCompleteEvent completeEvent = new ProjectElementCompleteEvent();
											completeEvent.setComponentId(String
													.valueOf(datalistId));
											completeEvent
													.setComponentType("check-progress");
											completeEvent
													.setProjectId(mDataListsDownloadedModel
															.getProjectId());
											SyncManager
													.getInstance(mContext)
													.updateSyncProgress(
															completeEvent);

										}
									});
						}

						if (!SyncManager.mSyncCancelled) {
							DataListInsertRowsQueueJob dlInsJob = new DataListInsertRowsQueueJob(
									mContext, mDataListsDownloadedModel);
							MyApplication.getJobManager().add(dlInsJob);

						}

					} catch (Exception ex) {
						SyncManager.SendExceptionEvent(ex, "import/datalist",
								String.valueOf(mDataListsDownloadedModel
										.getDataListId()),
								mDataListsDownloadedModel.getProjectId(),
								mContext);
					} finally {
						// The readers are closed and the CSV file is deleted whether or not the
						// import succeeded.
						if (mListReader != null) {
							try {
								mListReader.close();
							} catch (IOException e) {
								e.printStackTrace();
								SyncManager
										.SendExceptionEvent(
												e,
												"listreader",
												String.valueOf(mDataListsDownloadedModel
														.getDataListId()),
												mDataListsDownloadedModel
														.getProjectId(),
												mContext);
							}
						}

						try {
							new_reader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}

						File extractedCSV = new File(filePath);
						extractedCSV.delete();
					}
				} catch (Exception e) {
					// Catches failures that occur before the inner try, such as a missing file
					// when the readers are opened.
					Log.d("DLINS", String.valueOf(e.getMessage()));
					SyncManager.SendExceptionEvent(e, "import/datalist", "",
							mDataListsDownloadedModel.getProjectId(), mContext);
				}
				return null;
			}
		};

		importDataLists.execute();
	}

	private void updateTotalPercentageComplete(int datalistId) {
		// no status updates once the sync is cancelled or has failed
		if (SyncManager.mSyncCancelled || SyncManager.mSyncError) {
			return;
		}

		// For data list 7, the status text is the processing string followed by "..DL7".
		SyncManager
				.getInstance(mContext)
				.UpdateSyncStatus(
						SyncStatusType.ProcessingData,
						(mContext.getString(R.string.sync_processing) + ("..DL" + datalistId)));
	}

	@Override
	public boolean onShouldRetry(Exception e) {
		// Returning false declines a retry, whatever the retry count set in the constructor.
		return false;
	}

	@Override
	public void onCanceled() {
		if (importDataLists != null) {
			// Passing true lets a running doInBackground be interrupted; the field is then cleared
			// so the task is not cancelled twice.
			importDataLists.cancel(true);
			importDataLists = null;
		}
	}

}
