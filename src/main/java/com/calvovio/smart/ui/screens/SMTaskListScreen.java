/*
 * Shows a RecyclerView of task or category rows for the current store and project, each coloured
 * by completion, and hands row clicks to the form builder's shared click listener. The fragment
 * lifecycle drives it. onCreateView wires the views, the database helper, the project flags and
 * the adapter. onResume then reads the store code and the logged-in user, works out the selection,
 * selected task and display mode from the clicked button, and runs one of two completion passes.
 * Both passes fill categoryList or taskList, which the adapter reads when binding, and write
 * hidden and completion status back through PlexiceDBHelper before refreshing the list.
 */
package com.calvovio.smart.ui.screens;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.smart.data.model.SMCategoryMaster;
import com.calvovio.smart.data.model.SMCompletion;
import com.calvovio.smart.data.model.SMQuestion;
import com.calvovio.smart.data.model.SMReferenceTable;
import com.calvovio.sync.models.UserCredentials;
import com.calvovio.ui.baseform.BaseForm;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Locale;

/**
 * The ValidFragment lint check is suppressed because the class has a constructor that takes
 * arguments, and Android cannot use such a constructor when it recreates a fragment itself.
 */
@SuppressLint("ValidFragment")
public class SMTaskListScreen extends Fragment {

    /*task list data comes from
    * 1.SMCategoryMaster
    * 2.SMCompletion*/
    private static final String SAVED_BUNDLE_TAG = "statesaved";
    private View rootView;
    private TextView chkBox;
    public String user = "", storecode = "";
    private boolean isBack = false, isCCSDetail = false, isVisitorSearch = false, isQuizLock = true, isQuizCompulsory = false;
    private String userid, type = "", isStoreEnd = "", sortValue, ticket = "null";
    private Spinner spinDate;
    private int mPosition;
    private PlexiceDBHelper pdbh;
    private Button btnSubmit;
    private LinearLayout llsyncBar;
    private boolean isBlueDD = false, isChangeBackground = false, isGpsDisableAlert = false;
    public BaseForm bForm;
    private RecyclerView listCategory;
    private RecyclerView.LayoutManager mLayoutManager;
    private String myCategory, currentTaskId;
    private Context context;
    /**
     * This is the adapter's row source: getItemCount uses its size, and onResume only queries it
     * again when it is empty.
     */
    private ArrayList<SMCategoryMaster> categoryList = new ArrayList<>();
    private CategoryListAdapter categoryListAdapter;
    /**
     * In task2 display mode the adapter reads completion counts from taskList by row position, so
     * its order has to line up with categoryList.
     */
    private ArrayList<SMQuestion> taskListSnap, taskList;
    private SMQuestion myTask;
    /**
     * selection, selectedTask and displayTask together decide which completion pass runs and which
     * list the adapter reads its counts from.
     */
    String selectedTask = null;
    String selection;
    private boolean isTicket;
    public BaseForm baseForm;
    ProjectInfo projectInfo;
    ArrayList<PlexiceObject> plexiceObject;
    private FrameLayout containerView;
    String displayTask;

    /**
     * Kept so the framework can instantiate the fragment with no arguments.
     */
    public SMTaskListScreen() {
    }
    @SuppressLint("ValidFragment")
    public SMTaskListScreen(BaseForm baseForm, FrameLayout containerView) {
        this.baseForm = baseForm;
        projectInfo = baseForm.projectInfo;
        // Element 0 of these screen objects supplies the display mode and the task-type key used
        // while binding rows.
        this.plexiceObject = baseForm.formBuilder.scrn.getPlexObjects();
        this.containerView = containerView;
        setbase(baseForm);
    }

