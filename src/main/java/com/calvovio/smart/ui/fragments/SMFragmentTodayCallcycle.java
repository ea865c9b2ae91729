/*
 * Shows today's call cycle of stores in a RecyclerView, colours each row from assigned, completed
 * and synced counts in the local database, and lets the user reload or sync store data.
 * onCreateView reads the route and call type from the arguments, then finds views, styles the
 * screen, loads settings, the user id and the rows, adds menu commands and wires listeners. A left
 * swipe opens underlay buttons: onChildDraw builds and caches them per position, onSwiped makes
 * the swiped row's buttons current, and the touch listener sends taps on that row to the buttons
 * or closes it. A two-step selection mode in showCB reloads or syncs many stores at once, with
 * reloads run through the ReloadCallcycle AsyncTask.
 */
package com.calvovio.smart.ui.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.entity.Screen;
import com.calvovio.location.GmsGps;
import com.calvovio.smart.data.helpers.CallcycleHelper;
import com.calvovio.smart.data.helpers.QuestionResponseHelper;
import com.calvovio.smart.data.managers.SMSyncManager;
import com.calvovio.smart.data.model.SMCallcycle;
import com.calvovio.smart.ui.dialogs.SMAlertDialog;
import com.calvovio.smart.utils.Utilities;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.SyncStatusType;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.menu.MenuObject;
import com.calvovio.ui.style.StyleInitializer;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Besides the list, the fragment holds the swipe state (swipedPos, buttons, buttonsBuffer,
 * recoverQueue, swipeThreshold), which setupRecyclerView resets each time it runs.
 */
public class SMFragmentTodayCallcycle extends Fragment {

    /**
     * Rows shown by the adapter. getTodaysCallcycle assigns a new list here, but the adapter keeps
     * the list it was built with, so setupRecyclerView must run again before the new rows appear.
     */
    public ArrayList<SMCallcycle> lstCallcycle;
    public RecyclerView rvCallcycle;
    /**
     * Kept so initSwipe can detach the previous helper before it attaches a new one when
     * setupRecyclerView runs more than once.
     */
    public ItemTouchHelper itemTouchHelper;
    public LinearLayout llnocc;
    public FragmentManager manager;
    public GmsGps mGmsLocation;
    CheckBox cbSelectAll;
    ImageButton ibCloseSelection;
    Realm mRealm;
    public Utilities utilities;
    /*start of variables required for swipe to reload / sync */
    private StyleInitializer style;
    /**
     * Underlay buttons of the row that is open now; the gesture listener tests taps against these
     * alone.
     */
    private List<UnderlayButton> buttons;
    private GestureDetector gestureDetector;
    /**
     * Buttons built during onChildDraw, keyed by adapter position, so a row being dragged reuses
     * its buttons on every frame; onSwiped clears it.
     */
    private Map<Integer, List<UnderlayButton>> buttonsBuffer;
    /**
     * Adapter positions whose rows must be redrawn closed. setupRecyclerView overrides add so each
     * position is queued at most once.
     */
    private Queue<Integer> recoverQueue;
    /**
     * An AsyncTask instance can execute only once, so onPostExecute puts a new instance here for
     * the next multi reload.
     */
    private ReloadCallcycle mReloadCallcycle;
    /* end of variables required for swipe to reload / sync */
    private String storecode;
    private Paint p = new Paint();
    private Context mContext;
    /**
     * Only used to decide whether getTodaysCallcycle sets up the list; it starts empty, so the
     * list is not built while nothing has been loaded.
     */
    private ArrayList<ContentValues> lstTodaysCallcycle = new ArrayList<>();
    private TextView txtReload1, txtReload2, txtSync1, txtSync2, txtnocc1, txtnocc2;
    private TodayCallcycleAdapter todayCallcycleAdapter;
    private PlexiceObject plexiceObject;
    private ProjectInfo projectInfo;
    private BaseForm baseForm;
    private PlexiceDBHelper pdbh;
    private String user = "";
    private Screen scrn;
    private String scrnGB = null;
    public String route = "", callType = "";
    private StyleInitializer styles;
    private RecyclerView.LayoutManager mLayoutManager;
    public String isGeoFencingRequired = "";
    private boolean isStoreLock = false;
    /**
     * Selects which branch showCB takes: false means the next call enters selection mode, true
     * means it acts on the checked rows.
     */
    private boolean showingCB = false;
    /**
     * Adapter position of the row whose buttons are open, or a negative value when none is; the
     * touch listener does nothing while it is negative.
     */
    private int primaryColor,swipedPos=-1;
    /**
     * Returned to ItemTouchHelper as the fraction of the item width a drag must pass. It starts at
     * 0.5; onSwiped sets it to 0.5 × buttons × 250, e.g. 2 buttons give 250 and 3 give 375, far
     * above 1, while no buttons give 0.
     */
    private float swipeThreshold = 0.5f;
    /**
     * priority, interval and fastestInterval are passed to GmsGps in onResume; radius is read from
     * the settings in initValues.
     */
    int radius = 0, priority = 100;
    long interval = 5, fastestInterval = 1;
    double lat = 0.0, lng = 0.0, tPlat = 0.0, tpLng = 0.0, dist = 0.0;
    public Fragment fragment=null;

