/*
 * Shows a drill-down table of visitor sync counts, built as views at runtime. onResume resets the
 * level counter and loads the store-wise rows on a background AsyncTask. Tapping a row moves to
 * the employee-wise rows for that store, then to the IN/OUT-wise rows; each level is fetched from
 * PlexiceDBHelper into the shared syncList and redrawn by generateSyncStatusUI. The counter field
 * and the saved storeCode tie taps and back() together, so back() reloads the level above. Project
 * flags from the type master decide whether a current date or date-time shows above the table.
 */
package com.calvovio.smart.ui.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.entity.Screen;
import com.calvovio.smart.data.common.TimeDateFormat;
import com.calvovio.smart.data.model.SMSyncStatus;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.components.PopupLoadingbar;
import com.calvovio.ui.style.StyleInitializer;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.ListIterator;

public class SMFragmentVisitorStatus extends Fragment {

	private TextView txtTask, txtAg, txtCo, txtSy, txtDate;
	private View rootView;
	private Button back;
	private SMSyncStatus sync;
	private LinearLayout syncStatusList, status_header, dateLayout;
	Realm mRealm;
	private PlexiceDBHelper pdbh;
	private Context aCtx;
	/**
	 * Rows of the level being shown; every fetch replaces it, and generateSyncStatusUI draws
	 * whatever it holds.
	 */
	private ArrayList<SMSyncStatus> syncList;
	public PopupLoadingbar loadingView;
	private TimeDateFormat datetime;
	private StyleInitializer styles;
	private boolean isCamera = true;
	private boolean isSyncStatusDate = false;
	private boolean isSyncStatusDateTime = false;
	private String user = "";
	private Context mCtx;
	/**
	 * Drill-down level: 0 is store-wise, 1 is employee-wise and 2 is IN/OUT-wise. Taps raise it
	 * and back() lowers it, and each step reloads syncList to match.
	 */
	private int counter =0;
	private boolean isVisitorStatus=true;
	/**
	 * storeCode is the store picked at level 0. Level-1 taps and back() from level 2 need it after
	 * the rows that held it have been redrawn.
	 */
	private String storeCode,syncTpe;
	BaseForm baseForm;
	private Screen scrn;
	ProjectInfo projectInfo;
	FrameLayout containerView;
	private String visitstoreCode ="";

	/**
	 * Keeps the form, screen, container, store code and sync type. The sync type later becomes the
	 * toolbar title, and projectInfo comes from the form and supplies the projectId for every
	 * query.
	 */
	@SuppressLint("ValidFragment")
	public SMFragmentVisitorStatus(BaseForm Bform, Screen scr,FrameLayout fcontainerView,String storeCode,String syncType) {
		baseForm = Bform;
		scrn = scr;
		projectInfo = Bform.projectInfo;
		containerView = fcontainerView;
		visitstoreCode=storeCode;
		syncTpe=syncType;
	}

	public SMFragmentVisitorStatus(){

	}



