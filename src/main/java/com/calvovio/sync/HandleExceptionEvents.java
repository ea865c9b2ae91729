/*
 * Turns a sync failure event into a user-visible status and stored error records. HandleException
 * first tells the main activity, on its UI thread, that a normal sync has completed. It then logs
 * the event and branches on the component type. Connection-level types push a localized error
 * message to the SyncManager status. Project-content types mark the matching stored Project as
 * errored and write an ErrorLog row through logError. Unknown types go to
 * PostUnhandledExceptionMessage, which builds a message from the exception or an HTTP response.
 * The context captured from the event is shared state that the later steps pass to SyncManager.
 */
package com.calvovio.sync;

import android.content.Context;
import android.util.Log;

import com.koushikdutta.ion.Response;
import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.error.ErrorLog;
import com.calvovio.sync.events.ProjectElementCompleteEvent;
import com.calvovio.sync.events.ProjectElementExceptionEvent;
import com.calvovio.sync.events.SyncCompleteEvent;
import com.calvovio.sync.models.Project;
import com.calvovio.sync.models.SyncInfoResponse;
import com.calvovio.sync.models.SyncStatusType;
import com.calvovio.sync.models.SyncType;

import io.realm.Realm;

import java.sql.Date;

public class HandleExceptionEvents {
	
