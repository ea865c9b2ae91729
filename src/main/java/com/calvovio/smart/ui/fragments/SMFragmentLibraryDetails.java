/*
 * Shows the documents of one library category for the current project as a list, opens downloaded
 * ones in an outside viewer and queues downloads, one by swiping or several from the menu.
 * onViewCreated reads the project's DOCMASTER rows into listLibrary, mirrors each one as an
 * incomplete SMMediaMetaDetail in Realm, builds the menu and attaches swipe handling. A download
 * resets the matching Realm records, deletes any local copy and schedules jobs; the EventBus
 * handler then stores the file path and reloads the list when a download completes. A location fix
 * comes from GmsGps when Play Services is present, otherwise from GeoCoding, and is logged each
 * time a document is opened.
 */
package com.calvovio.smart.ui.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.define.Define;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.entity.Screen;
import com.calvovio.location.GeoCoding;
import com.calvovio.location.GeoLocations;
import com.calvovio.location.GmsGps;
import com.calvovio.network.NetworkState;
import com.calvovio.network.NetworkUtil;
import com.calvovio.smart.data.helpers.LibraryHelper;
import com.calvovio.smart.data.managers.SMSyncManager;
import com.calvovio.smart.data.model.GenericDownloadDocumentsEvent;
import com.calvovio.smart.data.model.SMLibrary;
import com.calvovio.smart.data.model.SMMediaMetaDetail;
import com.calvovio.smart.data.model.SMRejectionMaster;
import com.calvovio.smart.data.remote.downloaders.SMSyncDownloadManager;
import com.calvovio.smart.ui.dialogs.SMAlertDialog;
import com.calvovio.smart.utils.DateUtils;
import com.calvovio.smart.utils.TextUtils;
import com.calvovio.smart.utils.Utilities;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.SyncStatusType;
import com.calvovio.sync.models.UserCredentials;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.components.PopupLoadingbar;
import com.calvovio.ui.menu.MenuObject;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lint's ValidFragment check is suppressed because the only constructor takes a BaseForm and a
 * container rather than no arguments.
 */
@SuppressLint("ValidFragment")
public class SMFragmentLibraryDetails extends Fragment implements OnListFragmentInteractionListenerLibDet, MenuObject.MenuObjectItemDelegate {
	private static final String TAG ="SMFragmentLibraryDetails";
	Context mCtx;
	private Utilities utilities;
	RecyclerView rvLibraryDet;
	/**
	 * Shared by the adapter, the swipe callback (by adapter position) and the menu download;
	 * prepareDocData refills it in place, so the adapter keeps seeing the same list.
	 */
	ArrayList<SMLibrary> listLibrary = new ArrayList<>();
	OnListFragmentInteractionListenerLibDet mListener;
	/**
	 * chooseMenu sets this to true after any download request and passes it to the adapter.
	 */
	boolean isDownloadClicked = false;
	SMLibraryDetailsRVAdapter adapterLibrary = null;
	/**
	 * Reused on every onChildDraw call to paint the swipe background.
	 */
	private Paint p = new Paint();
	BaseForm baseForm = null;
	private String userid = "";
	private View view;
	UserCredentials credentials;
	AuthDetailModel auth;
	private Screen scrn;
	private ProjectInfo projectInfo;
	private PlexiceDBHelper pdbh;
	private String scrnGB;
	private String category;
	private ItemTouchHelper itemTouchHelper;
	private boolean isFileOpen;
	/**
	 * Static, so a single loading dialog reference is shared across instances; showLoading
	 * dismisses any previous one before creating another.
	 */
	public static PopupLoadingbar loadingView;
	private static SMRejectionMaster currentLog;
	private FrameLayout containerView;
	/**
	 * Becomes true once checkLocationWithGps has built mGmsLocation; onStart and onStop then
	 * connect and disconnect it.
	 */
	public boolean isGmsStarted = false;
	public boolean isGpsStarted;
	public Location mLocation;
	public GmsGps mGmsLocation;
	/**
	 * latitude, longitude and gps_type are written by setLocation or the GeoCoding listener and
	 * read by openApp; until a fix arrives they stay 0, 0 and "NO".
	 */
	public double latitude = 0d;
	public double longitude = 0d;
	public GeoLocations locations;
	public GeoCoding geoCoding;
	public String gps_type = "NO";
	public boolean isGpsAndCellular = false;
	private ArrayList<GeoLocations> locationsList;
	public boolean gpsEnabled=false;
	public boolean gmsEnabled=false;
	/**
	 * These defaults are overwritten by gpsLocationService before GeoCoding is built.
	 */
	private int gps_period = 20;
	private int network_delay = 60;
	private int last_delay = 120;
	/**
	 * Set by checkGps and cleared by finishGpsTask about 60 s after the fused tracker starts;
	 * while it is true, onStart skips checkGps.
	 */
	private boolean hasStartedChecking = false;

