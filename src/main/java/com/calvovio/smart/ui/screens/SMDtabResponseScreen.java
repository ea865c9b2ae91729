/*
 * Builds a tabbed question-response screen whose tab titles come from the database. onCreateView
 * runs setup in a fixed order: it finds views, reads state from baseForm, reads project flags,
 * colours the tabs, starts the loader and rebuilds the menu. In the background the loader queries
 * question titles matching the looked-up type and every baseForm.mpCont filter. onLoadFinished
 * copies them into the shared titles list and, when there are any, sets up the tabs and a pager
 * adapter with one SMDtabFragmentResponse per title. A page listener keeps selTitle on the title
 * of the current page.
 */
package com.calvovio.smart.ui.screens;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import com.google.android.gms.maps.MapsInitializer;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.entity.Screen;
import com.calvovio.smart.data.helpers.QuestionResponseHelper;
import com.calvovio.smart.ui.qanswer.SMDtabFragmentResponse;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.style.StyleInitializer;

import java.util.ArrayList;
import java.util.List;

public class SMDtabResponseScreen extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = "SMDtabResponseScreen";
    private static final int TASK_LOADER_ID = 101;
    private TabLayout tabs;
    private ViewPager pager;
    private Spinner spinStoreTicket;
    private Button btnSave;

    public String task;
    private LayoutInflater inflater;

    private ArrayList<String> titles = new ArrayList<>();
    private TabsPagerAdapter tabAdapter;

    public String selTitle;
    public BaseForm baseForm;
    private String selTask = "";
    private PlexiceObject plexiceObject;
    public String selStoreCode;
    public Screen scrn;
    private Boolean scoreFlag = false, isMystoreMyscoreFlag = false, isDtabFlag = false, isRetainEmptyData = false, isDtabSaveDisable = false;
    private Context mCtx;
    private int primaryColor;
    private StyleInitializer style;
    private String type = null, srnTitle = null;
    private PlexiceDBHelper pdbh;
    public ProjectInfo projectInfo;

    public SMDtabResponseScreen() {
    }

    /**
     * The form builds the screen through this constructor; onCreateView reads baseForm,
     * projectInfo and scrn, so all three must be set before the view is created.
     */
    @SuppressLint("ValidFragment")
    public SMDtabResponseScreen(BaseForm baseForm, Screen scrn) {
        this.baseForm = baseForm;
        this.projectInfo = baseForm.projectInfo;
        this.scrn = scrn;
    }

    public static SMDtabResponseScreen newInstance(String title) {
        SMDtabResponseScreen fragment = new SMDtabResponseScreen();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Log.d(TAG, "KK onCreateView()...");

        // initVal must come before initFlags and initListener, because it sets pdbh and srnTitle,
        // which both of them read; initViews must come before styleScreen, which colours the tabs
        // and pager it finds.
        this.inflater = inflater;
        mCtx = getActivity();
        View view = inflater.inflate(R.layout.sm_dtab_layout, viewGroup, false);
        initViews(view, savedInstanceState);
        initVal(view);
        initFlags();
        styleScreen(view);
        initListener();
        initMenu();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "KK onStart()...");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "KK onResume()..." + baseForm.selectedTask + " | " + selTask);
    }

    private void styleScreen(View view) {
        style = StyleInitializer.getInstance(getActivity());
        // Colours come from the shared style map and are trimmed first, because Color.parseColor
        // throws IllegalArgumentException on text it cannot parse, such as a value with
        // surrounding spaces.
        tabs.setBackground(new ColorDrawable(Color.parseColor(style.getStyles().get("PrimaryColor").trim())));
        pager.setBackgroundColor(Color.parseColor(style.getStyles().get("BackgroundColor").trim()));
    }


    private void initViews(View view, Bundle savedInstanceState) {
        MapsInitializer.initialize(getActivity());

        tabs = (TabLayout) view.findViewById(R.id.tabs);
        pager = (ViewPager) view.findViewById(R.id.viewpager);
        spinStoreTicket = (Spinner) view.findViewById(R.id.spinStoreTicket);
    }

    private void initFlags() {
        // Each flag is true only when the project's type-master value equals "Yes" ignoring case,
        // so "yes" or "YES" also enable it; a missing entry falls back to "No", which gives false.
        isMystoreMyscoreFlag = pdbh.gettypemasterstring(projectInfo.projectId, "MystoreMyscoreFlag", "No").equalsIgnoreCase("Yes") ? true : false;
        isDtabFlag = pdbh.gettypemasterstring(projectInfo.projectId, "DtabFlag", "No").equalsIgnoreCase("Yes") ? true : false;
        isRetainEmptyData = pdbh.gettypemasterstring(projectInfo.projectId, "isRetainEmptyData", "No").equalsIgnoreCase("Yes") ? true : false;
        isDtabSaveDisable = pdbh.gettypemasterstring(projectInfo.projectId, "DtabSaveDisable", "No").equalsIgnoreCase("Yes") ? true : false;

    }

    public void initVal(View view) {
        // Keeps a helper that is already set and otherwise takes the app-wide one, so re-creating
        // the view does not swap helpers.
        pdbh = (pdbh != null) ? pdbh : AppData.getInstance().dbHelper;
        // Only the first object of the screen is used, so the screen must carry at least one.
        plexiceObject = scrn.getPlexObjects().get(0);
        style = StyleInitializer.getInstance(mCtx);
        primaryColor = Color.parseColor(style.getStyles().get("PrimaryColor").trim());

        // The "Questions" fallback only affects the displayed description; srnTitle stays null,
        // and String.valueOf then turns it into the text "null" in initListener's task2 filter.
        srnTitle = baseForm.mpCont.get("Task2");
        baseForm.setScreenDes((srnTitle != null) ? srnTitle : "Questions");

        selTask = baseForm.selectedTask;
        selStoreCode = baseForm.selStoreCode;
    }


    public void setTabView() {
        // More than two titles, or exactly one, gives scrollable tabs; exactly two gives fixed
        // tabs. Zero never reaches here, because onLoadFinished calls setTabView only for a
        // non-empty list.
        if (titles.size() > 2)
            tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        else if (titles.size() == 1)
            tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        else
            tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setupWithViewPager(pager);

        setTabAdapter();
        initPagerListener();
        // Setting the limit to the tab count keeps every page alive, so switching tabs does not
        // rebuild pages and lose their entered answers.
        pager.setOffscreenPageLimit(titles.size());
    }

    private void setTabAdapter() {
        tabAdapter = new TabsPagerAdapter();
        pager.setAdapter(tabAdapter);
        tabAdapter.notifyDataSetChanged();
    }

    private void initPagerListener() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag, position is the left-most visible page, so selTitle can briefly
                // name a page that is not the one finally selected.
                selTitle = titles.get(position);

            }

            @Override
            public void onPageSelected(int position) {

                selTitle = titles.get(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initListener() {
        // Each mpCont entry becomes an extra condition with the value escaped and quoted; for
        // example {Storecode: S1} becomes " AND Storecode='S1'". Keys are inserted as they are.
        String where = "";
        for (String key : baseForm.mpCont.keySet()) {
            String val = baseForm.mpCont.get(key);
            where += " AND " + key + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(val));
        }
        type = QuestionResponseHelper.getType(pdbh, projectInfo.getProjectId(), " WHERE task2=" + DatabaseUtils.sqlEscapeString(String.valueOf(srnTitle)) + " " + where);

        // The loader is destroyed before init, so it runs again with the freshly computed type
        // instead of handing back a cursor cached from an earlier view.
        getActivity().getSupportLoaderManager().destroyLoader(TASK_LOADER_ID);
        getActivity().getSupportLoaderManager().initLoader(TASK_LOADER_ID, null, this);
    }

    private void initMenu() {
        // Add commands to Main Menu
        baseForm.mainMenu.clear();
        baseForm.menuObject.clear();
        if (baseForm.startScreenPgNumber != baseForm.naviPgNumber) {
            baseForm.addCommand(1000);

            baseForm.addCommand(1001);

        } else {
            baseForm.addCommand(1001);
            baseForm.addCommand(1002);
        }
        baseForm.setMenuForActivity();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, final Bundle args) {
        return new CursorTaskLoader(getActivity()) {

            // loadInBackground() performs asynchronous loading of data
            @Override
            public Cursor loadInBackground() {
                Cursor titles = null;

                try {

                    String where = "";
                    for (String key : baseForm.mpCont.keySet()) {
                        String val = baseForm.mpCont.get(key);
                        where += " AND " + key + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(val));
                    }

                    // The table name is built per project, for example QUESTION_7 for project 7,
                    // and the type is compared case-insensitively. Any exception leaves titles
                    // null, which onLoadFinished ignores.
                    titles = QuestionResponseHelper.getTitles(pdbh, "QUESTION_" + projectInfo.getProjectId(), "WHERE Upper(type)= UPPER(" + DatabaseUtils.sqlEscapeString(String.valueOf(type)) + ") " + where);

                } catch (Exception e) {
                    Log.e(TAG, "Failed to asynchronously load data.");
                    e.printStackTrace();
                }
                return titles;
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (data == null)
            return;
        // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop adds
        // nothing and no tabs are built.
        data.moveToFirst();
        titles.clear();
        Log.d(TAG, "KK onLoadFinished() " + titles.size());

        while (!data.isAfterLast()) {
            // The cursor must contain a "title" column; each row adds one tab, in the order the
            // query returns them.
            titles.add(data.getString(data.getColumnIndex("title")));
            // move cursor to next item
            data.moveToNext();
        }

        Log.d(TAG, "KK onLoadFinished() " + titles.size());

        if (titles.size() > 0)
            setTabView();

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }


    /**
     * The adapter reads the fragment's titles list directly, so its count and page titles follow
     * whatever onLoadFinished last put there. It runs on the child fragment manager, so the pages
     * belong to this fragment.
     */
    class TabsPagerAdapter extends FragmentStatePagerAdapter {
        List<SMDtabFragmentResponse> pageFragmentList = new ArrayList<>();

        public TabsPagerAdapter() {
            super(getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            SMDtabFragmentResponse pageFragment = SMDtabFragmentResponse.newInstance(titles.get(position));
            // pageFragmentList grows on every getItem call, and a state pager calls getItem again
            // after a page has been destroyed, so the same title can appear in it more than once.
            pageFragmentList.add(pageFragment);
            return pageFragment;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }


}