    @Override
    public void onResume() {

        // The logged-in user is read from the Realm UserCredentials record with Id 1, and the
        // Realm is closed right after the read.
        Realm realm = Realm.getDefaultInstance();
        storecode = baseForm.mpCont.get("Storecode");
        UserCredentials uc = realm.where(UserCredentials.class).equalTo("Id", 1).findFirst();
        user = uc.getUsername();
        realm.close();
        if (baseForm.buttonForClick != null) {

            // StoreCVStart, StoreCVEnd and Order buttons use no container value, so selection
            // becomes null; any other button passes its containerValue.
            if (baseForm.buttonForClick.type.equalsIgnoreCase("StoreCVStart") || baseForm.buttonForClick.type.equalsIgnoreCase("StoreCVEnd") || baseForm.buttonForClick.type.equalsIgnoreCase("Order")) {
                selection = null;
            } else {
                selection = baseForm.buttonForClick.containerValue;
            }
            if (baseForm.buttonForClick.type.equalsIgnoreCase("StoreCVStart") || baseForm.buttonForClick.type.equalsIgnoreCase("StoreCVEnd") || baseForm.buttonForClick.type.equalsIgnoreCase("Order")) {
                selection = null;
            } else {
                selectedTask = baseForm.selectedTask;
            }
        }
        // Order buttons always show the task level ("task1"). Any other button uses the
        // lower-cased dataListInputField of the first screen object, so for example "TASK2"
        // becomes "task2".
        if (baseForm.buttonForClick.type.equalsIgnoreCase("Order")) {
            displayTask = "task1";
        } else {
            displayTask = plexiceObject.get(0).dataListInputField.toLowerCase();
        }

        // The category list is only queried here when it is empty, so a list kept from an earlier
        // resume is reused; checkCompletion below reloads it regardless.
        if (categoryList.size() == 0) {
            categoryList = pdbh.getCategoryForQuestionMaster(projectInfo.projectId, storecode, "", selection, selectedTask, displayTask);
        }
        // With a task1 selection and a chosen task, a task2 screen preloads the categories that
        // sit under that task.
        if (selection != null) {
            if (selection.equalsIgnoreCase("task1") && selectedTask != null) {
                if (displayTask.equalsIgnoreCase("task2")) {
                    taskList = pdbh.getCategoryListFromQuestionMaster(projectInfo.projectId, storecode, selectedTask, ticket);
                }
            }
        }
        // Only a task2 screen that has both a selection and a selected task takes the category
        // pass; every other combination rebuilds the task list through checkCompletion.
        if (selection != null && selectedTask != null) {
            if (displayTask.equalsIgnoreCase("task2"))
                checkCompletionforCategories();
            else
                checkCompletion();
        } else {
            checkCompletion();
        }

        super.onResume();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The order matters here. initViews finds the RecyclerView before setRecyclerAdapter uses
        // it, and initVals sets pdbh before initfags queries it.
        rootView = inflater.inflate(R.layout.sm_screen_tasklist, container, false);
        initViews();
        initVals();
        initfags();
        setRecyclerAdapter();
        initMenu();

        return rootView;
    }
    private void initViews() {

        btnSubmit = (Button) rootView.findViewById(R.id.btnViewActivities);
        spinDate = (Spinner) rootView.findViewById(R.id.spinDateOrTicket);
        listCategory = (RecyclerView) rootView.findViewById(R.id.lst_task);
        llsyncBar = (LinearLayout) rootView.findViewById(R.id.llsyncBar);

    }
    private void initVals() {

        // An already set helper is kept; the shared AppData helper is used only when none is set.
        pdbh = pdbh != null ? pdbh : AppData.getInstance().dbHelper;
        categoryListAdapter = new CategoryListAdapter();
        storecode = baseForm.mpCont.get("Storecode");

    }
    private void initfags() {
        // Each flag is true only when the project's type master value equals "Yes" in any case; a
        // missing key reads as the default "No".
        isQuizCompulsory = pdbh.gettypemasterstring(projectInfo.projectId, "IsQuiz", "No").equalsIgnoreCase("Yes") ? true : false;
        isBlueDD = pdbh.gettypemasterstring(projectInfo.projectId, "isBlueDD", "No").equalsIgnoreCase("Yes") ? true : false;
        isChangeBackground = pdbh.gettypemasterstring(projectInfo.projectId, "ChangeBackground", "No").equalsIgnoreCase("Yes") ? true : false;
        isGpsDisableAlert = pdbh.gettypemasterstring(projectInfo.projectId, "isGpsDisableAlert", "No").equalsIgnoreCase("Yes") ? true : false;



    }
    private void initMenu() {
        // The base form's menu lists are cleared before setMenuForActivity rebuilds them, so
        // entries from the previous screen do not carry over.
        baseForm.mainMenu.clear();
        baseForm.menuObject.clear();
        baseForm.setMenuForActivity();

    }