    /**
     * No-argument constructor, which the framework uses when it re-creates a fragment; it sets
     * none of the fields the three-argument constructor sets.
     */
    public SMFragmentTodayCallcycle() {

    }

    /**
     * Lint warns about fragment constructors with arguments; the form, screen and screen group are
     * held in fields here, while the page and call type travel in the arguments bundle.
     */
    @SuppressLint("ValidFragment")
    public SMFragmentTodayCallcycle(BaseForm baseForm, Screen screen, String scrnGB) {
        this.baseForm = baseForm;
        this.projectInfo = baseForm.projectInfo;
        this.scrn = screen;
        this.scrnGB = scrnGB;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new GmsGps is built on every resume with the priority and intervals held in the fields
        // above.
        mGmsLocation = new GmsGps(getContext(), priority, interval, fastestInterval);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // From here on mContext is the host activity; the dialogs, the sync manager calls and
        // ReloadCallcycle take it as their context.
        mContext = getActivity();
    }

    /**
     * The page string becomes the route that chooses which call cycle to load; the form and screen
     * go through the constructor because a Bundle cannot hold them.
     */
    public static SMFragmentTodayCallcycle newInstance(String page, String cal_type, BaseForm baseForm, Screen screen, String scrnGB) {
        SMFragmentTodayCallcycle fragmentFirst = new SMFragmentTodayCallcycle(baseForm, screen, scrnGB);
        Bundle args = new Bundle();
        args.putString("Page", page);
        args.putString("callType", cal_type);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View todayCallCycleView = inflater.inflate(R.layout.sm_frag_callcycle_today, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            route = bundle.getString("Page");
            callType = bundle.getString("callType");
        }

        // Order matters: initViews must find the views before setListener and showCB use
        // cbSelectAll and ibCloseSelection, and initValues loads the rows that the listeners work
        // on.
        initViews(todayCallCycleView);
        styleScreen(todayCallCycleView);
        initValues(todayCallCycleView);
        initMenu();
        setListener();

        return todayCallCycleView;
    }

    public void initMenu() {
        // The two multi reload and sync commands are added only when the type settings table
        // exists and its isMultiReloadSync value is "Yes", compared ignoring case.
        boolean mastersexist = AppData.getInstance().dbHelper.tableExists("TYPE_" + projectInfo.getProjectId());
        if (mastersexist) {
            String isMulti = AppData.getInstance().dbHelper.gettypemasterstring(projectInfo.projectId,
                    "isMultiReloadSync", "No");
            if (isMulti.equalsIgnoreCase("Yes")) {
                MenuObject.MenuObjectItem menuObjectItem = baseForm.addCommand(1016);
                menuObjectItem.setMenuIcon(R.drawable.ic_reload_call_cycle_white);
                menuObjectItem.setVisible(true);

                menuObjectItem = baseForm.addCommand(1017);
                menuObjectItem.setMenuIcon(R.drawable.ic_sync);
                menuObjectItem.setVisible(true);
            }
        }
        // Runs in every case so the activity rebuilds its options menu with or without the new
        // commands.
        getActivity().invalidateOptionsMenu();
    }

