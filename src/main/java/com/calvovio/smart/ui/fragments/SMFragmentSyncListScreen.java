/*
 * Shows a list of sync-status categories read from the database for the current project, and opens
 * a detail fragment in place of the BaseForm's layout when a row is tapped. onCreateView runs a
 * fixed sequence: look up views, paint the background, load the list and wire its click handler,
 * then rebuild the activity menu. Each row string is pipe-separated; the first field is shown
 * uppercased and the second chooses the fragment to open. Shared state comes from the AppData
 * singleton (database helper, main activity) and from the BaseForm given to the constructor.
 */
package com.calvovio.smart.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.entity.Screen;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.style.StyleInitializer;

import java.util.ArrayList;

public class SMFragmentSyncListScreen extends Fragment {
    private Context aCtx;
    private StyleInitializer styles;
    private LinearLayout llProgressIndicator;
    private ProgressBar pbStatus;
    private TextView tvStat;
    BaseForm baseForm;
    private Screen scrn;
    ProjectInfo projectInfo;
    private ListView lvButtons;

    private View rootView;
    private PlexiceDBHelper pdbh;
    private Context mCtx;

    public FragmentManager manager;
    public Fragment fragment = null;
    FrameLayout containerView;
    private String storeCode;
       public SMFragmentSyncListScreen() {
        // Required empty public constructor
    }
    @SuppressLint("ValidFragment")
    public SMFragmentSyncListScreen(BaseForm baseForm, Screen scrn, FrameLayout containerView, String storeCode) {
        this.baseForm = baseForm;
        this.scrn=scrn;
        this.projectInfo=baseForm.projectInfo;
        this.containerView=containerView;
        this.storeCode=storeCode;

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.sm_sync_list, container, false);
        mCtx = this.getActivity();
        // initViews must run before initVals, which sets the adapter on lvButtons and would
        // otherwise reach a null list view.
        initViews(rootView);
        styleScreen(rootView);
        initVals();
        initMenu();
        return rootView;
    }
    private void initMenu() {
        // Both menu collections are cleared first so that revisiting this screen does not add the
        // same commands again.
        baseForm.mainMenu.clear();
        baseForm.menuObject.clear();
        // 1000 and 1001 are menu command ids
        if(baseForm.startScreenPgNumber!=baseForm.naviPgNumber){
            baseForm.addCommand(1000);
            baseForm.addCommand(1001);
        }else
            baseForm.addCommand(1001);

        AppData.getInstance().mainActivity.setMenu(baseForm.menuObject);
    }

    private void styleScreen(View view) {
        styles = StyleInitializer.getInstance(getActivity());
       // The style value is trimmed before parsing because Color.parseColor throws
       // IllegalArgumentException on text it cannot read, including surrounding spaces.
       view.setBackgroundColor(Color.parseColor(styles.getStyles().get("BackgroundColor").trim()));
    }

    private void initVals() {
        // Keeps an already-set helper and only falls back to the shared AppData helper when the
        // field is still null.
        pdbh= pdbh!=null? pdbh:AppData.getInstance().dbHelper;
        final ArrayList<String> syncStatuses;
        AppData.getInstance().mainActivity.toolbar.setTitle("Sync List");
        baseForm.selectedTask="Sync List";
        // Each returned string has the form "label|key"; the same list feeds both the adapter and
        // the click handler, so a clicked position indexes the row that was shown.
        syncStatuses=pdbh.getTypeReasons(projectInfo.projectId,"Syncstatus");

        lvButtons.setAdapter(new ListItemAdapter(mCtx,syncStatuses));

        lvButtons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(position>=0){
                    // split takes a regular expression, so the pipe is escaped; "Snaps|Snap
                    // Status" becomes ["Snaps", "Snap Status"], and name[1] picks the branch.
                    String []name=syncStatuses.get(position).toString().split("\\|");
                    if(name!=null){
                        // Keys are compared ignoring case, and a key that matches none of the four
                        // branches leaves the screen unchanged.
                        if(name[1].equalsIgnoreCase("Attendance")){
                            manager =AppData.getInstance().mainActivity.getSupportFragmentManager();
                            fragment=new SMFragmentAttendanceStatus(baseForm,scrn,baseForm.layout,storeCode);
                            FragmentTransaction transaction = manager.beginTransaction();
                            // The new fragment replaces whatever is in baseForm.layout, and the
                            // back-stack entry lets Back return to this list; the activity's
                            // addedFragmentCount is incremented once for each fragment pushed this
                            // way.
                            transaction.replace(baseForm.layout.getId(), fragment);
                            transaction.addToBackStack("AttendanceStatus");
                            ((PlexiceActivity)getActivity()).addedFragmentCount++;
                            transaction.commit();
                        }
                        else if(name[1].equalsIgnoreCase("Question Status")){
                            manager =AppData.getInstance().mainActivity.getSupportFragmentManager();
                            // Question Status and Snap Status open the same fragment class and
                            // differ only in the mode string passed as the last argument.
                            fragment=new SMFragmentSyncStatus(baseForm,scrn,baseForm.layout,storeCode,"Question Status");
                            FragmentTransaction transaction = manager.beginTransaction();
                            transaction.replace(baseForm.layout.getId(), fragment);
                            transaction.addToBackStack("AttendanceStatus");
                            ((PlexiceActivity)getActivity()).addedFragmentCount++;
                            transaction.commit();
                        }
                        else if(name[1].equalsIgnoreCase("Snap Status")){
                            manager =AppData.getInstance().mainActivity.getSupportFragmentManager();
                            fragment=new SMFragmentSyncStatus(baseForm,scrn,baseForm.layout,storeCode,"Snap Status");
                            FragmentTransaction transaction = manager.beginTransaction();
                            transaction.replace(baseForm.layout.getId(), fragment);
                            transaction.addToBackStack("AttendanceStatus");
                            ((PlexiceActivity)getActivity()).addedFragmentCount++;
                            transaction.commit();
                        }
                        else if(name[1].equalsIgnoreCase("Visitor Status")){
                            manager =AppData.getInstance().mainActivity.getSupportFragmentManager();
                            // Visitor Status gets its own fragment class but still receives its
                            // mode string, like the sync-status branches.
                            fragment=new SMFragmentVisitorStatus(baseForm,scrn,baseForm.layout,storeCode,"Visitor Status");
                            FragmentTransaction transaction = manager.beginTransaction();
                            transaction.replace(baseForm.layout.getId(), fragment);
                            transaction.addToBackStack("AttendanceStatus");
                            ((PlexiceActivity)getActivity()).addedFragmentCount++;
                            transaction.commit();
                        }
                    }
                }

            }
        });
    }

    private void initViews(View rootView) {
        lvButtons = (ListView) rootView.findViewById(R.id.lv_buttons);
        tvStat = (TextView)rootView.findViewById( R.id.tvStat );
        pbStatus = (ProgressBar)rootView.findViewById( R.id.pbStat );
        llProgressIndicator=(LinearLayout)rootView.findViewById( R.id.llProgressIndicator  );
    }

    /**
     * Renders each pipe-separated entry as one row holding the label text and a tinted arrow
     * image.
     */
    public static class ListItemAdapter extends ArrayAdapter<String> {
        private final String tag = "AlertItemAdapter";
        private LayoutInflater inflater;
        private Context context;
        private ArrayList<String> realData;
        private ArrayList<String> objects;

        public ListItemAdapter(Context context, ArrayList<String> objects) {
            super(context, R.layout.sm_sync_list_item, objects);
            this.objects = objects;
            this.context = context;
            // The context is cast to Activity to obtain its inflater, so passing any other kind of
            // Context throws ClassCastException.
            this.inflater = ((Activity) context).getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder = new ViewHolder();

            // Only a freshly inflated row looks up its child views and tints the image; a recycled
            // row takes the cached holder from its tag instead.
            if (view == null) {
                view = inflater.inflate(R.layout.sm_sync_list_item, null);
                holder.txtItem = (TextView) view.findViewById(R.id.tv_category);
                holder.imgNext = (ImageView) view.findViewById(R.id.img_nxt);
                holder.imgNext.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Only the text before the first pipe is displayed, uppercased, so "Snaps|Snap Status"
            // shows as "SNAPS".
            String[] item = getItem(position).split("\\|");
            holder.txtItem.setText( item[0].toString().toUpperCase());
            return view;
        }

        @Override
        public int getCount() {
            // Count and items both read the list stored by the constructor, keeping adapter
            // positions aligned with the list the click handler indexes.
            return objects.size();
        }

        @Override
        public String getItem(int position) {
            return objects.get(position);
        }

        /**
         * Caches a row's child views on the row through setTag so recycled rows skip repeated
         * findViewById calls.
         */
        static class ViewHolder {
            protected TextView txtItem;
            protected ImageView imgNext;
        }
    }
}
