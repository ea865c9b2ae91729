/*
 * Hosts one project's generated form screens inside a FrameLayout. The view tree is a white
 * vertical container holding a scroll view, which holds the main panel pnlMain. createScreen loads
 * a page's screen definitions on a worker thread. createScreenComponents then builds them, through
 * FormBuilder or, for screen types starting with "SM_", through SMScreenManager, and
 * postScreenDraw runs the engine rules. The listener fields wired in setupListeners bring clicks
 * back here, where buttons are validated by checkRequired, saved, and navigated by pushing page
 * numbers onto listOfScreens and FlowSequence entries onto GoWithTheFlow's current flow.
 * statusCreate and the SequenceNo/ParentSequence counters carry state from a back or forward click
 * to the postScreenDraw call that finishes it.
 */
package com.calvovio.ui.baseform;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.InputType;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.zxing.integration.android.ScannerMain;
import com.eltatro.util.DateUtil;
import com.eltatro.util.StringUtil;
import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.data.ResourceManager;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.define.Define;
import com.calvovio.engine.EngineRuleAction;
import com.calvovio.entity.ContainerData;
import com.calvovio.entity.EngineRuleObject;
import com.calvovio.entity.FileData;
import com.calvovio.entity.FlowSequence;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.entity.QueryTObject;
import com.calvovio.entity.Screen;
import com.calvovio.flow.FlaggingHelper;
import com.calvovio.flow.FlowEngineHelper;
import com.calvovio.flow.ImageFolderHelper;
import com.calvovio.flow.SaveContainerDataHelper;
import com.calvovio.flow.models.GoWithTheFlow;
import com.calvovio.grid.GridControlHelper;
import com.calvovio.location.GmsGps;
import com.calvovio.location.LocationService.LocationManagerService;
import com.calvovio.project.TimeBasedProjectHelper;
import com.calvovio.question.DependantQuestionHelper;
import com.calvovio.scorecard.helpers.ScoreCardHelper;
import com.calvovio.smart.data.managers.SMScreenManager;
import com.calvovio.smart.data.managers.SMSyncManager;
import com.calvovio.smart.data.model.SMCallcycle;
import com.calvovio.smart.data.model.SMDataListMetaDetail;
import com.calvovio.smart.ui.screens.SMResponseScreen;
import com.calvovio.sync.SyncManager;
import com.calvovio.sync.models.Alias;
import com.calvovio.sync.models.Setting;
import com.calvovio.sync.models.SyncStatus;
import com.calvovio.sync.models.SyncStatusType;
import com.calvovio.sync.routeOptimization.BuildRouteOptimizationRequest;
import com.calvovio.ui.MenuForm;
import com.calvovio.ui.components.Panel;
import com.calvovio.ui.components.PictureBox;
import com.calvovio.ui.components.PlexiceButton;
import com.calvovio.ui.components.PlexiceCalender;
import com.calvovio.ui.components.PlexiceCheckBox;
import com.calvovio.ui.components.PlexiceComboBox;
import com.calvovio.ui.components.PlexiceContainer;
import com.calvovio.ui.components.PlexiceGPSDialog;
import com.calvovio.ui.components.PlexiceLabel;
import com.calvovio.ui.components.PlexiceMap;
import com.calvovio.ui.components.PlexiceRadioButton;
import com.calvovio.ui.components.PlexiceTextField;
import com.calvovio.ui.components.PlexiceToggleButton;
import com.calvovio.ui.components.PlexiceVideoView;
import com.calvovio.ui.components.PopupLoadingbar;
import com.calvovio.ui.menu.MainMenu;
import com.calvovio.ui.menu.MenuObject;
import com.calvovio.ui.screen.ProjectsMenuScreen;
import com.calvovio.ui.style.ComponentStyleMapper;
import com.calvovio.ui.style.StyleInitializer;
import com.calvovio.ui.style.componentstyles.ComponentStyle;
import com.calvovio.util.ActivityTracking;
import com.calvovio.util.DoubleClickListener;
import com.calvovio.util.ScalingUtilities;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BaseForm extends FrameLayout implements LocationListener {
	/**
	 * Sixty thousand milliseconds, worked out as 1000 ms × 60 × 1, which is one minute.
	 */
	private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1;
	private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
	/**
	 * Request codes given to startActivityForResult for the calendar screen and the map screen;
	 * the hosting activity's result callback tells the two replies apart by these values.
	 */
	static final int PICK_DATE_REQUEST = 1;
	static final int MAP_VIEW_REQUEST = 2;
	/**
	 * Created lazily by getInstance and replaced with the opening form in postScreenDraw, so it
	 * points at the form of the project opened most recently.
	 */
	private static BaseForm instance;
	private ProjectsMenuScreen.ProjectsMenuScreenDelegate mProjectsMenuScreenDelegate = null;
	/**
	 * setStatus posts to this handler and calls obtainMessage on it, so it must be assigned before
	 * setStatus is used.
	 */
	static Handler handlerStatus;
	/**
	 * Cleared to null by the click listener just before a scan screen is started, so any value
	 * found here after a scan belongs to that scan.
	 */
	public static String barcode;

	public List<FileData> moreScrnVec;
	public List<FileData> fileDataVector;
	public Context mContext;
	public ProjectInfo projectInfo;
	public FormBuilder formBuilder;
	public String signaturePath;
	public String signatureName;
	public ResourceManager resourceManager;
	public PlexiceActivity mainActivity;
	/**
	 * When startScreenPgNumber equals naviPgNumber the shown page is the start page: the menu then
	 * has no Back item, and handleGlobalBackAction leaves for the main menu instead of stepping
	 * back.
	 */
	public int startScreenPgNumber;
	public int naviPgNumber;
	public int LIGHT_SALMON = 0;
	public ScrollView scrollView;
	public ArrayList<Screen> screens;
	public boolean isScrolledToRequire = false;
    public List<Alias> alias;
    public List<EngineRuleObject> rules;
	public String selectedTask = null;
	public String main_task = null;
	public int dataListSize;
	public String dataListID;
	public String dataListInputField;
	/**
	 * Page remembered from the SM start button's start action and reset to 0 by the end button;
	 * the SM back and submit buttons navigate to it.
	 */
	public int selPageno = 0;
	public int rootSequencePageNumber;
	public int rootSequenceContainerCount = 0;
	public FrameLayout layout;
	private boolean waterMarkReq = false;
	private TabHost th;
	public PlexiceContainer pnlMain = null;
	/**
	 * Page number written into every FlowSequence entry that navigateFromButtonClick and
	 * startActionFromCreateScreenByNext add.
	 */
	public int pageNumber;
	/**
	 * Incremented once by each displayNextBatch call.
	 */
	public int currentPage = 1;
	public boolean moreScrn;
	private List<String> dataList;
	/**
	 * Set to false while pnlMain is being cleared, so selection, check and focus events fired by
	 * the removed widgets skip componentObjectAction; the listeners run rules only while it is
	 * true.
	 */
	public boolean clearContainer = true;
	/**
	 * Pair used by startActionFromCreateScreenByNext so that consecutive "next" save buttons all
	 * record the parent sequence captured on the first of them; a non-next button resets both.
	 */
	public boolean NextOnce = false;
	public int NextParentSequence = 0;
	String hr;
	String mini;
	private String am_pm;
	public int componentType;
	public int componentChangeIndex;
	/**
	 * Set to true by createScreen before a rebuild. The combo listener then hides the following
	 * menu button for a starred selection instead of showing a message, and clears the flag after
	 * its first event.
	 */
	public boolean fromPrev = false;
	public boolean goingBack;
	/**
	 * Handoff to postScreenDraw: -1 idle, 0 set by handleBackActionClick, 1 set by
	 * navigateFromButtonClick. postScreenDraw resets it to -1 before running the matching
	 * follow-up, so each request runs once.
	 */
	public int statusCreate = -1;
	private String file;
	/**
	 * postScreenDraw resets this list to the one main panel, so index 0 is always the current
	 * screen for checkRequired, displayNextBatch and the map listeners.
	 */
	public List<PlexiceContainer> screenList;
	/**
	 * Saved field values grouped by screen; removeContName prunes them before each build and
	 * addWatermark searches them for the watermark text.
	 */
	public List<List<FileData>> allScrnComp;
	/**
	 * Static, and replaced by a new empty list in every full constructor call, so all BaseForm
	 * instances share the last one created.
	 */
	public static List<List<FileData>> allScreenCompsAndContainers;
	public QueryTObject queryTObj;
	public boolean RanOnce = false;
	private boolean openingProject = false;
	/**
	 * Values picked on SM screens keyed by container name, for example "Storecode" from a store
	 * click or a category's container value from a category click.
	 */
	public HashMap<String, String> mpCont = new HashMap<String, String>();
	/**
	 * Position of the current step in the flow; ParentSequence is the step it came from. Back,
	 * next and save paths adjust both, and FlaggingHelper reads them.
	 */
	public int SequenceNo=0;
	public int ParentSequence=0;
	public int panelCounter = 0;
	PlexiceTextField inputText;
	/**
	 * Guards stop a second date or time dialog from opening while one is up; each is also stored
	 * as the field's tag.
	 */
	private boolean dateShow;
	private boolean timeShow;
	/**
	 * Last time picked, used as the time dialog's initial value; the time listener stores the hour
	 * of day (0–23) in hours.
	 */
	public int hours, min;
	private LinearLayout containerView;
	/**
	 * Reset to false at the start of every click and set to true by writeToFile's handler; when
	 * true, navigateFromButtonClick trims history back to the target page.
	 */
	private boolean clear;
	/**
	 * Result of the latest checkRequired call: true when at least one required control was marked
	 * in error. Click paths save and navigate only while it is false.
	 */
	public boolean highlight;
	public PlexiceObject naviPlexObj;
	public PlexiceButton currentButton;
	public boolean signOffCaptured;
	public SMScreenManager smScreenManager;
	public SMSyncManager smSyncManager;
	public EngineRuleAction engineRuleAction;
	private Handler handler;
	Location location;
	protected LocationManager locationManager;
	Runnable locationThread;
	private GoogleMap mapView;

	public FormDataHelper formDataHelper;
	public static PlexiceContainer startScreen;
	public static PlexiceContainer nextScreen;
	public static PopupLoadingbar popMsge;
	private MenuForm menuForm;

	public Calendar myCalendar;
	public MainMenu mainMenu;

	private double lat;
	private double longe;
	public MenuObject menuObject;

	public boolean pgContainsDL=false;
	public boolean done;
	/**
	 * Menu command ids; addCommand turns each into a title from string resources, and
	 * menuClickListener maps titles back to actions.
	 */
	public final static int MENU_PROJECT = 1001;
	public final static int MENU_SYNC = 1002;
	public final static int MENU_LIST = 1003;
	public final static int MENU_DOWNLOAD = 1004;
	public final static int MENU_UPLOAD = 1005;
	public final static int MENU_REFRESHLIST = 1006;
	public final static int MENU_GOOGLEMAP_LIST = 1007;
	public final static int MENU_SEARCH = 1008;
	public final static int MENU_REPORT = 1009;
	public final static int MENU_STOCK_REPORT = 1010;
	public final static int MENU_OTHER_ATTENDANCE = 1011;
	public final static int MENU_VISITOR = 1012;
	public final static int MENU_ADD_VISITOR = 1013;
	public final static int MENU_REFRESH_REPORT = 1014;
	public final static int MENU_LIBRARY = 1015;
	public final static int MENU_MULTI_RELOAD = 1016;
	public final static int MENU_MULTI_SYNC = 1017;
	public final static int MENU_SYNC_STATUS = 1018;

	public final static int MENU_BACK = 1000;

	/**
	 * Menu items carry only their title, so the chooser dispatches by comparing the title with the
	 * same string resources addCommand used.
	 */
	private MenuObject.MenuObjectItemDelegate menuClickListener = new MenuObject.MenuObjectItemDelegate() {
		@Override
		public void chooseMenu(MenuObject.MenuObjectItem menuItem) {

			String menuTitle = menuItem.getMenuTitle();
			// Any title containing "ok" or "sign" in any case, or exactly "Cancel", is ignored.
			if (menuTitle.toLowerCase().contains("Ok".toLowerCase())
					|| menuTitle.equals("Cancel")
					|| menuTitle.toLowerCase().contains("Sign".toLowerCase())) {
				// dialog buttons are not menu commands
			}else
			{
				if (menuTitle.equals(mContext.getResources().getString(
						R.string.menu_main_menu)))
					handleProjectActionClick();
                else if (menuTitle.equals(mContext.getResources().getString(R.string.menu_sync)))
				 {
                     // Sync is handed to the project menu delegate given to the constructor; with
                     // no delegate the item does nothing.
                     if (mProjectsMenuScreenDelegate != null) {
                         mProjectsMenuScreenDelegate.syncHandler();
                     }
                 }
				else if (menuTitle.equals(mContext.getResources().getString(
						R.string.menu_back)))
					handleBackActionClick(true);
				else if (menuTitle.equals(mContext.getResources().getString(
						R.string.menu_download))) {
					smSyncManager.initStoreMastersDownloading(projectInfo, null, true);
				} else if (menuTitle.equals(mContext.getResources().getString(
						R.string.menu_outlet_list))) {
					// "1" and "2" select the list form and the map form of the call cycle screen
					// inside the SM layout.
					smScreenManager.switchCallcycleScreen("1", layout);
				} else if (menuTitle.equals(mContext.getResources().getString(
						R.string.menu_googlemap_list))) {
					smScreenManager.switchCallcycleScreen("2", layout);
				} else if (menuTitle.equals(mContext.getResources().getString(
						R.string.menu_refresh_list))) {
					smSyncManager.initGenericMasterDownloading(projectInfo, true);
				} else if (menuTitle.equals(mContext.getResources().getString(
						R.string.menu_upload))) {
					// upload has no action here
				} else if (menuTitle.equals(mContext.getResources().getString(
						R.string.menu_search))) {
					smScreenManager.createSearch();
				} else if (menuTitle.equals(mContext.getResources().getString(
						R.string.menu_report))) {
					smScreenManager.startReport(layout);
				} else if (menuTitle.equals(mContext.getResources().getString(
						R.string.menu_other_attendance))) {
					smScreenManager.startOtherAttendance(layout);
				} else if (menuTitle.equals(mContext.getResources().getString(
						R.string.menu_stock_report))) {
					smScreenManager.createStockReport(layout);
				} else if (menuTitle.equals(mContext.getResources().getString(
						R.string.menu_visitor))) {
					smScreenManager.createVisitorDetailScreen(layout);
				} else if (menuTitle.equals(mContext.getResources().getString(
						R.string.menu_add_visitor))) {
					smScreenManager.createVisitorScreen(layout);
				} else if (menuTitle.equals(mContext.getResources().getString(
						R.string.menu_refresh_report))) {
					// Refresh report runs the same startReport call as the report item.
					smScreenManager.startReport(layout);
				} else if (menuTitle.equals(mContext.getResources().getString(
						R.string.menu_multi_reload))) {
					smScreenManager.multiReload();
				} else if (menuTitle.equals(mContext.getResources().getString(
						R.string.menu_multi_sync))) {
					smScreenManager.multiSync();
				} else if (menuTitle.equals(mContext.getResources().getString(
						R.string.menu_library))) {
					smScreenManager.startLibrary(layout);
				}
				else if (menuTitle.equals(mContext.getResources().getString(
						R.string.menu_sync_status))) {
					smScreenManager.startSyncStatus(layout);
				}
			}

		}

	};

	/**
	 * Sets only the context. Most methods need the screens, resource manager and helpers that only
	 * the full constructor assigns.
	 */
	public BaseForm(Context context) {
		super(context);
		mContext = context;
	}

	public BaseForm(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * Returns the form held in instance, creating a bare context-only form when none exists yet.
	 */
	public static BaseForm getInstance(Context context)
	{
		if(instance == null){
			instance = new BaseForm(context);
		}
		return instance;
	}

	/**
	 * Builds the view tree first, then the menu, then the helpers. FormDataHelper and
	 * EngineRuleAction must exist before panelLoad and createScreenComponents, because the build
	 * and the listeners use them straight away.
	 */
	public BaseForm(Context context, MenuForm menuForm,
			ArrayList<Screen> screens, List<EngineRuleObject> rules,
			List<Alias> alias, String file, ResourceManager resourceManagerEx,
			PlexiceActivity mainActivityEx, ProjectInfo projectInfoEx, TabHost th, ProjectsMenuScreen.ProjectsMenuScreenDelegate projectsMenuScreenDelegate)
	{

		super(context);

		try
		{
			mContext = context;
			projectInfo = projectInfoEx;
			// Any exception during setup is reported through the status bar and
			// FormDataHelper.setError, and the form is left partly built.
			setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			this.th = th;

			formDataHelper = new FormDataHelper(this);
			dataList = new ArrayList<>();
			// containerView is the white vertical root. It holds the scroll view, and SM screens
			// later add their own inflated layout below it.
			containerView = new LinearLayout(mContext);
			containerView.setBackgroundColor(Color.WHITE);
			containerView.setLayoutParams(new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			containerView.setOrientation(LinearLayout.VERTICAL);
			addView(containerView);

			// scrollView keeps pnlMain as its only child. createScreenComponents removes it, and
			// postScreenDraw adds it back for non-tabbed screens.
			scrollView = new ScrollView(mContext);
			scrollView.setVerticalScrollBarEnabled(true);
			containerView.addView(scrollView);
			pnlMain = new PlexiceContainer(mContext);
			pnlMain.setLayoutParams(new ViewGroup.MarginLayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			pnlMain.setOrientation(LinearLayout.VERTICAL);
			pnlMain.setVerticalScrollBarEnabled(true);
			scrollView.addView(pnlMain);
			initMenu();
			this.menuForm = menuForm;

			resourceManager = resourceManagerEx;
			mainActivity = mainActivityEx;
			this.screens = screens;
			this.alias = alias;
			this.rules = rules;
			this.file = file;
			screenList = new ArrayList<>();
			allScrnComp = new ArrayList<>();
			// listOfScreens is created here, so the navigation history starts empty for each
			// opened project.
			allScreenCompsAndContainers = new ArrayList<List<FileData>>();
			listOfScreens = new ArrayList<String>();
			mProjectsMenuScreenDelegate = projectsMenuScreenDelegate;

			engineRuleAction = new EngineRuleAction(this);
			// Makes the first postScreenDraw take the project-opening branch; createScreen's
			// handler sets it false for every later navigation.
			openingProject = true;
			panelLoad(pnlMain, true);
			createScreenComponents(this.screens, false);
			reflectCurrentSyncStatus();
		} catch (Exception e)
		{
			AppData.getInstance().mainActivity.setStatusLoading(true,
					"Init base form is error");
			FormDataHelper.setError(e, "BaseForm");
		}
	}

	/**
	 * Reads the SyncStatus row with Id 1 and re-publishes it only while a sync is still in
	 * progress: not Complete, not Error, and not cancelled. The values are read before the Realm
	 * is closed, since Realm objects cannot be used after close.
	 */
	public void reflectCurrentSyncStatus() {
		Realm realmStatusCheck = Realm.getDefaultInstance();
		SyncStatus syncStatus = realmStatusCheck.where(SyncStatus.class).equalTo("Id", 1).findFirst();
		if (syncStatus != null) {
			if (!syncStatus.getStatus().equals(SyncStatusType.Complete) && !SyncManager.mSyncCancelled && !syncStatus.getStatus().equals(SyncStatusType.Error)) {
				SyncManager.getInstance(mContext).UpdateSyncStatus(syncStatus.getStatus(), syncStatus.getStatusMessage());
			}
		}
		realmStatusCheck.close();
	}

	/**
	 * Styles the view as an error. Only the first view flagged after checkRequired sets
	 * isScrolledToRequire is scrolled to, because the flag is cleared after that scroll.
	 */
	private void setControlIntoErrorMode(View view) {

		ComponentStyleMapper.StyleComponentInErrorMode(view, mContext);
		view.setFocusable(true);
		if (isScrolledToRequire) {
			int y = view.getTop();
			// getTop is measured inside the parent, so a radio group scrolls to its enclosing
			// Panel's top instead of its own offset within that panel.
			if (view instanceof RadioGroup) {
				Panel pl = (Panel) view.getParent();
				y = pl.getTop();
			}
			scrollView.scrollTo(0, y);
			isScrolledToRequire = false;
		}
	}

	/**
	 * Restores each known control type's default background. A null view, or a type not listed,
	 * matches none of the instanceof tests and is left unchanged.
	 */
	private void setControlIntoNormalColor(View view) {

		Resources res = getResources();
		if (view instanceof PlexiceContainer) {
			view.getBackground().setColorFilter(getResources().getColor(R.color.background), PorterDuff.Mode.MULTIPLY);
		} else if (view instanceof PlexiceTextField) {
			Drawable drawable = res.getDrawable(android.R.drawable.edit_text);
			view.setBackgroundDrawable(drawable);

		} else if (view instanceof PlexiceComboBox) {
			Drawable drawable = res.getDrawable(android.R.drawable.btn_dropdown);
			view.setBackgroundDrawable(drawable);
			view.getBackground().setColorFilter(getResources().getColor(R.color.white_color), PorterDuff.Mode.MULTIPLY);
			view.setFocusable(false);
		} else if (view instanceof PlexiceButton) {
			view.getBackground().setColorFilter(getResources().getColor(R.color.button_grey), PorterDuff.Mode.MULTIPLY);
			PlexiceButton button = (PlexiceButton) view;
			ComponentStyleMapper.StyleButtonWithPrimaryColor(button, mContext);

			view.setFocusable(false);

		} else if (view instanceof PlexiceRadioButton) {
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setFocusable(false);

		} else if (view instanceof RadioGroup) {

			view.setBackgroundColor(Color.TRANSPARENT);
			view.setFocusable(false);

		}

	}

	/**
	 * Applies the mapped style to the container and to its direct children only, looked up by
	 * class name; children whose class has no mapped style keep their look.
	 */
	private void styleComponents(LinearLayout container) {

		ComponentStyleMapper mapper = ComponentStyleMapper
				.getInstance(mContext);
		Map<String, String> styles = StyleInitializer.getInstance(mContext).getStyles();

		ComponentStyle containerStyle = mapper.getComponentStyle(container.getClass().toString());

		containerStyle.applyTo(container, styles, mContext);

		for (int i = 0; i < container.getChildCount(); i++) {

			View view = container.getChildAt(i);
			view.getClass().toString();
			ComponentStyle style = mapper.getComponentStyle(view.getClass()
					.toString());
			if (style != null) {

				style.applyTo(view, styles, mContext);

			}

		}

	}

	public void setMenuForActivity() {
		PlexiceDBHelper pdbh = AppData.getInstance().dbHelper;

		String name = "TYPE_" + projectInfo.getProjectId();

		// Extra menu items are added only on the start page and only when the project's
		// TYPE_<projectId> table exists; each item also needs its type master flag set to "Yes".
		boolean tableTypeExists = pdbh.tableExists(name);

		// set menu data
		if (tableTypeExists && startScreenPgNumber == naviPgNumber) {

			if (checkTypeMasterForMenu("MenuOtherAttendance")) {
				addCommand(MENU_OTHER_ATTENDANCE);
			}

			if (checkTypeMasterForMenu("MenuUserReports")) {
				addCommand(MENU_REPORT);
			}

            if (checkTypeMasterForMenu("MenuStockReport")) {
				addCommand(MENU_STOCK_REPORT);
			}

			if (checkTypeMasterForMenu("MenuVisitor")) {
				addCommand(MENU_VISITOR);
			}

			if (checkTypeMasterForMenu("MenuLibrary")) {
				addCommand(MENU_LIBRARY);
			}

			if (checkTypeMasterForMenu("MenuSyncStatus")) {
				addCommand(MENU_SYNC_STATUS);
			}

		}
		AppData.getInstance().mainActivity.setMenu(menuObject);
	}

	/**
	 * A missing entry falls back to "No"; "Yes" in any case enables the menu item.
	 */
	public boolean checkTypeMasterForMenu(String type) {
		PlexiceDBHelper pdbh = AppData.getInstance().dbHelper;
		String check = "No";
		 check = pdbh.gettypemasterstring(projectInfo.projectId, type, "No");
		if (check.equalsIgnoreCase("Yes"))
			return true;
		else
			return false;
	}

	/**
	 * INVISIBLE keeps the panel's space in the layout. Click paths hide the panel while work runs,
	 * then show it again on the paths that stay on the screen.
	 */
	public void panelLoad(PlexiceContainer pnl, boolean Visible) {
		try {
			if (!Visible) {
				pnl.setVisibility(View.INVISIBLE);

				pnl.setVerticalScrollBarEnabled(false);
			} else {
				pnl.setVisibility(View.VISIBLE);
				pnl.setVerticalScrollBarEnabled(true);
			}
		} catch (Exception e) {
			AppData.getInstance().mainActivity.setStatusLoading(true,"Init base form is error");
		}
		return;
	}

	/**
	 * Places the menu at the bottom, centred, and starts an empty MenuObject that addCommand
	 * fills.
	 */
	private void initMenu() {
		mainMenu = new MainMenu(mContext);
		mainMenu.getLayoutParams();
		FrameLayout.LayoutParams relativeLayout = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		relativeLayout.gravity = Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL;

		mainMenu.setLayoutParams(relativeLayout);
		menuObject = new MenuObject();
	}

	/**
	 * Looks up the title for the command id and registers an item bound to menuClickListener; an
	 * unknown id gets an empty title. Returns the item added.
	 */
	public MenuObject.MenuObjectItem addCommand(int command) {

		String title = "";
		switch (command) {
			case MENU_BACK:
				title = mContext.getResources().getString(R.string.menu_back);
				break;
			case MENU_PROJECT:
				title = mContext.getResources().getString(
						R.string.menu_main_menu);
				break;
			case MENU_SYNC:
				title = mContext.getResources().getString(R.string.menu_sync);
				break;
			case MENU_LIST:
				title = mContext.getResources().getString(
						R.string.menu_outlet_list);
				break;
			case MENU_DOWNLOAD:
				title = mContext.getResources().getString(
						R.string.menu_download);
				break;
			case MENU_UPLOAD:
				title = mContext.getResources().getString(
						R.string.menu_upload);
				break;
			case MENU_REFRESHLIST:
				title = mContext.getResources().getString(
						R.string.menu_refresh_list);
				break;
			case MENU_GOOGLEMAP_LIST:
				title = mContext.getResources().getString(
						R.string.menu_googlemap_list);
				break;
			case MENU_SEARCH:
				title = mContext.getResources().getString(
						R.string.menu_search);
				break;
			case MENU_REPORT:
				title = mContext.getResources().getString(R.string.menu_report);
				break;
            case MENU_STOCK_REPORT:
                title = mContext.getResources().getString(R.string.menu_stock_report);
                break;
			case MENU_OTHER_ATTENDANCE:
				title = mContext.getResources().getString(R.string.menu_other_attendance);
				break;
			case MENU_VISITOR:
				title = mContext.getResources().getString(R.string.menu_visitor);
				break;
			case MENU_ADD_VISITOR:
				title = mContext.getResources().getString(R.string.menu_add_visitor);
				break;
			case MENU_REFRESH_REPORT:
				title = mContext.getResources().getString(R.string.menu_refresh_report);
				break;
			case MENU_LIBRARY:
				title = mContext.getResources().getString(R.string.menu_library);
				break;
			case MENU_SYNC_STATUS:
				title = mContext.getResources().getString(R.string.menu_sync_status);
				break;
			case MENU_MULTI_RELOAD:
				title = mContext.getResources().getString(R.string.menu_multi_reload);
				break;
			case MENU_MULTI_SYNC:
				title = mContext.getResources().getString(R.string.menu_multi_sync);
				break;
		}

		MenuObject.MenuObjectItem menuItem = new MenuObject.MenuObjectItem(title, menuClickListener, command);
		menuObject.addMenuItem(menuItem);

		return menuItem;

	}

	/**
	 * Example: with start page 1 and current page 3 the menu reads Back, Main Menu, Sync; on page
	 * 1 it reads Main Menu, Sync.
	 */
	private void switchMenuByScreen() {
		mainMenu.clear();
		menuObject.clear();
		if (startScreenPgNumber != naviPgNumber) {
			addCommand(MENU_BACK);
			addCommand(MENU_PROJECT);
			addCommand(MENU_SYNC);
		} else {
			addCommand(MENU_PROJECT);
			addCommand(MENU_SYNC);
		}
		AppData.getInstance().mainActivity.setMenu(menuObject);
	}

	/**
	 * Loads the page's screens on a worker thread and rebuilds on the handler's thread. The
	 * Handler binds to the caller's Looper, so this must be called from the UI thread.
	 */
	public void createScreen(final int pgNumber, final boolean backPress) {
		Log.d("BaseForm", "create screen " + pgNumber);

		fromPrev = true;
		// Detaches any SM fragment before the rebuild, so it does not stay over the new screen.
		if (smScreenManager != null) {
			smScreenManager.dettachFragment(this, mContext);
		}

		final Handler handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				openingProject = false;
				createScreenComponents(screens, backPress);
				return false;
			}
		});
		// loads the screen definitions off the UI thread, then builds the components on it
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Locks on the list held in screens on entry. When the page is not found, screens
				// keeps its previous list and that list is rebuilt.
				synchronized (screens) {
					ProjectInfo projectInfo = resourceManager
							.getScreenByPageIndex(file, pgNumber, false);

					if (projectInfo != null) {
						screens = projectInfo.listScreen;
					}
				}
				handler.sendMessage(handler.obtainMessage());
			}
		}).start();

	}

	/**
	 * Builds each screen in the list. For every screen it prunes dropped containers, clears the
	 * panel, sets the title and menu, and creates a new FormBuilder; SM screens then go to
	 * SMScreenManager, all others to startCreateUI.
	 */
	public void createScreenComponents(List<Screen> screens, boolean backPress)
	{
		try {
			panelCounter = 0;
			fileDataVector = new ArrayList<>();
			moreScrnVec = new ArrayList<>();
			myCalendar = Calendar.getInstance();

			for (final Screen scrn : screens) {

				// Saved values named in the screen's drop list are removed before the build;
				// AppData also receives the drop and keep lists for other helpers.
				List<String> contNames = scrn.contNameToDrop;
				AppData.contNameToDrop = scrn.contNameToDrop;
				AppData.contNameToKeep = scrn.contNameToKeep;
				removeContName(contNames);

				dataListSize = 0;
				queryTObj = null;
				done = false;
				// clearContainer is false only while pnlMain is cleared, so listeners fired by
				// removed widgets skip rule evaluation.
				clearContainer = false;
				pnlMain.clear();
				scrollView.removeAllViews();
				clearContainer = true;
				pnlMain.pageNumber = scrn.pageNumber;
				setScreenDes(scrn.description);
				naviPgNumber = scrn.pageNumber;
				switchMenuByScreen();

				formBuilder = new FormBuilder(mContext, scrn, pnlMain, rules, 800, dataList, this, th);
				// Each screen gets a new FormBuilder, so the listeners must be re-attached to it
				// every time.
				setupListeners();
				AppData.getInstance().mainActivity.formForProject = this;
				// Screens whose type starts with "SM_" are drawn by SMScreenManager in an inflated
				// view_container layout instead of by FormBuilder.
				if (!TextUtils.isEmpty(scrn.screenType) && scrn.screenType.startsWith("SM_")) {
					smScreenManager = new SMScreenManager(mContext, this);
					smSyncManager = SMSyncManager.getInstance(mContext);
					layout = (FrameLayout) ((Activity) mContext).getLayoutInflater().inflate(R.layout.view_container, null);
					containerView.addView(layout);
					if (AppData.getInstance().mainActivity != null) {
						// UI work for SM screens: reset the activity, record the start page when
						// the screen is flagged as the start, detach this form from any parent,
						// and rebuild the menu as switchMenuByScreen does.
						AppData.getInstance().mainActivity.runOnUiThread(new Runnable() {
							@Override
                            public void run() {

                                AppData.getInstance().mainActivity.resetAll();
								AppData.getInstance().mainActivity.hideLoading();
								if(scrn.startScreen.equals("true"))
								{
									startScreenPgNumber = scrn.pageNumber;
								}

								ViewGroup v = ((ViewGroup) AppData.getInstance().mainActivity.formForProject);
								if (v.getParent() != null) {
									((ViewGroup) v.getParent()).removeView(AppData.getInstance().mainActivity.formForProject);
								}

								mainMenu.clear();
								menuObject.clear();
								if (startScreenPgNumber != naviPgNumber) {
									addCommand(MENU_BACK);
									addCommand(MENU_PROJECT);
									addCommand(MENU_SYNC);
								} else {
									addCommand(MENU_PROJECT);
									addCommand(MENU_SYNC);
								}
								AppData.getInstance().mainActivity.baseFormDrawComplete();
							}
						});

					}
					// After navigation, postScreenDraw runs on the UI thread with no callback;
					// exceptions from posting it are ignored.
					smScreenManager.performScreenNavigation(scrn, layout, backPress);
					try {
						if (AppData.getInstance().mainActivity != null) {
							AppData.getInstance().mainActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									postScreenDraw(null, -1);
								}
							});
						}}catch (Exception ex)
					{

					}
					// SM screens skip startCreateUI below, since the fragment draws them.
					continue;
				} else {
					// A non-SM screen removes the SM layout a previous SM screen left in
					// containerView.
					if (layout != null) {
						containerView.removeView(layout);
						containerView.removeViewInLayout(layout);
					}
				}

				formBuilder.startCreateUI();
				AppData.getInstance().mainActivity.resetAll();
				setVisibility(View.VISIBLE);

			}
		} catch (Exception e) {
			FormDataHelper.setError(e, "Error creating screen components");
			e.printStackTrace();
		}
	}

	/**
	 * Runs after a screen is drawn. It re-registers the main panel as the only entry of
	 * screenList, evaluates container and tool rules, then either completes project opening or
	 * finishes the pending back/next step that statusCreate names.
	 */
	public void postScreenDraw(final Handler handlerCallback, final int subTabIndex) {

		// Goes through formForProject, which createScreenComponents set to this form.
		PlexiceContainer panelMain = AppData.getInstance().mainActivity.formForProject.pnlMain;
		AppData.getInstance().mainActivity.formForProject.screenList.clear();
		AppData.getInstance().mainActivity.formForProject.screenList.add(panelMain);

		// containerAction returns the container that becomes startScreen when a project opens.
		PlexiceContainer srn = engineRuleAction.containerAction(this.pnlMain, rules, alias);
		if (rules != null) {
			engineRuleAction.runAllToolRules(panelMain, screenList, rules);
		}

		// Set when a "Sign Off" save button is clicked; the sequence is saved once on the next
		// draw and the flag cleared.
		if (StoreSignOffComplete) {
			FlaggingHelper.saveSequenceToDB(false, "", "", this);
			StoreSignOffComplete = false;
		}

		// Opening a project: flag done items, find the start page, build the menu, reset
		// SequenceNo, and make this form the static instance.
		if (openingProject) {
			startScreen = srn;
			goingBack = false;
			FlaggingHelper.flagItemDone(startScreen, mContext, getBaseForm());

			// The first screen flagged "true" sets startScreenPgNumber; when none is flagged it
			// keeps its earlier value.
			for (int start = 0; start < screens.size(); start++) {
				Screen scene = screens.get(start);
				if (scene.startScreen.equals("true")) {
					startScreenPgNumber = scene.pageNumber;
					startScreen = srn;
					break;
				}
			}
			mainMenu.clear();
			menuObject.clear();
			if (startScreenPgNumber != naviPgNumber) {
				addCommand(MENU_BACK);
				addCommand(MENU_PROJECT);
				addCommand(MENU_SYNC);
			} else {
				addCommand(MENU_PROJECT);
				addCommand(MENU_SYNC);
			}
			SequenceNo = 0;
			instance=this;
			panelLoad(pnlMain, true);

			// createScreenComponents removed every view from scrollView, so pnlMain has to be
			// added back here; tabbed screens are not put into the scroll view.
			if (!formBuilder.scrn.isTabbed()) {
				scrollView.addView(pnlMain);
			}
			// Opening a project starts a new flow and drops saved component values.
			GoWithTheFlow.resetFlow();

			allScrnComp = new ArrayList<>();
			AppData.getInstance().mainActivity.baseFormDrawComplete();
			styleComponents(containerView);

			// removes padding around the view
			containerView.setPadding(0, 0, 0, 0);
		} else {
			// 0 comes from a back click and 1 from a forward navigation. The status is reset
			// before the call, so a later draw does not repeat the step.
			if (statusCreate == 0) {
				statusCreate = -1;
				startNextActionAfterCreateScreenForBack();
			}

			if (statusCreate == 1) {
				statusCreate = -1;
				startActionFromCreateScreenByNext();
			}
			panelLoad(pnlMain, true);

			if (!formBuilder.scrn.isTabbed()) {
				scrollView.addView(pnlMain);
				AppData.getInstance().mainActivity.hideLoading();
			}
		}

		// The callback receives a map whose "next" key holds the sub-tab index passed in.
		if (handlerCallback != null) {
			Message msg = new Message();
			HashMap<String, Object> params = new HashMap<>();
			params.put("next", subTabIndex);
			msg.obj = params;
			handlerCallback.sendMessage(msg);
		}

	}

	/**
	 * Routes every generated control's events to this form's listener fields.
	 */
	public void setupListeners() {
		formBuilder.setOnClickListener(buttonClickListener);
		formBuilder.setOnItemSelectedListener(comboSelectedIndexChanged);
		formBuilder.setOnRadioCheckedChange(radioOnCheckedChange);
		formBuilder.setOnFocusChangeListener(editTextChangeListener);
		formBuilder.setCheckClickListener(checkClickedLister);
		formBuilder.setToggleClickListener(checkClickedToggleLister);

		formBuilder.setOnRouteClickListener(routeOptomizeButtonClickListener);
		formBuilder.setOnMapDirectionClickListener(mapDirectionButtonClickListener);
		formBuilder.setOnHomeLocationGPSClickListener(homeLocationGPSButtonClickListener);
		formBuilder.setOnDailyRouteClickListener(dailyRouteButtonClickListener);
		formBuilder.setOnMapDirectionButtonClickListener(mapButtonClickListener);
	}

	/**
	 * Posting defers the scroll until after the pending layout pass, which would otherwise keep
	 * the old position.
	 */
	private void resetScrollViewPos() {

		scrollView.post(new Runnable() {

			@Override
			public void run() {
				scrollView.scrollTo(0, 0); // scroll to top
			}
		});
		return;
	}

	public void removeScreens() {
		screenList.clear();
	}

	/**
	 * Removes FileData entries whose variable name equals any given name, then drops inner lists
	 * left empty. Example: [[A,B],[C]] with names [C] gives [[A,B]]. Entries with a null name are
	 * skipped.
	 */
	public void removeContName(List<String> contVectors) {
		try {
			if(allScrnComp!=null) {
				// Empty lists are collected and removed after the loop, because removing from
				// allScrnComp while iterating it would throw ConcurrentModificationException.
				List<List<FileData>> componentsToRemove  = new ArrayList<List<FileData>>();
				for (List<FileData> scr : allScrnComp) {
					ArrayList<FileData> myList = new ArrayList<>();
					for(FileData fData: scr){
						Log.d("BaseForm", "KK ===>" + fData.getfVarName());
						for (String contName : contVectors) {
							String contN=fData.getfVarName();
							if(contN!=null) {
								Log.d("BaseForm", "KK ===>" + contN + ".equals(" + contName + ") : " + contN.equals(contName));
								if (contN.equals(contName)) {
									myList.add(fData);
									break;
								}
							}
						}
					}
					if (myList.size() != 0) {
						for (FileData item : myList) {
							scr.remove(item);
						}
					}
					if(scr.size() < 1){
						componentsToRemove.add(scr);
					}

				}
				allScrnComp.removeAll(componentsToRemove);
			}
		}catch (Exception e){
			FormDataHelper.setError(e , "Error removing container name");
		}
	}

	/**
	 * Copies both list levels but shares the FileData objects, so removing from the copy leaves
	 * the original intact while edits to an entry show in both.
	 */
	public List<List<FileData>> getCopyOfAllScreenComps(List<List<FileData>> allScreenCompList){

		List<List<FileData>> allScreenCompCopy = new ArrayList<>();

		for (List<FileData> innerList : allScreenCompList){

			List<FileData> innerListToSave = new ArrayList<>();

			for (FileData data : innerList){

				innerListToSave.add(data);
			}

			allScreenCompCopy.add(innerListToSave);
		}

		return allScreenCompCopy;
	}

	public void setScreenDes(String desc) {
		mainActivity.setTitle(desc);
		  mainActivity.getSupportActionBar().setTitle(desc);
	}

	/**
	 * Grid screens keep their rows in their own layout, so they are saved through
	 * GridControlHelper instead of the container helper.
	 */
	public void saveObjData(PlexiceButton button) {

		//If the current screen is grid container, the data is saved differently
		if(GridControlHelper.getCurrentScreen(this).isGridControl()){
			GridControlHelper.saveGridData(button, this);
		}else {
			SaveContainerDataHelper.saveObjectData(button, this);
		}
	}

	/**
	 * Shows the next batch of data list rows in the current screen, without navigating, using the
	 * data list id and input field of naviPlexObj.
	 */
	private void displayNextBatch() {
		panelLoad(pnlMain, false);
		currentPage += 1;

		PlexiceContainer modsContainer = screenList.get(0);

		if (formBuilder.displayNextBatch(modsContainer, naviPlexObj.dataListID, naviPlexObj.dataListInputField,
				componentChangeIndex,naviPlexObj.objectType) == -1) {

		}

		panelLoad(pnlMain, true);
	}

	/**
	 * Validates with the message dialog enabled.
	 */
	public void checkRequired(PlexiceButton button) {
		checkRequired(button, true);
	}

	/**
	 * Finds the screen container whose pageNumber matches the button's. If none matches, con is
	 * null and the three-argument form only resets highlight to false, so the caller's save goes
	 * ahead.
	 */
	public void checkRequired(PlexiceButton button, boolean showMessage){
		PlexiceContainer con = null;

		for (PlexiceContainer comp : screenList) {
			if (comp.pageNumber == button.pageNumber) {
				con = comp;
				break;
			}
		}

		checkRequired(button, showMessage, con);
	}

	/**
	 * Walks the container's controls, marking each required control that is unanswered and
	 * restoring the others. highlight ends true when anything was marked, and the dialog is shown
	 * at most once per call.
	 */
	public void checkRequired(PlexiceButton button, boolean showMessage, PlexiceContainer con) {
		try {
			highlight = false;
			if (con != null) {
				isScrolledToRequire = true;

				int compCount = con.Controls.size();
				for (int ci = 0; ci < compCount; ci++) {
					//Button
					if (con.Controls.get(ci) instanceof PlexiceButton) {
						PlexiceButton pb = (PlexiceButton) con.Controls.get(ci);
						if (pb.required != null && pb.required.equals("Yes")) {
							// A required camera, signature or geocoding button counts as done when
							// its backColor equals button_lime, as setCameraButtonComplete and
							// completeFromSignature set it; any other enabled one is marked.
							if (pb.type.equals("CameraBtn") ||
									pb.type.equals("SigBtn")
									|| pb.type.equals("GEOCODING")) {
								int mibileLaterColor = getResources().getColor(R.color.button_lime);
								if (pb.backColor == mibileLaterColor)
								{

								}
								else
								{
									if(pb.backColor == mibileLaterColor)
									{
										ComponentStyleMapper.StyleButtonWithWarningColor(pb, mContext);
									}
									else if (pb.isEnabled())
									{
										setControlIntoErrorMode(pb);
										highlight = true;
									}

								}

							}
						}
					}
					//Text
					if (con.Controls.get(ci) instanceof PlexiceTextField) {

						PlexiceTextField ptf = (PlexiceTextField) con.Controls.get(ci);

						// A required, enabled, empty text field is marked. Normal colour is
						// restored only while nothing has been flagged yet in this pass.
						if (ptf.required != null) {
							if (ptf.required.equals("Yes")) {
								if (ptf.getText().toString().equals("")) {
									if (ptf.isEnabled()) {
										setControlIntoErrorMode(ptf);
										highlight = true;
									}
								}
							}
							if (!highlight) {
								setControlIntoNormalColor(ptf);
							}
						}
					}


					//RadioGroup&checkbox
					if (con.Controls.get(ci) instanceof Panel) {
						Panel plexContainer = (Panel) con.Controls.get(ci);
						if (plexContainer.Controls.size() > 0) {
							for (int idx1 = 0; idx1 < plexContainer.Controls.size(); idx1++) {
								// A radio group is flagged unless one of its buttons has required
								// "No", is disabled, or is a checked "Yes" button. Once flagged,
								// the break leaves this panel's loop, so later controls in the
								// same panel are not checked in this pass.
								if (plexContainer.Controls.get(idx1) instanceof RadioGroup) {
									boolean radHighlighted = true;
									RadioGroup iRadio = null;

									for (View item : plexContainer.Controls) {
										if (item instanceof RadioGroup) {
											iRadio = (RadioGroup) item;

											for (int iChild = 0; iChild < iRadio.getChildCount(); iChild++) {
												PlexiceRadioButton rb = (PlexiceRadioButton) iRadio.getChildAt(iChild);
												if (rb.isEnabled()) {
													if (rb.required.equals("No")) {
														radHighlighted = false;
														setControlIntoNormalColor(iRadio);
													} else if (rb.required.equals("Yes")) {
														if (rb.isChecked()) {
															radHighlighted = false;
															setControlIntoNormalColor(iRadio);
															break;
														}
													}
												}

												if (!rb.isEnabled()) {
													radHighlighted = false;
													setControlIntoNormalColor(iRadio);
												}
											}
										}
									}
									if (radHighlighted) {

										if (iRadio != null) {
											setControlIntoErrorMode(iRadio);
										}

										highlight = true;
										break;
									}
								} else if (plexContainer.Controls.get(idx1) instanceof PlexiceCheckBox) {
									// Same rule for check boxes, except that the whole panel is
									// styled instead of a group.
									boolean radHighlighted = true;

									for (View item : plexContainer.Controls) {
										if (item instanceof PlexiceCheckBox) {
											PlexiceCheckBox chk = (PlexiceCheckBox) item;

											if (chk.isEnabled()) {
												if (chk.required.equals("No")) {
													radHighlighted = false;
													setControlIntoNormalColor(plexContainer);
												} else if (chk.required.equals("Yes")) {
													if (chk.isChecked()) {
														radHighlighted = false;
														setControlIntoNormalColor(plexContainer);
														break;
													}
												}
											}

											if (!chk.isEnabled()) {
												radHighlighted = false;
												setControlIntoNormalColor(plexContainer);
											}
										}
									}
									if (radHighlighted) {
										setControlIntoErrorMode(plexContainer);
										highlight = true;
										break;
									}


								} else if (plexContainer.Controls.get(idx1) instanceof PlexiceToggleButton) {
									// Same pattern for toggles, but the "Yes" test accepts either
									// state. The panel is flagged only when every toggle is
									// enabled and has a required value other than "Yes" or "No".
									boolean radHighlighted = true;

									for (View item : plexContainer.Controls) {
										if (item instanceof PlexiceToggleButton) {
											PlexiceToggleButton chk = (PlexiceToggleButton) item;

											if (chk.isEnabled()) {
												if (chk.required.equals("No")) {
													radHighlighted = false;
													setControlIntoNormalColor(item);
												} else if (chk.required.equals("Yes")) {
													if (chk.isChecked() || !chk.isChecked()) {
														radHighlighted = false;
														setControlIntoNormalColor(item);
														break;
													}
												}
											}

											if (!chk.isEnabled()) {
												radHighlighted = false;
												setControlIntoNormalColor(item);
											}
										}
									}
									if (radHighlighted) {
										setControlIntoErrorMode(plexContainer.Controls.get(idx1));
										highlight = true;
										break;
									}
								}

								// A combo inside a panel fails when it is required, not hidden,
								// and its selected text is empty once the stars are removed by
								// NoStars.
								if (plexContainer.Controls.get(idx1) instanceof PlexiceComboBox) {
									PlexiceComboBox pcb = (PlexiceComboBox) plexContainer.Controls.get(idx1);
									if (pcb.required != null && pcb.required.equals("Yes")) {
										String selectedText = (pcb.getSelectedView() == null) ? "" : FormDataHelper.NoStars(((TextView)(pcb.getSelectedView())).getText().toString());

										if (StringUtil.isNullorEmpty(selectedText) && !pcb.isHideComboB()) {
											if (pcb.isEnabled()) {
												setControlIntoErrorMode(pcb);
												highlight = true;
											}
										} else {
											setControlIntoNormalColor(pcb);
										}
									}

								}

							}

						}
					}

					//ComboBox
					if (con.Controls.get(ci) instanceof PlexiceComboBox) {
						PlexiceComboBox pcb = (PlexiceComboBox) con.Controls.get(ci);
						PlexiceLabel lbPlexice = null;

						if (ci >= 1 && con.Controls.get(ci - 1) instanceof PlexiceLabel) {
							lbPlexice = (PlexiceLabel) con.Controls.get(ci - 1);
						} else if (ci >= 2 && con.Controls.get(ci - 2) instanceof PlexiceLabel) {
							lbPlexice = (PlexiceLabel) con.Controls.get(ci - 2);
						} else if (ci >= 3 && con.Controls.get(ci - 3) instanceof PlexiceLabel) {
							lbPlexice = (PlexiceLabel) con.Controls.get(ci - 3);
						}
						if (pcb.required != null && pcb.required.equals("Yes")) {
							String selectedText = (pcb.getSelectedView() == null) ? ""
									: FormDataHelper.NoStars(((TextView) (pcb.getSelectedView())).getText().toString());

							if (StringUtil.isNullorEmpty(selectedText) && !pcb.isHideComboB()) {
								if (pcb.isEnabled()) {
									setControlIntoErrorMode(pcb);

									if (lbPlexice != null)
										setControlIntoErrorMode(lbPlexice);
									highlight = true;
								}
							} else {
								setControlIntoNormalColor(pcb);
								setControlIntoNormalColor((View) lbPlexice);
							}
						}
					}
				}

				PlexiceDBHelper pdbh = AppData.getInstance().dbHelper;
				String strQuery= "SELECT languageL FROM Language WHERE userNameL = '1'";
				Cursor cur = pdbh.selectQuery(strQuery);
				if(cur.moveToFirst()) {
					cur.getString(cur.getColumnIndex("languageL"));
				}
				cur.close();

				String message = mContext.getResources().getString(R.string.highlighted_fields_error).toString();

				// The panel is shown again because the click path hid it before calling here.
				if (highlight && showMessage) {

					AlertDialog.Builder builder = new AlertDialog.Builder(AppData.getInstance().mainActivity);
					builder.setMessage(message)
							.setCancelable(false)
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							})
							;
					AlertDialog alert = builder.create();
					alert.show();
					panelLoad(pnlMain, true);
				}

			}

		} catch (Exception ex) {
			FormDataHelper.setError(ex, "Error checking required");
		}
	}

	/**
	 * Returns false as soon as an enabled button bound to a container is not Complete, and sets
	 * RanOnce when any such button exists. When all pass, every "Sign Off" button is enabled and
	 * the result turns false. The first of them is greyed out and ends the call while no signature
	 * is saved and no override is set.
	 */
	private boolean EnableSignOff() {
		boolean bPassed = true;
		RanOnce = false;
		PlexiceButton btn;
		for (View item : pnlMain.Controls) {
			if (!(item instanceof PlexiceButton)) {
				continue;
			}
			btn = (PlexiceButton) item;
			if (btn.containerName == null || btn.containerName.equals("")) {
				continue;
			}

			RanOnce = true;

			if (!btn.Complete && btn.isEnabled()) {
				bPassed = false;
				break;
			}
		}
		if (bPassed) {
			for (View item : pnlMain.Controls) {
				if (item instanceof PlexiceButton) {
					btn = (PlexiceButton) item;
					if (btn.getText().toString().toUpperCase().equals("Sign Off".toUpperCase())) {
						bPassed = false;
						btn.setEnabled(true);
						if (!signatureSaved && !overRideSignOff) {
							btn.getBackground().setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
							return bPassed;
						}
					}
				}
			}
		}
		return bPassed;
	}

	/**
	 * On the start page, outside a menu-launched task, back leaves for the main menu; otherwise it
	 * steps back one page.
	 */
	public void handleGlobalBackAction(boolean backPress){
			if (startScreenPgNumber == naviPgNumber && !isSelectedTaskFromMenu()) {
				mainActivity.cleanupFormToGoToMainMenu();
				mainActivity.hideSearch();
			} else
				handleBackActionClick(backPress);
	}

	/**
	 * True when selectedTask matches, in any case, the literal "Stock Report" or one of the
	 * report, other attendance, visitor or library menu titles.
	 */
	boolean isSelectedTaskFromMenu(){
		return selectedTask != null && (selectedTask.equalsIgnoreCase("Stock Report") ||
				selectedTask.equalsIgnoreCase(mContext.getResources().getString(R.string.menu_report))
				|| selectedTask.equalsIgnoreCase(mContext.getResources().getString(R.string.menu_other_attendance)) ||
				selectedTask.equalsIgnoreCase(mContext.getResources().getString(R.string.menu_visitor)) ||
				selectedTask.equalsIgnoreCase(mContext.getResources().getString(R.string.menu_library)));
	}

	/**
	 * Asks for confirmation before leaving the project for the main menu.
	 */
	private void handleProjectActionClick() {
		String message = mContext.getResources()
				.getString(R.string.menu_navigate_projects_check).toString();
		AlertDialog.Builder builder = new AlertDialog.Builder(
				AppData.getInstance().mainActivity);
		builder.setMessage(message).setCancelable(false)
				.setPositiveButton(mContext.getResources().getString(R.string.yes),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int id) {
								mainActivity.cleanupFormToGoToMainMenu();
							}
						})
				.setNegativeButton(mContext.getResources().getString(R.string.no),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Clears every screen panel, the history list and the flow, then stops the time-based project
	 * and shows the main menu. projectId must be numeric, because it is parsed as an int.
	 */
	public void cleanupFormToGoToMainMenu() {
		for (int i = 0; i < screenList.size(); i++) {
			PlexiceContainer cont = screenList.get(i);
			cont.clear();
		}
		removeScreens();
		GoWithTheFlow.getCurrentFlow().clear();
		SequenceNo = 0;
		TimeBasedProjectHelper.stopTimeBasedProject(Integer.parseInt(projectInfo.projectId), mContext);
		ScoreCardHelper.hideScoreCardInfoLayout();
		mainActivity.showMainForm(false);
		mainActivity.setTitle(R.string.menu_main_menu);
		mainActivity.getSupportActionBar().setTitle(R.string.menu_main_menu);

		signOffCaptured = false;

		// Images taken in this session but never saved are deleted.
		ImageFolderHelper.deleteUnusedImages();
	}

	// page numbers of the visited screens, at most 10
	private List<String> listOfScreens;

	/**
	 * Steps back one page. It drops the flow entry of the previous step, decrements SequenceNo and
	 * sets statusCreate to 0, so postScreenDraw later pops the history. Example: on page 7 with
	 * history ["1","4"], page 4 is rebuilt and the history becomes ["1"].
	 */
	private void handleBackActionClick(boolean backPress) {

		AppData.getInstance().mainActivity.showLoading();
		pgContainsDL = false;
		goingBack = true;
		if (GoWithTheFlow.getCurrentFlow().size() > 0) {

			// Removing and then breaking at once avoids a ConcurrentModificationException, because
			// the loop's iterator is never advanced after the removal.
			for (FlowSequence seq : GoWithTheFlow.getCurrentFlow()) {
				int currentSequence = SequenceNo;
				if(currentSequence > 0)
				{
					currentSequence--;
				}
				if (seq.getSequence() == currentSequence) {
					GoWithTheFlow.getCurrentFlow().remove(seq);
					break;
				}
			}
			SequenceNo--;
		}
		String value = null;

			// Menu-launched tasks always return to page 1; otherwise the history list must be
			// non-empty, since its last entry is read.
			if (isSelectedTaskFromMenu()) {
				value = 1+"";
			} else {
				value = listOfScreens.get(listOfScreens.size() - 1);
			}
		statusCreate = 0;

		ImageFolderHelper.deleteUnusedImages();
		ScoreCardHelper.hideScoreCardInfoLayout();

		if(AppData.getInstance().mainActivity.formForProject.formBuilder.scrn.isTabbed()){
			AppData.getInstance().mainActivity.setHeader();
		}


		// value must hold a numeric page number, because it is parsed into an Integer.
		createScreen(new Integer(value), backPress);
	}

	/**
	 * Finishes a back step after the target page is drawn. Items are flagged done with SequenceNo
	 * and ParentSequence shifted back by one. Example: SequenceNo 3 flags with 2 and 1, and
	 * afterwards SequenceNo is 3 and ParentSequence 2.
	 */
	private void startNextActionAfterCreateScreenForBack() {

		nextScreen = engineRuleAction.containerAction(screenList.get(0), rules, alias);

		startScreen = nextScreen;
		SequenceNo--;
		ParentSequence = SequenceNo - 1;

		FlaggingHelper.flagItemDone(startScreen, mContext, getBaseForm());

		SequenceNo++;
		ParentSequence++;

		// Removes the history entry for the page just returned to.
		if(listOfScreens.size() > 0) {
			listOfScreens.remove(listOfScreens.size() - 1);
		}

		overRideSignOff = false;

		EnableSignOff();

		StoreSignOffComplete = false;

		signOffCaptured = false;
	}

	private BaseForm getBaseForm() {
		return this;
	}

	private TimerTask task;
	private ProgressDialog pdialog;
	public GmsGps mGmsLocation;
	private Location mLocation = null;

	/**
	 * Waits LocationCaptureTimeInSeconds seconds, so "5" gives a 5000 ms delay, then reads one fix
	 * on the timer thread. A non-numeric value throws NumberFormatException.
	 */
	public void captureGPS(final Context context, PlexiceButton buttonForClick) {
		String locCaptureSec = buttonForClick.LocationCaptureTimeInSeconds;
		final long locCapturemilli = (Integer.parseInt(locCaptureSec) * 1000);
		if (pdialog != null && pdialog.isShowing()) {
			pdialog.dismiss();
		}

		pdialog = ProgressDialog.show(context, "", "Please wait till geocode gets captured!");
		final Handler handler = new Handler();
		final Timer timer = new Timer();


		// The Handler belongs to the calling thread, so a successful fix is stored and saved
		// there, not on the timer thread.
		task = new TimerTask() {
			@Override
			public void run() {

				// Cancelling the Timer inside its own task lets this run finish and then ends the
				// timer thread.
				timer.cancel();
				pdialog.show();
				mGmsLocation = new GmsGps(context, 100, 5, 1);
				if (mGmsLocation != null) {
					mLocation = mGmsLocation.getLocation();
				}

				if (mLocation != null) {
					if (pdialog != null && pdialog.isShowing()) {
						pdialog.dismiss();
					}
					task.cancel();
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (mGmsLocation != null) {
								// The fix is stored as "latitude, longitude", for example "12.5,
								// 77.25", before writeToFile saves the form.
								FormDataHelper.plexGeoExplicit = String.valueOf(mLocation.getLatitude()) + ", " + String.valueOf(mLocation.getLongitude());
								writeToFile();
							} else {
								if (pdialog != null && pdialog.isShowing()) {
									pdialog.dismiss();
								}
								showGPSAlert();
							}
						}
					});
				} else {
					if (pdialog != null && pdialog.isShowing()) {
						pdialog.dismiss();
					}
					showGPSAlert();
				}
			}
		};
		timer.schedule(task, locCapturemilli);

	}



	/**
	 * Shown through runOnUiThread because captureGPS can call it from its timer thread.
	 */
	private void showGPSAlert() {
		String nodata = "&#8226;Check your internet connectivity<br/>&#8226;Set the location mode with high accuracy<br/>&#8226;Find your location on Google maps";
		PlexiceActivity mainActivity = AppData.getInstance().mainActivity;
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				mainActivity);
		alertDialog.setCancelable(false);
		alertDialog.setTitle(mContext.getResources().getString(R.string.gps_mandatory_title));
		alertDialog.setMessage(Html.fromHtml(nodata));
		alertDialog.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int which) {
						dialog.dismiss();
					}
				});

		mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				alertDialog.show();
			}
		});
	}

	/**
	 * Only when the GpsTrackingOnSaveBatch setting is "1": with neither network nor GPS provider
	 * on, it offers the location settings screen and returns false. Otherwise it returns true.
	 */
	public boolean isLocationEnabled() {
		boolean isOk = true;
		PlexiceActivity mainActivity1 = AppData.getInstance().mainActivity;

		Realm realm = Realm.getDefaultInstance();
		// copyFromRealm detaches the setting, so its value can still be read after the Realm is
		// closed.
		Setting settings = realm.copyFromRealm(realm.where(Setting.class).equalTo("SettingName","GpsTrackingOnSaveBatch").findFirst());
		String gpsRequiredOnSaveBatch = settings.getSettingValue();
		realm.close();
		if (gpsRequiredOnSaveBatch.equals("1"))
		{
			final PlexiceActivity mainActivity2 = AppData.getInstance().mainActivity;
			LocationManagerService svc = mainActivity2.locationSvc;
			svc.recheckProviders();
			if (!(svc.getIsNetworkEnabled()) && !(svc.getIsGPSEnabled())) {
				final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						mainActivity2);
				alertDialog.setCancelable(false);
				alertDialog.setTitle(mContext.getResources().getString(R.string.gps_location_services));
				alertDialog.setMessage(mContext.getResources().getString(R.string.gps_required));
				alertDialog.setPositiveButton(mContext.getResources().getString(R.string.gps_settings),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								Intent intent = new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								dialog.dismiss();
								mainActivity2.getApplication().startActivity(intent);
							}
						});
				mainActivity2.runOnUiThread(new Runnable() {
					public void run() {
						alertDialog.show();
					}
				});

				isOk = false;

			}

		}

		return isOk;
	}

	public void navigateFromButtonClick() {
		navigateFromButtonClick(true);
	}

	/**
	 * Records the current page in the history list and adds a flow entry for the clicked button.
	 * With createScreen true, it then builds the target page.
	 */
	public void navigateFromButtonClick(boolean createScreen) {
		Log.d("BaseForm","listOfScreens pre >>>> "+listOfScreens);
		Log.d("BaseForm","navigateFromButtonClick naviPgNumber pre >>>> "+naviPgNumber);
		Log.d("BaseForm","navigateFromButtonClick SequenceNo pre >>>> "+SequenceNo);
		Log.d("BaseForm","navigateFromButtonClick pageNumber pre >>>> "+pageNumber);
		// At ten entries the oldest is dropped and the current page appended, with no duplicate
		// check. Below ten the page is appended only when it differs from the last entry:
		// ["1","3"] on page 5 becomes ["1","3","5"], and on page 3 it stays the same.
		if (listOfScreens.size() == 10) {
			listOfScreens.remove(0);
			listOfScreens.add(""+naviPgNumber);

		}
		if (listOfScreens.size() < 10) {
            if(listOfScreens.size() == 0)
            {
                listOfScreens.add("" + naviPgNumber);
            }

            if(listOfScreens.size() > 0)
            {
                String nextNavi = "" + new Integer(naviPgNumber).toString();
                if(!listOfScreens.get(listOfScreens.size() -1).equals(nextNavi))
                {
                    listOfScreens.add(nextNavi);
                }
            }
		}
		// After a save, the history is cut before the first occurrence of the target page.
		// Example: ["1","3","5","7"] with target 3 becomes ["1"].
		if (clear) {
			int subtract = listOfScreens.indexOf(new Integer(buttonForClick.navigation).toString());
			if (subtract != -1) {
				listOfScreens = new ArrayList<String>(listOfScreens.subList(0,subtract));
			}
		}

		// Once the history is down to one page, numbering restarts at step 1.
		if (listOfScreens.size() == 1)
		{
			SequenceNo = 1;
		}

		// Start/end and task buttons record their own container name and value as the step's data.
		if (buttonForClick.type.toUpperCase().equals("StoreCVStart".toUpperCase()) || buttonForClick.type.toUpperCase().equals("StoreCVEnd".toUpperCase())) {
			FlowSequence flow = new FlowSequence();
			ContainerData contData = new ContainerData(buttonForClick.containerName, buttonForClick.containerValue);
			flow.addContainers(contData);
			flow.setParentSequence(ParentSequence);
			flow.setSequence(SequenceNo);
			flow.setPageNo(pageNumber);
			GoWithTheFlow.getCurrentFlow().add(flow);
		} else if (buttonForClick.type.toUpperCase().equals("Task".toUpperCase())) {
			FlowSequence flow = new FlowSequence();
			ContainerData contData = new ContainerData(buttonForClick.containerName, buttonForClick.containerValue);
			flow.addContainers(contData);
			flow.setParentSequence(ParentSequence);
			flow.setSequence(SequenceNo);

			flow.setPageNo(pageNumber);
			GoWithTheFlow.getCurrentFlow().add(flow);
		} else if (!buttonForClick.type.toUpperCase().equals("SaveBtn".toUpperCase()) && !buttonForClick.type.toUpperCase().equals("sigbtn".toUpperCase())) {
			FlowSequence flow = formDataHelper.extractContainerNamesAndValues(SequenceNo, ParentSequence, buttonForClick, startScreen);
			if (!flow.getContainers().isEmpty()) {
				GoWithTheFlow.getCurrentFlow().add(flow);
			} else {
				FlowSequence tempFlow = new FlowSequence();
				ContainerData contData = new ContainerData(
						"CN_Dummy_" + SequenceNo, "" + SequenceNo);
				tempFlow.addContainers(contData);
				tempFlow.setParentSequence(ParentSequence);
				tempFlow.setSequence(SequenceNo);
				tempFlow.setPageNo(pageNumber);
				GoWithTheFlow.getCurrentFlow().add(tempFlow);
			}
		}
        Log.d("BaseForm","listOfScreens post >>>> "+listOfScreens);
        Log.d("BaseForm","navigateFromButtonClick naviPgNumber post >>>> "+naviPgNumber);
        Log.d("BaseForm","navigateFromButtonClick SequenceNo post >>>> "+SequenceNo);
        Log.d("BaseForm","navigateFromButtonClick pageNumber post >>>> "+pageNumber);
		// Lets the next postScreenDraw run startActionFromCreateScreenByNext with this button.
		statusCreate = 1;
		currentButton = buttonForClick;
		if(createScreen) {
			AppData.getInstance().mainActivity.showLoading();
			createScreen(buttonForClick.navigation, false);
		}

	}

	/**
	 * Button of the latest click. writeToFile's handler, navigateFromButtonClick and the location
	 * tasks read its type, text, navigation and container fields.
	 */
	public PlexiceButton buttonForClick;

	/**
	 * Dispatches a single click. Generated buttons are handled by their type, SM layout views by
	 * their view id, and plain buttons by their text.
	 */
	public DoubleClickListener buttonClickListener = new DoubleClickListener() {

		@Override
		public void onSingleClick(View v) {
			try {

				clear = false;
				if (v instanceof PlexiceButton) {

					buttonForClick = (PlexiceButton) v;
					// The button stays unclickable until its path finishes, which blocks repeated
					// taps; each path sets it clickable again.
					buttonForClick.setClickable(false);
					// A save button with location services required but turned off stops here.
					if(buttonForClick.type.toUpperCase().equals("SAVEBTN") && !isLocationEnabled())
					{
						buttonForClick.setClickable(true);
					}
					else {

						if (buttonForClick.type != null) {

							if (buttonForClick.type.toUpperCase().equals("CameraBtn".toUpperCase())) {

								// Size and quality come from the button's properties. Parse
								// failures are ignored, so the activity keeps its previous values,
								// and completeFromCamera later uses currentButtonClick.
								currentButtonClick = buttonForClick;
								try {
									int height = Integer.parseInt(buttonForClick.getPropertyValue("height"));
									int width = Integer.parseInt(buttonForClick.getPropertyValue("width"));
									int quality = Integer.parseInt(buttonForClick.getPropertyValue("quality"));
									mainActivity.setImgHeight(height);
									mainActivity.setImgWidth(width);
									mainActivity.setImgQuality(quality);
								}
								catch (NumberFormatException ignored)
								{

								}
								catch (NullPointerException ignored)
								{

								}
								if(currentButtonClick.isAllowPhotoFromGallery()){
									mainActivity.getGalleryImage();
								}
								else
								{
									mainActivity.showCameraView();
								}

								buttonForClick.setClickable(true);
								return;
							} else {

								// Hidden for the rest of the work; the paths that stay on this
								// screen show it again.
								panelLoad(pnlMain, false);
								if (buttonForClick.type.toUpperCase().equals("VideoBtn".toUpperCase())) {

									panelLoad(pnlMain, true);
									currentButtonClick = buttonForClick;

									int height = 0;
									int width = 0;
									int quality = 0;
									long duration = 0;

									try {
										height = Integer.parseInt(buttonForClick.getPropertyValue("height"));
										width = Integer.parseInt(buttonForClick.getPropertyValue("width"));
										quality = Integer.parseInt(buttonForClick.getPropertyValue("quality"));
										duration = Long.parseLong(buttonForClick.getPropertyValue("duration"));
										mainActivity.setVidHeight(height);
										mainActivity.setVidWidth(width);
										mainActivity.setVidQuality(quality);
										mainActivity.setVidDuration(duration);
									}
									catch (NumberFormatException ignored)
									{

									}
									catch (NullPointerException ignored)
									{

									}

									mainActivity.showVideoView();

									buttonForClick.setClickable(true);
									return;
								}

								if (buttonForClick.type.toUpperCase().equals("GEOCODING")) {
									panelLoad(pnlMain, true);
									currentButtonClick = buttonForClick;
									new PlexiceGPSDialog(mContext, buttonForClick.getTag(), currentButtonClick);
									buttonForClick.setClickable(true);
									return;
								}

								if (buttonForClick.type.equals("PDFUpload")) {
									panelLoad(pnlMain, true);
									currentButtonClick = buttonForClick;
									openPdf(buttonForClick.containerName);
									buttonForClick.setClickable(true);
									return;
								}

								// Opens the calendar screen for a result; the type checks below
								// still run for this button.
								if (buttonForClick.type.equals("CalenderBtn")) {
									Intent intent = new Intent(mContext,
											PlexiceCalender.class);
									intent.putExtra("date", DateUtil.getShortDateString(new Date()));
									((Activity)mContext).startActivityForResult(intent, PICK_DATE_REQUEST);
								}


								// Save and menu buttons validate first, and the data is saved only
								// when nothing required is left unanswered.
								if (buttonForClick.type.toUpperCase().equals(
										"SaveBtn".toUpperCase())
										|| buttonForClick.type.toUpperCase().equals(
										"MenuBtn".toUpperCase())
										|| buttonForClick.type.toUpperCase().equals(
										"ImageMenuBtn".toUpperCase())) {

									goingBack = false;

									if(AppData.getInstance().mainActivity.formForProject.formBuilder.scrn.isTabbed())
									{
										AppData.getInstance().mainActivity.setHeader();
									}

									if (buttonForClick.type.toUpperCase().equals(
											"SaveBtn".toUpperCase())) {
										panelLoad(pnlMain, true);
									}
									else
										panelLoad(pnlMain, false);


									// Makes the next postScreenDraw save the sequence for the
									// sign-off.
									if (buttonForClick.getText().toString().toUpperCase().equals("Sign Off".toUpperCase())) {
										StoreSignOffComplete = true;
									}

									SaveContainerDataHelper.removeQuestionsOnSave(getBaseForm());

									checkRequired(buttonForClick);//mark incomplete sections

									if (!highlight) {
										saveObjData(buttonForClick);

										// An extra parameter "GPS:IMP" also asks the builder for
										// location data implicitly after the save.
										if(buttonForClick.extraTagParam.size()>0)
										{

											for (String param : buttonForClick.extraTagParam) {
												if(param.equalsIgnoreCase("GPS:IMP"))
												{
													formBuilder.getGpsDataImplicitly(false);
												}
											}
										}
									}

								}

								// Data list buttons save and show the next batch on the same
								// screen, scrolled to the top, without navigating.
								if (buttonForClick.type.equals("DataListBtn")) {
									panelLoad(pnlMain, true);
									checkRequired(buttonForClick);

									moreScrn = true;

									if (!highlight) {
										saveObjData(buttonForClick);
										displayNextBatch();
										resetScrollViewPos();
									}
									buttonForClick.setClickable(true);
									return;
								}

								if (buttonForClick.type.equals("SigBtn")) {
									panelLoad(pnlMain, true);
									currentButtonClick = buttonForClick;
									mainActivity.showSignatureForm();
									buttonForClick.setClickable(true);
									return;
								}

								// highlight holds the latest checkRequired result; a button
								// labelled "STOP" also stops here, unless it reads "START".
								if ((highlight || buttonForClick.getText().equals("STOP")) && !buttonForClick.getText().equals("START")) {
									buttonForClick.setClickable(true);
									return;
								} else {

									// A save with mandatory location waits for a fix in captureGPS
									// before writing. Either way writeToFile's handler then
									// navigates.
									if(buttonForClick.type.toUpperCase().equals("SaveBtn".toUpperCase())) {
										if(buttonForClick.type.toUpperCase().equals("SaveBtn".toUpperCase()) && buttonForClick.IsLocationMandatory != null && buttonForClick.IsLocationMandatory.equalsIgnoreCase("Yes")) {
											captureGPS(mContext, buttonForClick);
										}
										else {
											writeToFile();
										}
									}
									else {
										// Other buttons first re-mark menu buttons after
										// completed, starred combos. A button marked disabled or
										// hidden only reports "Selection already completed" and
										// stays on the page.
										disableMenuBNext((Panel) buttonForClick.getParent());
										if (buttonForClick.isDisableMenuB()) {
											AppData.getInstance().mainActivity.showLoading();
											AppData.getInstance().mainActivity.setStatusLoading(true,
													"Selection already completed");
											buttonForClick.setClickable(true);
										}
										else if(buttonForClick.isHideMenuB()){
											AppData.getInstance().mainActivity.showLoading();
											AppData.getInstance().mainActivity.setStatusLoading(true,
													"Selection already completed");
											buttonForClick.setClickable(true);
										}
										else {

											navigateFromButtonClick();
										}
									}
								}
							}
						}
						buttonForClick.setClickable(true);
					}
				}
				else if(v.getId() == R.id.bottom_sheet || v.getId() == R.id.ll_container){
					ContentValues cv = (ContentValues) v.getTag();
					selStoreCode = cv.getAsString(smScreenManager.scrn.getPlexObjects().get(0).dataListField1);
					boolean isMasterExists = false;
					Realm realm = Realm.getDefaultInstance();
					String[] lstMasters = new String[]{"QUESTION", "DEPENDENCY", "STORECV", "STOCK"};
					// Navigation needs at least one row for this project and store in the four
					// masters, and none still incomplete. Example: four rows all complete lets the
					// click through; one incomplete row shows the reload message.
					if ((realm.where(SMDataListMetaDetail.class).equalTo("ProjectId", projectInfo.projectId).equalTo("Storecode", selStoreCode).in("DatalistName", lstMasters).count() > 0)) {
						isMasterExists = true;
					} else isMasterExists = false;

					long countForRemainingObjects = realm.where(SMDataListMetaDetail.class).equalTo("ProjectId", projectInfo.projectId).equalTo("Storecode", selStoreCode).in("DatalistName", lstMasters).equalTo("Complete", false).count();
					if (isMasterExists && countForRemainingObjects <= 0) {
						mpCont.clear();
						selectedTask = "";
						mpCont.put("Storecode", selStoreCode);
						buttonForClick = new PlexiceButton(mContext);
						buttonForClick.navigation = smScreenManager.scrn.getPlexObjects().get(0).action;
						buttonForClick.type = "MenuBtn";

						goingBack = false;
						SaveContainerDataHelper.removeQuestionsOnSave(getBaseForm());
						checkRequired(buttonForClick);
						if (!highlight) {
							saveObjData(buttonForClick);
							navigateFromButtonClick();
						}
						// Hides the bottom sheet and its direction button once a store is chosen.
						if (((PlexiceActivity) mContext).bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
							//Hiding bottom sheet
							((PlexiceActivity) mContext).bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
							((PlexiceActivity) mContext).btnDirection.setVisibility(GONE);
						}
					} else {
						Toast.makeText(mContext.getApplicationContext(), "Reload the store & try again!", Toast.LENGTH_SHORT).show();
					}

				}
				else if(v.getId() == R.id.ll_container_list){
					SMCallcycle cv = (SMCallcycle)v.getTag();
					selStoreCode = cv.getStorecode();
					boolean isMasterExists = false;
					Realm realm = Realm.getDefaultInstance();
					String[] lstMasters = new String[]{"QUESTION", "DEPENDENCY", "STORECV", "STOCK"};
					if ((realm.where(SMDataListMetaDetail.class).equalTo("ProjectId", projectInfo.projectId).equalTo("Storecode", selStoreCode).in("DatalistName", lstMasters).count() > 0)) {
						isMasterExists = true;
					} else isMasterExists = false;

					long countForRemainingObjects = realm.where(SMDataListMetaDetail.class).equalTo("ProjectId", projectInfo.projectId).equalTo("Storecode", selStoreCode).in("DatalistName", lstMasters).equalTo("Complete", false).count();
					if (isMasterExists && countForRemainingObjects <= 0) {
						mpCont.clear();
						selectedTask = "";
						mpCont.put("Storecode", selStoreCode);
						buttonForClick = new PlexiceButton(mContext);
						buttonForClick.navigation = smScreenManager.scrn.getPlexObjects().get(0).action;
						buttonForClick.type = "MenuBtn";

						goingBack = false;
						SaveContainerDataHelper.removeQuestionsOnSave(getBaseForm());
						checkRequired(buttonForClick);
						if (!highlight) {
							saveObjData(buttonForClick);
							navigateFromButtonClick();
						}
					} else {
						Toast.makeText(mContext.getApplicationContext(), "Reload the store & try again!", Toast.LENGTH_SHORT).show();
					}
				}
				else if(v.getId() == R.id.btnStart ){
					buttonForClick = new PlexiceButton(mContext);
					buttonForClick.navigation = Integer.valueOf(smScreenManager.scrn.getPlexObjects().get(0).getStartAction());
					selPageno=Integer.valueOf(smScreenManager.scrn.getPlexObjects().get(0).getStartAction());
					buttonForClick.type = "StoreCVStart";

					buttonForClick.containerName = smScreenManager.scrn.getPlexObjects().get(0).containerName;
					buttonForClick.containerValue = smScreenManager.scrn.getPlexObjects().get(0).containerValue;
					goingBack = false;
					SaveContainerDataHelper.removeQuestionsOnSave(getBaseForm());
					checkRequired(buttonForClick);
					if (!highlight) {
						saveObjData(buttonForClick);
						navigateFromButtonClick();
					}
				}
				else if(v.getId() == R.id.btnEnd ){
					buttonForClick = new PlexiceButton(mContext);
					buttonForClick.navigation = Integer.valueOf(smScreenManager.scrn.getPlexObjects().get(0).getEndAction());
					selPageno=0;
					buttonForClick.type = "StoreCVEnd";

					buttonForClick.containerName = smScreenManager.scrn.getPlexObjects().get(0).containerName;
					buttonForClick.containerValue = smScreenManager.scrn.getPlexObjects().get(0).containerValue;
					goingBack = false;
					SaveContainerDataHelper.removeQuestionsOnSave(getBaseForm());
					checkRequired(buttonForClick);
					if (!highlight) {
						saveObjData(buttonForClick);
						navigateFromButtonClick();
					}
				}
				else if(v.getId() == R.id.tv_category_title || v.getId() == R.id.ll_category_item){

					buttonForClick = new PlexiceButton(mContext);
					buttonForClick.navigation = Integer.valueOf(smScreenManager.scrn.getPlexObjects().get(0).action);
					buttonForClick.type = "Task";
					buttonForClick.containerName = smScreenManager.scrn.getPlexObjects().get(0).containerName;
					buttonForClick.containerValue = smScreenManager.scrn.getPlexObjects().get(0).containerValue;
					buttonForClick.setTag(getBaseForm());
					selectedTask = v.getTag().toString().trim();
					mpCont.put(buttonForClick.containerValue, selectedTask);
					ArrayList<String> task2 = new ArrayList<>();
					task2= AppData.getInstance().dbHelper.getCategoryName(mpCont.get("Storecode"),projectInfo.projectId,selectedTask);
					// When the category has exactly one entry, and it is the category itself, the
					// response fragment opens inside the SM layout instead of navigating.
					if(task2!=null && task2.size()==1 && task2.get(0).equalsIgnoreCase(selectedTask))
					{
						// Removes any key equal to "Task2" in any case; iterator.remove avoids a
						// ConcurrentModificationException.
						for(Iterator<String> iterator = mpCont.keySet().iterator(); iterator.hasNext();){
							String key = iterator.next();
							if (key.equalsIgnoreCase("Task2")) {
								iterator.remove();
							}
						}
						// Added to the back stack under "Categorylist", and the activity's
						// fragment count is raised by one.
						smScreenManager.fragment = new SMResponseScreen(getBaseForm(),smScreenManager.scrn);

						FragmentTransaction transaction3 = smScreenManager.manager.beginTransaction();
						transaction3.replace(layout.getId(), smScreenManager.fragment);
						transaction3.addToBackStack("Categorylist");
						PlexiceActivity mainActivity;
						(mainActivity = AppData.getInstance().mainActivity).addedFragmentCount = mainActivity.addedFragmentCount+1;
						transaction3.commit();
					}
					else {
						Log.d("Category", "Category : " + buttonForClick.containerValue + " => " + selectedTask );
						goingBack = false;
						SaveContainerDataHelper.removeQuestionsOnSave(getBaseForm());
						checkRequired(buttonForClick);
						if (!highlight) {
							saveObjData(buttonForClick);
							navigateFromButtonClick();
						}
					}
				}
				else if(v.getId() == R.id.btn_back || v.getId() == R.id.btn_submit){

					buttonForClick = new PlexiceButton(mContext);
					buttonForClick.navigation= selPageno;
					buttonForClick.type = "Order";
					buttonForClick.containerName = smScreenManager.scrn.getPlexObjects().get(0).containerName;
					buttonForClick.containerValue = smScreenManager.scrn.getPlexObjects().get(0).containerValue;
					buttonForClick.setTag(getBaseForm());
					selectedTask = null;
					Log.d("Category", "Category : " + buttonForClick.containerValue + " => " + selectedTask );
					goingBack = false;
					SaveContainerDataHelper.removeQuestionsOnSave(getBaseForm());
					checkRequired(buttonForClick);
					if (!highlight) {
						saveObjData(buttonForClick);
						navigateFromButtonClick();
					}
				}
				else {
					// Plain buttons: "scan" and "scan text" open the scanner with the button's tag
					// (its field's label) and the matching input mode. barcode is cleared first so
					// an earlier scan is not picked up.
					barcode = null;
					// The local variable hides the buttonForClick field, so the field keeps the
					// previously clicked button and the catch block below re-enables that one.
					Button buttonForClick= (Button) v;
					buttonForClick.setClickable(false);
					if (buttonForClick.getText() != null) {
						if (((String) buttonForClick.getText()).equalsIgnoreCase("scan")) {
							Intent myIntent = new Intent(mContext, ScannerMain.class);
							LinearLayout parent = (LinearLayout) buttonForClick.getParent();
							String btnTag = (String) buttonForClick.getTag();

							myIntent.putExtra("btnTag", btnTag);
							myIntent.putExtra("scanType", "combo input");
							mContext.startActivity(myIntent);
						}
						else if (((String) buttonForClick.getText()).equalsIgnoreCase("scan text")) {

							Intent myIntent = new Intent(mContext, ScannerMain.class);
							LinearLayout parent = (LinearLayout) buttonForClick.getParent();
							String btnTag = (String) buttonForClick.getTag();
							myIntent.putExtra("btnTag", btnTag);
							myIntent.putExtra("scanType", "text input");

							mContext.startActivity(myIntent);
						}
					}
					buttonForClick.setClickable(true);
				}
			}

			catch (Exception ex) {

				// Any failure is logged and reported, and the last clicked button is made
				// clickable again.
				Log.e("buttonClickListener", ex.toString());
				buttonForClick.setClickable(true);
				ex.printStackTrace();
				FormDataHelper.setError(ex, "Error getting Base Form");
			}


		}

		@Override
		public void onDoubleClick(View v) {

		}


	};

	/**
	 * For each combo with the disable flag whose selected text starts with "*", marks the first
	 * menu button at or after its position as hidden.
	 */
	private void disableMenuBNext(Panel panel) {

		for (int i = 0; i < panel.getChildCount(); i++) {

			View obj = panel.getChildAt(i);
			if (obj != null && obj instanceof PlexiceComboBox) {

				PlexiceComboBox pb = (PlexiceComboBox) obj;
				if (pb.isDisableComboB() && checkStars(pb.getSelectedView() == null ? ""
						: ((TextView) (pb.getSelectedView())).getText().toString())) {
					int pos = panel.indexOfChild(pb);
					disableMenuB(panel, pos, true);
				}
			}
		}

	}

	/**
	 * Scans from pos for the first "MenuBtn", sets its hide flag to b and stops. Example: [Label,
	 * Combo, MenuBtn] with pos 1 changes the child at index 2.
	 */
	public void disableMenuB(Panel panel, int pos, boolean b) {

		for (int i = pos; i < panel.getChildCount(); i++) {
			View obj = panel.getChildAt(i);
			if (obj instanceof PlexiceButton)
			{
				PlexiceButton plexiceButton = (PlexiceButton) obj;
				if (plexiceButton.type.equals("MenuBtn")) {
					if (b) {
						plexiceButton.setHideMenuB(true);
					} else {
						plexiceButton.setHideMenuB(false);
					}
					return;
				}
			}

		}

	}

	/**
	 * With no focused view, getCurrentFocus returns null; the NullPointerException is caught, so
	 * nothing happens.
	 */
	public void hideKeyboard(){
		try
		{
			InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mainActivity.getCurrentFocus().getWindowToken(),0);
		}
		catch (NullPointerException e)
		{
			// no focused view
		}
	}

	/**
	 * Updates dependent questions and the score, re-shows the following menu button, then handles
	 * starred options and runs the rules.
	 */
	private AdapterView.OnItemSelectedListener comboSelectedIndexChanged = new AdapterView.OnItemSelectedListener() {

		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
								   long arg3) {
			try {

				final PlexiceComboBox plexiceComboBox = (PlexiceComboBox) arg0;
				DependantQuestionHelper.hideAndShowDependantQuestionsForComboBox(plexiceComboBox, formBuilder);

				if (plexiceComboBox.isScoreable()) {
					ScoreCardHelper.updateScoreTextView(plexiceComboBox);
				}
				//set options for disable combo
				Panel panel = (Panel) plexiceComboBox.getParent();
				disableMenuB(panel, panel.indexOfChild(plexiceComboBox), false);


				// Only combos with a flow option other than "None" take part in starred-option
				// handling.
				if (arg1!=null&&plexiceComboBox.flowOption!=null&&!plexiceComboBox.flowOption.equals("None")) {

					TextView tv = (TextView) arg1;
					String combTx =(String) tv.getText();
					if (checkStars(combTx))
					{
						// After a user selection, a starred option on a disable combo shows the
						// completed message and reloads the combo's list. During a rebuild
						// (fromPrev) it hides the following menu button instead.
						if (!fromPrev) {
							if (plexiceComboBox.isDisableComboB()) {


								AppData.getInstance().mainActivity.setStatusLoading(true,
										mContext.getString(R.string.category_already_completed));
								plexiceComboBox.setComboBoxData(plexiceComboBox.comboList);
							}

						}



						if (fromPrev) {
							if (plexiceComboBox.isDisableComboB()) {
								disableMenuB(panel, panel.indexOfChild(plexiceComboBox), true);
							}
						}
					}
				}

				// Rules run only outside a rebuild, and only when there are rules and at least one
				// screen; dataFiltered is reset first.
				if (clearContainer) {
					if(rules!=null && rules.size() >0 && screenList!=null && screenList.size() >0) {
						formBuilder.dataFiltered = false;
						engineRuleAction.componentObjectAction(rules, screenList,
								arg0);
					}
				}
				// Only the first selection event after createScreen sees fromPrev as true.
				fromPrev = false;
			} catch (Exception e) {
				FormDataHelper.setError(e, "onItemSelected");
			}
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};


	private CompoundButton.OnCheckedChangeListener checkClickedLister = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			try {
				PlexiceCheckBox checkBox = (PlexiceCheckBox)buttonView;
				DependantQuestionHelper.hideAndShowDependantQuestionsForCheckBox(checkBox, formBuilder);

				if (clearContainer) {
					// Rules run when a box is checked, not when it is cleared.
					if(rules!=null && rules.size() >0 && screenList!=null && screenList.size() >0 && isChecked) {
						engineRuleAction.componentObjectAction(rules, screenList,
								buttonView);
					}
				}
			}
			catch (Exception e) {
				FormDataHelper.setError(e, "OnCheckedChangeListener");
			}
		}
	};

	private CompoundButton.OnCheckedChangeListener checkClickedToggleLister = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			try {
				PlexiceToggleButton button = (PlexiceToggleButton)buttonView;
				if (clearContainer) {
					if(rules!=null && rules.size() >0 && screenList!=null && screenList.size() >0 && isChecked) {
						engineRuleAction.componentObjectAction(rules, screenList,
								buttonView);
					}
				}
			}
			catch (Exception e) {
				FormDataHelper.setError(e, "OnCheckedChangeListener");
			}
		}
	};

	private CompoundButton.OnCheckedChangeListener radioOnCheckedChange = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			try {
				PlexiceRadioButton radioButton = (PlexiceRadioButton)buttonView;
				DependantQuestionHelper.hideAndShowDependantQuestionsForRadioButton(radioButton, formBuilder);

				// The score and rules are updated only for the button that becomes checked, not
				// for the one being unchecked.
				if (radioButton.isScoreable() && radioButton.isChecked()) {
					ScoreCardHelper.updateScoreTextView(radioButton);
				}
				if (clearContainer) {
					if (rules != null && rules.size() > 0 && screenList != null && screenList.size() > 0 && isChecked) {
						engineRuleAction.componentObjectAction(rules, screenList, buttonView);
					}
				}

			}
			catch (Exception e) {
				FormDataHelper.setError(e, "CompoundButton.OnCheckedChangeListener");
			}
		}
	};

	public PlexiceLabel doLabelText(String labelText) {
		return formBuilder.doLabelText(labelText);
	}

	/**
	 * Starred options are those whose text starts with "*": "*Done" gives true, while "" and null
	 * give false.
	 */
	public boolean checkStars(String text) {
		return text != null && text.length() > 0
				&& text.substring(0, 1).equals("*");
	}

	/**
	 * A field with a right-side compound drawable is cleared on focus change. Input type "1" must
	 * parse as an integer and "2" as a float, or the field is marked; the rules run on both focus
	 * gain and loss.
	 */
	private OnFocusChangeListener editTextChangeListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			try {

				if (v instanceof PlexiceTextField) {
					PlexiceTextField ptf = (PlexiceTextField) v;

					// Index 2 of getCompoundDrawables is the right-hand drawable.
					if (ptf.getCompoundDrawables()[2] != null) {
						ptf.setText("");
						ptf.setError(null, null);
					}

					if (!ptf.getText().toString().equals("")) {
					}

					if (ptf.inputType.equalsIgnoreCase("1")) {

						if (!ptf.getText().toString().trim().equalsIgnoreCase(""))
							// may be it's an empty line
							try {
								new BigInteger(
										ptf.getText().toString().trim());
							} catch (Exception e) {
								setControlIntoErrorMode(ptf);
							}
					} else if (ptf.inputType.equalsIgnoreCase("2")) {

						if (!ptf.getText().toString().trim().equalsIgnoreCase(""))
							// may be it's an empty line
							try {
								Float.parseFloat(ptf.getText().toString()
										.trim());
							} catch (Exception e) {
								setControlIntoErrorMode(ptf);
							}
					}

					// Input types "3" and "4" hide the keyboard.
					if(ptf.inputType.equalsIgnoreCase("4") || ptf.inputType.equalsIgnoreCase("3")){
						hideKeyboard();
					}
				}

				if (clearContainer) {
					if(rules!=null && rules.size() >0 && screenList!=null && screenList.size() >0)
					{
						engineRuleAction.componentObjectAction(rules, screenList, v);
					}
				}
			} catch (Exception e) {
				FormDataHelper.setError(e, "editTextChangeListener");
			}

		}
	};

	/**
	 * TYPE_NULL keeps the keyboard from opening for the field. The dialog starts at myCalendar's
	 * date, which createScreenComponents resets to now for each build.
	 */
	public void showDatePicker(View view, PlexiceObject plexiceObject) {
		inputText = (PlexiceTextField) view;
		inputText.setInputType(InputType.TYPE_NULL);
		hideKeyboard();
		String ok = mainActivity.getResources().getString(R.string.ok_text);
		String cancel = mainActivity.getResources().getString(R.string.cancel);
		String clear = mainActivity.getResources().getString(R.string.clear);
		// While one date dialog is shown, calls only rewrite the field's tag.
		if (!dateShow) {

			final DatePickerDialog datePicker
					= new DatePickerDialog(mContext, android.R.style.Theme_Holo_Light_Dialog, date
					, myCalendar.get(Calendar.YEAR), myCalendar
					.get(Calendar.MONTH), myCalendar
					.get(Calendar.DAY_OF_MONTH));

			datePicker.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			// Passing the dialog as the positive button's listener keeps the platform's own
			// handling, which delivers the picked date to the date listener.
			datePicker.setButton(DialogInterface.BUTTON_POSITIVE, ok, datePicker);
			// Clear empties the field; dismissing the dialog then runs the rules for the field.
			datePicker.setButton(DialogInterface.BUTTON_NEUTRAL, clear, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dateShow = false;
					inputText.setText("");
					inputText.setTag(dateShow);
				}
			});
			datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dateShow = false;
					inputText.setTag(dateShow);
				}
			});
			datePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dateShow = false;
					inputText.setTag(dateShow);
				}
			});
			datePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					dateShow =false;
					inputText.setTag(dateShow);
					EngineRuleAction engineRuleAction = new EngineRuleAction(getBaseForm());
					engineRuleAction.componentObjectAction(rules, screenList, inputText);
				}
			});

			// Future dates are blocked unless the object allows them or has at least one decimal
			// place.
			if ((plexiceObject.getDecimalPlaces() < 1 && !plexiceObject.allowFutureDates)) {
				datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
			}
			datePicker.show();
			dateShow = true;
		}
		inputText.setTag(dateShow);
	}

	/**
	 * Opens a 12-hour time dialog starting at the last picked hours and min.
	 */
	public void showTimePicker(View view) {
		inputText = (PlexiceTextField) view;
		inputText.setInputType(InputType.TYPE_NULL);
		hideKeyboard();
		String ok = mainActivity.getResources().getString(R.string.ok_text);
		String cancel = mainActivity.getResources().getString(R.string.cancel);
		if (!timeShow) {
			TimePickerDialog timePicker
					= new TimePickerDialog(mContext, android.R.style.Theme_Holo_Light_Dialog, time
					, hours, min,
					false);
			timePicker.setButton(DialogInterface.BUTTON_POSITIVE, ok, timePicker);
			timePicker.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			timePicker.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					timeShow = false;
					inputText.setTag(timeShow);
				}
			});
			timePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					timeShow = false;
					inputText.setTag(timeShow);
				}
			});
			timePicker.show();
			timeShow = true;
		}
		inputText.setTag(timeShow);
	}

	DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year,
							  int monthOfYear, int dayOfMonth) {
			// Clear and cancel set dateShow to false, so a date delivered after them is ignored.
			if (dateShow) {
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				updateLabel();
			}

		}

	};

	/**
	 * Converts to a 12-hour label with two-digit parts. 14:05 becomes "02:05:PM", 09:30 becomes
	 * "09:30:AM" and 0:15 becomes "00:15:AM". hours keeps the hour of day.
	 */
	TimePickerDialog.OnTimeSetListener time = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

			view.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
			if (hourOfDay < 10) {
				hr = "0" + hourOfDay;

			} else {
				hr = "" + hourOfDay;
			}
			if (minute < 10) {
				mini = "0" + minute;
			} else {
				mini = "" + minute;
			}

			if (hourOfDay < 12) {
				am_pm = "AM";
			} else {
				int i = (hourOfDay == 12) ? 12 : hourOfDay - 12;
				if (i < 10) {
					hr = "0" + i;
				} else {
					hr = "" + i;
				}
				am_pm = "PM";
			}
			hours = hourOfDay;
			// min ends equal to minute, since mini is minute padded to two digits.
			min = Integer.parseInt(mini);

			upTimeLabel();
		}
	};

	public PlexiceButton currentButtonClick = null;
	public boolean signatureSaved;
	public boolean signOffComplete;

	/**
	 * Marks the signature button lime, which is what checkRequired accepts as done, and makes it
	 * unclickable. currentButtonClick must still hold the button that opened the signature form;
	 * it is cleared here.
	 */
	public void completeFromSignature(String imageName, String path) {
		signOffComplete = true;
		signatureName = imageName;
		signaturePath = path;
		signOffCaptured = true;
		currentButtonClick.backColor=getResources().getColor(R.color.button_lime);
		ComponentStyleMapper.StyleButtonWithSuccessColor(currentButtonClick, mContext);
		currentButtonClick.setClickable(false);
		currentButtonClick.getBackground().setColorFilter(currentButtonClick.backColor, PorterDuff.Mode.MULTIPLY);
		currentButtonClick = null;
	}

	/**
	 * Results from the camera view always request a watermark and apply to the button that opened
	 * the camera.
	 */
	public void completeFromCamera(String imageName, boolean isComplete,
								   byte[] imageByteArray) {
		waterMarkReq = true;
		completeFromCamera(imageName, isComplete, currentButtonClick, waterMarkReq, imageByteArray);
	}

	/**
	 * On success, marks the button complete and fills the PictureBox whose tag equals the button's
	 * objectID. A file result is watermarked and shown as a 250×250 thumbnail; a byte array is
	 * shown as it is. Either way the button keeps the image name as its tag.
	 */
	public void completeFromCamera(String imageName, boolean isComplete,
								   PlexiceButton currentButtonClick, boolean waterMarkReq,
								   byte[] imageByteArray) {
		if (isComplete) {
			setCameraButtonComplete(currentButtonClick);

			for (View view : formBuilder.pnlMain.Controls) {
				if (view instanceof PictureBox) {
					PictureBox thumbNail = (PictureBox) view;
					if (thumbNail.getTag() != null) {
						if (Integer.parseInt(thumbNail.getTag().toString()) ==
								currentButtonClick.objectID) {
							try {
								if (imageByteArray == null) {
									String fullFilePath = Define.APP_DATA_LOCATION + Define.IMAGE_FOLDER + imageName + ".jpg";
									// The decoded bitmap must be mutable, because addWatermark
									// draws onto it through a Canvas.
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inMutable = true;
									Bitmap bitmapForWatermark = BitmapFactory.decodeFile(fullFilePath, options);
									if (bitmapForWatermark != null) {
										bitmapForWatermark = addWatermark(bitmapForWatermark, currentButtonClick);
										// Overwrites the same file with the watermarked image as a
										// quality-100 JPEG.
										FileOutputStream fos = new FileOutputStream(fullFilePath);
										bitmapForWatermark.compress(Bitmap.CompressFormat.JPEG, 100, fos);

										fos.flush();
										fos.close();
									}
									int mDstWidth = 250, mDstHeight = 250;

									// The path is recorded as possibly unused, so
									// deleteUnusedImages can remove it if the form is left
									// unsaved.
									AppData.getInstance().getImagesToPotentiallyDelete().add(fullFilePath);
									Bitmap unscaledBitmap = ScalingUtilities.decodeResource(fullFilePath,
											mDstWidth, mDstHeight, ScalingUtilities.ScalingLogic.FIT);
									if (unscaledBitmap != null) {
										Bitmap scaledBitmap = ScalingUtilities.createScaledBitmap(unscaledBitmap,
												mDstWidth, mDstHeight, ScalingUtilities.ScalingLogic.FIT);
										unscaledBitmap.recycle();

										thumbNail.setImageBitmap(scaledBitmap);
									}
								} else {
									Bitmap bitmap = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
									thumbNail.setImageBitmap(bitmap);
								}
							} catch (Exception e) {
								Log.e("Error", e.getMessage());
							}
						}
					}
				}
			}
		} else {
			// A failed capture marks the button red and incomplete.
			setCameraButtonIncomplete(currentButtonClick);
		}
		currentButtonClick.setTag(imageName);
		currentButtonClick.setImagePath(Define.getLocationOfImageFolder() +
				imageName + ".jpg");
	}

	/**
	 * The text is the value of the container named by the button and the time, joined by " | ", or
	 * the time alone. hideTimestamp replaces it with the current epoch seconds. Text longer than
	 * 255 characters is cut to its first 254: a 300-character text keeps 254.
	 */
	private Bitmap addWatermark(Bitmap bitmap, PlexiceButton plexButton) {
		Calendar currentDate = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yy kk:mm:ss");
		String dateNow = formatter.format(currentDate.getTime());
		String watermarkText = "";
		boolean containerFound = false;

		// The first saved value whose name matches the watermark container, in any case, is used.
		if (plexButton.isApplyWatermark()) {
			List<List<FileData>> scrns = formBuilder.baseForm.allScrnComp;
			for (List<FileData> scrn : scrns) {
				for (FileData sc : scrn) {
					if (sc.getfVarName() != null && sc.getfVarName().equalsIgnoreCase(plexButton.getWatermarkContainerName())) {
						watermarkText = sc.getfVarValue() + " | " + dateNow;
						containerFound = true;
						break;
					}
				}
				if (containerFound) {
					break;
				}
			}
			if (!containerFound) {
				watermarkText = dateNow;
			}
		} else {
			watermarkText = dateNow;
		}

		if (plexButton.hideTimestamp) {
			watermarkText = currentDate.getTime().getTime() / 1000 + "";
		}

		if (watermarkText.length() > 255) {
			watermarkText = watermarkText.substring(0, 254);
		}

		bitmap = mark(bitmap, watermarkText);

		return bitmap;
	}


	/**
	 * Draws the text onto src itself, in white 20-px type, centred across the full width at the
	 * bottom. Example: an 800-px-high image with a layout 25 px tall is drawn from y = 775. src
	 * must be mutable.
	 */
	public static Bitmap mark(Bitmap src, String watermark) {
		int w = src.getWidth();
		int h = src.getHeight();

		Canvas canvas = new Canvas(src);
		canvas.drawBitmap(src, 0, 0, null);

		TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize(20);

		paint.setAntiAlias(true);


		int textWidth = canvas.getWidth();
		StaticLayout textLayout = new StaticLayout(watermark, paint, textWidth,
				Layout.Alignment.ALIGN_CENTER, 1, 0, false);

		int textHeight = textLayout.getHeight();

		// textWidth equals the canvas width, so x is 0 and the text spans the whole image.
		float x = w - textWidth;
		float y = h - textHeight;

		canvas.save();
		canvas.translate(x, y);  //position the text
		textLayout.draw(canvas);
		canvas.restore();

		return src;
	}

	/**
	 * Red warning style and Complete false; EnableSignOff treats such a button as unfinished.
	 */
	private void setCameraButtonIncomplete(PlexiceButton currentButtonClick) {
		currentButtonClick.backColor=getResources().getColor(R.color.button_red);
		ComponentStyleMapper.StyleButtonWithWarningColor(currentButtonClick, mContext);
		currentButtonClick.getBackground().setColorFilter(currentButtonClick.backColor, PorterDuff.Mode.MULTIPLY);
		currentButtonClick.Complete = false;
	}

	/**
	 * Lime success style and Complete true; checkRequired treats lime as done.
	 */
	private void setCameraButtonComplete(PlexiceButton currentButtonClick) {
		currentButtonClick.backColor=getResources().getColor(R.color.button_lime);
		ComponentStyleMapper.StyleButtonWithSuccessColor(currentButtonClick, mContext);
		currentButtonClick.getBackground().setColorFilter(currentButtonClick.backColor, PorterDuff.Mode.MULTIPLY);
		currentButtonClick.Complete = true;
	}


	/**
	 * Shows the recorded video in the view whose tag equals the button's objectID. Like a camera
	 * button, the button keeps the file's name as its tag and the file's path as its image path.
	 */
	public void completeFromVideo(String videoPath, boolean isComplete) {
		if (isComplete) {
			setCameraButtonComplete(currentButtonClick);

			for (View view : pnlMain.Controls) {
				if (view instanceof PlexiceVideoView) {
					PlexiceVideoView videoView = (PlexiceVideoView) view;
					if (videoView.getTag() != null) {
						if (Integer.parseInt(videoView.getTag().
								toString()) == currentButtonClick.objectID) {
							try {
								videoView.setVisibility(VISIBLE);
								videoView.
										setVideoURI(Uri.parse(videoPath));

								MediaController mc = new MediaController(mContext);
								videoView.setMediaController(mc);
							} catch (Exception e) {

							}
						}
					}

				}
			}

		} else {
			setCameraButtonIncomplete(currentButtonClick);
		}
		currentButtonClick.setTag(new File(videoPath).getName());
		currentButtonClick.setImagePath(videoPath);
		currentButtonClick = null;
	}

	/**
	 * Writes the picked date as two-digit month, two-digit day and four-digit year, separated by
	 * slashes, with US symbols, then allows the next dialog.
	 */
	private void updateLabel() {
		String myFormat = "MM/dd/yyyy";
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		inputText.setText(sdf.format(myCalendar.getTime()));

		dateShow = false;
	}

	/**
	 * Writes the 12-hour label built by the time listener and allows the next dialog.
	 */
	private void upTimeLabel() {
		inputText.setText(hr + ":" + mini + ":" + am_pm);
		timeShow = false;
	}

	/**
	 * Shows a loading popup, reads the distinct map end points from DL0 except "My Position", then
	 * opens the map screen in "Show On Map" mode.
	 */
	private OnClickListener mapButtonClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			PlexiceContainer container = screenList.get(0);

			popMsge = new PopupLoadingbar((Activity) mContext);
			popMsge.ShowDialogWithMessage("Loading map...");

			buttonForClick = (PlexiceButton) v;
			PlexiceDBHelper dbh = new PlexiceDBHelper(mContext);
			String sql = "select  distinct MapEndCode,MapEndLongetude,MapEndLatitude from DL0 where MapEndCode <> 'My Position'";

			Cursor rs = dbh.selectQuery(sql);

			while (rs.moveToNext()) {
				double longetude = 0.0;
				double latitude = 0.0;
				String mapcode = "";
				longetude = rs.getDouble(rs.getColumnIndex("MapEndLongetude"));
				latitude = rs.getDouble(rs.getColumnIndex("MapEndLatitude"));
				mapcode = rs.getString(rs.getColumnIndex("MapEndCode"));

				MarkerOptions options = new MarkerOptions()
						.position(new LatLng(latitude, longetude))
						.title(mapcode);

			}
			rs.close();

			Intent intent = new Intent(mContext, PlexiceMap.class);
			intent.putExtra("date", DateUtil.getShortDateString(new Date()));
			intent.putExtra("Status", "Show On Map");
			((Activity) mContext).startActivityForResult(intent, MAP_VIEW_REQUEST);

		}
	};

	/**
	 * Finds the current position in the background, then opens directions to the option chosen in
	 * the button's container.
	 */
	private OnClickListener mapDirectionButtonClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			buttonForClick = (PlexiceButton) v;
			PlexiceContainer parentContainer = (PlexiceContainer) (buttonForClick.getParent());
			popMsge = new PopupLoadingbar((Activity) mContext);
			popMsge.ShowDialogWithMessage("Getting your current location...");
			CurrentLocation currentLocation = new CurrentLocation(parentContainer);
			syncOK = currentLocation.execute() != null;
		}
	};
	boolean foundGPS;
	boolean syncOK;

	/**
	 * The background step fills lat and longe; onPostExecute then reads the checked radio option
	 * of the container.
	 */
	public class CurrentLocation extends AsyncTask<Void, Void, Boolean> {
		PlexiceContainer container;

		CurrentLocation(PlexiceContainer container) {
			this.container = container;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return findCurrentLocation();
		}

		@Override
		protected void onCancelled() {
		}


		@Override
		protected void onPostExecute(final Boolean success) {
			// A failed lookup shows an alert, and the search for a selected option still runs
			// afterwards.
			if (popMsge != null)
				popMsge.dismiss();
			if (!success) {
				AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
				builder1.setTitle("Field App");
				builder1.setMessage("Route optimization failed")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int id) {
										dialog.cancel();
									}
								});

				AlertDialog alert1 = builder1.create();
				alert1.show();
			}
			// The first checked radio button of each group is taken; the last group holding a
			// checked option decides selectedValue.
			String selectedValue = null;
			View view;
			for (int i = 0; i < container.Controls.size(); i++) {
				view = container.getChildAt(i);
				if (view instanceof Panel) {
					Panel pnl = (Panel) view;
					for (int j = 0; j < pnl.getChildCount(); j++) {
						View item = pnl.getChildAt(j);
						if (item instanceof RadioGroup) {

							RadioGroup rgp = (RadioGroup) item;

							int count = rgp.getChildCount();
							for (int k = 0; k < count; k++) {
								View grpView = rgp.getChildAt(k);

								if (grpView instanceof PlexiceRadioButton) {
									PlexiceRadioButton prb = (PlexiceRadioButton) grpView;
									if (prb.isChecked()) {
										selectedValue = prb.getText().toString();
										break;
									}
								}
							}
						}
					}
				}
			}
			// The map screen receives the coordinates found and the chosen option as extras.
			if (selectedValue != null) {

				Intent intent = new Intent(mContext, PlexiceMap.class);
				intent.putExtra("Status", "Show Direction");
				intent.putExtra("lat", lat);
				intent.putExtra("long", longe);
				intent.putExtra("selectedValue", selectedValue);
				((Activity) mContext).startActivityForResult(intent, MAP_VIEW_REQUEST);

			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("Field App");
				builder.setMessage("Please select location first")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int id) {
										dialog.cancel();

									}
								});

				AlertDialog alert = builder.create();
				alert.show();

			}
		}
	}

	/**
	 * Reads the current position in the background and, once confirmed, stores it as the home
	 * location.
	 */
	private OnClickListener homeLocationGPSButtonClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			popMsge = new PopupLoadingbar((Activity) mContext);
			popMsge.ShowDialogWithMessage("Setting home location...");
			buttonForClick = (PlexiceButton) v;

			HomeLocation homeLocation = new HomeLocation(buttonForClick);
			syncOK = homeLocation.execute() != null;
		}
	};

	/**
	 * Polls the location service on a worker thread. onPostExecute judges success only by the
	 * coordinates, not by the returned flag.
	 */
	public class HomeLocation extends AsyncTask<Void, Void, Boolean> {

		PlexiceButton buttonForClick;

		HomeLocation(PlexiceButton buttonForClick) {
			this.buttonForClick = buttonForClick;
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			// A Looper is prepared on the worker thread when it has none.
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}

			lat = 0;
			longe = 0;

			locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
			boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			if (isGPSEnabled || isNetworkEnabled) {
				final PlexiceActivity mainActivity2 = AppData.getInstance().mainActivity;
				LocationManagerService svc = mainActivity2.locationSvc;
				svc.getLocation();
				longe = svc.getmLongitude();
				lat = svc.getmLatitude();

				// retry until a location arrives, at most 20 times
				int check = 0;
				// Polls at most 20 more times, with no delay, while both coordinates are 0; one
				// non-zero coordinate ends the loop.
				while (longe == 0 && lat == 0 && check < 20) {
					svc.getLocation();
					lat = svc.getmLatitude();
					longe = svc.getmLongitude();

					check++;
				}
				return true;
			} else {
				return false;
			}
		}

		@Override
		protected void onPostExecute(final Boolean success) {

			foundGPS = true;

			popMsge.dismiss();

			// A 0 in either coordinate counts as failure. Example: latitude 12.3 with longitude 0
			// ends the polling but is still reported as an error.
			if (longe == 0 || lat == 0) {
				foundGPS = false;
			}

			if (foundGPS) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("Field App");
				builder.setMessage("Home Location set succesfully")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface dialog, int id) {
										// Confirming replaces the whole THomeDestination table
										// with the single new row, then navigates with the clicked
										// button.
										PlexiceDBHelper dbh = new PlexiceDBHelper(mContext);
										dbh.deleteData("THomeDestination");

										ContentValues updatedValues = new ContentValues();
										updatedValues.put("Longitude", longe);
										updatedValues.put("Latitude", lat);
										updatedValues.put("Address", " ");
										dbh.insert("THomeDestination", updatedValues);

										buttonForClick.setEnabled(true);
										dialog.cancel();
										navigateFromButtonClick();
									}
								});

				AlertDialog alert = builder.create();
				alert.show();

			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("Field App");
				builder.setMessage("Error setting Home Location,Please try again")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});

				AlertDialog alert = builder.create();
				alert.show();

			}
		}

		@Override
		protected void onCancelled() {
		}
	}

	/**
	 * The route request receives the button, the activity and this form.
	 */
	OnClickListener routeOptomizeButtonClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			popMsge = new PopupLoadingbar((Activity) mContext);
			popMsge.ShowDialogWithMessage("Please wait while optimising your route...");

			buttonForClick = (PlexiceButton) v;

			BuildRouteOptimizationRequest buildRouteOptimizationRequest = new BuildRouteOptimizationRequest(buttonForClick, AppData.getInstance().mainActivity, getBaseForm());
			syncOK = buildRouteOptimizationRequest.execute() != null;
		}
	};

	/**
	 * Navigates with the button once DL0 exists. When DL0 holds any map end codes, the target is
	 * replaced with page 5; without the table it asks for route optimisation first.
	 */
	private OnClickListener dailyRouteButtonClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			PlexiceDBHelper dbh = new PlexiceDBHelper(mContext);

			final PlexiceButton btnNav = (PlexiceButton) v;
			String query = "";
			boolean result = dbh.tableExists("DL0");
			if (result) {
				query = "SELECT distinct MapEndCode  from DL0 order by Sequence asc";
				Cursor rs = dbh.selectQuery(query);
				int routeCount = rs.getCount();
				rs.close();
				if (routeCount > 0) {
					btnNav.navigation = 5;
					buttonForClick = btnNav;
					navigateFromButtonClick();
				} else {
					buttonForClick = btnNav;
					navigateFromButtonClick();
				}
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						mContext);
				builder.setTitle("Field App");
				builder.setMessage("Please optimize route first")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});

				AlertDialog alert = builder.create();

				alert.show();
			}

		}
	};

	/**
	 * Returns false only when both providers are off. Exceptions are logged and still return true,
	 * so lat and longe can stay 0.
	 */
	private boolean findCurrentLocation() {
		try {
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
			boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			if (!isGPSEnabled && !isNetworkEnabled) {
				return false;
			}
			PlexiceActivity mainActivity = AppData.getInstance().mainActivity;
			LocationManagerService svc = mainActivity.locationSvc;
			svc.getLocation();
			longe = svc.getmLongitude();
			lat = svc.getmLatitude();

			// retry until a location arrives, at most 20 times
			int check = 0;
			// Same polling as HomeLocation: at most 20 more reads, with no delay, while both
			// coordinates are 0.
			while (longe == 0 && lat == 0 && check < 20) {
				svc.getLocation();
				lat = svc.getmLatitude();
				longe = svc.getmLongitude();

				check++;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Error : Location", "Impossible to connect to LocationManager", e);
		}
		return true;
	}

	private void showRoute() {
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {


	}

	@Override
	public void onProviderEnabled(String provider) {


	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {


	}

	private static final String LOG_TAG = "BaseForm";
	private static final String DEBUG_TAG = "BaseForm";
	public String selStoreCode;

	/**
	 * Sends a map holding the boolean flag and the message to handlerStatus.
	 */
	public static void setStatus(boolean b, String string) {

		Message msg = handlerStatus.obtainMessage();
		HashMap<String, Object> map = new HashMap();
		Boolean flag= new Boolean(b);
		String msge=string;

		map.put("com/smollanmobile/error", flag.booleanValue());
		map.put("msg",new String( msge));
		msg.obj = map;

		handlerStatus.sendMessage(msg);

	}
	/**
	 * Shows the message in a dialog whose only action closes it.
	 */
	public void setErrorMsge(String errorMsge) {

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(errorMsge)
				.setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * For each extra parameter of the last clicked button, adds one activity record named after
	 * the button text, with choice "No", float "-1" and image "0". The tracked coordinate is
	 * cleared after each record.
	 */
	public void ExtraButtonParamTask() {
		PlexiceButton plexButton = buttonForClick;

		plexButton.getText().toString();
		for (String param : plexButton.extraTagParam) {
			Calendar currentDate = Calendar.getInstance();
			SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yy-HH_mm_ss");
			String datenow = formatter.format(currentDate.getTime());
			formatter = new SimpleDateFormat("MM-dd-yy HH:mm");
			datenow = formatter.format(currentDate.getTime());
			formatter = new SimpleDateFormat("HH:mm:ss");
			String timeNow = formatter.format(currentDate.getTime());
			// "GPS:IMP" stores the tracked coordinate with numeric "-2", or "LocServOff" with "-4"
			// when there is none.
			if (param.equalsIgnoreCase("GPS:IMP")) {
				if (ActivityTracking.getInstance().coord != null) {
					FileData fileData = new FileData(plexButton.pageNumber);
					fileData.setfQuestion(plexButton.getText().toString());
					fileData.setfNumeric("-2");
					fileData.setfChoice("No");
					fileData.setfFloat("-1");
					fileData.fimage = "0";
					fileData.setfText(ActivityTracking.getInstance().coord);
					fileData.fDeviceDatetime = timeNow;
					ActivityTracking.getInstance().addActivity(fileData);
					ActivityTracking.getInstance().coord = null;
				} else {
					FileData fileData = new FileData(plexButton.pageNumber);
					fileData.setfQuestion(plexButton.getText().toString());
					fileData.setfNumeric("-4");
					fileData.setfChoice("No");
					fileData.setfFloat("-1");
					fileData.fimage = "0";
					fileData.setfText("LocServOff");
					fileData.fDeviceDatetime = timeNow;
					ActivityTracking.getInstance().addActivity(fileData);
					ActivityTracking.getInstance().coord = null;
				}
			} else if (param.equalsIgnoreCase("TIMESTAMP")) {
				FileData fileData = new FileData(plexButton.pageNumber);
				fileData.setfQuestion(plexButton.getText().toString());
				fileData.setfNumeric("-3");
				fileData.setfChoice("No");
				fileData.setfFloat("-1");
				fileData.fimage = "0";
				fileData.setfText(timeNow);
				fileData.fDeviceDatetime = timeNow;
				ActivityTracking.getInstance().addActivity(fileData);
				ActivityTracking.getInstance().coord = null;
			}

		}
	}

	public void clearFragmentViews() {
		if (smScreenManager != null) {
			smScreenManager.dettachFragment(this, mContext);
		}
	}

	/**
	 * Writes the form on a worker thread, locked on formDataHelper so two writes do not overlap.
	 * The handler on the calling thread then trims the flow and navigates.
	 */
	private void writeToFile()  {
		final BaseForm form = this;

		final Handler handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				try {
					TimeBasedProjectHelper.setTimeBasedProjectCompleted(form);

					AppData.getInstance().mainActivity.hideLoading();

					done = false;
					clear = true;

					// The sequence is saved for a save button whose text does not contain "next",
					// once the flow's containers pass the save-screen check.
					if(FlowEngineHelper.checkContainersOnSaveScreen(GoWithTheFlow.getCurrentFlow(), form, AppData.getInstance().dbHelper) && buttonForClick.type.toUpperCase().equals("SaveBtn".toUpperCase()) && !buttonForClick.getText().toString().toLowerCase().contains("next")) {

						FlaggingHelper.saveSequenceToDB(false, "", "", form);
						// A save on a sign-off screen, matched by the window title, records that
						// the signature was saved.
						if ("sign off viewer".equalsIgnoreCase(mainActivity.getTitle().toString()) || "sign off  register".equalsIgnoreCase(mainActivity.getTitle().toString())) {
							signatureSaved = true;
						}
					}

					// The flow is cut before the first entry for the target page. Example: pages
					// [1,3,5] with target 3 give pos 1 and keep only page 1; with no match, pos
					// equals the size and nothing is cut.
					int pos = 0;
					for (FlowSequence item : GoWithTheFlow.getCurrentFlow()) {
						if (item.getPageNo() == buttonForClick.navigation) {
							break;
						}
						pos++;
					}

					GoWithTheFlow.setCurrentFlow(new ArrayList<FlowSequence>(GoWithTheFlow.getCurrentFlow().subList(0, pos)));
					// A final save restarts numbering at the number of steps kept.
					if (buttonForClick.type.toUpperCase().equalsIgnoreCase("SaveBtn".toUpperCase()) && !buttonForClick.getText().toString().toLowerCase().contains("next")) {
						SequenceNo = pos;
					}
					navigateFromButtonClick();
				} catch (Exception e) {

					buttonForClick.setClickable(true);
					FormDataHelper.setError(e, "WriteToFile");
				}
				return false;
			}
		});

		Thread newThread = new Thread(new Runnable() {

			@Override
			public void run() {
				synchronized (formDataHelper) {
					formDataHelper.writeToFile(projectInfo.projectId);
				}
				handler.sendMessage(handler.obtainMessage());
			}
		});

		// The loading view is shown before the thread starts, and the handler hides it.
		AppData.getInstance().mainActivity.showLoading();
		newThread.start();
	}

	/**
	 * When set, EnableSignOff leaves the sign-off button untinted even without a saved signature;
	 * the back path clears it.
	 */
	public boolean overRideSignOff;
	private boolean StoreSignOffComplete = false;

	/**
	 * Finishes a forward step after the target page is drawn: the step numbers move on and the new
	 * screen's items are flagged done. Example: SequenceNo 2 becomes ParentSequence 2 and
	 * SequenceNo 3.
	 */
	public void startActionFromCreateScreenByNext()
	{
		goingBack = false;

		// A negative ParentSequence stays unchanged; zero or positive takes the current
		// SequenceNo.
		if (ParentSequence > 0) {
			ParentSequence = SequenceNo;
		} else if (ParentSequence == 0) {
			ParentSequence = SequenceNo;
		}

		SequenceNo++;
		// A "next" save stays at the same step number: it records an entry with no containers
		// under the parent captured on the first consecutive "next", then steps forward again.
		if (currentButton.type.toUpperCase().equals("SaveBtn".toUpperCase()) && currentButton.getText().toString().toLowerCase().contains("next")) {
			SequenceNo--;
			FlowSequence flow = new FlowSequence();
			flow.setSequence(SequenceNo);
			flow.setPageNo(pageNumber);
			if (!NextOnce) {
				NextParentSequence = ParentSequence;
				NextOnce = true;
			}
			flow.setParentSequence(NextParentSequence);
			if (flow != null) {
				GoWithTheFlow.getCurrentFlow().add(flow);
			}
			SequenceNo++;
		} else {
			NextOnce = false;
			NextParentSequence = 0;
		}
		if (screenList.size() > 0) {
			nextScreen = screenList.get(0);
		}

		// A final save, with no "next" in its text, also flags the parent's components done.
		if ("savebtn".equalsIgnoreCase(currentButton.type) && !currentButton.getText().toString().toLowerCase().contains("next")) {
			FlaggingHelper.flagParentAllComponentsDone(this);
		}

		// Flagging uses both counters shifted back by one, as the back path does, then restores
		// them.
		SequenceNo--;
		ParentSequence--;
		FlaggingHelper.flagItemDone(nextScreen, mContext, getBaseForm());

		SequenceNo++;
		ParentSequence++;

		// After a signature save on a screen with container buttons, the sequence is saved without
		// the newest flow entry, which is then put back.
		if (signatureSaved && RanOnce) {
			FlowSequence fs = GoWithTheFlow.getCurrentFlow().get(GoWithTheFlow.getCurrentFlow().size() - 1);
			GoWithTheFlow.getCurrentFlow().remove(GoWithTheFlow.getCurrentFlow().size() - 1);
			FlaggingHelper.saveSequenceToDB(false, "", "", this);
			GoWithTheFlow.getCurrentFlow().add(fs);
			signatureSaved = false;
		}

		EnableSignOff();
		startScreen = nextScreen;
	}

	public boolean more;

	/**
	 * Opens "<fileName>.pdf" through the app's FileProvider, with a read grant. The authority
	 * "<package>.provider" must match the provider the app declares.
	 */
	private void openPdf(String fileName){

		File pdfFile = new File(fileName+".pdf");

		Uri path = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", pdfFile);

		Intent intent = new Intent(Intent.ACTION_VIEW);

		intent.setDataAndType(path, "application/pdf");

		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		try {

			mContext.startActivity(intent);

		} catch(ActivityNotFoundException e1){

			// With no PDF viewer installed, offers the store page for a reader app; if the store
			// cannot open either, a second dialog explains that.
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

			builder.setTitle(mContext.getString(R.string.no_application_found));

			builder.setMessage(mContext.getString(R.string.download_from_play_store));

			builder.setPositiveButton(mContext.getString(R.string.yes), new DialogInterface.OnClickListener() {

				@Override

				public void onClick(DialogInterface dialog, int which)

				{

					try{

						Intent installintent = new Intent(Intent.ACTION_VIEW);

						installintent.setData(Uri.parse("market://details?id=com.adobe.reader"));

						mContext.startActivity(installintent);

					}catch(Exception e){

						AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);

						builder1.setTitle(mContext.getString(R.string.play_store_not_found_title));

						builder1.setMessage(mContext.getString(R.string.play_store_not_found_msg));

						builder1.setNeutralButton(mContext.getString(R.string.ok_text),null);

						AlertDialog dialog1 = builder1.create();

						dialog1.show();

					}

				}

			});

			builder.setNegativeButton(mContext.getString(R.string.no), null);

			AlertDialog dialog = builder.create();

			dialog.show();

		}

	}

	/**
	 * Links containing "PDFViewer.aspx" open through an app chooser. Returning true for every URL
	 * means the WebView never follows a link itself.
	 */
	WebViewClient webViewClientListener=new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (url.contains("PDFViewer.aspx")) {

				Intent mPdfIntent = new Intent(Intent.ACTION_VIEW);

				mPdfIntent.setData(Uri.parse(url));

				Intent chooser = new Intent(Intent.ACTION_CHOOSER);

				chooser.putExtra(Intent.EXTRA_INTENT, mPdfIntent);

				chooser.putExtra(Intent.EXTRA_TITLE, "Download File Using");

				mContext.startActivity(chooser);

			}
			return true;

		}

		@Override
		public void onLoadResource(WebView view, String url) {

		}

	};

}