	/**
	 * Set from each incoming event; setProjectErrorStatus's UI callback and
	 * PostUnhandledExceptionMessage read it, so a direct PostUnhandledExceptionMessage call relies
	 * on an earlier HandleException having set it.
	 */
	private Context mContext;
	private PlexiceActivity.StatusData currentStatus;
	
	
	public void HandleException(final ProjectElementExceptionEvent event)
	{
		if(AppData.getInstance().mainActivity != null)
		{
			// The sync-complete notice is queued on the UI thread before any error handling, so
			// the screen leaves its syncing state even when the switch below only records the
			// error.
			AppData.getInstance().mainActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {					
					SyncCompleteEvent se = new SyncCompleteEvent();
					se.setSyncType(SyncType.Normal);
					AppData.getInstance().mainActivity.onSyncComplete(se);
				}
			});
		}
		mContext = event.getContext();
		
		// A failure while building the log line is printed and swallowed so the status handling
		// below still runs.
		try{
			Log.e("SYNC",	"Error occurred in " + event.getComponentType() + ", " +
							event.getProjectID() + ", " + 
							event.getComponentUUID() + ", " +
							"Exception: " + (event.getException() != null ? event.getException().getMessage() : ""));
		}catch(Exception e)
		{
			e.printStackTrace();
		}

		// Matching is exact and case-sensitive, and a null component type throws here because a
		// String switch calls hashCode on its value.
		switch (event.getComponentType()) {
		// Connection-level failures (authentication through processing) only replace the sync
		// status with a localized message; no project is touched and nothing is written to the
		// error log.
		case "authentication":
			String exceptionResponse = mContext.getString(R.string.sync_error_auth);
			SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Error, exceptionResponse);
		break;
		case "location":
		case "location/upload":
			exceptionResponse = mContext.getString(R.string.sync_error_location);
			SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Error, exceptionResponse);
		break;
		case "logout":
			exceptionResponse = mContext.getString(R.string.sync_error_logout);
			SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Error, exceptionResponse);
		break;
		case "changes":
			exceptionResponse = mContext.getString(R.string.sync_error_retrieving_changes);
			SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Error, exceptionResponse);
		break;
		case "timeout":
			exceptionResponse = mContext.getString(R.string.sync_error_connecting);
			SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Error, exceptionResponse);
		break;
		case "processing":
			exceptionResponse = mContext.getString(R.string.sync_error_processing_data);
			SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Error, exceptionResponse);
		break;
		// For the project-content types, a project id of 0 means nothing happens at all; otherwise
		// the project is flagged and a log row is written without changing the overall sync
		// status.
		case "object":
			if(event.getProjectID() != 0)
			{
				setProjectErrorStatus(event.getProjectID());
				logError(event, "Error downloading project details", "none");
			}
		break;
		case "rules":
			if(event.getProjectID() != 0)
			{
				setProjectErrorStatus(event.getProjectID());				
				logError(event, "Error downloading rules", "none");
			}
		break;
		case "aliasfilter":
			if(event.getProjectID() != 0)
			{
				setProjectErrorStatus(event.getProjectID());
				logError(event, "Error downloading alias filters", "none");
			}
		break;
		// The 'project' log type appends the project id, so project 42 is stored as 'Error
		// downloading image:  - 42'.
		case "image":
			if(event.getProjectID() != 0)
			{
				setProjectErrorStatus(event.getProjectID());				
				logError(event, "Error downloading image: ", "project");
			}
		break;
		case "pdf":
			if(event.getProjectID() != 0)
			{
				setProjectErrorStatus(event.getProjectID());
				logError(event, "Error downloading pdf: ", "component");
			}
		break;
		case "download/project":
			if(event.getProjectID() != 0)
			{
				setProjectErrorStatus(event.getProjectID());
				logError(event, "General error downloading project files", "none");
			}
		break;
		// The datalist download and import cases also set the overall status, using fixed English
		// text instead of a string resource.
		case "download/datalist":
			if(event.getProjectID() != 0)
			{
				setProjectErrorStatus(event.getProjectID());
				SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Error, "Error downloading datalist: ");
				logError(event, "Error downloading datalist: ", "component");
			}
		break;
		case "import/datalist":
			if(event.getProjectID() != 0)
			{
				setProjectErrorStatus(event.getProjectID());
				SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Error, "Error processing datalist: ");
				logError(event, "Error processing datalist: ", "component");
			}
		break;
		case "deleterows/datalist":
			if(event.getProjectID() != 0)
			{
				setProjectErrorStatus(event.getProjectID());
				logError(event, "Error downloading datalist to remove: ", "component");
			}
		break;
		case "listreader":
			if(event.getProjectID() != 0)
			{
				setProjectErrorStatus(event.getProjectID());
				logError(event, "Error processing datalist: ", "component");
			}
		break;
		// Upload and delete failures set the status and log with type 'component' whatever the
		// project id, so their log rows may carry project id 0.
		case "images/upload":
			exceptionResponse = mContext.getString(R.string.sync_error_sending_data);
			SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Error, exceptionResponse);
			logError(event, "Error uploading image: ", "component");
		break;
		case "batches/upload":
			exceptionResponse = mContext.getString(R.string.sync_error_sending_data);
			SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Error, exceptionResponse);
			logError(event, "Error uploading batch: ", "component");
		break;
		case "batches/delete":
			exceptionResponse = mContext.getString(R.string.error_deleting_batch);
			SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Error, exceptionResponse);
			logError(event, "Error deleting batch: ", "component");
		break;
		case "devicedetails/upload":
			exceptionResponse = mContext.getString(R.string.sync_error_sending_data);
			SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Error, exceptionResponse);			
		break;
		case "auth/impersonation":
			exceptionResponse = mContext.getString(R.string.sync_auth_impersonation);
			SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Error, exceptionResponse);			
		break;		
		// Any other type reaches the generic handler with no response object, so the message is
		// the exception's toString, or the fallback text when the event has no exception.
		default:	
			PostUnhandledExceptionMessage(event.getException(),null);
			break;
		}
	}
	
	/**
	 * Logs a short message to the internal error log
	 * @param event - the source exception event that was caught
	 * @param errorText - the short description to print
	 * @param errorLogType	- what type of error is this. Value can be:
	 * 						  'project' - the project id will be appended to the description
	 * 						  'component' - the component uuid will be appended to the description
	 */
	public void logError(final ProjectElementExceptionEvent event, final String errorText, final String errorLogType)
	{
		// Opens its own default Realm and closes it once the synchronous transaction has
		// committed.
		Realm realm = Realm.getDefaultInstance();
		
		realm.executeTransaction(new Realm.Transaction() {			
			@Override
			public void execute(Realm realm) {
				ErrorLog log = new ErrorLog();
				
				log.setProjectId(event.getProjectID());
				
				// Message format by type: 'component' gives text - uuid - exception message, with
				// the last part only when an exception exists; 'project' gives text - project id;
				// any other value, such as 'none', keeps the text alone. For example, 'pdf' with
				// uuid abc and message timeout yields 'Error downloading pdf:  - abc - timeout'.
				String errorMessage = errorText;
				if(errorLogType.equalsIgnoreCase("component"))
				{				
					errorMessage = errorText + " - " + event.getComponentUUID();
					
					if(event.getException() != null)
					{
						errorMessage += " - " + event.getException().getMessage();
					}
				}else
				{
					if(errorLogType.equalsIgnoreCase("project"))
					{				
						errorMessage = errorText + " - " + event.getProjectID();
					}
				}
				
				log.setErrorMessage(errorMessage);
				
				// The ErrorLog built here is unmanaged; copyToRealm stores a managed copy inside
				// the transaction.
				realm.copyToRealm(log);
				
			}
		});
		
		realm.close();
	}
	
	/**
	 * Marks the stored project with this Id as Error and stamps it with the current time, unless
	 * its download is already Cancelled. It then asks SyncManager, on the UI thread, to recompute
	 * progress through a synthetic 'check-progress' completion event with component id '0'. If no
	 * project matches or it is cancelled, only the Realm is closed.
	 */
	private void setProjectErrorStatus(final int projectId)
	{
		Realm realm = Realm.getDefaultInstance();
		final Project project = realm.where(Project.class).equalTo("Id", projectId).findFirst();
		
		if(project != null)
		{
			// A Cancelled status is left alone, so a failure arriving after cancellation does not
			// turn it into Error.
			if(!project.getDownloadStatus().equals(SyncStatusType.Cancelled))
			{
				realm.executeTransaction(new Realm.Transaction() {					
					@Override
					public void execute(Realm realm) {
						
						project.setDownloadStatus(SyncStatusType.Error);
						project.setTimeStamp(new Date(System.currentTimeMillis()));
					}
				});
				
				// The Realm is closed before the UI runnable is posted; the runnable uses only the
				// plain projectId, not the managed project.
				realm.close();
				
				if(AppData.getInstance().mainActivity != null)
				{
					AppData.getInstance().mainActivity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							ProjectElementCompleteEvent event = new ProjectElementCompleteEvent();
							event.setComponentId("0");
				  			event.setComponentType("check-progress");
				  			event.setProjectId(projectId);
				  			
				  			SyncManager.getInstance(mContext).updateSyncProgress(event);
						}
					});
				}
			}else
			{
				realm.close();
			}
		}else
		{
			realm.close();
		}
	}
	 /**
	  * Chooses the status text in priority order: the given exception's toString, then the
	  * response exception's message, then the result's status description when its status code is
	  * non-zero, otherwise a fixed fallback. In both message checks, an exact match of Gson's
	  * 'Expected BEGIN_OBJECT but was STRING' parse error, meaning a plain string came back where
	  * a JSON object was expected, is replaced by the token-expired text.
	  */
	 public void PostUnhandledExceptionMessage(Exception e,Response<SyncInfoResponse> result)
	 {		 
		 String exceptionResponse;
		 
		 if(e!=null)
		 {
			 exceptionResponse = e.toString();
		 }
		 else if(result != null && result.getException()!=null && result.getException().getMessage()!=null)
		 {
			 switch(result.getException().getMessage())
			 {
			 	case "java.lang.IllegalStateException: Expected BEGIN_OBJECT but was STRING at line 1 column 1 path $":
			 		exceptionResponse = "Security token expired. Please contact support";
			 	break;
			 	default:
			 		exceptionResponse = result.getException().getMessage();
			 		break;
			 }
			 
		 }
		 else if(result != null && result.getResult()!=null)
		 {
			 // A status code of 0 gives the fallback text; for example, code 401 with description
			 // X shows X.
			 if(result.getResult().getStatusCode() != 0)
			{
				 switch(result.getResult().getStatusDescription())
				 {
				 	case "java.lang.IllegalStateException: Expected BEGIN_OBJECT but was STRING at line 1 column 1 path $":
				 		exceptionResponse = "Security token expired. Please contact support";
				 	break;
				 	default:
				 		exceptionResponse = result.getResult().getStatusDescription();
				 		break;
				 }
			 }
			 else
			 {
				 exceptionResponse = "HTTP error or exception, but no exception description returned...";
			 }
		 }
		 else
		 {
			 exceptionResponse = "HTTP error or exception, but no exception description returned...";
		 }
		 
		SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Error, exceptionResponse);
	 }
}