	/**
	 * Takes projectInfo from baseForm at construction, so baseForm must not be null, and a later
	 * reassignment of baseForm.projectInfo is not seen here.
	 */
	@SuppressLint("ValidFragment")
	public SMFragmentLibraryDetails(BaseForm baseForm,FrameLayout containerView) {
		this.baseForm = baseForm;
		this.projectInfo = baseForm.projectInfo;
		this.containerView=containerView;
	}

	/**
	 * Returns a new instance of this fragment for the given page.
	 */
	public static SMFragmentLibraryDetails newInstance(String page, BaseForm baseForm,FrameLayout containerView) {
		// Only "Page" is put in the arguments, but onCreateView reads "category", so the caller
		// must add that key before the view is created.
		SMFragmentLibraryDetails fragment = new SMFragmentLibraryDetails(baseForm,containerView);
		Bundle args = new Bundle();
		args.putString("Page", page);
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Needed so the framework calls onCreateOptionsMenu for this fragment.
		setHasOptionsMenu(true);

	}

	@SuppressLint("LongLogTag")
	@Override
	public void onStart() {
		Log.d(TAG,"onStart Called");
		super.onStart();

		// Reconnects the fused client only after it has been created and only when isConnected()
		// returns 0.
		if(isGmsStarted){
			if(mGmsLocation != null && mGmsLocation.isConnected() == 0) {
				mGmsLocation.onStart();
			}
		}
		// Skipped while an earlier check is still waiting for its 60 s timer.
		if(!hasStartedChecking) {
			checkGps();
		}
	}

	@SuppressLint("LongLogTag")
	@Override
	public void onResume() {
		Log.d(TAG,"onResume Called");
		super.onResume();
		// Runs on every resume, so returning from the location settings screen re-reads the
		// providers; the isGpsStarted guards keep this from starting a second tracker.
		checkGps();
	}

	@Override
	public void onStop() {

		if(isGmsStarted){
			// Disconnects only when isConnected() returns 1, mirroring the check in onStart.
			if(mGmsLocation != null && mGmsLocation.isConnected() == 1) {
				mGmsLocation.onStop();
			}
		}

		super.onStop();
	}

	@SuppressLint("LongLogTag")
	@Override
	public void onDestroy() {
		Log.d(TAG,"onDestroy Called");
		// geoCoding exists only when the non-Play-Services path ran.
		if(geoCoding!=null){
			geoCoding.cleanupGPS();
		}
		super.onDestroy();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Adds an item with id 1 and a fixed title.
		menu.add(0, 1, 0, "Item name");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// Registration lives as long as the view, because the event handler rebinds rvLibraryDet;
		// onDestroyView unregisters it.
		EventBus.getDefault().register(this);
		// The category is used both as the action bar title and as the filter in prepareDocData.
		category = getArguments().getString("category");
		((PlexiceActivity)getActivity()).getSupportActionBar().setTitle(category);
		view = inflater.inflate(R.layout.sm_fragment_library_details,
				container, false);
		return view;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order matters: initValues sets pdbh and rvLibraryDet, which prepareDocData and initSwipe
		// need, and prepareDatalistInRealm needs listLibrary already filled.
		initValues(view);
		prepareDocData();
		initMenu();
		initSwipe();
		prepareDatalistInRealm();


	}
	private void initMenu() {

		baseForm.mainMenu.clear();
		baseForm.menuObject.clear();
		// Off the start page the form gets commands 1000 and 1001; on it, 1001 and 1004, and only
		// 1004 is routed back to chooseMenu.
		if (baseForm.startScreenPgNumber != baseForm.naviPgNumber) {
			baseForm.addCommand(1000);
			baseForm.addCommand(1001);
		} else {
			baseForm.addCommand(1001);
			MenuObject.MenuObjectItem menuObjectItem = baseForm.addCommand(1004);
			menuObjectItem.setMenuObjectItemDelegate(this);
		}
		// Hands the rebuilt menu to the main activity; initMenu is called again after every
		// download event.
		AppData.getInstance().mainActivity.setMenu(baseForm.menuObject);
	}

