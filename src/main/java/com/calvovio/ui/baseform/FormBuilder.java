/*
 * Turns a Screen's PlexiceObjects into Android views and puts them in a panel: the outer panel for
 * plain screens, or one panel per tab of a TabHost. The constructor fixes the screen, rules, host
 * BaseForm and panels. Listeners must be set before startCreateUI, because each create method
 * copies the current listener fields into the views it builds. A worker thread then matches each
 * object's upper-cased objectType to a create method through PlexiceCommand's method map, and each
 * method returns that object's views. A non-empty dataList switches choice and text inputs into
 * one control per row, which displayNextBatch later rebuilds page by page.
 */
package com.calvovio.ui.baseform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.LocationListener;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.joanzapata.pdfview.PDFView;
import com.eltatro.util.StringUtil;
import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.components.PlexiceScoreCardWidget;
import com.calvovio.components.PlexiceScoreTextLabel;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.databoundcontrols.helpers.DataListComponentHelper;
import com.calvovio.define.Define;
import com.calvovio.engine.DataListRuleHelper;
import com.calvovio.entity.EngineRuleObject;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.entity.Screen;
import com.calvovio.entity.Tab;
import com.calvovio.flow.FlowEngineHelper;
import com.calvovio.grid.GridControlBuilder;
import com.calvovio.location.LocationHelper;
import com.calvovio.question.DependantQuestionHelper;
import com.calvovio.question.MasterQuestionBuilder;
import com.calvovio.question.lookup.PlexiceCommand;
import com.calvovio.scorecard.helpers.ScoreCardHelper;
import com.calvovio.scorecard.helpers.ScoreCardService;
import com.calvovio.ui.components.ComponentUtils;
import com.calvovio.ui.components.Panel;
import com.calvovio.ui.components.PictureBox;
import com.calvovio.ui.components.PlexiceButton;
import com.calvovio.ui.components.PlexiceCalender;
import com.calvovio.ui.components.PlexiceCheckBox;
import com.calvovio.ui.components.PlexiceComboBox;
import com.calvovio.ui.components.PlexiceContainer;
import com.calvovio.ui.components.PlexiceHtmlReader;
import com.calvovio.ui.components.PlexiceLabel;
import com.calvovio.ui.components.PlexiceRadioButton;
import com.calvovio.ui.components.PlexiceSeekBar;
import com.calvovio.ui.components.PlexiceTextField;
import com.calvovio.ui.components.PlexiceToggleButton;
import com.calvovio.ui.components.PlexiceUIComponent;
import com.calvovio.ui.components.PlexiceVideoView;
import com.calvovio.ui.style.ComponentStyleMapper;
import com.calvovio.ui.style.StyleInitializer;
import com.calvovio.ui.style.componentstyles.ComponentStyle;
import com.calvovio.ui.tab.TabBuilder;
import com.calvovio.util.ActivityTracking;
import com.calvovio.util.ScalingUtilities;
import com.calvovio.util.Utils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Also acts as the TabHost's content factory: createTabContent returns the prebuilt panel of the
 * tab whose index is the tag.
 */
public class FormBuilder implements TabHost.TabContentFactory {
    private static final String LOG_TAG = "FormBuilder";
    /**
     * Host form whose shared state this builder reads and writes while building: screenList,
     * pgContainsDL, componentType, naviPlexObj, inputText and the paging counters.
     */
    public BaseForm baseForm;
    public List<EngineRuleObject> rules;
    public Screen scrn;
    /**
     * Shared by most buttons, text fields and scan buttons built here. It is read when each
     * component is created, so it must be set before startCreateUI.
     */
    public View.OnClickListener btnClickListener;
    public View.OnFocusChangeListener btnFocusChangeListener;
    public WebViewClient webViewClientListener;
    public View.OnClickListener routeOptomizeButtonClickListener;
    public View.OnClickListener mapButtonClickListener;
    public View.OnClickListener mapDirectionButtonClickListener;
    public View.OnClickListener dailyRouteButtonClickListener;
    public View.OnClickListener homeLocationGPSButtonClickListener;
    public AdapterView.OnItemSelectedListener comboSelectedListener;
    public CompoundButton.OnCheckedChangeListener checkOnClickListener;
    public CompoundButton.OnCheckedChangeListener radioOnCheckedChange;
    public CompoundButton.OnCheckedChangeListener checkOnToggleClickListener;
    public View.OnClickListener textViewClickLister;
    /**
     * Rows of the current object's data list. getPlexiceUIComponents clears it before each object,
     * and DataListRuleHelper may then fill it. Whether it is empty picks between the
     * single-control branch and the per-row branches in the choice create methods.
     */
    public List<String> dataList;
    /**
     * Numeric tab ID last seen by the tab-change listener. It is compared with the new ID to
     * decide whether the objects of the tab being left are saved.
     */
    public int currentTabId;
    public ArrayList<String> choiceInputs;
    /**
     * Panel that receives the built components. For plain screens it is the outer panel itself;
     * for tabbed screens it is the current tab's panel. The search watcher and searchCombo also
     * scan and invalidate it.
     */
    public PlexiceContainer pnlMain;
    /**
     * Used as a pixel height by the components built here. Scan buttons use a fifteenth of it,
     * e.g. 1200 gives 80, and the paged groups in displayNextBatch use a tenth.
     */
    public int formHeight;
    public boolean dataFiltered = false;
    /**
     * Static, so it is shared by every FormBuilder. getPlexiceUIComponents replaces it on each
     * call with every non-QuestionInput object in order, plus a no-items label for each
     * QuestionInput that yielded no questions.
     */
    public static ArrayList<PlexiceObject> mainPlexiceObjects;
    LocationListener locationListener;
    public String param;
    PDFView pdfView;
    LinearLayout.LayoutParams layoutParams;
    String hr;
    String mini;
    private TextView currentPlexiceTextField;
    /**
     * Index into scrn.getPlexTabs() of the tab being shown. It stays 0 until a tab change, so
     * construction starts from the first tab.
     */
    private int tabState = 0;
    /**
     * Cleared on the first addTabbedScreenIfAvailable call, so tabs are added to the TabHost only
     * once per builder.
     */
    private boolean initialLoad = true;
    private List<String> tabIDs = new ArrayList<String>();
    /**
     * Both flags are always reset to false just before being stored as the tag of a date or time
     * input.
     */
    private boolean dateShow;
    private boolean timeShow;
    private Context context;
    /**
     * Panel handed in by the caller. The activity header, and for tabbed screens the TabHost, are
     * placed in it. finishedCreatingTabs puts it into the form's scroll view.
     */
    private PlexiceContainer outerPanel;
    private PlexiceDBHelper dbh;
    private String am_pm;
    /**
     * Fetched once in the constructor and used by styleComponent; styleComponents fetches its own
     * copies instead.
     */
    private ComponentStyleMapper mapper;
    private Map<String, String> styles;
    TabHost tabHost;

    /**
     * Styles and empties the given TabHost, then fixes pnlMain and scrn.plexObjects through
     * addScreenElements. Nothing is built until startCreateUI runs.
     */
    public FormBuilder(final Context _context,
                       final Screen _scrn,
                       final PlexiceContainer _pnlMain,
                       final List<EngineRuleObject> _rules,
                       final int _formHeight,
                       final List<String> _dataList,
                       BaseForm baseFormEx,
                       TabHost tHost) {
        context = _context;
        // The mapper and style table must be ready before the styleComponent calls below, which
        // read both fields.
        mapper = ComponentStyleMapper.getInstance(context);
        styles = StyleInitializer.getInstance(context).getStyles();
        tabHost = tHost;
        styleComponent(tabHost);
        // Any tabs left on a reused TabHost are dropped, so tabs from an earlier screen never mix
        // with this one's.
        tabHost.clearAllTabs();
        dataList = _dataList;
        formHeight = _formHeight;
        scrn = _scrn;
        rules = _rules;
        dbh = AppData.getInstance().dbHelper;
        // Each new builder resets the host form's calendar to the current time.
        baseFormEx.myCalendar = Calendar.getInstance();
        baseForm = baseFormEx;
        outerPanel = _pnlMain;
        styleComponent(outerPanel);
        // For tabbed screens this new container becomes pnlMain. For plain screens
        // addScreenElements replaces it with the outer panel.
        pnlMain = new PlexiceContainer(context);
        styleComponent(pnlMain);
        // Runs last because it reads scrn and outerPanel and may replace pnlMain, all of which are
        // set above.
        addScreenElements(_scrn);
    }

    /**
     * Each setter here only stores a listener. Create methods copy the field into each new view,
     * so a listener changed after building does not reach views that already exist.
     */
    public void setTextViewClickLister(View.OnClickListener textViewClickLister) {
        this.textViewClickLister = textViewClickLister;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener cmbSelectedListener) {
        this.comboSelectedListener = cmbSelectedListener;
    }