    private void setListener() {
        ibCloseSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSearch();
            }
        });
        // Select-all writes the same checked state into every row and redraws once; each row's
        // checkbox is rebound from isChecked.
        cbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (SMCallcycle smCallcycle : lstCallcycle) {
                    smCallcycle.setChecked(isChecked);
                }
                todayCallcycleAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Leaves selection mode. Unchecking cbSelectAll, when it was checked, fires its listener,
     * which clears the rows again; the rows are already cleared above, so the result is the same.
     */
    public void hideSearch() {
        showingCB = false;
        for (SMCallcycle smCallcycle : lstCallcycle) {
            smCallcycle.showCBInTodayCallCycle = false;
            smCallcycle.setChecked(false);
        }
        todayCallcycleAdapter.notifyDataSetChanged();
        cbSelectAll.setChecked(false);
        cbSelectAll.setVisibility(View.GONE);
        ibCloseSelection.setVisibility(View.GONE);
    }

    private void initViews(View view) {
        llnocc = (LinearLayout) view.findViewById(R.id.llnocc);
        rvCallcycle = (RecyclerView) view.findViewById(R.id.rv_callcycle);

        txtnocc1 = (TextView) view.findViewById(R.id.txt_nocc1);
        txtnocc2 = (TextView) view.findViewById(R.id.txt_nocc2);
        cbSelectAll = (CheckBox) view.findViewById(R.id.cb_select_all);
        ibCloseSelection = (ImageButton) view.findViewById(R.id.ib_close_selection);
    }

    private void styleScreen(View view) {
        styles = StyleInitializer.getInstance(getActivity());
        Map<String, String> styleMap = styles.getStyles();

        // The colour string is trimmed because Color.parseColor throws IllegalArgumentException on
        // text it cannot parse, including stray whitespace.
        view.setBackgroundColor(Color.parseColor((styleMap.get("BackgroundColor")).trim()));
    }

    public void initValues(View view) {
        // Keeps a helper that is already set and otherwise takes the shared one from AppData.
        pdbh = (pdbh != null) ? pdbh : AppData.getInstance().dbHelper;
        // The screen's first object is used; the list must not be empty or get(0) throws.
        plexiceObject = scrn.getPlexObjects().get(0);
        style = StyleInitializer.getInstance(mContext);
        primaryColor = Color.parseColor((style.getStyles().get("PrimaryColor")).trim());
        AppData mAppData = AppData.getInstance();
        PlexiceActivity mainActivity = mAppData.mainActivity;
        utilities = new Utilities(mContext);
        // Hides the activity's bottom sheet if it is open, so it does not cover the list.
        if (mainActivity.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mainActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }

        // Missing settings fall back to "1000"; a value that is not a whole number makes parseInt
        // throw NumberFormatException.
        radius = Integer.parseInt(pdbh.gettypemasterstring(projectInfo.projectId, "Radius", "1000"));

        isStoreLock = pdbh.gettypemasterstring(projectInfo.projectId, "StoreLock", "No").equalsIgnoreCase("Yes") ? true : false;

        // Only the user id is needed, as text, so the Realm instance is closed as soon as it has
        // been read; getColor later passes it to getSyncCount.
        mRealm = Realm.getDefaultInstance();
        AuthDetailModel auth = mRealm.where(AuthDetailModel.class).findFirst();
        user = Long.toString(auth.getUserId());
        mRealm.close();
        mReloadCallcycle = new ReloadCallcycle();
        getTodaysCallcycle();
    }

    /**
     * Clears the old rows, then loads today's rows only if the project's call cycle table exists.
     * An empty route falls back to the "1) Todays Callcycle" list. When nothing is found, the
     * adapter is never created and showCB returns at once.
     */
    public void getTodaysCallcycle() {
        if (lstCallcycle != null && lstCallcycle.size() > 0) {
            lstCallcycle.clear();
        }
        boolean cmastersExist = pdbh.tableExists("CALLCYCLE_" + projectInfo.getProjectId());
        if (cmastersExist) {
            lstTodaysCallcycle = CallcycleHelper.getTodaysCallcycle(pdbh, "CALLCYCLE_" + projectInfo.getProjectId(), route);
            if (route != null && !route.trim().isEmpty())
                lstCallcycle = pdbh.getCallCycleDatafor(projectInfo.getProjectId(), route);//for getting callcycle
            else {
                lstCallcycle = pdbh.getCallCycleDatafor(projectInfo.getProjectId(), "1) Todays Callcycle");//for getting callcycle
            }
        }

        if (lstTodaysCallcycle != null && lstTodaysCallcycle.size() > 0) {
            setupRecyclerView();
        }
    }

    /**
     * Builds a new layout manager and adapter over the current lstCallcycle each time, and resets
     * all swipe state so no button or position from an earlier list survives.
     */
    public void setupRecyclerView() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        rvCallcycle.setLayoutManager(mLayoutManager);
        todayCallcycleAdapter = new TodayCallcycleAdapter(getContext(), lstCallcycle,
                getActivity().getSupportFragmentManager(), mLayoutManager);
        rvCallcycle.setAdapter(todayCallcycleAdapter);
        todayCallcycleAdapter.notifyDataSetChanged();
        buttons = new ArrayList<>();
        gestureDetector = new GestureDetector(getActivity(),gestureListener);
        rvCallcycle.setOnTouchListener(onTouchListener);
        buttonsBuffer = new HashMap<>();
        // A row could be queued twice, once from onSwiped and once from the touch listener;
        // rejecting duplicates keeps recoverSwipedItem from notifying it twice.
        recoverQueue = new LinkedList<Integer>(){
            @Override
            public boolean add(Integer o) {
                if(contains(o))
                    return false;
                else
                    return super.add(o);
            }
        };
        initSwipe();
    }



    /**
     * First call shows a checkbox on every row. Later calls collect the store codes of checked
     * rows and run the action whose menu string matches, ignoring case. Selection mode stays on
     * afterwards until hideSearch runs.
     */
    public void showCB(final String action) {
        if (todayCallcycleAdapter == null) return;
        if (!showingCB) {
            showingCB = true;
            for (SMCallcycle smCallcycle : lstCallcycle) {
                smCallcycle.showCBInTodayCallCycle = true;
            }
            todayCallcycleAdapter.notifyDataSetChanged();
            cbSelectAll.setVisibility(View.VISIBLE);
            ibCloseSelection.setVisibility(View.VISIBLE);
        } else {
            final ArrayList<String> lstSelStores = new ArrayList<>();
            for (SMCallcycle smCallcycle : lstCallcycle) {
                if (smCallcycle.isChecked) {
                    lstSelStores.add(smCallcycle.getStorecode());
                }
            }
            if (lstSelStores.size() > 0) {
                // Reload hands the codes to the pending ReloadCallcycle, which deletes the stores'
                // master data off the main thread and then starts the downloads.
                if (action.equalsIgnoreCase(getResources().getString(R.string.menu_multi_reload))) {
                    final SMAlertDialog smAlertDialog = new SMAlertDialog(mContext, SMAlertDialog.WARNING_TYPE)
                            .setTitleText("Alert !")
                            .setContentText("Do you want to reload data ?")
                            .setConfirmText("Yes,reload it!")
                            .setCancelText("No,cancel it!")
                            .setConfirmClickListener(new SMAlertDialog.OnClickListener() {
                                @Override
                                public void onClick(SMAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    mReloadCallcycle.selectedList.addAll(lstSelStores);
                                    mReloadCallcycle.execute();
                                }
                            })
                            .setCancelClickListener(new SMAlertDialog.OnClickListener() {
                                @Override
                                public void onClick(SMAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            });
                    smAlertDialog.show();
                }
                if (action.equalsIgnoreCase(getResources().getString(R.string.menu_multi_sync))) {
                    SMAlertDialog smAlertDialog = new SMAlertDialog(mContext, SMAlertDialog.WARNING_TYPE)
                            .setTitleText("Alert !")
                            .setContentText("Do you want to sync data ?")
                            .setConfirmText("Yes,sync it!")
                            .setCancelText("No,cancel it!")
                            .setConfirmClickListener(new SMAlertDialog.OnClickListener() {
                                @Override
                                public void onClick(SMAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    // Sync starts uploading for all selected stores in one call;
                                    // cancelling this dialog rebuilds the list, which also closes
                                    // any open swipe row.
                                    SMSyncManager syncManager = SMSyncManager.getInstance(mContext);
                                    syncManager.initStoreMastersSyncing(projectInfo, lstSelStores, true,
                                            SMSyncManager.lstSyncMasters, null);
                                }
                            })
                            .setCancelClickListener(new SMAlertDialog.OnClickListener() {
                                @Override
                                public void onClick(SMAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    setupRecyclerView();
                                }
                            });
                    smAlertDialog.show();
                }
            } else {
                // Shown when selection mode is on but no row is checked.
                Toast.makeText(getActivity(), "Please select the store", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Drains the queue and rebinds each position, which makes ItemTouchHelper's swiped-away view
     * come back closed. A negative entry is skipped; one is queued on the first swipe, when
     * swipedPos is still -1.
     */
    private synchronized void recoverSwipedItem() {
        while (!recoverQueue.isEmpty()) {
            int pos = recoverQueue.poll();
            if(pos > -1) {
                rvCallcycle.getAdapter().notifyItemChanged(pos);
            }
        }
    }

    /**
     * Tap coordinates are relative to the RecyclerView, the same space the buttons were drawn in;
     * the loop stops at the first button whose region holds the tap.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener(){
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            for (UnderlayButton button : buttons) {
                if (button.onClick(e.getX(), e.getY()))
                    break;
            }
            return true;
        }
    };

    /**
     * Works only while a row is open. It compares screen coordinates with the row's on-screen
     * rectangle: a touch inside the row goes to the gesture detector for button taps, and a touch
     * outside closes the row. It returns false so the RecyclerView and ItemTouchHelper still
     * receive every event.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent e) {
            if(swipedPos < 0) return false;
            Point point = new Point((int) e.getRawX(), (int) e.getRawY());
            RecyclerView.ViewHolder swipedViewHolder = rvCallcycle.findViewHolderForAdapterPosition(swipedPos);
            if (swipedViewHolder == null) return false;
            View swipedItem = swipedViewHolder.itemView;
            Rect rect = new Rect();
            swipedItem.getGlobalVisibleRect(rect);

            if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_MOVE) {
                if (rect.top < point.y && rect.bottom>point.y) {
                    gestureDetector.onTouchEvent(e);
                } else {
                    recoverQueue.add(swipedPos);
                    swipedPos = -1;
                    recoverSwipedItem();
                }
            }
            return false;
        }
    };

    private void initSwipe(){
        // No drag directions and left swipe only; onMove returning false means rows are never
        // reordered.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT){

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
                return swipeThreshold;
            }

            @Override
            public float getSwipeEscapeVelocity(float defaultValue) {
                // One tenth of the default minimum fling speed, so a slower left fling still
                // counts as a swipe.
                return 0.1f * defaultValue;
            }

            @Override
            public float getSwipeVelocityThreshold(float defaultValue) {
                // Lets ItemTouchHelper use fling speeds up to five times its default limit.
                return 5.0f * defaultValue;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Marks the swiped row as checked, queues the row that was open before so it
                // closes, and makes this position's cached buttons current.
                int position = viewHolder.getAdapterPosition();
                lstCallcycle.get(position).setChecked(true);
                if(swipedPos != position) recoverQueue.add(swipedPos);
                swipedPos = position;
                if (buttonsBuffer.containsKey(swipedPos))
                    buttons = buttonsBuffer.get(swipedPos);
                else
                    buttons.clear();
                // The cache is cleared so the next swipe builds fresh buttons for whatever row it
                // hits.
                buttonsBuffer.clear();
                // With buttons open the threshold rises far above 1, so dragging the same row
                // again is unlikely to count as a new swipe; see swipeThreshold.
                swipeThreshold = 0.5f * buttons.size() * 250;
                recoverSwipedItem();
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                int pos = viewHolder.getAdapterPosition();
                View itemView = viewHolder.itemView;
                // A negative position means the holder is not bound to an item any more; it is
                // stored so the touch listener stops, and nothing is drawn.
                if(pos < 0){
                    swipedPos = pos;
                    return;
                }

                if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE){
                    if(dX < 0){
                        // The row moves only two thirds as far as the finger, because this reduced
                        // dX is also what super uses to translate it.
                        dX = dX/1.5f;
                        List<UnderlayButton> buffer = new ArrayList<>();
                        if(!buttonsBuffer.containsKey(pos)) {

                            instantiateUnderlayButton(viewHolder, buffer,swipedPos);
                            buttonsBuffer.put(pos, buffer);
                        } else {
                            buffer = buttonsBuffer.get(pos);
                        }
                        // Total width of the buttons in pixels. For example, 3 buttons, a scaled
                        // dX of -300 and an item 1000 px wide give 3 × -300 × 250 / 1000 = -225,
                        // so each button is 75 px wide.
                        float translationX = buffer.size() * dX * 250 / itemView.getWidth();
                        drawButtons(c, itemView, buffer, pos, translationX);
                    }
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        // Detaches the previous helper so two helpers never handle the same RecyclerView after
        // setupRecyclerView runs again.
        if (itemTouchHelper != null) itemTouchHelper.attachToRecyclerView(null);
        itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(rvCallcycle);
    }

    /**
     * Lays the buttons from the item's right edge leftwards, each the same width, -dX divided by
     * the count. The first button in the list is rightmost, so Reload sits at the edge with Sync
     * to its left.
     */
    private void drawButtons(Canvas c, View itemView, List<UnderlayButton> buffer, int pos, float dX) {
        float right = itemView.getRight();
        float dButtonWidth = (-1) * dX /buffer.size();

        for (UnderlayButton button : buffer) {
            float left = right - dButtonWidth;
            button.onDraw(
                    c,
                    new RectF(
                            left,
                            itemView.getTop(),
                            right,
                            itemView.getBottom()
                    ),
                    pos
            );

            right = left;
        }
    }

    /**
     * Reload and Sync are always added; Sync Status is added only when the MenuSyncStatus setting
     * is "Yes". Each listener looks up the store at the position where its button was last drawn.
     */
    public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons,final int swipedPos) {

        underlayButtons.add(new UnderlayButton(
                "Reload",
                0,
                Color.parseColor("#D32F2F"),
                new UnderlayButtonClickListener() {
                    @Override
                    public void onClick(int pos) {
                        String storeCode = lstCallcycle.get(pos).storecode;
                        // Same two steps that ReloadCallcycle runs for a list of stores: delete
                        // the store's master data, then download it again, here for one store.
                        QuestionResponseHelper.deleteMastersOnRelaod(projectInfo.projectId, storeCode);
                        ArrayList<String> lstSelStores = new ArrayList<>();
                        lstSelStores.add(storeCode);
                        SMSyncManager syncManager = SMSyncManager.getInstance(mContext);
                        // The status is set to Initialising before downloading starts.
                        syncManager.UpdateSyncStatus(SyncStatusType.Initialising,mContext.getString(R.string.sync_initializing));
                        syncManager.initStoreMastersDownloading(projectInfo, lstSelStores, true);
                    }
                }
        ));
        underlayButtons.add(new UnderlayButton(
                "Sync",
                0,
                Color.parseColor("#388E3C"),
                new UnderlayButtonClickListener() {
                    @Override
                    public void onClick(int pos) {
                        String storeCode = lstCallcycle.get(pos).storecode;
                        ArrayList<String> lstSelStores = new ArrayList<>();
                        lstSelStores.add(storeCode);
                        SMSyncManager syncManager = SMSyncManager.getInstance(mContext);
                        syncManager.initStoreMastersSyncing(projectInfo, lstSelStores, true,
                                SMSyncManager.lstSyncMasters, null);
                    }
                }
        ));
        String isMenuSyncStatus = pdbh.gettypemasterstring(projectInfo.projectId,
                "MenuSyncStatus", "No");
        if(isMenuSyncStatus.equalsIgnoreCase("Yes")){
            underlayButtons.add(new UnderlayButton(
                    "Sync Status",
                    0,
                    Color.parseColor("#C7C7CB"),
                    new UnderlayButtonClickListener() {
                        @Override
                        public void onClick(int pos) {
                            // The sync list screen needs the project's question table; without it
                            // the user is told to reload first.
                            String isQuestionTableExist =
                                    AppData.getInstance().dbHelper.tableExists("QUESTION_" + projectInfo.projectId)?"Yes":"No";
                            if(isQuestionTableExist.equalsIgnoreCase("Yes")) {
                                String storeCode = lstCallcycle.get(pos).storecode;
                                manager = AppData.getInstance().mainActivity.getSupportFragmentManager();
                                // Replaces the form's layout container with the sync list for this
                                // store and adds the change to the back stack under "Sync List",
                                // so Back returns here; the activity's counter goes up by one for
                                // each fragment pushed this way.
                                fragment = new SMFragmentSyncListScreen(baseForm, scrn, baseForm.layout, storeCode);
                                FragmentTransaction ft = manager.beginTransaction();
                                ft.replace(baseForm.layout.getId(), fragment);
                                ft.addToBackStack("Sync List");
                                ((PlexiceActivity) getActivity()).addedFragmentCount++;
                                ft.commit();
                            }else{
                                Toast.makeText(getActivity(),"Please Reload task and try again",Toast.LENGTH_LONG).show();
                            }
                        }
                    }
            ));
        }
    }

    /**
     * Shows the distance rounded to whole metres; any exception while building or showing the
     * dialog is caught and printed, so the caller never sees it.
     */
    private void showAlertGeofencing(double dist) {

        try {
            SMAlertDialog alert;
            alert = new SMAlertDialog(mContext, SMAlertDialog.WARNING_TYPE)
                    .setTitleText("Alert !")
                    .setContentText("You are not in the store geofence area,You are " + (String.valueOf(Math.round(dist))) + " meters away")
                    .setConfirmText("OK")
                    .setConfirmClickListener(new SMAlertDialog.OnClickListener() {
                        @Override
                        public void onClick(SMAlertDialog sDialog) {
                            String isGeoFencingMandate = pdbh.gettypemasterstring(projectInfo.projectId, "Isdistancerequired", "No");
                            if (isGeoFencingMandate.equalsIgnoreCase("Yes")) {
                            }
                            sDialog.dismiss();
                        }
                    });

            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives the adapter position at which the button was last drawn.
     */
    public interface UnderlayButtonClickListener {
        void onClick(int pos);
    }

    /**
     * Each button records where it was last drawn and for which row, so a later tap can be matched
     * to a region and a position.
     */
    public static class UnderlayButton {
        private String text;
        private int imageResId;
        private int color;
        private int pos;
        private RectF clickRegion;
        private UnderlayButtonClickListener clickListener;

        public UnderlayButton(String text, int imageResId, int color, UnderlayButtonClickListener clickListener) {
            this.text = text;
            this.imageResId = imageResId;
            this.color = color;
            this.clickListener = clickListener;
        }

        /**
         * Returns false until the button has been drawn once, because clickRegion is null before
         * that.
         */
        public boolean onClick(float x, float y){
            if(clickRegion != null && clickRegion.contains(x, y)){
                clickListener.onClick(pos);
                return true;
            }
            return false;
        }

        /**
         * Fills the button rectangle with its colour, then draws its label in white at text size
         * 25, centred in the rectangle.
         */
        public void onDraw(Canvas c, RectF rect, int pos){
            Paint p = new Paint();

            // Draw background
            p.setColor(color);
            c.drawRect(rect, p);

            // Draw Text
            p.setColor(Color.WHITE);
            p.setTextSize(25);

            Rect r = new Rect();
            float cHeight = rect.height();
            float cWidth = rect.width();
            p.setTextAlign(Paint.Align.LEFT);
            p.getTextBounds(text, 0, text.length(), r);
            // Centres the text bounds. For a 100 px wide button and text bounds 40 px wide
            // starting at 2, x = 50 - 20 - 2 = 28. For a 120 px tall button, text 20 px tall and
            // bottom 4, the baseline y = 60 + 10 - 4 = 66.
            float x = cWidth / 2f - r.width() / 2f - r.left;
            float y = cHeight / 2f + r.height() / 2f - r.bottom;
            c.drawText(text, rect.left + x, rect.top + y, p);
            // The region is the same rectangle just drawn, so taps match only what is on screen
            // now.
            clickRegion = rect;
            this.pos = pos;
        }
    }

    /**
     * Keeps the screen on and shows a progress dialog the user cannot cancel, deletes master data
     * for every selected store in the background, and then starts downloading those stores.
     */
    private class ReloadCallcycle extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pd;
        /**
         * Filled by showCB just before execute; each new instance starts with an empty list.
         */
        public ArrayList<String> selectedList=new ArrayList<>();

        @Override
        protected void onPreExecute() {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (!getActivity().isFinishing()) {
                // Dismisses a dialog this task still shows before it creates a new one, and only
                // while the activity is not finishing.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
            if (!getActivity().isFinishing()) {
                pd = ProgressDialog.show(mContext, "", "Updating Callcycle");
                pd.setCanceledOnTouchOutside(false);
                pd.setCancelable(false);
            }
            super.onPreExecute();
        }


        @Override
        protected Void doInBackground(Void... voids) {
            for(String storeCode:selectedList)
                QuestionResponseHelper.deleteMastersOnRelaod(projectInfo.projectId, storeCode);
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            // Undoes the keep-screen-on flag set in onPreExecute and closes the progress dialog
            // before the downloads start.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (!getActivity().isFinishing()) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
            SMSyncManager syncManager = SMSyncManager.getInstance(mContext);
            syncManager.initStoreMastersDownloading(projectInfo, selectedList, true);
            super.onPostExecute(aVoid);
            // Calling execute twice on one AsyncTask throws IllegalStateException, so a fresh task
            // replaces this one for the next reload.
            mReloadCallcycle = new ReloadCallcycle();
        }
    }

    /**
     * Binds each call cycle row: an indicator colour from today's counts, visit times or a reason,
     * and a checkbox shown only in selection mode. A tap on a row reaches the form only when the
     * row has any counts for today.
     */
    class TodayCallcycleAdapter extends RecyclerView.Adapter<TodayCallcycleAdapter.MyViewHolder> implements
            CompoundButton.OnCheckedChangeListener {
        private static final String TAG = "TodayCallcycleAdapter";
        RecyclerView.LayoutManager mLayoutManager;
        FragmentManager fm;
        MyViewHolder vh;
        private Context mContext;
        private ArrayList<SMCallcycle> _object;

        public TodayCallcycleAdapter(Context mContext, ArrayList<SMCallcycle> lstCallcycle, FragmentManager fm,
                                     RecyclerView.LayoutManager mLayoutManager) {
            this.mContext = mContext;
            this._object = lstCallcycle;
            this.fm = fm;
            this.mLayoutManager = mLayoutManager;
        }

        public SMCallcycle getItem(int pos) {
            return _object.get(pos);
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton1, boolean ischeck) {

            switch (compoundButton1.getId()) {
                case R.id.chk1:
                    Integer selectedCB1 = Integer.parseInt(compoundButton1.getTag().toString());
                    break;
            }
        }


        /**
         * Redraws all rows, then returns the list the adapter displays.
         */
        public ArrayList<SMCallcycle> getData() {
            notifyDataSetChanged();
            return _object;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_callcycle, parent, false);
            return new MyViewHolder(itemView);
        }

        /**
         * Uses the item's colour number as the view type; every type inflates the same layout.
         */
        @Override
        public int getItemViewType(int position) {
            return _object.get(position).getColorNum();
        }

        /**
         * Result codes: 0 when there are no assigned or completed counts today, 2 when assigned
         * exceeds completed, 3 when completed covers assigned and no more were completed than
         * synced, and 1 for the rest. For example, 3 assigned and 2 completed give 2; 2 assigned,
         * 2 completed and 2 synced give 3; with 1 synced they give 1.
         */
        int getColor(String storeCode) {
            int colorInt = 0;

            // quotes are doubled so the store code cannot break out of the SQL literal
            String safeStoreCode = storeCode == null ? null : storeCode.replace("'", "''");
            int assigned_cnt = pdbh.getSumOf("assigned", "SMReference",
                    "where storeCode='" + safeStoreCode + "' and projectid='" + projectInfo.projectId + "' " +
                            "and Date(responseDate) = Date('now','localtime')");
            int completed_cnt = pdbh.getSumOf("completed", "SMReference",
                    "where storeCode='" + safeStoreCode + "' and projectid='" + projectInfo.projectId + "' " +
                            "and Date(responseDate) = Date('now','localtime')");
            // Synced count for the current user and store, compared against completed below.
            int synced_cnt = pdbh.getSyncCount(user, storeCode);

            Log.d("maheshsum", "store " + storeCode + "assigned " + assigned_cnt + " completed " + completed_cnt + " synced " + synced_cnt);
            if (completed_cnt > 0 || assigned_cnt > 0) {
                if (assigned_cnt > completed_cnt) {
                    colorInt = 2; // red
                } else if (completed_cnt >= assigned_cnt && completed_cnt <= synced_cnt) {
                    colorInt = 3; // green
                } else if (completed_cnt >= assigned_cnt) {
                    colorInt = 1; // yellow
                }
            }
            return colorInt;
        }

        @Override
        public void onBindViewHolder(final TodayCallcycleAdapter.MyViewHolder holder, int position) {

            // getColor runs three database queries every time a row is bound.
            final SMCallcycle callCycle = getItem(position);
            if (callCycle != null && position >= 0) {

                final int color = getColor(callCycle.storecode);
                switch (color) {
                    case 0:
                        holder.viewIndicator.setBackgroundColor(getResources().getColor(R.color.indicator_blue));
                        break;
                    case 1:
                        holder.viewIndicator.setBackgroundColor(getResources().getColor(R.color.indicator_yellow));
                        break;
                    case 2:
                        holder.viewIndicator.setBackgroundColor(getResources().getColor(R.color.indicator_red));
                        break;
                    case 3:
                        holder.viewIndicator.setBackgroundColor(getResources().getColor(R.color.indicator_green));
                        break;
                    default:
                        holder.viewIndicator.setBackgroundColor(getResources().getColor(R.color.indicator_blue));
                        break;
                }

                holder.txtStore.setText(callCycle.getStorename());
                String start = "Start";
                String end = "End";
                // A reason other than "Start" or "End" replaces the visit times: it appears in the
                // out-time view and the in-time view is hidden.
                if (callCycle.reason != null && callCycle.reason.length() > 0
                        && !callCycle.reason.equalsIgnoreCase(start) && !callCycle.reason.equalsIgnoreCase(end)) {
                    holder.txtOut.setText(callCycle.reason);
                    holder.txtIn.setVisibility(View.GONE);
                } else {
                    holder.txtIn.setVisibility(View.VISIBLE);
                    if (callCycle.inTime.length() > 0) {
                        holder.txtIn.setText(callCycle.inTime);
                    } else {
                        // Empty times are set explicitly because holders are recycled and would
                        // otherwise show another row's time.
                        holder.txtIn.setText("");
                    }
                    if (callCycle.outTime.length() > 0) {
                        holder.txtOut.setText(callCycle.outTime);
                    } else {
                        holder.txtOut.setText("");
                    }
                }

                // Clears the old listener first; otherwise setChecked on a recycled holder would
                // write this row's state into the item it showed before.
                holder.chk1.setOnCheckedChangeListener(null);
                holder.chk1.setChecked(callCycle.isChecked);
                holder.chk1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        callCycle.setChecked(isChecked);
                    }
                });
                if (callCycle.showCBInTodayCallCycle) {
                    holder.chk1.setVisibility(View.VISIBLE);
                } else {
                    holder.chk1.setVisibility(View.GONE);
                }

                // The container is tagged with the row's item, and the container is the view the
                // form's click listener receives.
                holder.llContainer.setTag(callCycle);

                final String[] isLockStore = {""};
                holder.llContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Colour 0 means no assigned or completed counts exist for today, so the
                        // row is not opened.
                        if (color != 0) {
                            baseForm.formBuilder.btnClickListener.onClick(v);
                        }else{
                            Toast.makeText(getActivity(),"Please Reload task and try again",Toast.LENGTH_LONG).show();
                        }

                    }
                });
            }
        }

        public int getItemCount() {
            return _object.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtStore, txtIn, txtOut, txtRejection;
            public ImageView img1, imgNext;
            public LinearLayout llContainer;
            public CheckBox chk1;
            public View viewIndicator;

            /**
             * Finds the row views once per holder and tints the next arrow with the app's primary
             * colour.
             */
            public MyViewHolder(View v) {
                super(v);
                txtStore = (TextView) v.findViewById(R.id.txt_store);
                txtIn = (TextView) v.findViewById(R.id.txt_In);
                txtOut = (TextView) v.findViewById(R.id.txt_Out);
                txtRejection = (TextView) v.findViewById(R.id.txt_Rejection);
                viewIndicator = v.findViewById(R.id.view_indicator);
                llContainer = (LinearLayout) v.findViewById(R.id.ll_container_list);
                chk1 = (CheckBox) v.findViewById(R.id.chk1);
                img1 = (ImageView) v.findViewById(R.id.img1);
                imgNext = (ImageView) v.findViewById(R.id.img_nxt);
                imgNext.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            }
        }

        /**
         * Appends and notifies only the new last index.
         */
        public void addItem(SMCallcycle ctry) {
            _object.add(ctry);
            notifyItemInserted(_object.size() - 1);
        }

        /**
         * Besides the removal, rebinds the rows from index on, so rows that moved up show their
         * new positions.
         */
        public void removeItem(int index) {
            _object.remove(index);
            notifyItemRemoved(index);
            notifyItemRangeChanged(index, _object.size());
        }

    }

}