	void initValues( View view) {

		// A Realm is opened here only to read the first AuthDetailModel; if there is none,
		// findFirst returns null and getUserId throws.
		Realm realm=Realm.getDefaultInstance();
		mCtx = (PlexiceActivity) getActivity();
		pdbh = AppData.getInstance().dbHelper;
		mListener = this;

		rvLibraryDet = (RecyclerView) view.findViewById(R.id.LibraryListDetails);
		// The adapter wraps listLibrary itself rather than a copy.
		adapterLibrary = new SMLibraryDetailsRVAdapter(listLibrary, mListener,getActivity());
		rvLibraryDet.setAdapter(adapterLibrary);



		AuthDetailModel auth = realm.where(AuthDetailModel.class).findFirst();
		userid = Long.toString(auth.getUserId());
		realm.close();
		utilities = new Utilities(getActivity());

	}

	private void prepareDocData() {

		// Each project has its own table, for example DOCMASTER_7 for project id 7.
		String tableName="DOCMASTER_" + projectInfo.projectId;
		listLibrary.clear();
		// sqlEscapeString quotes the value and doubles inner quotes, so a category O'Neil becomes
		// 'O''Neil' in the WHERE clause; a null category turns into the string "null".
		listLibrary.addAll( LibraryHelper.getLibraryDetailList(pdbh, tableName, " where category = " + DatabaseUtils.sqlEscapeString(String.valueOf(category))));

	}
	private void prepareDatalistInRealm() {

		Realm realm = Realm.getDefaultInstance();

		// One transaction writes a download record per document. copyToRealmOrUpdate replaces a
		// record with the same primary key, so every visit to this screen resets Complete to false
		// and ModifiedDate to empty; a document with pid 42 and ext pdf gets the link and file
		// name "42.pdf".
		realm.executeTransaction(new Realm.Transaction() {

			@Override
			public void execute(Realm realm) {
				for (SMLibrary smLibrary : listLibrary) {

					SMMediaMetaDetail dmDetail = new SMMediaMetaDetail();
					dmDetail.setComplete(false);
					dmDetail.setDownloadLink(smLibrary.pid + "." + smLibrary.ext);
					dmDetail.setFileName(smLibrary.pid + "." + smLibrary.ext);
					dmDetail.setFileType(smLibrary.type);
					dmDetail.setFUID(smLibrary.pid);
					dmDetail.setModifiedDate("");
					realm.copyToRealmOrUpdate(dmDetail);

				}
			}
		});
		realm.close();

	}
	/**
	 * Returns true unless the state is connecting, not connected or has no status; on failure it
	 * also hides the loader and shows the connectivity text in a snackbar.
	 */
	boolean checkNetwork() {
		boolean b = false;
		NetworkState networkState = NetworkUtil.getNetworkState(mCtx);
		if (networkState.getStatus() == NetworkUtil.TYPE_CONNECTING
				|| networkState.getStatus() == NetworkUtil.TYPE_NOT_CONNECTED
				|| networkState.getStatus() == NetworkUtil.TYPE_NO_STATUS) {
			hideLoading();
			Snackbar snackbar = Snackbar.make(rvLibraryDet, NetworkUtil.getConnectivityStatusString(mCtx), Snackbar.LENGTH_LONG);
			snackbar.show();
		} else
			b = true;
		return b;
	}
	/**
	 * Dismissing before replacing keeps only one dialog on screen and referenced.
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

	/**
	 * With no dialog showing, loadingView is null and the resulting exception is caught, so the
	 * call does nothing.
	 */
	public void hideLoading() {
		try {
			loadingView.dismiss();
			loadingView=null;
		}
		catch (Exception ex) {

		}


	}
	/**
	 * A document opens only when it is marked downloaded, has a non-empty path and that file
	 * exists; every other case shows the same swipe hint.
	 */
	@Override
	public void onListFragmentInteractionLibDet(SMLibrary item) {

		String type = item.type;
		String ext = item.ext;
		if(item.isDownloaded)
		{
			String file = item.path;


			if(!file.equalsIgnoreCase("") && !file.equalsIgnoreCase(null))
			{
				File pathFile = new File(file);
				if (!pathFile.exists())
					Toast.makeText(getActivity(), "Swipe left to download", Toast.LENGTH_SHORT).show();
				else {
					openApp(type, ext, pathFile,item);
				}
			}
			else
			{
				Toast.makeText(getActivity(), "Swipe left to download", Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Toast.makeText(getActivity(), "Swipe left to download", Toast.LENGTH_SHORT).show();
		}


	}

	private void openApp(String type, String ext, File pathFile, SMLibrary smLibrary) {
		// The extension check does not restrict anything; every file is handed to a viewer.
		if (!ext.equalsIgnoreCase("bmp") && !ext.equalsIgnoreCase(".bmp")
				&& !ext.equalsIgnoreCase("jpeg") && !ext.equalsIgnoreCase(".jpeg")
				&& !ext.equalsIgnoreCase("jpg") && !ext.equalsIgnoreCase(".jpg")
				&& !ext.equalsIgnoreCase("gif") && !ext.equalsIgnoreCase(".gif")
				&& !ext.equalsIgnoreCase("png") && !ext.equalsIgnoreCase(".png")
				&& !ext.equalsIgnoreCase("flv") && !ext.equalsIgnoreCase(".flv")
				&& !ext.equalsIgnoreCase("mp4") && !ext.equalsIgnoreCase(".mp4")
				&& !ext.equalsIgnoreCase("3gp") && !ext.equalsIgnoreCase(".3gp")
				&& !ext.equalsIgnoreCase("avi") && !ext.equalsIgnoreCase(".avi")
				&& !ext.equalsIgnoreCase("mkv") && !ext.equalsIgnoreCase(".mkv")
				&& !ext.equalsIgnoreCase("mp3") && !ext.equalsIgnoreCase(".mp3")
				&& !ext.equalsIgnoreCase("amr") && !ext.equalsIgnoreCase(".amr")
				&& !ext.equalsIgnoreCase("pdf") && !ext.equalsIgnoreCase(".pdf")
				&& !ext.equalsIgnoreCase("doc") && !ext.equalsIgnoreCase(".doc")
				&& !ext.equalsIgnoreCase("docx") && !ext.equalsIgnoreCase(".docx")
				&& !ext.equalsIgnoreCase("ppt") && !ext.equalsIgnoreCase(".ppt")
				&& !ext.equalsIgnoreCase("pptx") && !ext.equalsIgnoreCase(".pptx")
				&& (ext.equalsIgnoreCase("") || ext.equalsIgnoreCase(null))) {
		}
		// canOpen only mirrors whether the file exists at this moment.
		boolean canOpen = false;
		if (pathFile.exists()) {
			canOpen = true;

		}

		if (canOpen) {


			try {
				Intent intent = new Intent();

				/**
				 * Start an activity to display the file using Intent
				 */
				intent.setAction(Intent.ACTION_VIEW);
				Uri imageUri;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					imageUri = FileProvider.getUriForFile(
							mCtx,
							"com.calvovio.provider",
							pathFile);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				} else {
					imageUri = Uri.fromFile(pathFile);
				}
				// The MIME type comes from the path's extension: ".../42.pdf" gives "pdf" and then
				// "application/pdf"; an unknown extension gives a null type.
				intent.setDataAndType(imageUri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(pathFile.toString())));
				// If no app can handle the intent, startActivity throws and the catch below shows
				// the install hint, so the view is not logged.
				startActivity(intent);
				// Logs the view with the current coordinates and gps_type, which are 0, 0 and "NO"
				// if no fix has arrived yet.
				pdbh.insertRejectedCallCycle(projectInfo.projectId, userid, baseForm.selStoreCode, smLibrary.getPid(), ""
						+ DateUtils.getCurrentUTCDate(), ""
						+ latitude, "" + longitude, "0", gps_type);

				// The viewed time is stored back into the project's DOCMASTER table.
				smLibrary.viewed=DateUtils.getCurrentUTCDate();
				LibraryHelper.insertOrUpdateDocStatus(getActivity(), "DOCMASTER_" + projectInfo.getProjectId(),  smLibrary , pdbh);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getActivity(), "file not supported. Please install appropriate application to run it.", Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Toast.makeText(getActivity(), "Cannot open selected file", Toast.LENGTH_SHORT);
		}
	}
	private void initSwipe() {
		// Only left swipes are enabled, with no drag directions.
		ItemTouchHelper.SimpleCallback simpleItemTouchCallback =  new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
				// Returning false rejects every drag move.
				return false;
			}

			@SuppressLint("ResourceAsColor")
			@Override
			public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
				// The position is captured now because the dialog callback runs later.
				final int position = viewHolder.getAdapterPosition();
				// Marking the item checked also puts it in the list used by a later menu download.
				listLibrary.get(position).isChecked = true;
				if (direction == ItemTouchHelper.LEFT)
				{
					new SMAlertDialog(getActivity(), SMAlertDialog.WARNING_TYPE)
							.setTitleText("Alert !")
							.setContentText("Do you want to download this data ?")
							.setConfirmText("Yes, download it!")
							.setCancelText("No, cancel it!")
							.setConfirmClickListener(new SMAlertDialog.OnClickListener() {
								@Override
								public void onClick(SMAlertDialog sDialog) {
									sDialog.dismiss();
									if(checkNetwork())
									{
										// realm1 stays open until the end because the RealmResults
										// handed to the scheduler come from it.
										final Realm realm1=Realm.getDefaultInstance();
										try
										{
											SMSyncManager.mSyncCancelled = false;
											SMSyncManager.mSyncError=false;

											// A separate Realm runs the reset transaction and is
											// closed before the query below.
											final Realm realm= Realm.getDefaultInstance();
											try
											{
												realm.executeTransaction(new Realm.Transaction() {
													@Override
													public void execute(Realm realm) {
														// If no record exists for this pid, findFirst
														// returns null, the exception is caught and the
														// query below finds nothing to schedule.
														SMMediaMetaDetail mediaMetaDetail=realm.where(SMMediaMetaDetail.class).equalTo("FUID",listLibrary.get(position).pid).findFirst();
														mediaMetaDetail.setComplete(false);
														mediaMetaDetail.setModifiedDate("");

														realm.copyToRealm(mediaMetaDetail);

													}
												});
											}catch (Exception ex)
											{

											}finally {
												if(realm!=null && !realm.isClosed())
													realm.close();
											}
											try
											{
												// The old copy is deleted so the finished download
												// replaces it; this pid.ext path in the SMDOC folder
												// is the same one the download event handler
												// records.
												String fileName = Define.getLocationOfSMDOCFolder() + listLibrary.get(position).pid + "." + listLibrary.get(position).ext;
												File f = new File(fileName);
												if(f.exists())
													f.delete();
											}catch (Exception ex)
											{
												ex.printStackTrace();
											}

											// Matches only the record just reset, by FUID and
											// Complete == false.
											RealmResults<SMMediaMetaDetail> dlDownloadModels=realm1.where(SMMediaMetaDetail.class).equalTo("Complete",false).equalTo("FUID",listLibrary.get(position).pid).findAll();
											SMSyncDownloadManager syncDownloadManager=new SMSyncDownloadManager(getActivity());

											// A non-numeric projectId makes parseInt throw; the
											// catch then reports the exception and rebinds the
											// list.
											syncDownloadManager.scheduleJobToDownloadFiles(Integer.parseInt(projectInfo.projectId), dlDownloadModels);


										}catch (Exception ex)
										{
											SMSyncManager.SendExceptionEvent(ex, "Library", "", 0,getActivity());
											setupRecyclerView();
										}finally {
											if(realm1!=null && !realm1.isClosed())
												realm1.close();
										}
									}

								}
							})
							.setCancelClickListener(new SMAlertDialog.OnClickListener() {
								@Override
								public void onClick(SMAlertDialog sDialog) {
									sDialog.dismiss();
									// Rebinding the adapter redraws the swiped row, which
									// ItemTouchHelper leaves moved off-screen after a swipe.
									setupRecyclerView();
								}
							})
							.show();
				}

			}