    public void setRecyclerAdapter() {

        mLayoutManager = new LinearLayoutManager(getContext());
        listCategory.setLayoutManager(mLayoutManager);
        listCategory.setItemAnimator(new DefaultItemAnimator());
        refreshCategoryList();

    }
    public void refreshCategoryList() {

        // Setting the adapter again and notifying rebinds every row from the current categoryList
        // and taskList. Both completion passes replace those lists before calling this.
        listCategory.removeAllViews();
        listCategory.setAdapter(categoryListAdapter);
        categoryListAdapter.notifyDataSetChanged();

    }

    /**
     * used for task container
     */
    private int checkCompletion() {

        // Rebuilds categoryList at task level with no selection. Each task's total and completed
        // counts are copied from getCompStatusForTasks, or set to zero for tasks with no record.
        // Every shown task name is then passed to updateTaskHiddenStatus, and the method returns
        // 2.
        Realm realm = Realm.getDefaultInstance();
        UserCredentials uc = realm.where(UserCredentials.class).equalTo("Id", 1).findFirst();
        String userName = uc.getUsername();
        realm.close();
        int isOK = 2;
        String taskIn = "";
        HashMap<String, SMCompletion> hmCmp = pdbh.getCompStatusForTasks(storecode, projectInfo.projectId);
        categoryList.clear();
        categoryList = pdbh.getCategoryForQuestionMaster(projectInfo.projectId, storecode, "", null, null, displayTask);
        for (SMCategoryMaster k_categoryMaster : categoryList) {
            String task = k_categoryMaster.itemName;
            SMCompletion completion = hmCmp.get(task);
            if (completion != null) {
                k_categoryMaster.agCount = completion.s_total;
                k_categoryMaster.coCount = completion.s_completed;
            } else {
                k_categoryMaster.agCount = 0;
                k_categoryMaster.coCount = 0;
            }
            // sqlEscapeString wraps each name in single quotes and doubles any inner quote, so a
            // task named Bay's is added as 'Bay''s',
            taskIn += toSqlLiteral(task) + ",";
        }
        // The closing '' makes the trailing comma valid and keeps the list non-empty. Tasks Bay's
        // and Till give "'Bay''s','Till',''", and no tasks at all give just "''".
        taskIn += "''";
        // Called twice with the same list, first with true and then with false; the two calls are
        // kept in this order.
        pdbh.updateTaskHiddenStatus(projectInfo.projectId, userName, storecode, taskIn, true);
        pdbh.updateTaskHiddenStatus(projectInfo.projectId, userName, storecode, taskIn, false);
        refreshCategoryList();
        // Scrolls back to the stored mPosition after the rows are rebound.
        listCategory.scrollToPosition(mPosition);
        return isOK;

    }

