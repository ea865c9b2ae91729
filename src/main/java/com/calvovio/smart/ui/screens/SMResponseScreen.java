/*
 * Shows one tab per question title for the current screen, each tab holding an SMFragmentResponse
 * for that title. onCreateView finds and styles the tab strip and pager, copies state from the
 * shared BaseForm, starts the title loader and rebuilds the menu. The loader reads titles of type
 * MULTITAB from the project's QUESTION table, filtered by every entry of baseForm.mpCont.
 * onLoadFinished fills the shared titles list, and only then are the tab mode, the pager adapter
 * and the page listener set up. The adapter and the page listener both read that same list.
 */
package com.calvovio.smart.ui.screens;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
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

import com.google.android.gms.maps.MapsInitializer;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.entity.Screen;
import com.calvovio.smart.data.helpers.QuestionResponseHelper;
import com.calvovio.smart.ui.qanswer.SMFragmentResponse;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.style.StyleInitializer;

import java.util.ArrayList;
import java.util.List;

public class SMResponseScreen extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = "SMResponseScreen";
    private static final int TASK_LOADER_ID = 100;

    private LayoutInflater inflater;

    private TabLayout tabs;
    private ViewPager pager;
    private TabsPagerAdapter tabAdapter;
    /**
     * Shared by the loader callback, the pager adapter and the page listener; the list order is
     * the tab order.
     */
    private ArrayList<String> titles= new ArrayList<>();

    private StyleInitializer style;
    private Context mCtx;

    public BaseForm baseForm;
    public Screen scrn;
    public ProjectInfo projectInfo;
    private PlexiceDBHelper pdbh;
    private PlexiceObject plexiceObject;
    public String selTitle, selStoreCode;
    /**
     * Copied from baseForm in initVal and only logged afterwards.
     */
    private String selTask = "";

    public String task;

    private int primaryColor;

    public SMResponseScreen() {
    }

    /**
     * Uses the no-argument constructor with an empty argument bundle, so baseForm and scrn stay
     * null on the returned fragment.
     */
    public static SMResponseScreen newInstance(String task) {
        SMResponseScreen fragment = new SMResponseScreen();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only this constructor sets baseForm, projectInfo and scrn, which onCreateView, initVal and
     * initMenu dereference.
     */
    @SuppressLint("ValidFragment")
    public SMResponseScreen(BaseForm baseForm, Screen scrn) {
        this.baseForm = baseForm;
        this.projectInfo = baseForm.projectInfo;
        this.scrn = scrn;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Log.d(TAG,"KK onCreateView()...");

        this.inflater = inflater;
        mCtx = getActivity();
        View view = inflater.inflate(R.layout.sm_frag_response, viewGroup, false);

        initViews(view, bundle);
        styleScreen(view);
        initVal(view);
        initListener();

        initMenu();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG,"KK onStart()...");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG,"KK onResume()..." + baseForm.selectedTask + " | " + selTask);
    }

    private void styleScreen(View view) {
        style = StyleInitializer.getInstance(getActivity());
        // Color.parseColor throws IllegalArgumentException if the trimmed style value is not a
        // colour string.
        tabs.setBackground(new ColorDrawable(Color.parseColor(style.getStyles().get("PrimaryColor").trim())));
        pager.setBackgroundColor(Color.parseColor(style.getStyles().get("BackgroundColor").trim()));
    }

    private void initViews(View view, Bundle bundle) {
        MapsInitializer.initialize(getActivity());

        tabs = (TabLayout) view.findViewById(R.id.tabs);
        pager = (ViewPager) view.findViewById(R.id.pager);
    }

    public void initVal(View view) {
        // Keeps an existing helper and otherwise takes the app-wide one from AppData.
        pdbh = pdbh != null ? pdbh : AppData.getInstance().dbHelper;

        // Requires at least one PlexiceObject on the screen, because get(0) throws on an empty
        // list.
        plexiceObject = scrn.getPlexObjects().get(0);

        this.style = StyleInitializer.getInstance(mCtx);
        primaryColor = Color.parseColor(style.getStyles().get("PrimaryColor").trim());

        // A missing Task2 entry leaves the screen description as "Questions".
        String srnTitle = baseForm.mpCont.get("Task2");
        baseForm.setScreenDes(srnTitle == null ? "Questions" : srnTitle);

        selTask = baseForm.selectedTask;
        selStoreCode = baseForm.selStoreCode;

    }

    public void setTabView() {
        // More than two titles, or exactly one, gives a scrollable strip; exactly two gives fixed
        // tabs. With 3 titles the strip scrolls, with 2 the tabs share the width. The caller never
        // passes zero titles.
        if(titles.size()>2)
           tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        else if(titles.size()==1)
            tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        else
            tabs.setTabMode(TabLayout.MODE_FIXED);

        tabs.setupWithViewPager(pager);
        setTabAdapter();
        initPagerListener();
        // Keeps every page alive off-screen, so no tab fragment is destroyed while the user
        // swipes.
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
            public void onPageScrolled(int position, float v, int i1) {
                // During a drag, position is the page on the left edge, so selTitle follows the
                // swipe before a page is actually selected.
                SMResponseScreen.this.selTitle = titles.get(position);
            }

            @Override
            public void onPageSelected(int position) {
                SMResponseScreen.this.selTitle = titles.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void initListener() {
        // restartLoader discards whatever the loader held from initLoader and queries again, so
        // titles are reloaded each time the view is created.
        getActivity().getSupportLoaderManager().initLoader(TASK_LOADER_ID, null, this);
        getActivity().getSupportLoaderManager().restartLoader(TASK_LOADER_ID, null, this);
    }

    private void initMenu() {
        // Refresh Menu
        baseForm.mainMenu.clear();
        baseForm.menuObject.clear();

        // When the current page differs from the start page, commands 1000 and 1001 are added;
        // otherwise 1001 and 1002. Both menu collections are cleared first so commands from the
        // previous screen do not remain.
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
    public Loader<Cursor> onCreateLoader(int i, final Bundle bundle) {
        return new CursorTaskLoader(getActivity()) {

            @Override
            public Cursor loadInBackground() {
                Cursor titles = null;
                try {
                    String where = "";
                    // Every mpCont entry becomes " AND key='value'". The key is used as a column
                    // name as given, and quotes in the value are doubled. For example, {Task2:
                    // O'Neil} gives " AND Task2='O''Neil'". A null value becomes the text "null".
                    for (String key : baseForm.mpCont.keySet()) {
                        String val = baseForm.mpCont.get(key);

                        // Escape quotes so values cannot break out of the SQL literal
                        where += " AND " + key + "='" + String.valueOf(val).replace("'", "''") + "'";
                    }

                    // The table name is QUESTION_ followed by the project id, and only rows whose
                    // type is MULTITAB in any letter case are returned.
                    titles = QuestionResponseHelper.getTitles(pdbh, "QUESTION_" + projectInfo.getProjectId(), "WHERE Upper(type)='MULTITAB' " +where);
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
        // A null cursor keeps the previous titles and tabs unchanged.
        if (data == null)
            return;
        data.moveToFirst();
        titles.clear();
        Log.d(TAG,"KK onLoadFinished() " + titles.size());
        while (!data.isAfterLast()) {

            // Reads the title column of each row in cursor order, so tabs keep the query's row
            // order.
            titles.add(data.getString(data.getColumnIndex("title")));

            data.moveToNext();
        }

        Log.d(TAG,"KK onLoadFinished() " + titles.size());
        // No tabs, adapter or page listener are set up when the query returns no rows.
        if(titles.size()>0)
            setTabView();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Sizes and labels pages directly from the outer fragment's titles list.
     */
    class TabsPagerAdapter extends FragmentStatePagerAdapter {

        List<SMFragmentResponse> pageFragmentList = new ArrayList<SMFragmentResponse>();

        public TabsPagerAdapter() {
            // Uses the child fragment manager, so the page fragments are nested inside this
            // fragment and share its lifecycle.
            super(getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            SMFragmentResponse pageFragment = SMFragmentResponse.newInstance(titles.get(position));
            // Appends each page the pager asks for, so this list follows creation order rather
            // than tab position.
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
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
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
