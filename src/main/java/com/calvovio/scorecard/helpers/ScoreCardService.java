/*
 * Creates the score card tables and records one scoring pass: a batch row, the container values
 * that identify that batch, and one ScoreCardSummary row per question. Each question row also
 * carries the subcategory and main-category weights and derived percentages. insertScoreCardData
 * looks up the subcategory and main-category weights by container name, then writes the batch
 * first so its generated ID can go on the container and summary rows, then upserts the question
 * rows. buildViewScoreCardSummaryButton builds a menu button whose click packs a flow key, an
 * employee segment and the form's filled fields into an Intent for the summary screen, where those
 * values later filter the stored rows.
 */
package com.calvovio.scorecard.helpers;

import android.content.ContentValues;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.eltatro.storage.database.sqlite.SQLiteDatabaseHelper;
import com.eltatro.util.StringUtil;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.ContainerData;
import com.calvovio.entity.FileData;
import com.calvovio.entity.FlowSequence;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.flow.models.GoWithTheFlow;
import com.calvovio.scorecard.ScoreCardSummaryMainCategoryActivity;
import com.calvovio.scorecard.model.ScoreCardCategoryContainerDetail;
import com.calvovio.scorecard.model.ScoreCardItem;
import com.calvovio.scorecard.model.WeightedScoreItem;
import com.calvovio.ui.baseform.FormBuilder;
import com.calvovio.ui.components.PlexiceButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreCardService {
    /**
     * Only column names are passed, and the helper's createTable decides the column types.
     * Creating the summary table also creates the batch and container tables, so this one call
     * sets up all three.
     */
    public static void createScoreCardTable(SQLiteDatabaseHelper mScoreCardDatabaseHelper) {
        ArrayList<String> columnList = new ArrayList<>();
        columnList.add("project_id");
        columnList.add("score_card_date_capture");
        columnList.add("batch_id");
        columnList.add("tags");
        columnList.add("main_category_name");
        columnList.add("main_category_value");
        columnList.add("main_category_weighting");
        columnList.add("subcategory_name");
        columnList.add("subcategory_value");
        columnList.add("subcategory_weighting");
        columnList.add("subcategory_subtotal");
        columnList.add("subcategory_percentage");
        columnList.add("subcategory_score");
        columnList.add("question");
        columnList.add("question_score_target");
        columnList.add("question_score_achieved");
        columnList.add("question_score_percentage");
        columnList.add("question_weighting");
        columnList.add("question_achieved");
        columnList.add("flowkey");
        mScoreCardDatabaseHelper.createTable("ScoreCardSummary", columnList);
        createScoreCardBatchTable(mScoreCardDatabaseHelper);
        createScoreCardContainerTable(mScoreCardDatabaseHelper);
    }

    public static void createScoreCardBatchTable(SQLiteDatabaseHelper mScoreCardDatabaseHelper) {
        ArrayList<String> columnList = new ArrayList<>();
        columnList.add("project_id");
        columnList.add("date_capture");
        mScoreCardDatabaseHelper.createTable("ScoreCardBatch", columnList);
    }

    public static void createScoreCardContainerTable(SQLiteDatabaseHelper mScoreCardDatabaseHelper) {
        ArrayList<String> columnList = new ArrayList<>();
        columnList.add("batch_id");
        columnList.add("container");
        columnList.add("container_value");
        mScoreCardDatabaseHelper.createTable("ScoreCardContainers", columnList);
    }

    /**
     * These columns are passed to insertOrUpdate as the identity of a summary row: project, tags,
     * main and subcategory values, question text and flow key.
     */
    private ArrayList<String> getImplicitUniqueColumns() {
        String[] values = {"project_id",
                "tags",
                "main_category_value",
                "subcategory_value",
                "question",
                "flowkey"};
        return new ArrayList<String>(Arrays.asList(values));
    }

    /**
     * Nothing is written unless a weighted item matches the subcategory container name. A missing
     * main-category item is tolerated and is stored as weighting 0.
     */
    public void insertScoreCardData(String projectId, ArrayList<ScoreCardItem> mScoreCardItems, HashMap<String, WeightedScoreItem> mWeightedScoreItems, ScoreCardCategoryContainerDetail mScoreCardCategoryContainerDetail, List<List<FileData>> mAllScreenComponentFormFields, String flowkey) {
        PlexiceDBHelper dbHelper = AppData.getInstance().dbHelper;
        WeightedScoreItem subCategoryWeightedScoreItem = getWeightedScoreItem(mWeightedScoreItems, mScoreCardCategoryContainerDetail.getScoreCardSubcategoryContainer());
        WeightedScoreItem mainCategoryWeightedScoreItem = getWeightedScoreItem(mWeightedScoreItems, mScoreCardCategoryContainerDetail.getScoreCardMainCategoryContainer());

        if (subCategoryWeightedScoreItem != null) {

            //Create Batch
            ContentValues batchValue = new ContentValues();
            batchValue.put("project_id", projectId);
            batchValue.put("date_capture", getDate());
            // The returned row ID becomes batch_id on every container and summary row below.
            // getBatchIds in the summary service later uses it to tie those rows together.
            long batchId = dbHelper.insert("ScoreCardBatch", batchValue);

            ArrayList<String> tags = new ArrayList<>();
            ArrayList<String> uniqueContainers = mScoreCardCategoryContainerDetail.getUniqueContainers();
            ContentValues saveContainerValues = new ContentValues();
            // Walks every field on every screen. A field becomes a tag and a ScoreCardContainers
            // row only when it has both a name and a value and its name is one of the detail's
            // unique containers.
            for (List<FileData> list : mAllScreenComponentFormFields) {
                for (FileData data : list) {
                    if (!StringUtil.isNullorEmpty(data.getfVarName()) && !StringUtil.isNullorEmpty(data.getfVarValue())) {
                        if (uniqueContainers.contains(data.getfVarName())) {
                            tags.add(data.getfVarValue());

                            //insert container into the database
                            saveContainerValues.put("batch_id", batchId);
                            saveContainerValues.put("container", data.getfVarName());
                            saveContainerValues.put("container_value", data.getfVarValue());
                            dbHelper.insert("ScoreCardContainers", saveContainerValues);
                        }
                    }
                }
            }
            // One summary row is written per question, and the subcategory and main-category
            // columns repeat on every row. This is why the readers use distinct or group by to
            // count a subcategory once.
            for (final ScoreCardItem scoreCardItem : mScoreCardItems) {
                ContentValues values = new ContentValues();
                values.put("project_id", projectId);
                // getDate is called again for each row, so these timestamps can differ by
                // milliseconds from the batch's date_capture.
                values.put("score_card_date_capture", getDate());
                values.put("batch_id", batchId);
                // Tags are joined with '|', so values Quarterly and North give "Quarterly|North".
                // Readers match a card type with a like '%...%' substring test on this column.
                values.put("tags", TextUtils.join("|", tags));
                values.put("main_category_name", mScoreCardCategoryContainerDetail.getScoreCardMainCategoryContainer());
                values.put("main_category_value", mScoreCardCategoryContainerDetail.getScoreCardMainCategoryContainerValue());
                values.put("main_category_weighting", mainCategoryWeightedScoreItem != null ? mainCategoryWeightedScoreItem.getCurrentWeight() : 0d);
                values.put("subcategory_name", mScoreCardCategoryContainerDetail.getScoreCardSubcategoryContainer());
                values.put("subcategory_value", subCategoryWeightedScoreItem.getContainerTextValue());
                values.put("subcategory_weighting", subCategoryWeightedScoreItem.getCurrentWeight());
                // Stores the subcategory's weighted share: a score of 80 percent on a weight of 25
                // stores 80 * 25 / 100 = 20.
                values.put("subcategory_subtotal", (subCategoryWeightedScoreItem.getScorePercentage() * subCategoryWeightedScoreItem.getCurrentWeight() / 100.0));
                values.put("subcategory_percentage", subCategoryWeightedScoreItem.getScorePercentage());
                values.put("subcategory_score", subCategoryWeightedScoreItem.getScoreTarget());
                values.put("question", scoreCardItem.getScoreQuestionText());
                values.put("question_score_target", scoreCardItem.getTargetScore());
                values.put("question_score_achieved", scoreCardItem.getCurrentScore());
                values.put("question_score_percentage", scoreCardItem.getScorePercentage());
                // Boxing the target as Double makes this a floating-point division. A question
                // target of 5 within a subcategory target of 20 stores 25.
                values.put("question_weighting", ((scoreCardItem.getTargetScore() / Double.valueOf(subCategoryWeightedScoreItem.getScoreTarget())) * 100));
                // Applies the same ratio to the achieved score: 4 achieved against a subcategory
                // target of 20 stores 20. The question_achieved values of a subcategory therefore
                // add up to its achieved percentage.
                values.put("question_achieved", ((scoreCardItem.getCurrentScore() / Double.valueOf(subCategoryWeightedScoreItem.getScoreTarget())) * 100));
                values.put("flowkey", flowkey);

                dbHelper.insertOrUpdate("ScoreCardSummary", values, getImplicitUniqueColumns());
            }

        }
    }

    /**
     * Does a linear, case-insensitive search over the map values and ignores the keys. Returns the
     * first match in HashMap iteration order, or null when nothing matches or the name is null.
     */
    @Nullable
    private WeightedScoreItem getWeightedScoreItem(HashMap<String, WeightedScoreItem> mWeightedScoreItems, String categoryToRetrieve) {
        WeightedScoreItem weightedScoreItem = null;
        for (WeightedScoreItem item : mWeightedScoreItems.values()) {
            if (item.getContainerName().equalsIgnoreCase(categoryToRetrieve)) {
                weightedScoreItem = item;
                break;
            }
        }
        return weightedScoreItem;
    }

    public PlexiceButton buildViewScoreCardSummaryButton(final FormBuilder formBuilder, final PlexiceObject plexiceObject) {
        DisplayMetrics dm = formBuilder.baseForm.mContext.getResources().getDisplayMetrics();
        // FormBuilder.getHeight is given the description, size 22 and the screen width in pixels,
        // and its result becomes the button's text height.
        int textHeight = FormBuilder.getHeight(formBuilder.baseForm.mContext, plexiceObject.description, 22, dm.widthPixels);
        PlexiceButton btn = new PlexiceButton(formBuilder.baseForm.mContext, plexiceObject.description, textHeight);
        btn.type = "MenuBtn";
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String flowKey = "";
                String empno = "";
                // On the start screen the flow key stays empty. Otherwise it is built from the
                // current flow and the literal segment |CN_Dummy_1|1| is removed.
                if(formBuilder.baseForm.naviPgNumber != formBuilder.baseForm.startScreenPgNumber){
                    flowKey = getFlowKey(GoWithTheFlow.getCurrentFlow(), formBuilder.baseForm.SequenceNo);
                    flowKey = flowKey.replace("|CN_Dummy_1|1|","");
                    Log.d("FLOWKEY : ", flowKey);
                }
                    // Take "CN_EmployeeNo|<value>" out of the flow key
                    if(flowKey.contains("CN_EmployeeNo|")){
                        // Copies from the last "CN_EmployeeNo|" up to, but not including, the
                        // second '|'. For "|CN_Scrd_Type|A|CN_EmployeeNo|42|X|" the first '|' is
                        // kept (counter 1), the next one stops the loop, and empno is
                        // "CN_EmployeeNo|42". If no second '|' follows, copying runs to the end.
                        int empindex=flowKey.lastIndexOf("CN_EmployeeNo|");
                        int counter = 0;
                        for(int i = empindex; i < flowKey.length(); i++){
                            if(flowKey.charAt(i) == '|'){
                              if(++counter > 1) {
                                  break;
                              }else {
                                  empno += flowKey.charAt(i);
                              }
                            }else {
                               empno += flowKey.charAt(i);
                            }
                        }
                    }
                Intent intent = new Intent(AppData.getInstance().mainActivity, ScoreCardSummaryMainCategoryActivity.class);
                intent.putExtra("ProjectId", formBuilder.baseForm.projectInfo.projectId);
                intent.putExtra("baseform_flowkey", flowKey);
                intent.putExtra("CN_EMPLOYEENO", empno);
                intent.putExtra("SSTotalScore", plexiceObject.ssTotalScore);
                // Every named, non-empty field is passed as its own extra and is also listed in
                // UniqueFields, a '|'-joined list of names. A repeated name overwrites its extra
                // but appears twice in the list.
                ArrayList<String> uniqueFields = new ArrayList<>();
                for (Object obj : formBuilder.baseForm.allScrnComp) {
                    List<FileData> list = (List<FileData>) obj;
                    for (FileData data : list) {
                        if (!StringUtil.isNullorEmpty(data.getfVarName()) && !StringUtil.isNullorEmpty(data.getfVarValue())) {
                            uniqueFields.add(data.getfVarName());
                            intent.putExtra(data.getfVarName(), data.getfVarValue());
                        }
                    }
                }
                intent.putExtra("UniqueFields", TextUtils.join("|", uniqueFields));
                AppData.getInstance().mainActivity.startActivity(intent);
            }
        });
        return btn;
    }

    /**
     * Formats the current time as month-day-two-digit-year followed by
     * hour_minute_second.milliseconds, in the default time zone and locale.
     */
    public String getDate() {
        Calendar fixedcal = Calendar.getInstance();
        SimpleDateFormat ft = new SimpleDateFormat("MM-dd-yy-HH_mm_ss.SSS");
        return ft.format(fixedcal.getTime());
    }

    /**
     * Merges the containers of all flow sequences into one map, so a name seen in a later sequence
     * keeps its later value. Each pair is written as "|name|value|", so A=1 and B=2 give
     * "|A|1||B|2|". HashMap order is unspecified, so the order of the pairs is not fixed.
     */
    private static String getFlowKey(List<FlowSequence> lstFlowObj, int SequenceNo) {
        HashMap<String, String> containerDetails = new HashMap<>();
        for (FlowSequence flowSequence : lstFlowObj) {
            for (ContainerData cData : flowSequence.getContainers()) {
                containerDetails.put(cData.getContainerName(), cData.getContainerValue());

            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        for(Map.Entry<String, String> entry: containerDetails.entrySet()){
            stringBuilder.append(String.format("|%s|%s|", entry.getKey(), entry.getValue()));
        }
        return String.valueOf(stringBuilder);
    }
}