    /**
     * used for category and subtask container
     */
    private void checkCompletionforCategories() {

        // Runs the category pass. It resolves the parent task and loads per-category completion,
        // then writes one SMReferenceTable status row per category. It also attaches each
        // completion to its SMQuestion for binding and records the listed category ids through
        // updateCategoryHiddenStatus.
        Realm realm = Realm.getDefaultInstance();
        UserCredentials uc = realm.where(UserCredentials.class).equalTo("Id", 1).findFirst();
        String userName = uc.getUsername();
        realm.close();
        String categoryIn = "";
        HashMap<String, SMCompletion> hmCmp = new HashMap<>();

        // The whole pass, including the list refresh, is skipped when type is Tab001 or contains
        // _CCS001 in any case.
        if (!type.equalsIgnoreCase("Tab001") && !type.toUpperCase(Locale.ENGLISH).contains("_CCS001")) {

            String main_task;
            // With a task2 selection the parent task name is looked up from selectedTask.
            // Otherwise selectedTask is itself the task and is also stored as baseForm.main_task.
            if (selection != null) {
                if (selection.equalsIgnoreCase("task2")) {
                    main_task = pdbh.getTaskName(storecode, projectInfo.projectId, selectedTask);
                } else {
                    main_task = selectedTask;
                    baseForm.main_task = selectedTask;
                }
            } else {
                main_task = selectedTask;
                baseForm.main_task = selectedTask;
            }
            // This reads baseForm.main_task, which the task2 branch above leaves at whatever value
            // it already held.
            hmCmp = pdbh.getCompStatusForCategories(storecode, projectInfo.projectId, baseForm.main_task);

            if (selection != null) {
                if (selection.equalsIgnoreCase("task2")) {
                    taskList = pdbh.getCategoryListFromQuestionMaster(projectInfo.projectId, storecode, main_task, ticket);
                } else {
                    taskList = pdbh.getCategoryListFromQuestionMaster(projectInfo.projectId, storecode, selectedTask, ticket);
                }
            } else {
                taskList = pdbh.getCategoryListFromQuestionMaster(projectInfo.projectId, storecode, selectedTask, ticket);
            }
            ListIterator<SMQuestion> liTasks = taskList.listIterator();
            while (liTasks.hasNext()) {
                SMQuestion qm = liTasks.next();
                categoryIn += toSqlLiteral(qm.taskId) + ",";
                SMReferenceTable rt = new SMReferenceTable();
                rt.setProjectid(projectInfo.projectId);
                rt.setUserId(userName);
                rt.setStoreCode(storecode);
                // An empty resolved task name falls back to selectedTask for the reference row.
                if (main_task.equalsIgnoreCase("")) {
                    rt.setTask(selectedTask);
                } else {
                    rt.setTask(main_task);
                }
                rt.setTaskId(qm.taskId);
                SMCompletion cmp1 = hmCmp.get(qm.taskId);
                // A category with no completion record gets status "2" and a completed count of
                // "0".
                if(cmp1 != null)
                    rt.setStatus("" + hmCmp.get(qm.taskId).getCategoryCmpStatus());
                else
                    rt.setStatus("" + 2);
                rt.setChStatus(cmp1 != null ? String.valueOf(cmp1.getS_completed()) : "0");
                rt.setThStatus("0");
                // The adapter reads assigned and completed counts from this field, so a null here
                // leaves that row at zero counts.
                qm.completion = cmp1;
                pdbh.updateCompletionStatus(rt);
            }
            // Uses the same closing-'' pattern as the task pass, built from category ids.
            categoryIn += "''";
            pdbh.updateCategoryHiddenStatus(projectInfo.projectId, storecode, selectedTask, categoryIn, true);
            pdbh.updateCategoryHiddenStatus(projectInfo.projectId, storecode, selectedTask, categoryIn, false);
            refreshCategoryList();
            listCategory.scrollToPosition(mPosition);
        }

    }


    /**
     * Binds one row per categoryList entry. Each row shows the name and a colour bar for
     * completion, uses the name as its view tag, and routes clicks to the base form's button
     * listener.
     */
    private class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.MyViewHolder> {

        private String chkTask;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView imgCompletion, imgSpecialModule, imgNext;
            public TextView txtTaskName, txtSubTaskCount;
            public View colorCompletion;
            public LinearLayout llCategoryItem;