			@Override
			public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
				// Paints only while swiping, and only for leftward or zero offsets.
				if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

					View itemView = viewHolder.itemView;
					float height = (float) itemView.getBottom() - (float) itemView.getTop();
					float width = height / 3;

					if (!(dX > 0))
					{
						p.setColor(Color.parseColor("#D32F2F"));
						// The red band runs from the right edge back by the swipe distance: with
						// right 1080 and dX -300 it covers x 780 to 1080.
						RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
						c.drawRect(background, p);
						p.setStyle(Paint.Style.FILL);
						p.setColor(Color.WHITE);
						p.setTextSize(30);
						p.setTextAlign(Paint.Align.CENTER);
						p.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
						int xPos = +(itemView.getWidth() / 2);
						int yPos = itemView.getHeight() / 2;




					}

				}
				// The base class still moves the row by dX after the background is drawn.
				super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
			}

		};
		// Kept in a field so setupRecyclerView can attach it again after replacing the adapter.
		itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
		itemTouchHelper.attachToRecyclerView(rvLibraryDet);
	}



	private void setupRecyclerView() {
		// A new adapter over the same listLibrary drops any row state the old adapter held.
		adapterLibrary = new SMLibraryDetailsRVAdapter(listLibrary, mListener,getActivity());
		rvLibraryDet.setAdapter(adapterLibrary);
		adapterLibrary.notifyDataSetChanged();
		itemTouchHelper.attachToRecyclerView(rvLibraryDet);
	}

	@SuppressLint("LongLogTag")
	@Override
	public void chooseMenu(MenuObject.MenuObjectItem menuItem) {
		String menuTitle = menuItem.getMenuTitle();
		// Only the title matching R.string.menu_download is handled; other items are ignored.
		if (menuTitle.equals(getActivity().getResources().getString(R.string.menu_download))) {
			final ArrayList<SMLibrary> checkedlist = new ArrayList<>();
			Log.d(TAG,"Download clicked....");
			isDownloadClicked = false;
			// Collects items marked checked, which swipes set.
			for (int i = 0; i < listLibrary.size(); i++) {
				SMLibrary library = listLibrary.get(i);
				if (library.isChecked) {
					checkedlist.add(library);
				}
			}

			if (checkedlist.size() <= 0) {
				Snackbar snackbar = Snackbar.make(view, "Please select the documents", Snackbar.LENGTH_LONG);
				snackbar.show();
			} else {

				new SMAlertDialog(getActivity(), SMAlertDialog.WARNING_TYPE)
						.setTitleText("Alert !")
						.setContentText("Do you download this data ?")
						.setConfirmText("Yes")
						.setCancelText("No")
						.setConfirmClickListener(new SMAlertDialog.OnClickListener() {
							@Override
							public void onClick(SMAlertDialog sDialog) {

								// Same steps as a swipe, but a single transaction resets every
								// selected record and a single Realm serves all the queries, with
								// one download job per document.
								if(checkNetwork())
								{
									final Realm realm=Realm.getDefaultInstance();
									try {
										SMSyncManager.mSyncCancelled = false;
										SMSyncManager.mSyncError=false;
										try
										{
											realm.executeTransaction(new Realm.Transaction() {
												@Override
												public void execute(Realm realm) {
													for (SMLibrary smLibrary:checkedlist) {
														// A missing record throws inside the transaction;
														// the empty catch leaves the remaining documents
														// without reset records, so the queries below find
														// nothing for them.
														SMMediaMetaDetail mediaMetaDetail=realm.where(SMMediaMetaDetail.class).equalTo("FUID",smLibrary.pid).findFirst();
														mediaMetaDetail.setComplete(false);
														mediaMetaDetail.setModifiedDate("");
														realm.copyToRealm(mediaMetaDetail);
													}

												}
											});
										}catch (Exception ex)
										{

										}
										try {
											for (SMLibrary smLibrary:checkedlist) {
												String fileName = Define.getLocationOfSMDOCFolder() + smLibrary.pid + "." + smLibrary.ext;
												File f = new File(fileName);
												if(f.exists())
													f.delete();
											}
										}
										catch (Exception ex)
										{
											ex.printStackTrace();
										}

										for (SMLibrary smLibrary:checkedlist) {

											RealmResults<SMMediaMetaDetail> dlDownloadModels= realm.where(SMMediaMetaDetail.class).equalTo("Complete",false).equalTo("FUID",smLibrary.pid).findAll();
											SMSyncDownloadManager syncDownloadManager=new SMSyncDownloadManager(getActivity());
											syncDownloadManager.scheduleJobToDownloadFiles(Integer.parseInt(projectInfo.projectId), dlDownloadModels);
										}
									}catch (Exception ex)
									{
										ex.printStackTrace();
										SMSyncManager.SendExceptionEvent(ex, "Library", "", 0,getActivity());
										setupRecyclerView();
									}finally {
										if(realm!=null && !realm.isClosed())
											realm.close();
									}
								}
								// The dialog closes after the work, including when the network
								// check fails.
								sDialog.dismiss();


							}
						})
						.setCancelClickListener(new SMAlertDialog.OnClickListener() {
							@Override
							public void onClick(SMAlertDialog sDialog) {
								sDialog.dismiss();
							}
						})
						.show();

			}
			// These lines run right after the dialog is shown, not after it is answered, so the
			// adapter enters download mode whatever the user chooses, and also when nothing was
			// selected.
			isDownloadClicked = true;
			setupRecyclerView();
			adapterLibrary.setDownloadClicked(isDownloadClicked);
			itemTouchHelper.attachToRecyclerView(rvLibraryDet);
		}
	}
	/**
	 * Runs on the main thread; every event rebinds the list and rebuilds the menu, but only a
	 * Complete status updates the stored document.
	 */
	@SuppressLint("LongLogTag")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void GenericDocumentsDownloadEvent(GenericDownloadDocumentsEvent event)
	{
		Log.d(TAG,"KK GenericDocumentsDownloadEvent()... ");
		setupRecyclerView();
		if(event.getStatus()== SyncStatusType.Complete) {
			// get(0) assumes the GUID matches a row; an empty result throws
			// IndexOutOfBoundsException.
			SMLibrary smLibrary = LibraryHelper.getLibraryDetailList(pdbh, "DOCMASTER_" + event.getProjectId(), " WHERE pid=" + DatabaseUtils.sqlEscapeString(String.valueOf(event.getGUID()))).get(0);
			SMMediaMetaDetail saved = new SMMediaMetaDetail(); // the name the download saved the file under
			saved.setFileName(smLibrary.pid + "." + smLibrary.ext);
			// Same folder and pid.ext name used when the old copy was deleted before downloading.
			File imgFile=new File(Define.getLocationOfSMDOCFolder() + saved.getFileName());
			smLibrary.path=imgFile.getAbsolutePath();
			smLibrary.refreshed=DateUtils.getCurrentUTCDate();
			LibraryHelper.insertOrUpdateDocStatus(getActivity(), "DOCMASTER_" + event.getProjectId(),smLibrary, pdbh);
			// Reloading from the table makes the new path and status visible to the click handler.
			prepareDocData();
			setupRecyclerView();
		}
		initMenu();


	}

	public void checkGps() {
		boolean shouldShowAlert=false;
		hasStartedChecking = true;
		// Needs mCtx, which initValues sets before onStart first runs.
		LocationManager lm = (LocationManager) mCtx.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		gmsEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		String gpsRequiredOnWrite = AppData.getInstance().dbHelper.getSettingValue("GpsTrackingOnSaveBatch");

		// With GpsTrackingOnSaveBatch set to "1" only the GPS provider counts: GPS off and network
		// on shows the alert. With any other value, either provider being on is enough.
		if(!TextUtils.isEmpty(gpsRequiredOnWrite) && gpsRequiredOnWrite.equals("1"))
		{
			if (!gpsEnabled)
				shouldShowAlert=true;
		}
		else
		{
			if (!gpsEnabled && !gmsEnabled)
				shouldShowAlert=true;
		}
		if(shouldShowAlert) {
			new AlertDialog.Builder(mCtx)
					.setTitle("GPS is not enabled.")
					.setMessage("The company requires that GPS is enabled. Please turn on GPS")
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							// Opens the location settings; onResume runs checkGps again on return.
							Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivity(intent);
						}
					})
					.setIcon(android.R.drawable.ic_dialog_alert)
					.show();
		}
		// With Play Services the fused tracker is used; otherwise GeoCoding starts once and
		// isGpsAndCellular records whether both providers were on.
		if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mCtx.getApplicationContext()) == ConnectionResult.SUCCESS){
			checkLocationWithGps();
		}
		else {
			isGpsAndCellular = gpsEnabled && gmsEnabled;
			if (!isGpsStarted) {
				gpsLocationService();

				isGpsStarted = true;
			}
		}

	}
	private void gpsLocationService() {
		// Overrides the defaults of 20, 60 and 120 with 1, 10 and 30 before they reach GeoCoding.
		gps_period=1;
		network_delay=10;
		last_delay=30;
		locationsList = new ArrayList<>();
		locations = new GeoLocations();
		geoCoding = new GeoCoding(mCtx,gps_period,last_delay,network_delay);
		geoCoding.setmContext(mCtx);
		geoCoding.getLocation();
		geoListener();

	}
	private void geoListener() {
		geoCoding.setGeoListener(new GeoCoding.GeoListener() {
			@Override
			public void onBestLocationChange(GeoLocations location, boolean state) {
				// A fix with either coordinate equal to zero is ignored and changes nothing.
				if(location.getLatitude()!=0.0 && location.getLongitude()!=0.0)
				{
					SMFragmentLibraryDetails.this.locations = location;
					latitude = locations.getLatitude();
					longitude = locations.getLongitude();
					gps_type = locations.getProvider();
					locationsList.add(locations);
				}
				// Once more than five fixes have been accepted and the latest provider contains
				// "GPS", updates stop, so the sixth accepted GPS fix ends tracking.
				if(locationsList.size() > 5 && gps_type.contains("GPS"))
					geoCoding.cleanupGPS();
			}
		});
	}
	@SuppressLint("LongLogTag")
	public void checkLocationWithGps() {
		if (!isGpsStarted) {

			// high accuracy priority
			int priority = 100;
			// interval, fastestInterval and lastDelay are plain numbers; only lastDelay is
			// converted here, into milliseconds for the final timer.
			long interval = 5;
			long fastestInterval = 1;
			long lastDelay = 60;




			mGmsLocation = new GmsGps(mCtx.getApplicationContext(), priority,
					interval, fastestInterval);
			Log.d(TAG, "checkGps :" + gps_type + "|" + latitude + "|" + longitude);
			// The first read can return null before any fix exists; setLocation ignores null.
			mLocation = mGmsLocation.getLocation();
			setLocation(mLocation);
			// Polls every 1000 ms from time zero and cancels itself after the first non-null
			// location; it runs on the Timer's own thread, so the location fields are written off
			// the main thread.
			final TimerTask task =new TimerTask() {
				@Override
				public void run() {

					mLocation = mGmsLocation.getLocation();
					setLocation(mLocation);
					if(mLocation!=null) {
						this.cancel();
					}


				}
			};
			Timer timer=new Timer();
			timer.schedule(task,0,1000);

			TimerTask task2 =new TimerTask() {
				@Override
				public void run() {

					try {
						mLocation = mGmsLocation.getLocation();
						setLocation(mLocation);


						if(task!=null) {
							finishGpsTask();
							task.cancel();
						}

					}catch (Exception ex){

					}

				}
			};
			Timer lastTimer=new Timer();
			// lastDelay is in seconds, so task2 runs once 60 s after scheduling. It
			// stops the one-second polling task whether or not a fix arrived, then clears
			// hasStartedChecking so a later onStart may check again.
			lastTimer.schedule(task2,lastDelay * 1000);
			// Both flags are set before calling onStart so its connect branch runs now;
			// hasStartedChecking is already true, so checkGps is not entered again.
			isGpsStarted = true;
			isGmsStarted=true;
			onStart();



		}

	}

	/**
	 * Called from the final timer thread, which lets the next onStart run checkGps again.
	 */
	public void finishGpsTask() {
		hasStartedChecking = false;
	}

	@SuppressLint("LongLogTag")
	public void setLocation(Location location)
	{

		if(location!=null)
		{
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			// gps_type joins the upper-cased provider and the accuracy: provider "gps" with
			// accuracy 8.0 gives "GPS|8.0".
			gps_type  = location.getProvider().toUpperCase(Locale.ENGLISH) + "|" + location.getAccuracy();
			Log.d(TAG,"GMS LAT LONG :" + gps_type + "|" + latitude + "|" + longitude);

		}
	}
}