    /**
     * Takes the loading popup down with the view, then removes this fragment through the
     * activity's manager, unless that activity is being destroyed. This needs mCtx to be a
     * PlexiceActivity.
     */
    @Override
	public void onDestroyView() {
		super.onDestroyView();
		hideLoading();
		FragmentManager fm = ((PlexiceActivity) mCtx).getSupportFragmentManager();
		// A destroyed manager takes no transaction, and drops its fragments itself.
		if (fm.isDestroyed()) return;
		FragmentTransaction trans = fm.beginTransaction();
		trans.remove(this);
		trans.commit();
	}
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}
	/**
	 * Reloads the store-wise list each time the fragment resumes, back at its first level.
	 */
	@Override
	public void onResume() {
		super.onResume();
		counter = 0;
		AsyncUIGeneration asyncGenerate=new AsyncUIGeneration();
		asyncGenerate.execute();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The views must exist before the setup calls below, because styleScreen and initVals both
		// write to them. mCtx is set before initVals because TimeDateFormat reads it there.
		rootView = inflater.inflate(R.layout.visitor_sync_status, container, false);
		mCtx = getActivity();
		initViews(rootView);
		styleScreen(rootView);
		initVals();
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				back();
			}
		});
		return rootView;
	}

	private void styleScreen(View v) {
		// Colour strings from the style map are trimmed before parsing, since Color.parseColor
		// throws IllegalArgumentException on a value it cannot read.
		styles = StyleInitializer.getInstance(getActivity());
		v.setBackgroundColor(Color.parseColor(styles.getStyles()
				.get("BackgroundColor").trim()));

		status_header.setBackgroundColor(Color.parseColor(styles.getStyles()
				.get("PrimaryColor").trim()));
		back.setBackgroundColor(Color.parseColor(styles.getStyles()
                .get("PrimaryColor").trim()));
	}

	private void initVals() {
		// Keeps a helper that is already set and falls back to the shared one from AppData
		// otherwise.
		pdbh = pdbh != null ? pdbh : AppData.getInstance().dbHelper;
		syncList = new ArrayList<SMSyncStatus>();
		AppData.getInstance().mainActivity.toolbar.setTitle(syncTpe);
		// Reads the user id from the first stored AuthDetailModel and closes the Realm at once. A
		// stored auth row is required, because findFirst returns null when there is none.
		mRealm =Realm.getDefaultInstance();
		AuthDetailModel auth = mRealm.where(AuthDetailModel.class).findFirst();
		user = Long.toString(auth.getUserId());
		mRealm.close();
		getDisplayMetrics();
		initflags();
		// If both date flags are on, both blocks run and the date-time text set second replaces
		// the plain date.
		if (isSyncStatusDate) {
			dateLayout.setVisibility(LinearLayout.VISIBLE);
			txtDate.setVisibility(TextView.VISIBLE);
			String dt = new TimeDateFormat(mCtx).getCurrentDateSlash();
			txtDate.setText(dt);
		}
		if (isSyncStatusDateTime) {
			dateLayout.setVisibility(LinearLayout.VISIBLE);
			txtDate.setVisibility(TextView.VISIBLE);
			String dt = new TimeDateFormat(mCtx).getCurrentDateTimeWordFormat();
			txtDate.setText(dt);

		}

	}

	private void initflags() {
		// Each flag is true only for a case-insensitive "Yes". When the type master has no entry,
		// IsCamera defaults to "Yes" and the two date flags default to "No".
		isCamera = pdbh
				.gettypemasterstring(projectInfo.projectId, "IsCamera", "Yes")
				.equalsIgnoreCase("Yes") ? true : false;
		isSyncStatusDate = pdbh
				.gettypemasterstring(projectInfo.projectId, "SyncStatusDate",
						"No").equalsIgnoreCase("Yes") ? true : false;
		isSyncStatusDateTime = pdbh
				.gettypemasterstring(projectInfo.projectId, "SyncStatusDateTime",
						"No").equalsIgnoreCase("Yes") ? true : false;		
	}


	private void initViews(View rootView) {
		txtTask = (TextView) rootView.findViewById(R.id.task);
		txtAg = (TextView) rootView.findViewById(R.id.ag);
		txtCo = (TextView) rootView.findViewById(R.id.co);
		txtSy = (TextView) rootView.findViewById(R.id.sy);
		status_header = (LinearLayout) rootView
				.findViewById(R.id.status_header);
		syncStatusList = (LinearLayout) rootView.findViewById(R.id.syncStatusList);
		dateLayout = (LinearLayout) rootView.findViewById(R.id.dateLayout);
		txtDate = (TextView) rootView.findViewById(R.id.titlestoreattendancedate);
		back = (Button) rootView.findViewById(R.id.back);
	}

	private int fieldHeight;
	/**
	 * Picks a minimum row height in pixels from the screen density: 40 for low and medium, and 70
	 * for high and every other density.
	 */
	private void getDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		switch (dm.densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			fieldHeight = 40;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			fieldHeight = 40;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			fieldHeight = 70;
			break;
		default:
			fieldHeight = 70;
		}
	}

	public void generateSyncStatusUI() {
		// Clears the old rows first, so each call replaces the table instead of appending to it.
		syncStatusList.removeAllViews();
		getActivity().getWindowManager()
				.getDefaultDisplay().getWidth();

		for (ListIterator<SMSyncStatus> syncs = syncList.listIterator(); syncs
				.hasNext();) {
			// The sync field is reassigned on every pass and ends on the last row. For that reason
			// the click handler reads the row's tag rather than this field.
			sync = syncs.next();
			LinearLayout llSyncMain = new LinearLayout(mCtx);
			llSyncMain
					.setBackgroundColor(getResources().getColor(R.color.white_color));
			llSyncMain.setGravity(Gravity.CENTER_VERTICAL);
			llSyncMain.setMinimumHeight(fieldHeight);
			llSyncMain.setPadding(5, 0, 0, 0);
			LinearLayout llSync = new LinearLayout(mCtx);
			// The task text is the key passed on a tap. At level 0 it becomes the stored store
			// code; at level 1 it is the second key passed to the IN/OUT-wise query.
			llSync.setTag(sync.getTask().toString());
			llSync.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String storeCode = (String) v.getTag();

					// Only levels 0 and 1 react. A tap at level 2 matches neither branch, so
					// nothing happens.
					if (counter == 0) {
						syncList.clear();
						baseForm.selectedTask = "Sync";
						if(isVisitorStatus){
							syncList = pdbh.getVisitorSyncStatusEmployeeWise(user, storeCode,projectInfo.projectId);
							SMFragmentVisitorStatus.this.storeCode = storeCode;
							generateSyncStatusUI();
						}
						else {
						AsyncUIGeneration asyncGenerate=new AsyncUIGeneration();
						asyncGenerate.execute();
						}
						counter++;
					}
					else if (counter == 1) {
						baseForm.selectedTask = "Sync";
						syncList.clear();
						if(isVisitorStatus){
							syncList = pdbh.getVisitorSyncStatusINOUTWise(user,SMFragmentVisitorStatus.this.storeCode,storeCode,projectInfo.projectId);
							generateSyncStatusUI();
						}
						else {
							AsyncUIGeneration asyncGenerate=new AsyncUIGeneration();
							asyncGenerate.execute();
						}
						counter++;
					}
				}
			});

			llSync.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ripple_syncstatus));
			llSync.setGravity(Gravity.CENTER_VERTICAL);
			llSync.setMinimumHeight(fieldHeight);
			llSync.setPadding(5, 0, 0, 0);
			llSyncMain.addView(llSync);
			// Each count string must parse as an int, or parseInt throws NumberFormatException and
			// row building stops.
			int assigned = Integer.parseInt(sync.getAssigned());
			int completed = Integer.parseInt(sync.getCompleted());
			int synced = Integer.parseInt(sync.getSynced());
			TextView tvSyncTaskHeader = (TextView) rootView
					.findViewById(R.id.task);
			TextView tvSyncAGHeader = (TextView) rootView.findViewById(R.id.ag);
			TextView tvSyncCOHeader = (TextView) rootView.findViewById(R.id.co);
			TextView tvSyncSYHeader = (TextView) rootView.findViewById(R.id.sy);
			tvSyncTaskHeader.setText("Task");
			TextView tvSyncTask = new TextView(mCtx);
			tvSyncTask.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			// Cell widths copy the header columns. The other cells subtract 1 pixel to leave room
			// for the 1-pixel separator beside them.
			tvSyncTask.setWidth(tvSyncTaskHeader.getWidth());
			tvSyncTask.setText(sync.getTask());
			tvSyncTask.setTextColor(Color.parseColor("#FFFFFF"));
			tvSyncTask
					.setTextAppearance(mCtx, R.style.AppBaseTheme_TextView_Small);

			llSync.addView(tvSyncTask);

			TextView tasksTVSep = new TextView(mCtx);
			tasksTVSep.setLayoutParams(new LayoutParams(1, LayoutParams.MATCH_PARENT));
			tasksTVSep.setText("|");
			tasksTVSep.setTextColor(Color.WHITE);
			llSync.addView(tasksTVSep);

			TextView tvSyncAG = new TextView(mCtx);
			tvSyncAG.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			tvSyncAG.setText(sync.getAssigned());

			tvSyncAG.setWidth(tvSyncAGHeader.getWidth() - 1);
			tvSyncAG.setTextColor(Color.parseColor("#1E90FF"));
			tvSyncAG.setTextAppearance(mCtx, R.style.AppBaseTheme_TextView_Small);
			tvSyncAG.setGravity(Gravity.CENTER);

			llSync.addView(tvSyncAG);

			TextView tasksTVSepAG = new TextView(mCtx);
			tasksTVSepAG.setLayoutParams(new LayoutParams(1, LayoutParams.MATCH_PARENT));
			tasksTVSepAG.setText("|");
			tasksTVSepAG.setTextColor(Color.WHITE);
			
			llSync.addView(tasksTVSepAG);

			TextView tvSyncCO = new TextView(mCtx);
			tvSyncCO.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			tvSyncCO.setText(sync.getCompleted());
			tvSyncCO.setTextAppearance(mCtx,
					R.style.AppBaseTheme_TextView_Small);
			tvSyncCO.setWidth(tvSyncCOHeader.getWidth() - 1);
			tvSyncCO.setGravity(Gravity.CENTER);

			// Example: assigned 5 gives green for 5 completed, yellow for 3 and red for 0. With
			// assigned 0 and completed 0, 0 >= 0 holds, so the cell is green.
			if (completed >= assigned) {
				tvSyncCO.setTextColor(Color.GREEN);
			} else if (completed > 0 && completed <= assigned) {
				tvSyncCO.setTextColor(getResources().getColor(R.color.indicator_yellow));
			} else {
				tvSyncCO.setTextColor(Color.RED);
			}

			llSync.addView(tvSyncCO);

			TextView tasksTVSepCO = new TextView(mCtx);
			tasksTVSepCO.setLayoutParams(new LayoutParams(1, LayoutParams.MATCH_PARENT));
			tasksTVSepCO.setText("|");
			tasksTVSepCO.setTextColor(Color.WHITE);

			llSync.addView(tasksTVSepCO);

			TextView tvSyncSY = new TextView(mCtx);
			tvSyncSY.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			tvSyncSY.setText(sync.getSynced());
			tvSyncSY.setTextColor(Color.WHITE);
			tvSyncSY.setTextAppearance(mCtx, R.style.AppBaseTheme_TextView_Small);
			tvSyncSY.setWidth(tvSyncSYHeader.getWidth() - 1);
			tvSyncSY.setGravity(Gravity.CENTER);
			
			// Example: with completed 4, synced 4 is green, synced 2 is yellow and synced 0 is
			// red. Synced 0 stays red even when completed is also 0, because green needs synced >
			// 0.
			if (synced >= completed && synced > 0) {
				tvSyncSY.setTextColor(Color.GREEN);
			} else if (synced > 0 && synced <= completed) {
				tvSyncSY.setTextColor(getResources().getColor(R.color.indicator_yellow));
			} else {
				tvSyncSY.setTextColor(Color.RED);
			}

			llSync.addView(tvSyncSY);

			syncStatusList.addView(llSyncMain);

			TextView tasksTVSepRow = new TextView(mCtx);
			tasksTVSepRow.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, 10));
			tasksTVSepRow
					.setText("-"); // row separator
			syncStatusList.addView(tasksTVSepRow);
		}
	}

	/**
	 * Walks one level up. At level 0 it leaves the screen through the main activity. At level 1 it
	 * reloads the store-wise rows, and at level 2 it reloads the employee-wise rows of the saved
	 * storeCode.
	 */
	public void back(){
        if(counter==0){
            baseForm.selectedTask="unknown";
            AppData.getInstance().mainActivity.onBackPressed();
        }else if(counter==1){
            syncList.clear();
            if(isVisitorStatus){
                syncList=pdbh.getVisitorSyncStatusStoreWise(user,projectInfo.projectId);
                generateSyncStatusUI();
            }
            counter--;
        }
        else if(counter==2){
            if(isVisitorStatus){
                syncList = pdbh.getVisitorSyncStatusEmployeeWise(user, storeCode,projectInfo.projectId);
                generateSyncStatusUI();
            }
            counter--;
        }
        else if(counter==3){
        }

    }
	/**
	 * Dismisses any popup still showing before making a new one, so at most one loading popup is
	 * tracked.
	 */
	public void showLoading() {
		if (loadingView != null) {
			loadingView.dismiss();
			loadingView = new PopupLoadingbar(getActivity());
		} else {
			loadingView = new PopupLoadingbar(getActivity());
		}
		loadingView.ShowDialog();
	}

	public void hideLoading() {
		// With no popup, the null dereference lands in the catch block, so calling this twice does
		// no harm.
		try {
			loadingView.dismiss();
			loadingView = null;
		} catch (Exception e) {

		}
	}
	/**
	 * Fetches the store-wise rows off the UI thread and redraws them on the UI thread, with the
	 * loading popup shown in between.
	 */
	private class AsyncUIGeneration extends AsyncTask <String, Void, Boolean> {
		private long time;
		protected ProgressDialog pdialog;

		@Override
		protected void onPreExecute() {
			time = System.currentTimeMillis();
			showLoading();
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... params) {
				// Writes the shared syncList from the worker thread; the UI reads it only after
				// onPostExecute.
				syncList = pdbh.getVisitorSyncStatusStoreWise(user,projectInfo.projectId);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The result is always true here, so the rows are rebuilt unless the user left the
			// screen meanwhile.
			hideLoading();
			if (result && isAdded()) {
				generateSyncStatusUI();
			}
			super.onPostExecute(result);
		}
	}

}