            public MyViewHolder(View view) {
                super(view);
                colorCompletion = view.findViewById(R.id.view_indicator);
                imgCompletion = (ImageView) view.findViewById(R.id.img_completion);
                imgSpecialModule = (ImageView) view.findViewById(R.id.img_special_mod);
                imgNext = (ImageView) view.findViewById(R.id.img_nxt);
                txtTaskName = (TextView) view.findViewById(R.id.tv_category_title);
                txtSubTaskCount = (TextView) view.findViewById(R.id.tv_questions_count);
                llCategoryItem = (LinearLayout) view.findViewById(R.id.ll_category_item);
            }

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_list_item, parent, false);
            return new MyViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder(final CategoryListAdapter.MyViewHolder viewHolder, final int position) {

            int ag = 0, co = 0;
            String task = null;
            int ticketTab001 = 0, tickets = 0;
            boolean OK = false;
            // In task2 mode with a selection, names come from categoryList but counts come from
            // taskList at the same position; positions beyond taskList are hidden.
            if (selection != null && selectedTask != null && displayTask.equalsIgnoreCase("task2")) {
                if (position < taskList.size()) {
                    OK = true;
                    SMQuestion smQuest = taskList.get(position);
                    task = categoryList.get(position).itemName;
                    SMCompletion completion = smQuest.completion;
                    if (completion != null) {
                        ag = completion.assigned;
                        co = completion.completed;
                    }
                }
            } else {
                OK = true;
                SMCategoryMaster k_categoryMaster = categoryList.get(position);
                task = k_categoryMaster.itemName;
                ag = k_categoryMaster.agCount;
                co = k_categoryMaster.coCount;
            }
            if (OK) {

                viewHolder.llCategoryItem.setVisibility(View.VISIBLE);
                viewHolder.txtTaskName.setVisibility(View.VISIBLE);
                viewHolder.colorCompletion.setVisibility(View.VISIBLE);
                viewHolder.imgNext.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                if (!TextUtils.isEmpty(task)) {
                    viewHolder.txtTaskName.setText(task);
                    viewHolder.txtTaskName.setTag(task);
                    viewHolder.llCategoryItem.setTag(task);

                    // chkTask is an adapter field, so when a row has an empty name, the task type
                    // from the previously bound row is used in the colour check below.
                    chkTask = pdbh.getTaskType(projectInfo.projectId, user, storecode, task, plexiceObject.get(0).dataListInputField.toLowerCase());
                }
                viewHolder.llCategoryItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.txtTaskName.setOnClickListener(baseForm.formBuilder.btnClickListener);
                    }

                });
                // This replaces the listener set just above, so a row click goes straight to the
                // form builder's listener, which can read the task name from the tag.
                viewHolder.llCategoryItem.setOnClickListener(baseForm.formBuilder.btnClickListener);
                viewHolder.txtTaskName.setOnClickListener(baseForm.formBuilder.btnClickListener);
                // A row turns green only when both counts are nonzero and completed is at least
                // assigned. Assigned 3 with completed 3 is green, while assigned 3 with completed
                // 2, or 0 and 0, is red, apart from the Tab001 ticket case.
                if (ag <= co && ag != 0 && co != 0) {
                    // DD_Dtab_Sale and DD_Dtab_Sign tasks turn green only through the ticket
                    // check, which needs the TicketCount_DD_Dtab_Sign flag set and a positive
                    // ticket count.
                    if (chkTask.toString().trim().equalsIgnoreCase("DD_Dtab_Sale") || chkTask.toString().trim().equalsIgnoreCase("DD_Dtab_Sign")) {
                        viewHolder.colorCompletion.setBackgroundColor(getResources().getColor(R.color.raw_red));

                        if (pdbh.gettypemasterstring(projectInfo.projectId, "TicketCount_DD_Dtab_Sign", "No").equalsIgnoreCase("Yes")) {
                            if (tickets > 0) {
                                viewHolder.colorCompletion.setBackgroundColor(getResources().getColor(R.color.green1));
                            } else {
                                viewHolder.colorCompletion.setBackgroundColor(getResources().getColor(R.color.raw_red));
                            }

                        } else {
                            viewHolder.colorCompletion.setBackgroundColor(getResources().getColor(R.color.raw_red));
                        }

                    } else {
                        viewHolder.colorCompletion.setBackgroundColor(getResources().getColor(R.color.green1));
                    }

                } else {
                    if (chkTask.toString().trim().equalsIgnoreCase("Tab001")) {
                        if (ticketTab001 > 0) {
                            viewHolder.colorCompletion.setBackgroundColor(getResources().getColor(R.color.green1));
                        } else {
                            viewHolder.colorCompletion.setBackgroundColor(getResources().getColor(R.color.raw_red));
                        }

                    } else {

                        viewHolder.colorCompletion.setBackgroundColor(getResources().getColor(R.color.raw_red));
                    }

                }
            } else {
                viewHolder.llCategoryItem.setVisibility(View.GONE);
                viewHolder.txtTaskName.setVisibility(View.GONE);
                viewHolder.colorCompletion.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return categoryList.size();
        }
    }

    public View getFragmentView() {
        return rootView;
    }

    /**
     * String.valueOf turns null into the text "null", which is then quoted like any other value.
     */
    private static String toSqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


    /**
     * Stores the form in bForm, kept separately from baseForm, so that getBase can return it.
     */
    public void setbase(BaseForm baseForm) {
        this.bForm = baseForm;
    }

    public BaseForm getBase() {
        return bForm;
    }


}