    public void setOnClickListener(View.OnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    public void setOnRouteClickListener(View.OnClickListener routeOptomizeButtonClickListener) {
        this.routeOptomizeButtonClickListener = routeOptomizeButtonClickListener;
    }

    /**
     * This setter fills mapButtonClickListener, used by CreateMapButton.
     * setOnMapDirectionClickListener fills the direction listener instead.
     */
    public void setOnMapDirectionButtonClickListener(View.OnClickListener mapButtonClickListener) {
        this.mapButtonClickListener = mapButtonClickListener;
    }

    public void setOnHomeLocationGPSClickListener(View.OnClickListener homeLocationGPSButtonClickListener) {
        this.homeLocationGPSButtonClickListener = homeLocationGPSButtonClickListener;
    }

    public void setOnDailyRouteClickListener(View.OnClickListener dailyRouteButtonClickListener) {
        this.dailyRouteButtonClickListener = dailyRouteButtonClickListener;
    }

    public void setOnMapDirectionClickListener(View.OnClickListener mapDirectionButtonClickListener) {
        this.mapDirectionButtonClickListener = mapDirectionButtonClickListener;
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener buttonFocusChangeLisener) {
        this.btnFocusChangeListener = buttonFocusChangeLisener;
    }

    public void setOnRadioCheckedChange(CompoundButton.OnCheckedChangeListener rdCheckedChange) {
        radioOnCheckedChange = rdCheckedChange;
    }

    public void setCheckClickListener(CompoundButton.OnCheckedChangeListener checkClickedLister) {
        checkOnClickListener = checkClickedLister;
    }

    public void setToggleClickListener(CompoundButton.OnCheckedChangeListener checkClickedLister) {
        checkOnToggleClickListener = checkClickedLister;
    }

    public void setOnWebViewClientListener(WebViewClient webViewClientListener) {
        this.webViewClientListener = webViewClientListener;
    }

    /**
     * Tabbed screens only trigger tab creation, once per builder. Plain screens are built straight
     * into pnlMain with no completion handler and a sub-tab index of -1, both of which are passed
     * on to postScreenDraw.
     */
    public void startCreateUI() {

        if (scrn.isTabbed()) {
            addTabbedScreenIfAvailable();
        } else {
            startCreateUI(pnlMain, null, -1);
        }
    }

    /**
     * Builds every object of scrn into panel and returns at once. The calling thread must have a
     * Looper, because the completion Handler is bound to it. A worker thread creates and adds the
     * views; postScreenDraw later runs on the UI thread with handlerCallback and subTabIndex.
     */
    public void startCreateUI(final PlexiceContainer panel, final Handler handlerCallback, final int subTabIndex) {

        // Remove header from outer panel and add that to non-tabbed Screens only
        if (!scrn.isTabbed()) {
            // The activity header is taken out of its container and becomes the first child of a
            // plain screen's panel. It must be removed first because an Android view can belong to
            // only one parent.
            PlexiceActivity mainActivity = AppData.getInstance().mainActivity;
            mainActivity.containerView.removeView(mainActivity.header);
            panel.addChild(mainActivity.header);
        }

        // The worker thread below reads the panel back from formForProject, so this assignment has
        // to happen before the thread starts.
        AppData.getInstance().mainActivity.formForProject.pnlMain = panel;

        // Score-card state from an earlier screen is reset before new scored components add
        // themselves to ScoreCardHelper.
        ScoreCardHelper.resetScoreCardDetails();

        // Master questions are cleared from scrn before the build expands QuestionInput objects
        // again.
        MasterQuestionBuilder.removeMasterQuestionsFromScreenObjects(scrn);

        // Bound to the calling thread's Looper. The worker sends it one message after all views
        // are added and dependants are shown or hidden. It then posts postScreenDraw to the UI
        // thread, but only while the main activity exists.
        final Handler handlerForComplete = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (AppData.getInstance().mainActivity != null) {
                    AppData.getInstance().mainActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            baseForm.postScreenDraw(handlerCallback, subTabIndex);
                        }
                    });
                }
                return false;
            }
        });

        // Creating and adding views happen on this thread. Only progress text and the final draw
        // are posted to the UI thread.
        final Thread newThread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Reads the panel and builder back from formForProject, where startCreateUI stored
                // the panel just before starting this thread.
                PlexiceContainer pnlMain = AppData.getInstance().mainActivity.formForProject.pnlMain;
                FormBuilder formBuilder = AppData.getInstance().mainActivity.formForProject.formBuilder;
                final ArrayList<PlexiceUIComponent> uiComponents = getPlexiceUIComponents(formBuilder, scrn.plexObjects);

                int totalComponentCount = uiComponents.size();
                int cnt = 1;

                for (PlexiceUIComponent plexiceUIComponent : uiComponents) {
                    // Copied into a final local so the progress Runnable for this iteration keeps
                    // this iteration's count.
                    final int localCnt = cnt;

                    if (AppData.getInstance().mainActivity != null) {
                        AppData.getInstance().mainActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                // Integer percentage of components added so far. For the 3rd of 4
                                // components it is 3 * 100 / 4 = 75, and the last component always
                                // shows 100.
                                PlexiceActivity.loadingView.setLoadingStatus(AppData.getInstance().mainActivity.getString(R.string.adding_component) + (localCnt * 100 / totalComponentCount) + "%");
                            }
                        });
                    }
                    // Adds this object's views to the panel, using the shared style mapper and
                    // style table.
                    ComponentUtils.addComponentsToPanel(plexiceUIComponent.getPlexiceObject(), pnlMain, mapper, styles, plexiceUIComponent.getComponentViews(), context);
                    cnt++;
                }
                // The filled panel is recorded as one of the host form's screens.
                baseForm.screenList.add(pnlMain);

                // Runs only after every view is in the panel, so the dependency helper can see all
                // of them.
                DependantQuestionHelper.hideAndShowDependantQuestionsForPanel(formBuilder);
                // Wakes the handler created on the caller's thread, which then schedules
                // postScreenDraw.
                handlerForComplete.sendMessage(new Message());

                // Debug output only: logs each child's class and whether it is visible.
                for (int k = 0; pnlMain.getChildCount() > k; k++) {
                    View v1 = pnlMain.getChildAt(k);
                    Log.d("BaseForm", "KK baseForm.scrollView.panel 2: " + v1.getClass().getName() + "|" + (v1.getVisibility() == View.VISIBLE));
                }
            }
        });
        newThread.start();

    }


    /**
     * Works in two passes. The first rebuilds mainPlexiceObjects, expanding each QuestionInput
     * through MasterQuestionBuilder and keeping other objects unchanged. The second creates the
     * views of each kept object in order and pairs them with that object, in the list that is
     * returned.
     */
    public ArrayList<PlexiceUIComponent> getPlexiceUIComponents(FormBuilder formBuilder, ArrayList<PlexiceObject> plexiceObjects) {
        ArrayList<PlexiceUIComponent> uiComponents = new ArrayList<>();

        mainPlexiceObjects = new ArrayList<>();
        //Replacing master questions with text components under the panel
        for (PlexiceObject plexObject : plexiceObjects) {
            if (plexObject.objectType.equalsIgnoreCase("QuestionInput")) {
                ArrayList<PlexiceObject> result = new ArrayList<>();
                result.add(plexObject);
                // The count tells how many questions the helper created from this object. The
                // QuestionInput object itself is never kept in mainPlexiceObjects.
                int numberOfCreatedQuestions = MasterQuestionBuilder.createScreenObjectsFromQuestionInput(result, rules, scrn, baseForm);
                // When no questions were created, a TEXTLABEL holding the no-items string is kept
                // in the object's place and flagged as a master question.
                if (numberOfCreatedQuestions == 0) {
                    PlexiceObject plexiceObject = new PlexiceObject();
                    plexiceObject.description = context.getResources().getString(R.string.no_items);
                    plexiceObject.objectType = "TEXTLABEL";
                    plexiceObject.setIsMasterQuestion(true);
                    mainPlexiceObjects.add(plexiceObject);
                }
            } else {
                mainPlexiceObjects.add(plexObject);
            }
        }
        // Emptied here and refilled one object at a time below. While an object's views are being
        // made, the list therefore ends with that object.
        formBuilder.scrn.plexObjects.clear();

        int totalComponentCount = mainPlexiceObjects.size();
        int cnt = 0;
        for (PlexiceObject plexObject : mainPlexiceObjects) {
            final int localCnt = cnt;
            // Cleared for each object so one object's data-list rows never carry over to the next.
            // DataListRuleHelper may then fill it for this object.
            formBuilder.dataList.clear();
            formBuilder.scrn.plexObjects.add(plexObject);
            ArrayList<View> createdComponents = new ArrayList<>();
            // Upper-cased once, e.g. TextInput becomes TEXTINPUT. It is both the key into
            // PlexiceCommand's method map and an argument to the data-list rules.
            String objectType = plexObject.objectType.toUpperCase();
            DataListRuleHelper.applyDataListRulesToPlexiceObject(plexObject, objectType, this);

            if (AppData.getInstance().mainActivity != null) {
                AppData.getInstance().mainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            // This count starts at 0, so with 4 objects the status reads 0%, 25%,
                            // 50% and 75%.
                            PlexiceActivity.loadingView.setLoadingStatus(context.getString(R.string.creating_component) + (localCnt * 100 / totalComponentCount) + "%");
                        } catch (Exception e) {
                            Log.e("Creating components", e.toString());
                        }
                    }
                });
            }

            // Fills createdComponents with the views the matching create method returns. A type
            // with no match leaves the list empty.
            createUIComponents(plexObject, createdComponents, objectType);

            uiComponents.add(new PlexiceUIComponent(plexObject, createdComponents));
            cnt++;
        }
        return uiComponents;
    }

    /**
     * Dispatches by reflection: PlexiceCommand maps the type to a method that is invoked on this
     * builder with (scrn, plexObject) and must return View[]. Reflection errors, including
     * exceptions thrown inside the create method (they arrive wrapped in
     * InvocationTargetException), are printed and leave the list as it was.
     */
    private void createUIComponents(PlexiceObject plexObject, ArrayList<View> createdComponents, String objectType) {
        try {
            PlexiceCommand commandList = new PlexiceCommand();
            boolean commandExists = commandList.getMethodMap().containsKey(objectType);
            if (commandExists) {
                // A thread can hold only one Looper, and Looper.prepare throws if one exists, so
                // it is prepared only when missing.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                Collections.addAll(createdComponents, (View[]) commandList.getMethodMap().get(objectType).invoke(this, scrn, plexObject));
            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Switches the host form to software rendering on the UI thread, then builds the grid from the
     * whole screen rather than from plexiceObject. The returned horizontal scroll view is the only
     * view.
     */
    public View[] createGridControl(Screen scrn, PlexiceObject plexiceObject) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                baseForm.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        });
        HorizontalScrollView gridView = GridControlBuilder.createGridControlComponents(scrn, this, context);
        return new View[]{gridView};
    }

    /**
     * The widget is registered with ScoreCardHelper before it is returned as the object's only
     * view.
     */
    public View[] createScoreCardWidget(Screen scrn, PlexiceObject plexiceObject) {
        PlexiceScoreCardWidget scoreCardWidget = new PlexiceScoreCardWidget(context, plexiceObject);
        ScoreCardHelper.setScoreCardWidget(scoreCardWidget);
        return new View[]{scoreCardWidget};
    }

    /**
     * Only the summary button is returned. ScoreCardService builds it from this builder and the
     * object.
     */
    public View[] createScoreCardSummary(Screen scrn, PlexiceObject plexiceObject) {
        ScoreCardService scoreCardService = new ScoreCardService();
        return new View[]{scoreCardService.buildViewScoreCardSummaryButton(this, plexiceObject)};
    }

    /**
     * Adds the screen's tabs to the TabHost the first time it is called for a tabbed screen; later
     * calls do nothing.
     */
    private void addTabbedScreenIfAvailable() {
        if (scrn.isTabbed() && initialLoad) {
            initialLoad = false;
            TabBuilder.addTabsToTabHost(tabHost, this, scrn, tabIDs);
        }
    }

    /**
     * Completes a tabbed screen once its tabs exist. It attaches the tab listener and lays out the
     * TabHost, then puts the header and TabHost into the outer panel. It points pnlMain and the
     * form's screen list at the current tab's panel, and finally shows the form inside its scroll
     * view.
     */
    public void finishedCreatingTabs() {
        // The TabHost may still sit under an earlier parent. Detaching it lets it be added to the
        // outer panel below.
        if (tabHost.getParent() != null) {
            ((ViewGroup) tabHost.getParent()).removeView(tabHost);
        }
        setupOnTabChangeListener();

        TabBuilder.setTabHostLayout(tabHost);

        PlexiceActivity mainActivity = AppData.getInstance().mainActivity;
        // The header goes into the outer panel before the TabHost, so it sits above the tabs.
        mainActivity.containerView.removeView(mainActivity.header);
        outerPanel.addChild(mainActivity.header);

        outerPanel.addView(tabHost);
        // Seeds currentTabId so the first tab change can tell whether the tab really changed.
        currentTabId = tabHost.getCurrentTab();

        // pnlMain becomes the panel of the tab at tabState, and its page number is kept in step
        // with the screen.
        pnlMain = scrn.getPlexTabs().get(tabState).getPanel();
        setPanelPageNumbers();

        // The screen list is reset to hold only this panel, which also becomes the static
        // BaseForm.startScreen.
        baseForm.screenList.clear();
        BaseForm.startScreen = pnlMain;
        baseForm.screenList.add(pnlMain);

        baseForm.setVisibility(View.VISIBLE);
        // panelLoad receives the outer panel, which holds the header and the TabHost, not just the
        // tab's panel.
        baseForm.panelLoad(outerPanel, true);
        AppData.getInstance().mainActivity.hideLoading();

        // The outer panel goes into the scroll view only after the form is shown and the loading
        // view is hidden.
        baseForm.scrollView.addView(outerPanel);

    }

    /**
     * On a real tab change, the objects of the tab being left are saved while pnlMain is still
     * that tab's panel, which is what startScreen and screenList hold at that moment. Every change
     * then switches tabState, pnlMain and scrn.plexObjects to the new tab and reruns the container
     * rules on its panel.
     */
    private void setupOnTabChangeListener() {
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Tab IDs are tab indexes written as numbers. A non-numeric ID throws
                // NumberFormatException here.
                if (Integer.valueOf(tabId) != currentTabId) {
                    if (baseForm.screenList.size() > 0) {

                        BaseForm.startScreen = pnlMain;
                        baseForm.screenList.clear();
                        baseForm.screenList.add(pnlMain);
                        TabBuilder.saveCurrentTabObjects(baseForm);
                    }
                }
                currentTabId = Integer.parseInt(tabId);

                TabBuilder.setTabHostLayoutOnTabChange(tabHost);
                tabState = Integer.parseInt(tabId);
                pnlMain = scrn.getPlexTabs().get(tabState).getPanel();
                // A shallow copy of the tab's list, so later clearing and refilling of
                // scrn.plexObjects during a build leaves the tab's own list intact.
                scrn.plexObjects = (ArrayList<PlexiceObject>) scrn.getPlexTabs().get(tabState).getPlexObjects().clone();

                setPanelPageNumbers();

                baseForm.screenList.clear();
                baseForm.screenList.add(pnlMain);

                // Reapplies the engine rules to the new tab's panel, using the form's alias.
                baseForm.engineRuleAction.containerAction(pnlMain, rules, baseForm.alias);
            }
        });
    }


    /**************************
     * ADD SCREEN ELEMENTS; TABBED SCREENS USE THE CURRENT TAB'S OBJECTS
     *************************/
    private void addScreenElements(Screen _scrn) {
        // Tabbed screens get a 5-pixel-high empty TextView at the top of the new pnlMain.
        // scrn.plexObjects becomes a copy of the first tab's objects, since tabState is still 0
        // here. Plain screens use the outer panel as pnlMain and the screen's full object list.
        if (scrn.isTabbed()) {
            TextView tv = new TextView(context);
            tv.setHeight(5);
            pnlMain.addChild(tv);
            scrn.plexObjects = (ArrayList<PlexiceObject>) _scrn.getPlexTabs().get(tabState).getPlexObjects().clone();
        } else {
            pnlMain = outerPanel;
            scrn.plexObjects = scrn.getPlexObjects();
        }

        setPanelPageNumbers();

    }

    /**
     * Keeps the panel's page number equal to the screen's. It is called whenever pnlMain is
     * replaced.
     */
    private void setPanelPageNumbers() {
        pnlMain.pageNumber = scrn.pageNumber;
    }

    /**
     * Builds a single button of type SigBtn. Its height is what a TextView holding the word
     * measures at 22dip within the display width, and clicks go to btnClickListener.
     */
    public View[] CreateSignature(Screen scrn, PlexiceObject plexiceObject) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int textHeight = getHeight(context, "Sign", 22, dm.widthPixels);
        PlexiceButton sigButton = new PlexiceButton(context, "Sign", textHeight);
        sigButton.type = "SigBtn";
        sigButton.mapUsingPlexiceObjectWithPageNo(plexiceObject);
        sigButton.setOnClickListener(btnClickListener);
        return new View[]{sigButton};
    }

    /**
     * The calendar is sized from formHeight and linked to the host form. questionPk is copied only
     * when present.
     */
    public View[] CreateCalendarChoiceInput(Screen scrn, PlexiceObject plexObject) {
        PlexiceCalender plexCalendar = new PlexiceCalender(context, baseForm, formHeight);
        plexCalendar.pageNumber = scrn.pageNumber;
        if (plexObject.questionPk != null) {
            plexCalendar.setQuestionPk(plexObject.questionPk);
        }
        plexCalendar.mapUsingPlexiceObject(plexObject);
        return new View[]{plexCalendar};
    }

    /**
     * The button's containerName is the download PDF folder path joined directly to pdfUid, with
     * no separator added between them. Clicks go to btnClickListener.
     */
    public View[] CreatePdfUpload(Screen scrn2, PlexiceObject plexObject) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int textHeight = getHeight(context, plexObject.description, 22, dm.widthPixels);
        PlexiceButton btnPdf = new PlexiceButton(context, plexObject.description, textHeight);
        btnPdf.pageNumber = scrn.pageNumber;
        btnPdf.type = "PDFUpload";
        btnPdf.navigation = plexObject.action;

        btnPdf.containerName = Define.getLocationOfDLPdfFolder() + plexObject.pdfUid;
        btnPdf.containerValue = plexObject.containerValue;
        btnPdf.simpleMapUsingPlexiceObject(plexObject);
        btnPdf.setOnClickListener(btnClickListener);
        return new View[]{btnPdf};
    }


    /**
     * Called on the worker thread, but the WebView is created and configured inside a FutureTask
     * run on the UI thread, because Android WebViews must be used from that thread. get() blocks
     * the worker until the task has run. The HTML comes from the first row of the table named by
     * the object's dataListID.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public View[] CreateHtmlReader(final Screen scrn, final PlexiceObject plexObject) throws InterruptedException {

        final FutureTask<View[]> futureResult = new FutureTask<View[]>(new Callable<View[]>() {
            @Override
            public View[] call() throws Exception {
                final PlexiceHtmlReader htmlReader = new PlexiceHtmlReader(context);
                htmlReader.labelType = plexObject.objectType;
                htmlReader.pageNumber = scrn.pageNumber;
                htmlReader.containerName = plexObject.containerName;
                htmlReader.containerValue = plexObject.containerValue;
                htmlReader.objectID = plexObject.objectId;
                htmlReader.dataListID = plexObject.dataListID;
                htmlReader.dataListReaderInputs = plexObject.inputs;

                String queryStr = "";
                String fieldName = "";
                boolean foundHtml = false;
                dbh = AppData.getInstance().dbHelper;

                // The data-list ID is used as the table name. It is quoted as a string literal in
                // the schema queries and as an identifier in the select.
                String tableName = String.valueOf(htmlReader.dataListID);
                // Schema check: a table whose CREATE statement mentions f_html is read through
                // that column. Otherwise a table whose schema mentions html anywhere is read
                // through a column named html. SQLite's LIKE ignores ASCII case, so HTML in the
                // schema matches too.
                if (dbh.field_exists("select * from sqlite_master where name = " + quoteSqlLiteral(tableName) + " and sql like '%f_html%' ")) {
                    // LIMIT 1: only the first row's HTML is ever shown.
                    queryStr = "SELECT f_html FROM " + quoteSqlIdentifier(tableName) + " LIMIT 1";
                    fieldName = "f_html";
                    foundHtml = true;
                } else if (dbh.field_exists("select * from sqlite_master where name = " + quoteSqlLiteral(tableName) + " and sql like '%html%' ")) {
                    queryStr = "SELECT html FROM " + quoteSqlIdentifier(tableName) + " LIMIT 1";
                    fieldName = "html";
                    foundHtml = true;
                }

                String htmlData = null;
                Cursor cursor = null;
                if (foundHtml) {
                    cursor = dbh.selectQuery(queryStr);
                    // An empty table leaves htmlData null, which leads to the No Results page
                    // below.
                    if (cursor.moveToFirst()) {
                        htmlData = cursor.getString(cursor.getColumnIndex(fieldName));
                    }
                    cursor.close();
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Same left and right margin as the other full-width fields, taken from
                // Utils.GetMargin.
                int margin = Utils.GetMargin(context);
                params.leftMargin = margin;
                params.rightMargin = margin;
                htmlReader.setLayoutParams(params);
                // The page loads zoomed out to fit the view's width, and pinch zoom is enabled.
                htmlReader.getSettings().setLoadWithOverviewMode(true);
                htmlReader.getSettings().setBuiltInZoomControls(true);

                htmlReader.getSettings().setJavaScriptEnabled(true);

                // Mixed-content mode exists only from Lollipop (API 21), so older devices keep
                // their default.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    htmlReader.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }

                if (htmlData != null) {
                    // Content containing both http and iframe is treated as an embedded page.
                    // Single quotes become double quotes, then the text from the first http up to
                    // the last double quote is loaded as a URL. For an iframe whose src is its
                    // last quoted value, that cut is exactly the src address.
                    if (htmlData.contains("http") && htmlData.contains("iframe")) {
                        htmlData = htmlData.replaceAll("'", "\"");
                        htmlData = htmlData.substring(htmlData.indexOf("http"), htmlData.lastIndexOf("\""));
                        htmlReader.setWebViewClient(new WebViewClient());
                        htmlReader.loadUrl(htmlData);
                        return new View[]{htmlReader};
                    } else {
                        // Other HTML is loaded inline with UTF-8 after every CDATA end marker ]]>
                        // is stripped.
                        htmlData = htmlData.replace("]]>", "");
                        htmlReader.loadDataWithBaseURL("", htmlData, "text/html", "UTF-8", "");
                        if (cursor != null) {
                            cursor.close();
                        }
                        return new View[]{htmlReader};
                    }
                } else {
                    // A fixed No Results page is shown when no HTML column or no row was found.
                    htmlData = "<!DOCTYPE html><html><body><h1>No Results</h1><p> </p></body></html>";
                    htmlReader.loadDataWithBaseURL("", htmlData, "text/html", "UTF-8", "");
                    return new View[]{htmlReader};
                }


            }

        });

        // The task runs only while the main activity exists.
        if (AppData.getInstance().mainActivity != null) {
            AppData.getInstance().mainActivity.runOnUiThread(futureResult);
        }
        try {
            return futureResult.get();
        } catch (ExecutionException error) {
            Throwable cause = error.getCause();
            Log.e("Error", "Call has thrown an exception", cause);
        }
        return null;

    }

    /**
     * Wraps a value as an SQL string literal, doubling each single quote: a'b becomes 'a''b'.
     */
    private static String quoteSqlLiteral(String value) {
        return "'" + value.replace("'", "''") + "'";
    }

    /**
     * Wraps a name as an SQL identifier, doubling each double quote: a"b becomes "a""b".
     */
    private static String quoteSqlIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Only objects whose display is Full get an image. The holder is tagged with objectId parsed
     * as an Integer.
     */
    public View[] CreateImageUpload(Screen scrn, PlexiceObject plexObject) {
        PictureBox imageHolder = null;
        int mDstWidth = 320, mDstHeight = 320; //Default

        try {
            if (plexObject.display.equals("Full")) {
                //Loading image
                imageHolder = new PictureBox(context, plexObject);
                imageHolder.setTag(Integer.valueOf(plexObject.objectId));

                // The file path is APP_DATA_LOCATION + DLIMAGE_FOLDER + uid + .jpg. The image is
                // decoded to fit within 320x320, scaled again to the same bounds, and the unscaled
                // bitmap is recycled once the scaled copy exists.
                Bitmap unscaledBitmap = ScalingUtilities.decodeResource(Define.APP_DATA_LOCATION + Define.DLIMAGE_FOLDER + plexObject.uid + ".jpg", mDstWidth, mDstHeight, ScalingUtilities.ScalingLogic.FIT);

                // When decoding yields null, the holder stays without a bitmap.
                if (unscaledBitmap != null) {
                    Bitmap scaledBitmap = ScalingUtilities.createScaledBitmap(unscaledBitmap, mDstWidth, mDstHeight, ScalingUtilities.ScalingLogic.FIT);
                    unscaledBitmap.recycle();

                    imageHolder.setImageBitmap(scaledBitmap);
                }
            }
        } catch (Exception e) {
            // Any failure, including a non-numeric objectId in Integer.valueOf, yields no views
            // for this object.
            return new View[]{};
        }
        return new View[]{imageHolder};
    }

    /**
     * Measures a throwaway TextView holding text at textSize dip. Its width may be at most
     * deviceWidth and its height is unconstrained, so long text wraps. The result is the measured
     * pixel height, e.g. text that wraps to two lines measures taller than a single line.
     */
    public static int getHeight(Context context, String text, int textSize, int deviceWidth) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        return textView.getMeasuredHeight();
    }

    /**
     * Builds a label, a capture button and an image holder. The label shows the tag part of the
     * description; the button shows the description with its tags removed, and its full text is
     * the tag-formatted description.
     */
    public View[] CreatePhotoUpload(Screen scrn, PlexiceObject plexiceObject) {
        String buttonText;

        buttonText = ComponentUtils.getTextWithoutTags(plexiceObject.description);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        PlexiceLabel lbl = new PlexiceLabel(context, ComponentUtils.getTagTextOnly(plexiceObject.description, context), plexiceObject);

        int textHeight = getHeight(context, buttonText, 22, dm.widthPixels);
        PlexiceButton button = new PlexiceButton(context, buttonText, textHeight);

        button.setFullText(ComponentUtils.getSpannableStringBuilderForTags(plexiceObject.description, context).toString());
        button.pageNumber = scrn.pageNumber;
        // Gallery picks are allowed when the object's flag says so or when its type is the string
        // 1.
        button.allowPhotoFromGallery = plexiceObject.allowPhotoFromGallery || (plexiceObject.type != null && plexiceObject.type.equals("1"));
        button.type = "CameraBtn";
        button.mapUsingPlexiceObjectWithRequired(plexiceObject);
        button.setOnClickListener(btnClickListener);
        // Capture settings travel as string properties, e.g. an image height of 600 is stored as
        // "600".
        button.addProperties("height", String.valueOf(plexiceObject.getImgHeight()));
        button.addProperties("width", String.valueOf(plexiceObject.getImgWidth()));
        button.addProperties("quality", String.valueOf(plexiceObject.getImgQuality()));

        PictureBox imageHolder = new PictureBox(context, plexiceObject);
        if (plexiceObject.questionPk != null) {
            imageHolder.setQuestionPk(plexiceObject.questionPk);
        }
        imageHolder.setTag(Integer.valueOf(plexiceObject.objectId));

        // Returned in display order: label, button, then the image holder keyed by objectId.
        return new View[]{lbl, button, imageHolder};
    }

    /**
     * Video counterpart of CreatePhotoUpload. The button also carries the video quality and
     * duration as string properties, and the views are returned as label, button, video holder.
     */
    public View[] CreateVideoUpload(Screen scrn, PlexiceObject plexiceObject) {
        String buttonText;
        //Video Button
        buttonText = ComponentUtils.getTextWithoutTags(plexiceObject.description);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int textHeight = getHeight(context, buttonText, 22, dm.widthPixels);
        PlexiceButton button = new PlexiceButton(context, buttonText, textHeight);
        button.pageNumber = scrn.pageNumber;
        button.type = "VideoBtn";
        button.mapUsingPlexiceObjectWithRequired(plexiceObject);
        button.setOnClickListener(btnClickListener);
        button.addProperties("height", String.valueOf(plexiceObject.getImgHeight()));
        button.addProperties("width", String.valueOf(plexiceObject.getImgWidth()));
        button.addProperties("quality", String.valueOf(plexiceObject.getVidQuality()));
        button.addProperties("duration", String.valueOf(plexiceObject.getVidDuration()));

        //Label Placeholder
        PlexiceLabel lbl = new PlexiceLabel(context, ComponentUtils.getTagTextOnly(plexiceObject.description, context), plexiceObject);

        // Video Placeholder
        PlexiceVideoView videoHolder = new PlexiceVideoView(context, plexiceObject);
        // The video holder starts invisible and is tagged with the numeric objectId.
        videoHolder.setVisibility(View.INVISIBLE);
        videoHolder.setTag(Integer.valueOf(plexiceObject.objectId));
        return new View[]{lbl, button, videoHolder};
    }

    /**
     * On pages with a data list and at least one row, this becomes a paging button of type
     * DataListBtn; otherwise it is a plain SaveBtn showing the description. The row total comes
     * from the form's last query object, or 0 when there is none.
     */
    public View[] CreateSaveButton(Screen scrn, PlexiceObject plexObject) {
        int dataListSize = 0;
        if (baseForm.queryTObj != null) {
            dataListSize = baseForm.queryTObj.datalistSize;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int textHeight = getHeight(context, plexObject.description, 22, dm.widthPixels);
        PlexiceButton btnSAVEBTN = new PlexiceButton(context, textHeight);
        btnSAVEBTN.origDescrip = plexObject.description;
        if (baseForm.pgContainsDL) {
            int pg;
            // The page count is the row total divided by 20, rounded up: 40 rows gives 2 pages and
            // 45 rows gives 45 / 20 + 1 = 3.
            if ((dataListSize % 20) == 0) {
                pg = dataListSize / 20;
            } else {
                pg = (dataListSize / 20) + 1;
            }
            if (dataListSize > 0) {
                // Starts at page 1 of N and carries the form's data-list ID and input field.
                // displayNextBatch later relabels the last button of the container in the same
                // >>(page/N) form.
                btnSAVEBTN.setText(">>(1/" + pg + ")");
                btnSAVEBTN.type = "DataListBtn";
                btnSAVEBTN.dataList = baseForm.dataListID;
                btnSAVEBTN.dataListInputField = baseForm.dataListInputField;
            } else {
                btnSAVEBTN.setText(plexObject.description);
                btnSAVEBTN.type = "SaveBtn";
            }
        } else {
            btnSAVEBTN.setText(plexObject.description);
            btnSAVEBTN.type = "SaveBtn";
        }

        btnSAVEBTN.pageNumber = scrn.pageNumber;
        btnSAVEBTN.mapUsingPlexiceObject(plexObject);

        btnSAVEBTN.setOnClickListener(btnClickListener);
        return new View[]{btnSAVEBTN};
    }

    /**
     * The five route and map button methods differ only in button type and listener. Each measures
     * its description at 22dip, disables the button when the description reads Sign Off in any
     * case, and maps the object onto the button.
     */
    public View[] CreateRouteOptomizeButton(Screen scrn, PlexiceObject plexObject) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int textHeight = getHeight(context, plexObject.description, 22, dm.widthPixels);

        PlexiceButton btnMENUBTN = new PlexiceButton(context, plexObject.description, textHeight);
        btnMENUBTN.pageNumber = scrn.pageNumber;
        btnMENUBTN.type = "RouteOptimizeBtn";

        if (plexObject.description.equalsIgnoreCase("Sign Off")) {
            btnMENUBTN.setEnabled(false);
        }
        btnMENUBTN.mapUsingPlexiceObject(plexObject);
        // Uses the route-optimize listener, not the shared btnClickListener.
        btnMENUBTN.setOnClickListener(routeOptomizeButtonClickListener);

        return new View[]{btnMENUBTN};
    }

    public View[] CreateDailyRouteButton(Screen _scrn, PlexiceObject plexObject) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int textHeight = getHeight(context, plexObject.description, 22, dm.widthPixels);

        PlexiceButton btnMENUBTN = new PlexiceButton(context, plexObject.description, textHeight);
        btnMENUBTN.pageNumber = _scrn.pageNumber;
        btnMENUBTN.type = "DailyRouteBtn";

        if (plexObject.description.equalsIgnoreCase("Sign Off")) {
            btnMENUBTN.setEnabled(false);
        }
        btnMENUBTN.mapUsingPlexiceObject(plexObject);
        // Uses dailyRouteButtonClickListener.
        btnMENUBTN.setOnClickListener(dailyRouteButtonClickListener);

        return new View[]{btnMENUBTN};
    }

    public View[] CreateHomeLocationGPSButton(Screen _scrn, PlexiceObject plexObject) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int textHeight = getHeight(context, plexObject.description, 22, dm.widthPixels);

        PlexiceButton btnMENUBTN = new PlexiceButton(context, plexObject.description, textHeight);
        btnMENUBTN.pageNumber = _scrn.pageNumber;
        btnMENUBTN.type = "HomeLocationGPSBtn";

        if (plexObject.description.equalsIgnoreCase("Sign Off")) {
            btnMENUBTN.setEnabled(false);
        }
        btnMENUBTN.mapUsingPlexiceObject(plexObject);
        // Uses homeLocationGPSButtonClickListener.
        btnMENUBTN.setOnClickListener(homeLocationGPSButtonClickListener);

        return new View[]{btnMENUBTN};
    }

    public View[] CreateMapButton(Screen _scrn, PlexiceObject plexObject) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int textHeight = getHeight(context, plexObject.description, 22, dm.widthPixels);

        PlexiceButton btnMENUBTN = new PlexiceButton(context, plexObject.description, textHeight);
        btnMENUBTN.pageNumber = _scrn.pageNumber;
        btnMENUBTN.type = "MapBtn";

        if (plexObject.description.equalsIgnoreCase("Sign Off")) {
            btnMENUBTN.setEnabled(false);
        }
        btnMENUBTN.mapUsingPlexiceObject(plexObject);
        // Its listener is mapButtonClickListener, which is set through
        // setOnMapDirectionButtonClickListener.
        btnMENUBTN.setOnClickListener(mapButtonClickListener);

        return new View[]{btnMENUBTN};
    }

    public View[] CreateMapDirectionButton(Screen _scrn, PlexiceObject plexObject) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int textHeight = getHeight(context, plexObject.description, 22, dm.widthPixels);

        PlexiceButton btnMENUBTN = new PlexiceButton(context, plexObject.description, textHeight);
        btnMENUBTN.pageNumber = _scrn.pageNumber;
        btnMENUBTN.type = "MapDirectionBtn";

        if (plexObject.description.equalsIgnoreCase("Sign Off")) {
            btnMENUBTN.setEnabled(false);
        }
        btnMENUBTN.mapUsingPlexiceObject(plexObject);
        // Its listener is mapDirectionButtonClickListener, which is set through
        // setOnMapDirectionClickListener.
        btnMENUBTN.setOnClickListener(mapDirectionButtonClickListener);

        return new View[]{btnMENUBTN};
    }

    public View[] createGEOCoding(Screen scrn, PlexiceObject plexObject) {
        // Implicit tracking, matched in any case, records the location while the screen is built
        // and adds no view.
        if (plexObject.getTrackingType().equalsIgnoreCase("Implicit")) {
            getGpsDataImplicitly(true);
            return new View[]{};
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int textHeight = getHeight(context, "START GPS", 22, dm.widthPixels);

            PlexiceButton btnGeoCode = new PlexiceButton(context, textHeight);
            // Other tracking types get a START GPS button for btnClickListener.
            btnGeoCode.setText("START GPS");

            btnGeoCode.pageNumber = scrn.pageNumber;
            btnGeoCode.simpleMapUsingPlexiceObject(plexObject);
            // The tracking interval is stored in the button's tag, and its tracking type in
            // trackType.
            btnGeoCode.setTag(plexObject.getTrackingInterval());
            btnGeoCode.type = "GEOCODING";
            btnGeoCode.trackType = plexObject.getTrackingType();
            btnGeoCode.required = plexObject.response;
            btnGeoCode.setOnClickListener(btnClickListener);

            return new View[]{btnGeoCode};
        }
    }

    public View[] CreateImageMenuButton(Screen scrn, PlexiceObject plexObject) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        getHeight(context, plexObject.description, 22, dm.widthPixels);

        // The button is built with formHeight as its height.
        PlexiceButton btnIMAGEMENUBTN = new PlexiceButton(context, formHeight);
        btnIMAGEMENUBTN.pageNumber = scrn.pageNumber;
        btnIMAGEMENUBTN.type = "ImageMenuBtn";

        btnIMAGEMENUBTN.mapUsingPlexiceObject(plexObject);
        btnIMAGEMENUBTN.setOnClickListener(btnClickListener);
        return new View[]{btnIMAGEMENUBTN};
    }

    /**
     * Builds a MenuBtn button for btnClickListener. After mapping, its flow state decides whether
     * it shows as complete, disabled or hidden.
     */
    public View[] CreateMenuButton(Screen scrn, PlexiceObject plexObject) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int textHeight = getHeight(context, plexObject.description, 22, dm.widthPixels);

        PlexiceButton btnMENUBTN = new PlexiceButton(context, plexObject.description, textHeight);
        btnMENUBTN.pageNumber = scrn.pageNumber;
        btnMENUBTN.type = "MenuBtn";
        if (plexObject.questionPk != null) {
            btnMENUBTN.setQuestionPk(plexObject.questionPk);
        }
        if (plexObject.description.equalsIgnoreCase("Sign Off")) {
            btnMENUBTN.setEnabled(false);
        }
        btnMENUBTN.mapUsingPlexiceObject(plexObject);
        btnMENUBTN.setOnClickListener(btnClickListener);
        if (btnMENUBTN.getText().toString().equalsIgnoreCase("scanner")) {
            new PlexiceLabel(context, formHeight, plexObject).setVisibility(View.GONE);
        }
        checkMenuButtonFlowOptions(plexObject, btnMENUBTN);

        return new View[]{btnMENUBTN};
    }

    private void checkMenuButtonFlowOptions(PlexiceObject plexiceObject, PlexiceButton menuButton) {

        // An object with no flow option is treated as Flag, and that value is written back to the
        // object.
        if (StringUtil.isNullorEmpty(plexiceObject.flowOption)) {
            plexiceObject.flowOption = "Flag";
        }
        menuButton.setFlowOption(plexiceObject.flowOption);
        // The step saved is Name='Value': a button is done when its own value was, not any value of its container.
        String step = plexiceObject.containerName == null || StringUtil.isNullorEmpty(plexiceObject.containerValue)
                ? plexiceObject.containerName : plexiceObject.containerName + "=" + plexiceObject.containerValue;
        // For example, containerName Visit with containerValue Done gives the step Visit=Done. An
        // empty value gives just Visit, and a null name gives a null step.
        Cursor rs = FlowEngineHelper.checkFlow(step, context, baseForm);
        //check number of rows returned
        if (rs != null) {
            // When checkFlow returns rows: Flag marks the button Complete; Disable marks it
            // Complete and disables it; Hide hides it without marking it; None changes nothing. No
            // rows resets Complete to false, and a null cursor leaves the button untouched.
            if (rs.getCount() > 0) {
                if (!plexiceObject.flowOption.equals("None")) {
                    if (plexiceObject.flowOption.equals("Flag")) {
                        menuButton.setFlowOption("Flag");
                        menuButton.Complete = true;
                    } else if (plexiceObject.flowOption.equals("Disable")) {
                        menuButton.setFlowOption("Disable");
                        menuButton.Complete = true;
                        menuButton.setDisableMenuB(true);
                    } else if (plexiceObject.flowOption.equals("Hide")) {
                        menuButton.setFlowOption("Hide");
                        menuButton.setHideMenuB(true);
                    }
                }
            } else {
                menuButton.Complete = false;
            }
            rs.close();
        }
    }

    /**
     * Builds a label plus one input, chosen by the object's type string. Types 7 to 10 give a seek
     * bar, 5 a scanner row, 3 and 4 date and time fields that open pickers, 0 a plain field, and
     * 1, 2 and 6 fields with a range hint.
     */
    public View[] CreateTextInput(Screen scrn, PlexiceObject plexObject) {
        boolean seekBar = false;
        final PlexiceTextField input;
        LinearLayout ll = null;
        String type = plexObject.type;
        PlexiceLabel lblTextArea = new PlexiceLabel(context, plexObject.description, formHeight, plexObject);
        // Types 7 to 10 are seek bar / slider inputs
        if (type.equals("7") ||
                type.equals("8") ||
                type.equals("9") ||
                type.equals("10")) {

            // Prepared only when missing, since a thread can hold one Looper at most.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            PlexiceSeekBar plexiceSeekBar = new PlexiceSeekBar(context);

            plexiceSeekBar.pageNumber = scrn.pageNumber;
            plexiceSeekBar.mapUsingPlexiceObject(plexObject);

            plexiceSeekBar.setInputType(type, context);
            plexiceSeekBar.clearFocus();

            if (plexObject.questionPk != null) {
                plexiceSeekBar.setQuestionPk(plexObject.questionPk);
            }
            // Inside a tab the seek bar cannot take focus.
            if (scrn.isTabbed()) {
                plexiceSeekBar.setFocusable(false);
            }

            // Tagged with containerName, or with an empty string when the object has none.
            if (plexObject.containerName != null) {
                plexiceSeekBar.setTag(plexObject.containerName);
            } else {
                plexiceSeekBar.setTag("");
            }
            // Initialised only after the type, mapping, question key and tag are all set.
            plexiceSeekBar.initView();
            return new View[]{lblTextArea, plexiceSeekBar};
        } else {
            input = new PlexiceTextField(context, formHeight);

            input.pageNumber = scrn.pageNumber;
            input.mapUsingPlexiceObject(plexObject);

            input.setInputType(type, context);
            input.clearFocus();

            if (plexObject.questionPk != null) {
                input.setQuestionPk(plexObject.questionPk);
            }
            // Inside tabs the field starts unfocusable. The touch listeners for type 0, and for
            // types 1, 2 and 6 when the limits differ, make it focusable again on first touch.
            if (scrn.isTabbed()) {
                input.setFocusable(false);
            }

            timeShow = false;
            dateShow = false;

            input.setOnFocusChangeListener(btnFocusChangeListener);

            if (type.equals("0")) {
                // Type 0: a touch turns focus back on and requests it. Returning false lets the
                // field handle the touch as usual.
                input.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        input.setFocusable(true);
                        input.setFocusableInTouchMode(true);
                        input.requestFocus();
                        return false;
                    }
                });
            }

            if (type.equals("4")) {
                // Type 4: a touch makes this field baseForm.inputText with input type TYPE_NULL,
                // hides the keyboard and opens the time picker.
                input.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        initTextInputAndSetTypeToNull(v);

                        baseForm.hideKeyboard();
                        baseForm.showTimePicker(v);
                        return false;
                    }

                });
                timeShow = false;
                input.setTag(timeShow);
            }
            if (type.equals("3")) {
                // Type 3: same steps as the time field, but opens the date picker with the object.
                input.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        initTextInputAndSetTypeToNull(v);

                        baseForm.hideKeyboard();
                        baseForm.showDatePicker(v, plexObject);
                        return false;
                    }
                });
                dateShow = false;
                input.setTag(dateShow);
            }

            // Type 5: the field goes into an inflated row next to a scan button, and only that row
            // is returned.
            if (type.equals("5")) {
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                ll = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.scanner_text_button, null);
                // The inflated row's own children are dropped. It then holds this field, weighted
                // 1 to fill the width, and a scan text button a fifteenth of formHeight high.
                ll.removeAllViews();
                ll.setTag("Scan Component");
                if (plexObject.containerName != null) {
                    input.setTag(plexObject.containerName);
                } else {
                    input.setTag("");
                }
                input.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                ll.addView(input);
                Button pb = new Button(context);
                // The scan button carries the label's text in its tag and reports clicks to
                // btnClickListener.
                pb.setTag(lblTextArea.getText());
                pb.setText("scan text");
                pb.setHeight(formHeight / 15);
                pb.setOnClickListener(btnClickListener);
                ll.addView(pb);
                int margin = Utils.GetMargin(context);
                ll.setPadding(margin, 0, margin, 0);
                return new View[]{ll};


            } else {
                if (type.equals("1") || type.equals("2") || type.equals("6")) {
                    // The hint shows the rounded limits: min 1.4 and max 9.6 give "Between 1 and
                    // 10". Equal limits mean no hint and no focus-on-touch listener.
                    if (plexObject.getMinLimit() != plexObject.getMaxLimit()) {
                        input.setHint(String.format(Locale.getDefault(), "Between %d and %d", Math.round(plexObject.getMinLimit()), Math.round(plexObject.getMaxLimit())));

                        input.setOnTouchListener(new View.OnTouchListener() {

                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                input.setFocusable(true);
                                input.setFocusableInTouchMode(true);
                                input.requestFocus();
                                return false;
                            }
                        });
                    }
                }
                if (seekBar) {
                    return new View[]{lblTextArea, ll};
                }

                ArrayList<View> componentsCreated = new ArrayList<>();
                componentsCreated.add(lblTextArea);
                componentsCreated.add(input);
                // The score helper receives the list after the label and field have been added to
                // it.
                ScoreCardHelper.addScoreComponentDetails(context, plexObject, componentsCreated, input);
                return componentsCreated.toArray(new View[componentsCreated.size()]);
            }
        }
    }

    /**
     * The view must be a PlexiceTextField, or the cast throws. The field is recorded as
     * baseForm.inputText and its input type is switched to TYPE_NULL.
     */
    public void initTextInputAndSetTypeToNull(View view) {
        baseForm.inputText = (PlexiceTextField) view;
        baseForm.inputText.setInputType(InputType.TYPE_NULL);
    }

    /**
     * Inclusive range check in which the bounds may come in either order: min 10, max 2 and size 5
     * gives true. Equal bounds mean no limit, so any size passes.
     */
    public static boolean isInRange(double min, double max, double size) {
        if (min != max) {
            if (max > min) {
                if (size >= min && size <= max) {
                    return true;
                }
            } else {
                if (size >= max && size <= min) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Label showing the description, with the object's ID and the screen's page number.
     */
    public View[] CreateTextLabel(Screen scrn, PlexiceObject plexObject) {
        PlexiceLabel lblTextArea = new PlexiceLabel(context, plexObject.description, formHeight, plexObject);
        lblTextArea.objectID = plexObject.getObjectId();
        lblTextArea.pageNumber = scrn.pageNumber;

        return new View[]{lblTextArea};
    }


    /**
     * Dispatches on the object's type, ignoring case, to one of five builders. A null or unknown
     * type yields no views. An exception is passed to FormDataHelper.setError, and whatever views
     * were collected so far are returned.
     */
    public View[] CreateChoiceInput(Screen scrn, PlexiceObject plexObject) {
        ArrayList<String> data = plexObject.inputs;
        choiceInputs = plexObject.inputs;
        // displayNextBatch later pages with naviPlexObj, so the most recently built choice input
        // is the one it uses.
        baseForm.naviPlexObj = plexObject; //DataList
        ArrayList<View> createdComponents = new ArrayList<>();
        try {
            if (plexObject.type == null)
                return createdComponents.toArray(new View[createdComponents.size()]);
            else if (plexObject.type.equalsIgnoreCase("CheckBox"))
                createdComponents.addAll(CreateCheckBox(plexObject, scrn, data));
            else if (plexObject.type.equalsIgnoreCase("RadioGroup"))
                createdComponents.addAll(CreateRadioGroup(plexObject, scrn, data));
            else if (plexObject.type.equalsIgnoreCase("ComboBox"))
                createdComponents.addAll(CreateComboBox(plexObject, scrn, data));
            else if (plexObject.type.equalsIgnoreCase("ThumbsUpDown"))
                createdComponents.addAll(CreateThumbs(plexObject, scrn, data));
            else if (plexObject.type.equalsIgnoreCase("ToggleSwitch"))
                createdComponents.addAll(CreateToggleSwitch(plexObject, scrn, data));
        } catch (Exception e) {
            FormDataHelper.setError(e, "Error creating choice input");
        }
        return createdComponents.toArray(new View[createdComponents.size()]);
    }

    /**
     * Three cases. With no rows it builds one group from list, or just a no-items label when the
     * description is null. With rows and options it builds one group per row. With rows but no
     * options, one group uses the rows as its options.
     */
    public ArrayList<View> CreateRadioGroup(PlexiceObject plexObject, Screen scrn, ArrayList<String> list) {

        PlexiceLabel lblTextArea;
        ArrayList<View> createdComponents = new ArrayList<>();
        Panel btnGrp;
        RadioGroup rdGroup;
        PlexiceRadioButton rb;
        PlexiceScoreTextLabel scoreTextView = null;
        if (dataList.size() == 0) {
            btnGrp = new Panel(context, plexObject);
            if (plexObject.description == null) {
                lblTextArea = new PlexiceLabel(context, context.getResources().getString(R.string.no_items), formHeight, plexObject);
                styleComponent(lblTextArea);
                btnGrp.addChild(lblTextArea);
                createdComponents.add(btnGrp);
            } else {
                lblTextArea = new PlexiceLabel(context, plexObject.description, formHeight, plexObject);

                // setScoreTarget reports whether options are scored through the data list. When it
                // does, each option's text is replaced from the score options map.
                boolean isScoredUsingDataList = ScoreCardHelper.setScoreTarget(plexObject, plexObject.description);
                ScoreCardHelper.setScoreWeighting(plexObject, plexObject.description);
                if (plexObject.isScoreable()) {
                    scoreTextView = ScoreCardHelper.createScoreTextView(context, plexObject);
                    ScoreCardHelper.getScoredComponents().add(scoreTextView);
                }

                rdGroup = new RadioGroup(context);
                ArrayList<String> newList = RemoveDuplicateStrings(list);
                for (String item : newList) {
                    // A doubled "&apos;" in a stored option is shown as a single apostrophe.
                    String value = item.replace("&apos;&apos;", "'");
                    if (isScoredUsingDataList) {
                        // Looked up with the raw item as both keys, before the apostrophe cleanup
                        // is applied.
                        value = plexObject.getScoreDataListItem().getScoreOptions().get(item).get(item);
                    }
                    // Options whose text is empty get no button.
                    if (!value.equalsIgnoreCase("")) {
                        rb = new PlexiceRadioButton(context, value, plexObject);

                        rb.pageNumber = scrn.pageNumber;
                        rb.mapUsingPlexiceObject(plexObject);

                        rb.setOnCheckedChangeListener(radioOnCheckedChange);
                        rb.setOnFocusChangeListener(btnFocusChangeListener);
                        rb.setDisplayScoreTextView(scoreTextView);
                        if (plexObject.questionPk != null) {
                            rb.setQuestionPk(plexObject.questionPk);
                        }
                        styleComponent(rb);

                        rdGroup.addView(rb);
                    }
                }
                styleComponent(lblTextArea);
                styleComponent(rdGroup);

                btnGrp.addChild(lblTextArea);
                btnGrp.addChild(rdGroup);

                // The score view, when present, is placed after the radio group inside the same
                // panel.
                if (plexObject.isScoreable()) {
                    btnGrp.addChild(scoreTextView);
                }
                createdComponents.add(btnGrp);


            }
        } else {
            if (dataList.size() > 0 && list.size() > 0) {
                // Marks the page as a data-list page; componentType 2 tells displayNextBatch to
                // rebuild it as radio groups.
                baseForm.pgContainsDL = true;
                baseForm.componentType = 2;
                for (String listitem : dataList) {
                    lblTextArea = new PlexiceLabel(context, listitem, formHeight, plexObject);
                    btnGrp = new Panel(context, plexObject);
                    rdGroup = new RadioGroup(context);

                    // Scoring is looked up per row, so each row may get its own target and
                    // weighting.
                    boolean isScoredUsingDataList = ScoreCardHelper.setScoreTarget(plexObject, listitem);
                    ScoreCardHelper.setScoreWeighting(plexObject, listitem);
                    // Overwritten with each row's text before the score view and buttons are made,
                    // so they see that row. After the loop the description holds the last row.
                    plexObject.description = listitem;

                    if (plexObject.isScoreable()) {
                        scoreTextView = ScoreCardHelper.createScoreTextView(context, plexObject);
                        ScoreCardHelper.getScoredComponents().add(scoreTextView);
                    }

                    ArrayList<String> newList = RemoveDuplicateStrings(list);
                    for (String item : newList) {
                        String value = item;
                        if (isScoredUsingDataList) {
                            // In this branch the score map is keyed by row, then by option.
                            value = plexObject.getScoreDataListItem().getScoreOptions().get(listitem).get(item);
                        }
                        if (!value.equalsIgnoreCase("")) {
                            rb = new PlexiceRadioButton(context, value, plexObject);

                            rb.pageNumber = scrn.pageNumber;
                            rb.mapUsingPlexiceObjectForDataLists(plexObject);

                            rb.setOnCheckedChangeListener(radioOnCheckedChange);
                            rb.setDisplayScoreTextView(scoreTextView);
                            if (plexObject.questionPk != null) {
                                rb.setQuestionPk(plexObject.questionPk);
                            }
                            // Each button is tagged with its row's text through the data-list
                            // helper.
                            DataListComponentHelper.setExtraTagParameterForDataListControl(rb, listitem);
                            styleComponent(rb);
                            rdGroup.addView(rb);
                        }
                    }
                    styleComponent(lblTextArea);
                    styleComponent(rdGroup);
                    btnGrp.addChild(lblTextArea);
                    btnGrp.addChild(rdGroup);
                    if (plexObject.isScoreable()) {
                        btnGrp.addChild(scoreTextView);
                    }

                    createdComponents.add(btnGrp);
                }

            } else if (dataList.size() > 0) {
                // No options but rows present: one group under the object's description, with the
                // deduplicated rows as its options.
                String labelText = plexObject.description;
                lblTextArea = new PlexiceLabel(context, labelText, formHeight, plexObject);
                btnGrp = new Panel(context, plexObject);
                rdGroup = new RadioGroup(context);

                boolean isScoredUsingDataList = ScoreCardHelper.setScoreTarget(plexObject, labelText);
                ScoreCardHelper.setScoreWeighting(plexObject, labelText);
                if (plexObject.isScoreable()) {
                    scoreTextView = ScoreCardHelper.createScoreTextView(context, plexObject);
                    ScoreCardHelper.getScoredComponents().add(scoreTextView);
                }

                ArrayList<String> newList = RemoveDuplicateStrings(dataList);
                for (String item : newList) {
                    String value = item.replace("&apos;&apos;", "'");
                    if (isScoredUsingDataList) {
                        value = plexObject.getScoreDataListItem().getScoreOptions().get(item).get(item);
                    }
                    if (!value.equalsIgnoreCase("")) {
                        rb = new PlexiceRadioButton(context, value, plexObject);

                        rb.pageNumber = scrn.pageNumber;
                        rb.mapUsingPlexiceObjectForDataLists(plexObject);

                        rb.setOnCheckedChangeListener(radioOnCheckedChange);
                        rb.setDisplayScoreTextView(scoreTextView);
                        if (plexObject.questionPk != null) {
                            rb.setQuestionPk(plexObject.questionPk);
                        }
                        styleComponent(rb);
                        rdGroup.addView(rb);
                    }
                }
                styleComponent(lblTextArea);
                styleComponent(rdGroup);
                btnGrp.addChild(lblTextArea);
                btnGrp.addChild(rdGroup);
                if (plexObject.isScoreable()) {
                    btnGrp.addChild(scoreTextView);
                }

                createdComponents.add(btnGrp);
            }
        }

        return createdComponents;
    }


    /**
     * Follows the same three cases as CreateRadioGroup, except that per-row combos are built only
     * for DataListChoiceInput objects. Non-row combos may get a scan or search row between the
     * label and the combo.
     */
    public ArrayList<View> CreateComboBox(PlexiceObject plexObject, Screen scrn, ArrayList<String> list) {
        PlexiceComboBox combo;
        PlexiceLabel lblTextArea;
        ArrayList<String> comboList;
        LinearLayout ll;
        ArrayList<View> createdComponents = new ArrayList<>();
        if (dataList.size() == 0) {
            if (plexObject.description == null) {
                lblTextArea = new PlexiceLabel(context, context.getResources().getString(R.string.no_items), formHeight, plexObject);
                styleComponent(lblTextArea);
                createdComponents.add(lblTextArea);
            } else {
                lblTextArea = new PlexiceLabel(context, plexObject.description, formHeight, plexObject);
                String sortBy = plexObject.sortDataBy;
                ArrayList<String> newList = RemoveDuplicateStrings(list);
                combo = new PlexiceComboBox(context, newList, sortBy, plexObject);
                TextView plexiceTextField = null;
                ll = null;
                // A combo with a single option has it selected at once.
                if (combo.getCount() == 1) {
                    combo.setSelection(0);
                }
                combo.setOnItemSelectedListener(comboSelectedListener);
                combo.pageNumber = scrn.pageNumber;

                combo.listSize = newList.size();

                if (plexObject.questionPk != null) {
                    combo.setQuestionPk(plexObject.questionPk);
                }

                // The scan or search row is built only when there are options.
                if (newList.size() > 0) {
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    if (plexObject.scannable != null && plexObject.scannable.equalsIgnoreCase("yes")) {
                        // setScanComponet tags the row "Scan Component", but that tag is replaced
                        // here by the numeric objectId.
                        ll = setScanComponet(ll, plexObject, combo, lblTextArea, plexiceTextField);
                        ll.setTag(Integer.valueOf(plexObject.objectId));
                    } else {
                        // Non-scan rows reuse the same layout with its button, the second child,
                        // hidden. The first child stays available as a search field.
                        ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.scanner_text_button, null);
                        Button pb = (Button) ll.getChildAt(1);
                        pb.setHeight(formHeight / 15);
                        pb.setVisibility(View.GONE);
                        ll.setTag(Integer.valueOf(plexObject.objectId));
                    }
                    if (plexObject.searchable != null && plexObject.searchable.equalsIgnoreCase("yes")) {
                        setSearchbleTextField(plexiceTextField, ll);
                    }
                }
                if (combo.getCount() == 1) {
                    combo.setSelection(0);
                }
                combo.setOnItemSelectedListener(comboSelectedListener);
                combo.pageNumber = scrn.pageNumber;
                combo.mapUsingPlexiceObject(plexObject);

                // listSize is set again from list, the options before duplicates were removed,
                // replacing the deduplicated count set above.
                combo.listSize = list.size();

                if (plexObject.questionPk != null) {
                    combo.setQuestionPk(plexObject.questionPk);
                }
                // Both mapping methods run, the full one and then the simple one.
                combo.mapUsingPlexiceObjectSimple(plexObject);
                combo.flowOption = plexObject.flowOption;


                // Order is label, then the optional scan or search row, then the combo.
                // searchCombo relies on the combo directly following the row in pnlMain.
                createdComponents.add(lblTextArea);
                if ((plexObject.searchable != null && plexObject.searchable.equalsIgnoreCase("yes")) || (plexObject.scannable != null && plexObject.scannable.equalsIgnoreCase("yes"))) {
                    createdComponents.add(ll);
                }
                createdComponents.add(combo);
                ScoreCardHelper.addScoreComponentDetails(context, plexObject, createdComponents, combo);
            }
        } else {
            if (dataList.size() > 0 && list.size() > 0 && plexObject.objectType.equalsIgnoreCase("DataListChoiceInput")) {
                // componentType 1 tells displayNextBatch to rebuild this page as combos.
                baseForm.pgContainsDL = true;
                baseForm.componentType = 1;

                for (String item : dataList) {
                    lblTextArea = new PlexiceLabel(context, item, formHeight, plexObject);

                    boolean isScoredUsingDataList = ScoreCardHelper.setScoreTarget(plexObject, item);
                    ScoreCardHelper.setScoreWeighting(plexObject, item);

                    ArrayList<String> newList = RemoveDuplicateStrings(list);
                    comboList = new ArrayList<>();
                    if (newList.size() > 0) {
                        for (String DataItem : newList) {
                            if (isScoredUsingDataList) {
                                // Scored rows take each option's text from the score map, keyed by
                                // row and then option.
                                comboList.add(plexObject.getScoreDataListItem().getScoreOptions().get(item).get(DataItem));
                            } else {
                                comboList.add(DataItem);
                            }
                        }
                    }
                    String sortBy = plexObject.sortDataBy;
                    combo = new PlexiceComboBox(context, comboList, sortBy, plexObject);

                    if (combo.getCount() == 1) {
                        combo.setSelection(0);
                    }
                    combo.setOnItemSelectedListener(comboSelectedListener);
                    combo.pageNumber = scrn.pageNumber;
                    combo.mapUsingPlexiceObject(plexObject);
                    combo.flowOption = plexObject.flowOption;
                    if (plexObject.questionPk != null) {
                        combo.setQuestionPk(plexObject.questionPk);
                    }

                    DataListComponentHelper.setExtraTagParameterForDataListControl(combo, item);

                    createdComponents.add(lblTextArea);
                    createdComponents.add(combo);
                    // The row is passed on so score details can be tied to it.
                    ScoreCardHelper.addScoreComponentDetails(context, plexObject, createdComponents, combo, item);
                }

            } else if (dataList.size() > 0) {
                // No options but rows present: one combo whose options are the deduplicated rows.
                String labelText = plexObject.description;
                lblTextArea = new PlexiceLabel(context, labelText, formHeight, plexObject);
                String sortBy = plexObject.sortDataBy;
                ArrayList<String> newList = RemoveDuplicateStrings(dataList);
                combo = new PlexiceComboBox(context, newList, sortBy, plexObject);
                combo.flowOption = plexObject.flowOption;
                TextView plexiceTextField = null;
                ll = null;
                if (newList.size() > 0) {
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    if (plexObject.scannable != null && plexObject.scannable.equalsIgnoreCase("yes")) {
                        ll = setScanComponet(ll, plexObject, combo, lblTextArea, plexiceTextField);
                        ll.setTag(Integer.valueOf(plexObject.objectId));
                    } else {
                        ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.scanner_text_button, null);
                        Button pb = (Button) ll.getChildAt(1);
                        pb.setHeight(formHeight / 15);
                        pb.setVisibility(View.GONE);
                        ll.setTag(Integer.valueOf(plexObject.objectId));
                    }
                    if (plexObject.searchable != null && plexObject.searchable.equalsIgnoreCase("yes")) {
                        setSearchbleTextField(plexiceTextField, ll);
                    }
                }
                if (combo.getCount() == 1) {
                    combo.setSelection(0);
                }
                combo.setOnItemSelectedListener(comboSelectedListener);
                combo.pageNumber = scrn.pageNumber;
                combo.mapUsingPlexiceObject(plexObject);

                // Here listSize is the deduplicated count.
                combo.listSize = newList.size();
                if (plexObject.questionPk != null) {
                    combo.setQuestionPk(plexObject.questionPk);
                }


                createdComponents.add(lblTextArea);
                if ((plexObject.searchable != null && plexObject.searchable.equalsIgnoreCase("yes")) || (plexObject.scannable != null && plexObject.scannable.equalsIgnoreCase("yes"))) {
                    createdComponents.add(ll);
                }

                createdComponents.add(combo);
                ScoreCardHelper.addScoreComponentDetails(context, plexObject, createdComponents, combo);
            }
        }
        return createdComponents;
    }

    /**
     * The first child of the layout becomes the search field; the incoming parameter is replaced
     * by it. Each edit filters the combo found after the layout in pnlMain.
     */
    public void setSearchbleTextField(TextView plexiceTextField, LinearLayout linearLayout) {
        plexiceTextField = (TextView) linearLayout.getChildAt(0);
        plexiceTextField.setSingleLine(true);
        final TextView currentPlexiceTextFiel = plexiceTextField;
        plexiceTextField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is a case-insensitive substring test: ap keeps Apple and Grape.
                String searchWord = s.toString().toLowerCase();
                String listWord;
                String listWordLower;
                List<String> newList = new ArrayList<>();
                // The combo and its full list are looked up again on every edit; the full list is
                // comboResultValues when set, otherwise the original list.
                PlexiceComboBox plxCombo = searchCombo(currentPlexiceTextFiel);
                List<String> oldList = getListVal(plxCombo);

                for (int i = 0; i < oldList.size(); i++) {
                    listWord = oldList.get(i);
                    listWordLower = oldList.get(i).toLowerCase();
                    if (listWordLower.indexOf(searchWord) != -1) {
                        newList.add(listWord);
                    }
                }

                // When nothing matches, the combo keeps its current items.
                if (newList.size() > 0) {
                    plxCombo.setComboBoxData(newList);
                    pnlMain.invalidate();
                }

                // Clearing the field restores the full list.
                if (s.length() < 1) {
                    if (plxCombo.comboResultValues != null) {

                        plxCombo.setComboBoxData(plxCombo.comboResultValues);

                    } else {
                        plxCombo.setComboBoxData(plxCombo.getOriginalComboList());
                    }
                    pnlMain.invalidate();
                }


            }
        });
        if (plexiceTextField != null) {
            // The search field gets the same full-width row with side margins as other fields.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            int margin = Utils.GetMargin(context);
            params.leftMargin = margin;
            params.rightMargin = margin;
            plexiceTextField.setLayoutParams(params);
        }
    }

    /**
     * Callers have already checked that scannable is not null and reads yes. Builds the scan row:
     * the field and button are each a fifteenth of formHeight high, and the button, labelled scan,
     * carries the label text in its tag.
     */
    private LinearLayout setScanComponet(LinearLayout ll, PlexiceObject plexObject, PlexiceComboBox combo, PlexiceLabel lblTextArea, TextView plexiceTextField) {
        if (plexObject.scannable.equalsIgnoreCase("Yes")) {
            // The combo learns which data-list field a scan should fill.
            combo.scanDataListField = plexObject.scanDataListField;
            ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.scanner_text_button, null);
            plexiceTextField = (TextView) ll.getChildAt(0);
            plexiceTextField.setHeight(formHeight / 15);
            Button pb = (Button) ll.getChildAt(1);
            pb.setTag(lblTextArea.getText());
            pb.setHeight(formHeight / 15);
            pb.setText("scan");
            pb.setOnClickListener(btnClickListener);
            ll.setTag("Scan Component");
        }
        return ll;
    }

    // Finds the combo box placed right after the text field's layout in the main panel
    private PlexiceComboBox searchCombo(TextView plxTxF) {
        LinearLayout ll;
        PlexiceComboBox plxCombo = null;
        ll = (LinearLayout) plxTxF.getParent();
        // Returns null when the field's layout is not a direct child of pnlMain.
        for (int i = 0; i < pnlMain.getChildCount(); i++) {
            if (ll == pnlMain.getChildAt(i)) {
                plxCombo = (PlexiceComboBox) pnlMain.getChildAt(i + 1);
                break;
            }
        }
        return plxCombo;
    }

    /**
     * Prefers the combo's result values; falls back to its original list when those are null.
     */
    private List<String> getListVal(PlexiceComboBox combo) {
        List<String> searchList;
        if (combo.comboResultValues != null) {
            searchList = combo.comboResultValues;
        } else {
            searchList = combo.getOriginalComboList();
        }
        return searchList;
    }

    /**
     * Same three cases as CreateRadioGroup, with checkboxes instead of radio buttons. Empty option
     * texts are skipped in every case.
     */
    private ArrayList<View> CreateCheckBox(PlexiceObject plexObject, Screen scrn, ArrayList<String> list) {
        Panel pnlGroup, btnGrp;
        PlexiceLabel lblTextArea;
        PlexiceCheckBox checkBox;
        ArrayList<View> createdComponents = new ArrayList<>();
        if (dataList.size() == 0) {
            pnlGroup = new Panel(context, plexObject);
            lblTextArea = new PlexiceLabel(context, plexObject.description, formHeight, plexObject);
            styleComponent(lblTextArea);
            pnlGroup.addChild(lblTextArea);

            ArrayList<String> newList = RemoveDuplicateStrings(list);
            for (String item : newList) {
                if (!item.equalsIgnoreCase("")) {
                    checkBox = new PlexiceCheckBox(context, item, formHeight);
                    checkBox.pageNumber = scrn.pageNumber;
                    checkBox.mapUsingPlexiceObject(plexObject);

                    checkBox.setOnCheckedChangeListener(checkOnClickListener);
                    if (plexObject.questionPk != null) {
                        checkBox.setQuestionPk(plexObject.questionPk);
                    }
                    styleComponent(checkBox);
                    pnlGroup.addChild(checkBox);
                }

            }
            createdComponents.add(pnlGroup);
        }
        else {
            if (dataList.size() > 0 && list.size() > 0) {
                baseForm.pgContainsDL = true;
                // componentType 3 tells displayNextBatch to rebuild this page as checkboxes.
                baseForm.componentType = 3;
                for (String listitem : dataList) {
                    lblTextArea = new PlexiceLabel(context, listitem, formHeight, plexObject);
                    ArrayList<String> newList = RemoveDuplicateStrings(list);
                    btnGrp = new Panel(context, plexObject);
                    // Each row's group keeps the original list, duplicates included, and the
                    // object's ID.
                    btnGrp.data = list;
                    btnGrp.objectId = plexObject.objectId;
                    styleComponent(lblTextArea);

                    btnGrp.addChild(lblTextArea);

                    for (String item : newList) {
                        if (!item.equalsIgnoreCase("")) {
                            checkBox = new PlexiceCheckBox(context, item, formHeight);

                            checkBox.pageNumber = scrn.pageNumber;
                            checkBox.mapUsingPlexiceObjectForDataLists(plexObject);
                            checkBox.setOnCheckedChangeListener(checkOnClickListener);
                            DataListComponentHelper.setExtraTagParameterForDataListControl(checkBox, listitem);
                            styleComponent(checkBox);
                            btnGrp.addChild(checkBox);
                        }
                    }
                    createdComponents.add(btnGrp);
                }
            } // end dataList>0 &&list>0
            else {
                // No options but rows present: one group whose checkboxes are the deduplicated
                // rows.
                if (dataList.size() > 0) {
                    lblTextArea = new PlexiceLabel(context, plexObject.description, formHeight, plexObject);
                    btnGrp = new Panel(context, plexObject);
                    styleComponent(lblTextArea);

                    btnGrp.addChild(lblTextArea);

                    ArrayList<String> newList = RemoveDuplicateStrings(dataList);
                    for (String item : newList) {
                        if (!item.equalsIgnoreCase("")) {
                            checkBox = new PlexiceCheckBox(context, item, formHeight);
                            checkBox.pageNumber = scrn.pageNumber;
                            checkBox.mapUsingPlexiceObjectForDataLists(plexObject);

                            checkBox.setOnCheckedChangeListener(checkOnClickListener);
                            checkBox.setOnFocusChangeListener(btnFocusChangeListener);
                            if (plexObject.questionPk != null) {
                                checkBox.setQuestionPk(plexObject.questionPk);
                            }
                            styleComponent(checkBox);
                            btnGrp.addChild(checkBox);
                        }
                    }
                    createdComponents.add(btnGrp);
                }
            }
        }
        return createdComponents;
    }

    /**
     * Keeps the first occurrence of each string in its original order: [A, B, A, C] gives [A, B,
     * C]. Matching is case-sensitive, so a and A are both kept. The argument must be a List of
     * strings, or the cast fails.
     */
    public ArrayList<String> RemoveDuplicateStrings(Object list) {
        ArrayList<String> newList = new ArrayList<>();
        if (list instanceof ArrayList<?>) {
            for (String data : (ArrayList<String>) list) {
                if (!newList.contains(data))
                    newList.add(data);
            }
        } else {
            for (String data : (List<String>) list) {
                if (!newList.contains(data))
                    newList.add(data);
            }
        }
        return newList;
    }

    /**
     * One disabled label and one text field per row, for data-list text input. Marks the page as a
     * data list with componentType 4 so displayNextBatch rebuilds it as text fields.
     */
    public View[] CreateDataListTextInput(Screen scrn, PlexiceObject plexObject) {
        baseForm.naviPlexObj = plexObject;
        baseForm.pgContainsDL = true; //DataList
        baseForm.componentType = 4; //DataList
        ArrayList<View> createdComponents = new ArrayList<>();
        String labelText;
        PlexiceLabel lblTextArea;
        PlexiceTextField input;
        String type = plexObject.type;
        // With no rows, no views are returned.
        if (dataList.size() > 0) {
            for (String item : dataList) {
                labelText = item;
                lblTextArea = new PlexiceLabel(context, labelText, formHeight, plexObject);
                lblTextArea.setEnabled(false);
                input = new PlexiceTextField(context, formHeight);

                input.setOnFocusChangeListener(btnFocusChangeListener);

                input.pageNumber = scrn.pageNumber;
                if (plexObject.questionPk != null) {
                    input.setQuestionPk(plexObject.questionPk);
                }

                input.mapUsingPlexiceObjectForDataLists(plexObject);

                // Each field is tagged with its row's text.
                DataListComponentHelper.setExtraTagParameterForDataListControl(input, item);

                input.setInputType(type, context);

                if (type.equals("4")) {
                    input.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            initTextInputAndSetTypeToNull(v);

                            baseForm.hideKeyboard();
                            baseForm.showTimePicker(v);
                            return false;
                        }

                    });
                    timeShow = false;
                    input.setTag(timeShow);

                }
                if (type.equals("3")) {
                    input.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            initTextInputAndSetTypeToNull(v);

                            baseForm.hideKeyboard();
                            baseForm.showDatePicker(v, plexObject);

                            return false;
                        }
                    });

                    dateShow = false;
                    input.setTag(dateShow);

                }
                // Numeric types get the rounded range hint when the limits differ.
                if (type.equals("1") || type.equals("2") || type.equals("6")) {
                    if (plexObject.getMinLimit() != plexObject.getMaxLimit())
                        input.setHint(String.format(Locale.getDefault(), "Between %d and %d", Math.round(plexObject.getMinLimit()), Math.round(plexObject.getMaxLimit())));
                }
                // Add components
                createdComponents.add(lblTextArea);
                createdComponents.add(input);

            }
        }
        return createdComponents.toArray(new View[createdComponents.size()]);

    }

    /**
     * Joins the object's inputs with no separator: [a, b] gives ab.
     */
    public View[] CreatePlainText(Screen scrn, PlexiceObject plexObject) {
        StringBuilder inputValue = new StringBuilder();
        for (String item : plexObject.inputs) {
            inputValue.append(item);
        }

        PlexiceLabel lblTextArea = new PlexiceLabel(context,
                inputValue.toString(), formHeight, plexObject);
        return new View[]{lblTextArea};
    }


    /**
     * Tall label, formHeight times 9, that lists each input name followed by its column value from
     * the data-list table.
     */
    public View[] CreateDataListReader(Screen scrn, PlexiceObject plexObject) {

        PlexiceLabel textAreaDL = new PlexiceLabel(context, "", formHeight * 9, plexObject);

        textAreaDL.labelType = plexObject.objectType;

        textAreaDL.pageNumber = scrn.pageNumber;
        textAreaDL.containerName = plexObject.containerName;
        textAreaDL.containerValue = plexObject.containerValue;

        textAreaDL.objectID = plexObject.objectId;
        textAreaDL.dataListID = plexObject.dataListID;

        textAreaDL.extraTagParam = plexObject.extraParam;

        textAreaDL.dataListReaderInputs = plexObject.inputs;

        String txt = "";
        // Builds "Name : " on one line and the tab-indented value on the next for each input. The
        // label shows the full text once the loop ends.
        for (String item : plexObject.inputs) {
            txt += item + " : " + "\n";
            txt += "\t\t" + getColumnData(item, plexObject.dataListID, context) + "\n";
            textAreaDL.setText(txt);
        }

        return new View[]{textAreaDL};
    }

    /**
     * Reads every row of tableName and keeps the value of the lower-cased column from the last
     * row. Any exception returns the value found so far, which starts as the empty string.
     */
    public String getColumnData(String columnName, String tableName, Context context) {

        List<ContentValues> rs;
        String colmValue = "";
        try {
            rs = dbh.selectDataTable(tableName);
            for (ContentValues dr : rs) {
                colmValue = (String) dr.get(columnName.toLowerCase());
            }
        } catch (Exception e) {
            return colmValue;
        }

        return colmValue;
    }

    /**
     * Rebuilds a data-list page in con. It keeps the container's last PlexiceButton as the pager,
     * clears the container and dataList, and queries the page that starts at componentChangeIndex.
     * It then rebuilds the controls for baseForm.componentType and puts the pager back at the end.
     * Returns 0, or -1 on any exception.
     */
    public int displayNextBatch(PlexiceContainer con, String dataListId, String dataListInputField, int componentChangeIndex, String objectType) {
        PlexiceTextField input;
        PlexiceLabel lblTextArea;
        RadioGroup rdGroup;
        PlexiceRadioButton rb;
        PlexiceContainer modsContainer;
        try {
            modsContainer = con;
            PlexiceButton replaceB = null;
            // When the container holds several buttons, the last one found becomes the pager.
            for (View item : modsContainer.Controls) {
                if (item instanceof PlexiceButton) {
                    replaceB = (PlexiceButton) item;
                }
            }
            modsContainer.clear();
            dataList.clear();
            // dataList was just cleared. queryT refills it with the page from row componentChangeIndex
            // and reports the total row count used for the page label.
            int total = DataListRuleHelper.queryT(componentChangeIndex, objectType, baseForm.naviPlexObj, this, null).datalistSize;
            // A total of 0 leaves the container empty, and the pager is not added back.
            if (total > 0) {
                int pg;
                // Pages of 20, rounded up: 41 rows gives 3 pages, so the label reads
                // >>(currentPage/3).
                if ((total % 20) == 0) {
                    pg = total / 20;
                } else {
                    pg = (total / 20) + 1;
                }
                replaceB.setText(">>(" + baseForm.currentPage + "/" + pg + ")");
                // The options for every rebuilt control are the navigation object's inputs.
                ArrayList<String> data = baseForm.naviPlexObj.inputs;
                switch (baseForm.componentType) {
                    case 1: // **COMBOBOX**
                        ArrayList<String> comboList = new ArrayList<>();
                        if (data.size() > 0) {
                            for (int input2 = 0; input2 < data.size(); input2++) {
                                comboList.add(data.get(input2));
                            }
                        }
                        for (int dl = 0; dl < dataList.size(); dl++) {
                            String labelText = dataList.get(dl).toString();
                            lblTextArea = doLabelText(labelText);

                            String sortBy = baseForm.naviPlexObj.sortDataBy;
                            PlexiceComboBox combo = new PlexiceComboBox(context, comboList, sortBy, baseForm.naviPlexObj);

                            combo.pageNumber = baseForm.naviPlexObj.pageNo;
                            combo.containerName = baseForm.naviPlexObj.containerName;
                            combo.objectID = baseForm.naviPlexObj.objectId;
                            combo.listSize = comboList.size();
                            combo.required = baseForm.naviPlexObj.response;

                            combo.extraTagParam = baseForm.naviPlexObj.extraParam;

                            combo.dataListIDOutput = baseForm.naviPlexObj.dataListIDOutput;

                            combo.setOnItemSelectedListener(comboSelectedListener);

                            // A spinner with a single entry has it selected at once.
                            if (combo.listForSpinner.size() == 1) {
                                combo.setSelection(0);
                            }

                            modsContainer.addChild(lblTextArea);
                            modsContainer.addChild(combo);

                        }

                        break;
                    case 2: // **RADIOGROUP**
                        ArrayList<String> list = new ArrayList<>();
                        if (data.size() > 0) {
                            for (int input2 = 0; input2 < data.size(); input2++) {
                                list.add(data.get(input2));
                            }
                        }
                        // With panelCounter 1, every group is labelled with the object's
                        // description instead of the row text.
                        if (baseForm.panelCounter == 1) {
                            for (int dl = 0; dl < dataList.size(); dl++) {
                                String labelText = baseForm.naviPlexObj.description;
                                lblTextArea = doLabelText(labelText);

                                Panel btnGrp = new Panel(context, baseForm.naviPlexObj);
                                btnGrp.addChild(lblTextArea);
                                rdGroup = new RadioGroup(context);
                                // Options are added last to first: inputs [Yes, No] show No, then
                                // Yes.
                                for (int c = data.size() - 1; c >= 0; c--) {
                                    rb = new PlexiceRadioButton(context, list.get(c), baseForm.naviPlexObj);
                                    rb.pageNumber = baseForm.naviPlexObj.pageNo;
                                    rb.containerName = baseForm.naviPlexObj.containerName;
                                    rb.objectID = baseForm.naviPlexObj.objectId;
                                    rb.required = baseForm.naviPlexObj.response;

                                    rb.extraTagParam = baseForm.naviPlexObj.extraParam;

                                    rb.dataListIDOutput = baseForm.naviPlexObj.dataListIDOutput;

                                    rb.setText(data.get(c));

                                    rb.setOnCheckedChangeListener(radioOnCheckedChange);
                                    rdGroup.addView(rb);

                                }
                                btnGrp.addChild(rdGroup);
                                modsContainer.addChild(btnGrp);
                            }
                        } else if (baseForm.panelCounter > 1) {
                            for (int dl = 0; dl < dataList.size(); dl++) {
                                String labelText = dataList.get(dl);
                                lblTextArea = doLabelText(labelText);

                                Panel btnGrp = new Panel(context, baseForm.naviPlexObj);
                                btnGrp.addChild(lblTextArea);
                                rdGroup = new RadioGroup(context);
                                for (int c = data.size() - 1; c >= 0; c--) {
                                    rb = new PlexiceRadioButton(context, list.get(c), baseForm.naviPlexObj);
                                    rb.pageNumber = baseForm.naviPlexObj.pageNo;
                                    rb.containerName = baseForm.naviPlexObj.containerName;
                                    rb.objectID = baseForm.naviPlexObj.objectId;
                                    rb.required = baseForm.naviPlexObj.response;

                                    rb.extraTagParam = baseForm.naviPlexObj.extraParam;

                                    rb.dataListIDOutput = baseForm.naviPlexObj.dataListIDOutput;

                                    rb.setText(data.get(c));

                                    rb.setOnCheckedChangeListener(radioOnCheckedChange);
                                    rdGroup.addView(rb);
                                }
                                btnGrp.addChild(rdGroup);
                                // Group height is its control count times a tenth of formHeight;
                                // with formHeight 1000 each control counts 100.
                                btnGrp.Height = btnGrp.Controls.size() * (formHeight / 10);
                                modsContainer.addChild(btnGrp);
                            }
                        }
                        break;
                    case 3: // **CHECKBOX**
                        list = new ArrayList<>();
                        if (data.size() > 0) {
                            for (int input2 = 0; input2 < data.size(); input2++) {
                                list.add(data.get(input2));
                            }
                        }
                        if (baseForm.panelCounter == 1) {
                            // Rows are rebuilt last to first.
                            for (int dl = dataList.size() - 1; dl >= 0; dl--) {
                                lblTextArea = doLabelText(dataList.get(dl));
                                Panel btnGrp = new Panel(context, baseForm.naviPlexObj);
                                // With panelCounter 1, labels and checkboxes go straight into the
                                // container rather than into a group.
                                modsContainer.addChild(lblTextArea);
                                for (int c = 0; c < list.size(); c++) {
                                    PlexiceCheckBox checkBox = new PlexiceCheckBox(context, list.get(c), formHeight);
                                    checkBox.pageNumber = baseForm.naviPlexObj.pageNo;
                                    checkBox.containerName = baseForm.naviPlexObj.containerName;
                                    checkBox.objectID = baseForm.naviPlexObj.objectId;
                                    checkBox.required = baseForm.naviPlexObj.response;

                                    checkBox.dataListIDOutput = baseForm.naviPlexObj.dataListIDOutput;

                                    modsContainer.addChild(checkBox);
                                }
                            }
                        } else if (baseForm.panelCounter > 1) {
                            for (int dl = dataList.size() - 1; dl >= 0; dl--) {
                                lblTextArea = doLabelText(dataList.get(dl));

                                Panel btnGrp = new Panel(context, baseForm.naviPlexObj);
                                btnGrp.addChild(lblTextArea);
                                for (int c = 0; c < list.size(); c++) {
                                    PlexiceCheckBox checkBox = new PlexiceCheckBox(context, list.get(c), formHeight);
                                    checkBox.pageNumber = baseForm.naviPlexObj.pageNo;
                                    checkBox.containerName = baseForm.naviPlexObj.containerName;
                                    checkBox.objectID = baseForm.naviPlexObj.objectId;
                                    checkBox.required = baseForm.naviPlexObj.response;

                                    checkBox.dataListIDOutput = baseForm.naviPlexObj.dataListIDOutput;

                                    btnGrp.addChild(checkBox);
                                }
                                btnGrp.Height = btnGrp.Controls.size() * (formHeight / 10);
                                modsContainer.addChild(btnGrp);
                            }
                        }
                        break;

                    case 4: // **TEXT INPUT**
                        for (int mwx = 0; mwx < dataList.size(); mwx++) {
                            String labelText = dataList.get(mwx);
                            lblTextArea = doLabelText(labelText);

                            input = new PlexiceTextField(context, formHeight);

                            input.pageNumber = baseForm.naviPlexObj.pageNo;

                            input.containerName = baseForm.naviPlexObj.containerName;
                            input.objectID = baseForm.naviPlexObj.objectId;
                            input.containerValue = baseForm.naviPlexObj.containerValue;
                            input.type = baseForm.naviPlexObj.objectType;
                            input.dataListID = baseForm.naviPlexObj.dataListID;
                            input.dataListIDOutput = baseForm.naviPlexObj.dataListIDOutput;
                            input.required = baseForm.naviPlexObj.response;

                            input.extraTagParam = baseForm.naviPlexObj.extraParam;
                            // As on the first page: the object (which the number watcher reads) and the row's key.
                            input.mapUsingPlexiceObjectForDataLists(baseForm.naviPlexObj);
                            DataListComponentHelper.setExtraTagParameterForDataListControl(input, labelText);

                            input.setInputType(baseForm.naviPlexObj.type, context);

                            modsContainer.addChild(lblTextArea);
                            modsContainer.addChild(input);
                        }

                        break;
                }
                // The pager goes back as the last child.
                modsContainer.addChild(replaceB);

                // Once the form reports it is done, the pager becomes a Save button and paging
                // restarts at page 1.
                if (baseForm.done) {
                    baseForm.currentPage = 1;
                    replaceB.setText("Save");
                    replaceB.type = "SaveBtn";
                }

            }

        } catch (Exception e) {
            return -1;
        }
        return 0;
    }

    /**
     * Plain label with no PlexiceObject attached, used for rebuilt rows.
     */
    public PlexiceLabel doLabelText(String labelText) {

        return new PlexiceLabel(
                context, labelText, formHeight, null);
    }

    /**
     * true stores the location for implicit tracking; false stores it for activity tracking and
     * runs the form's extra-button task.
     */
    public void getGpsDataImplicitly(boolean implicitly) {

        if (implicitly) setImplicitVariable();
        else setGeoImpVariable();
    }

    private void setGeoImpVariable() {
        LocationHelper locHelper = new LocationHelper(context);
        // Stored as "[latitude:1.5 longitude:2.5]" for latitude 1.5 and longitude 2.5.
        ActivityTracking.getInstance().coord = "[latitude:" + locHelper.getLat() + " longitude:"
                + locHelper.getLong() + "]";
        baseForm.ExtraButtonParamTask();
    }

    private void setImplicitVariable() {
        LocationHelper locHelper = new LocationHelper(context);
        // Stored as "1.5,2.5" for the same location.
        FormDataHelper.plexGeoImplicit = locHelper.getLat() + "," + locHelper.getLong();
    }

    /**
     * Applies mapped styles to the container, then to each child, recursing into child groups.
     * PlexiceCalender and PlexiceComboBox are styled but their own children are not.
     */
    public void styleComponents(ViewGroup container) {
        ComponentStyleMapper mapper = ComponentStyleMapper.getInstance(context);
        Map<String, String> styles = StyleInitializer.getInstance(context).getStyles();
        ComponentStyle containerStyle = mapper.getComponentStyle(container.getClass().toString());

        if (containerStyle != null) {
            containerStyle.applyTo(container, styles, context);
        }

        int childCount = container.getChildCount();
        if (childCount == 0) { // leaf
            return;
        } else {
            for (int i = 0; i < childCount; i++) {
                View view = container.getChildAt(i);
                ComponentStyle style = mapper.getComponentStyle(view.getClass().toString());
                if (style != null) {
                    style.applyTo(view, styles, context);
                }
                if (view instanceof ViewGroup && !(view instanceof PlexiceCalender) && !(view instanceof PlexiceComboBox)) { // is a container but not PlexiceCalender or droplist
                    styleComponents((ViewGroup) view);
                }
            }
        }
    }

    /**
     * Styles are keyed by Class.toString() of the exact runtime class, e.g. "class " plus the full
     * class name, so a subclass does not pick up its parent class's style.
     */
    public void styleComponent(View view) {
        ComponentStyle style = mapper.getComponentStyle(view.getClass().toString());
        if (style != null) {
            style.applyTo(view, styles, context);
        }
    }

    /**
     * The tag must be a numeric tab index, which is the same form the tab-change listener parses.
     */
    @Override
    public View createTabContent(String tag) {
        return scrn.getPlexTabs().get(Integer.parseInt(tag)).getPanel();
    }


    /**
     * Same three cases as CreateRadioGroup, with horizontal groups and each option set 20 pixels
     * from the previous one. It shares componentType 2, so later pages are rebuilt by
     * displayNextBatch's radio case.
     */
    public ArrayList<View> CreateThumbs(PlexiceObject plexObject, Screen scrn, ArrayList<String> list) {

        PlexiceLabel lblTextArea;
        ArrayList<View> createdComponents = new ArrayList<>();
        Panel btnGrp;
        RadioGroup rdGroup;
        PlexiceRadioButton rb;
        PlexiceScoreTextLabel scoreTextView = null;
        if (dataList.size() == 0) {
            btnGrp = new Panel(context, plexObject);
            if (plexObject.description == null) {
                lblTextArea = new PlexiceLabel(context, context.getResources().getString(R.string.no_items), formHeight, plexObject);
                styleComponent(lblTextArea);
                btnGrp.addChild(lblTextArea);
                createdComponents.add(btnGrp);
            } else {
                lblTextArea = new PlexiceLabel(context, plexObject.description, formHeight, plexObject);

                boolean isScoredUsingDataList = ScoreCardHelper.setScoreTarget(plexObject, plexObject.description);
                ScoreCardHelper.setScoreWeighting(plexObject, plexObject.description);
                if (plexObject.isScoreable()) {
                    scoreTextView = ScoreCardHelper.createScoreTextView(context, plexObject);
                    ScoreCardHelper.getScoredComponents().add(scoreTextView);
                }

                rdGroup = new RadioGroup(context);
                rdGroup.setOrientation(RadioGroup.HORIZONTAL);
                ArrayList<String> newList = RemoveDuplicateStrings(list);
                for (String item : newList) {
                    String value = item.replace("&apos;&apos;", "'");
                    if (isScoredUsingDataList) {
                        value = plexObject.getScoreDataListItem().getScoreOptions().get(item).get(item);
                    }
                    if (!value.equalsIgnoreCase("")) {
                        rb = new PlexiceRadioButton(context, value, plexObject);
                        // Layout parameters with a 20-pixel left margin.
                        RadioGroup.LayoutParams params_soiled = new RadioGroup.LayoutParams(context, null);
                        params_soiled.setMargins(20, 0, 0, 0);
                        rb.setLayoutParams(params_soiled);
                        rb.pageNumber = scrn.pageNumber;
                        rb.mapUsingPlexiceObject(plexObject);

                        rb.setOnCheckedChangeListener(radioOnCheckedChange);
                        rb.setOnFocusChangeListener(btnFocusChangeListener);
                        rb.setDisplayScoreTextView(scoreTextView);
                        if (plexObject.questionPk != null) {
                            rb.setQuestionPk(plexObject.questionPk);
                        }
                        styleComponent(rb);
                        rdGroup.addView(rb);
                    }
                }
                styleComponent(lblTextArea);
                styleComponent(rdGroup);

                btnGrp.addChild(lblTextArea);
                btnGrp.addChild(rdGroup);

                if (plexObject.isScoreable()) {
                    btnGrp.addChild(scoreTextView);
                }
                createdComponents.add(btnGrp);
            }
        } else {
            if (dataList.size() > 0 && list.size() > 0) {
                baseForm.pgContainsDL = true;
                baseForm.componentType = 2;
                for (String listitem : dataList) {
                    lblTextArea = new PlexiceLabel(context, listitem, formHeight, plexObject);
                    btnGrp = new Panel(context, plexObject);
                    rdGroup = new RadioGroup(context);
                    rdGroup.setOrientation(RadioGroup.HORIZONTAL);
                    boolean isScoredUsingDataList = ScoreCardHelper.setScoreTarget(plexObject, listitem);
                    ScoreCardHelper.setScoreWeighting(plexObject, listitem);
                    plexObject.description = listitem;
                    if (plexObject.isScoreable()) {
                        scoreTextView = ScoreCardHelper.createScoreTextView(context, plexObject);
                        ScoreCardHelper.getScoredComponents().add(scoreTextView);
                    }

                    ArrayList<String> newList = RemoveDuplicateStrings(list);
                    for (String item : newList) {
                        String value = item;
                        if (isScoredUsingDataList) {
                            value = plexObject.getScoreDataListItem().getScoreOptions().get(listitem).get(item);
                        }
                        if (!value.equalsIgnoreCase("")) {
                            rb = new PlexiceRadioButton(context, value, plexObject);
                            RadioGroup.LayoutParams params_soiled = new RadioGroup.LayoutParams(context, null);
                            params_soiled.setMargins(20, 0, 0, 0);
                            rb.setLayoutParams(params_soiled);
                            rb.pageNumber = scrn.pageNumber;
                            rb.mapUsingPlexiceObjectForDataLists(plexObject);

                            rb.setOnCheckedChangeListener(radioOnCheckedChange);
                            rb.setDisplayScoreTextView(scoreTextView);
                            if (plexObject.questionPk != null) {
                                rb.setQuestionPk(plexObject.questionPk);
                            }
                            DataListComponentHelper.setExtraTagParameterForDataListControl(rb, listitem);
                            styleComponent(rb);
                            rdGroup.addView(rb);
                        }
                    }
                    styleComponent(lblTextArea);
                    styleComponent(rdGroup);
                    btnGrp.addChild(lblTextArea);
                    btnGrp.addChild(rdGroup);
                    if (plexObject.isScoreable()) {
                        btnGrp.addChild(scoreTextView);
                    }

                    createdComponents.add(btnGrp);
                }
            } else if (dataList.size() > 0) {
                String labelText = plexObject.description;
                lblTextArea = new PlexiceLabel(context, labelText, formHeight, plexObject);
                btnGrp = new Panel(context, plexObject);
                rdGroup = new RadioGroup(context);
                rdGroup.setOrientation(RadioGroup.HORIZONTAL);

                boolean isScoredUsingDataList = ScoreCardHelper.setScoreTarget(plexObject, labelText);
                ScoreCardHelper.setScoreWeighting(plexObject, labelText);
                if (plexObject.isScoreable()) {
                    scoreTextView = ScoreCardHelper.createScoreTextView(context, plexObject);
                    ScoreCardHelper.getScoredComponents().add(scoreTextView);
                }


                ArrayList<String> newList = RemoveDuplicateStrings(dataList);
                for (String item : newList) {
                    String value = item.replace("&apos;&apos;", "'");
                    if (isScoredUsingDataList) {
                        value = plexObject.getScoreDataListItem().getScoreOptions().get(item).get(item);
                    }
                    if (!value.equalsIgnoreCase("")) {
                        rb = new PlexiceRadioButton(context, value, plexObject);

                        RadioGroup.LayoutParams params_soiled = new RadioGroup.LayoutParams(context, null);
                        params_soiled.setMargins(20, 0, 0, 0);
                        rb.setLayoutParams(params_soiled);
                        rb.pageNumber = scrn.pageNumber;
                        rb.mapUsingPlexiceObjectForDataLists(plexObject);
                        rb.setOnCheckedChangeListener(radioOnCheckedChange);
                        rb.setDisplayScoreTextView(scoreTextView);
                        if (plexObject.questionPk != null) {
                            rb.setQuestionPk(plexObject.questionPk);
                        }
                        styleComponent(rb);
                        rdGroup.addView(rb);
                    }
                }
                styleComponent(lblTextArea);
                styleComponent(rdGroup);
                btnGrp.addChild(lblTextArea);
                btnGrp.addChild(rdGroup);
                if (plexObject.isScoreable()) {
                    btnGrp.addChild(scoreTextView);
                }
                createdComponents.add(btnGrp);
            }
        }

        return createdComponents;
    }

    /**
     * Same three cases as CreateCheckBox, with toggle switches instead of checkboxes. In the
     * no-row case each toggle gets the custom track and thumb, right gravity and 50 pixels of
     * right padding, inside a horizontal row.
     */
    private ArrayList<View> CreateToggleSwitch(PlexiceObject plexObject, Screen scrn, ArrayList<String> list) {
        Panel pnlGroup, btnGrp;
        PlexiceLabel lblTextArea;
        PlexiceToggleButton toggle;
        LinearLayout ll;
        ArrayList<View> createdComponents = new ArrayList<>();
        if (dataList.size() == 0) {
            pnlGroup = new Panel(context, plexObject);
            lblTextArea = new PlexiceLabel(context, plexObject.description, formHeight, plexObject);
            styleComponent(lblTextArea);
            pnlGroup.addChild(lblTextArea);
            ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ArrayList<String> newList = RemoveDuplicateStrings(list);
            for (String item : newList) {
                if (!item.equalsIgnoreCase("")) {
                    toggle = new PlexiceToggleButton(context, item, formHeight);
                    LinearLayout.LayoutParams params_soiled = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    ll.setLayoutParams(params_soiled);
                    toggle.setGravity(Gravity.RIGHT);
                    toggle.setPadding(0, 0, 50, 0);
                    // Track and thumb come from the app's switch_custom drawables.
                    toggle.setTrackDrawable(context.getResources().getDrawable(R.drawable.switch_custom_track));
                    toggle.setThumbDrawable(context.getResources().getDrawable(R.drawable.switch_custom_thumb));
                    toggle.pageNumber = scrn.pageNumber;
                    toggle.mapUsingPlexiceObject(plexObject);

                    toggle.setOnCheckedChangeListener(checkOnToggleClickListener);
                    if (plexObject.questionPk != null) {
                        toggle.setQuestionPk(plexObject.questionPk);
                    }
                    ll.addView(toggle);
                    styleComponent(toggle);
                    styleComponent(ll);
                    pnlGroup.addChild(toggle);
                    pnlGroup.addChild(ll);

                }
            }
            createdComponents.add(pnlGroup);
        }
        else {
            if (dataList.size() > 0 && list.size() > 0) {
                baseForm.pgContainsDL = true;
                // Shares componentType 3 with checkboxes, so displayNextBatch rebuilds later pages
                // as checkboxes.
                baseForm.componentType = 3;
                for (String listitem : dataList) {
                    lblTextArea = new PlexiceLabel(context, listitem, formHeight, plexObject);
                    ArrayList<String> newList = RemoveDuplicateStrings(list);
                    btnGrp = new Panel(context, plexObject);
                    btnGrp.data = list;
                    btnGrp.objectId = plexObject.objectId;
                    styleComponent(lblTextArea);

                    btnGrp.addChild(lblTextArea);

                    for (String item : newList) {
                        if (!item.equalsIgnoreCase("")) {

                            toggle = new PlexiceToggleButton(context, item, formHeight);

                            toggle.pageNumber = scrn.pageNumber;
                            toggle.mapUsingPlexiceObjectForDataLists(plexObject);
                            toggle.setOnCheckedChangeListener(checkOnToggleClickListener);
                            DataListComponentHelper.setExtraTagParameterForDataListControl(toggle, listitem);
                            styleComponent(toggle);
                            btnGrp.addChild(toggle);
                        }
                    }
                    createdComponents.add(btnGrp);
                }
            } // end dataList>0 &&list>0
            else {
                if (dataList.size() > 0) {
                    lblTextArea = new PlexiceLabel(context, plexObject.description, formHeight, plexObject);
                    btnGrp = new Panel(context, plexObject);
                    styleComponent(lblTextArea);

                    btnGrp.addChild(lblTextArea);

                    ArrayList<String> newList = RemoveDuplicateStrings(dataList);

                    for (String item : newList) {
                        if (!item.equalsIgnoreCase("")) {
                            toggle = new PlexiceToggleButton(context, item, formHeight);
                            toggle.pageNumber = scrn.pageNumber;
                            toggle.mapUsingPlexiceObjectForDataLists(plexObject);

                            toggle.setOnCheckedChangeListener(checkOnToggleClickListener);
                            toggle.setOnFocusChangeListener(btnFocusChangeListener);
                            if (plexObject.questionPk != null) {
                                toggle.setQuestionPk(plexObject.questionPk);
                            }
                            styleComponent(toggle);
                            btnGrp.addChild(toggle);
                        }
                    }
                    createdComponents.add(btnGrp);
                }
            }
        }
        return createdComponents;
    }


}
