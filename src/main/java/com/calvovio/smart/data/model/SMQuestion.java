/*
 * Holds one question row and its response data as public fields that callers read and write
 * directly. The Cursor constructor copies the cursor's current row into the matching fields and
 * skips any column the query did not select. This lets one class take both question-definition
 * queries and response queries. Fields the cursor does not cover, such as the option list, answer,
 * hide flag and completion, keep their defaults here. Neither constructor moves or closes the
 * cursor: the caller positions it on a row beforehand and closes it afterwards.
 */
package com.calvovio.smart.data.model;

import android.database.Cursor;

import java.util.ArrayList;

import org.kobjects.base64.Base64;

public class SMQuestion {
    public String storecode;
    public int titleOrder;
    public String title;
    public String taskId;
    public int taskOrder;
    public String task1;
    public String type;
    public String task2;
    public int categoryOrder;
    public String activitycode;
    public String basepackcode;
    public String icon;
    /**
     * Stored as an int and read with getInt, while SMSnapMaster keeps qid as a String, so matching
     * the two classes needs a conversion.
     */
    public int qid;
    public String qtype;
    public String question;
    public String responsetype;
    public String responseoption;
    public String pid;
    public String length;
    public String range;
    public String info;
    public String qpid;
    public String description;
    public String audit;
    public String criteria;
    public String score;
    public String expr;
    public String smartReport;
    /**
     * Filled from the smart_response column and then, if the row also has one, overwritten from
     * the response column.
     */
    public String actualResponse;
    public String fromdate;
    public String todate;
    public String mandatory;
    public int dependency;
    public int counteraction;
    public int taskDependency;
    public String categoryDependency;
    public String packet;
    public String maxPacket;
    public String sr;
    public String maxSr;
    public String titleDependency;
    public int hDependency;
    public int tDependency;
    public String defaultResponse;
    public String refMandatory;
    public String ticketNo;
    public String imageName;
    public String latitude;
    public String longitude;
    public String gpsType;
    /**
     * Decoded bytes of the Base64 snap column; stays null when that column is absent or reads as
     * null.
     */
    public byte[] b;
    /**
     * Not populated by either constructor; remains null until a caller assigns a list.
     */
    public ArrayList<String> lstResponseOptions;
    public int color;
    /**
     * The only field with an initializer, so it reads as an empty string rather than null after
     * either constructor.
     */
    public String actualEquation = "";
    public String biwDescription;
    public int checked;
    /**
     * Package-private unlike its neighbours, so only code in this package can read the
     * responsedate value the constructor stores.
     */
    String responseDate;
    public String answer;
    public boolean isHide;
    public String errorMessage;
    public SMCompletion completion;
    public String displayCategory;
    /**
     * Not filled by the Cursor constructor even though a smart_response column is read; that
     * column's value goes to actualResponse instead.
     */
    public String smartResponse;
    public String parentTask;

    /**
     * Leaves every field at its Java default (null, 0, false), except actualEquation, for callers
     * that fill the object by hand.
     */
    public SMQuestion() {
    }


    /**
     * Each column is looked up by name and copied only when getColumnIndex finds it. A query
     * selecting just qid and question therefore yields titleOrder 0 and title null. A null cursor
     * produces the same state as the no-arg constructor.
     */
    public SMQuestion(Cursor cur) {
        if (cur != null) {
            if (cur.getColumnIndex("storecode") != -1) {
                storecode = cur.getString(cur.getColumnIndex("storecode"));
            }
            // Integer columns use getInt; when a column is absent the int field keeps 0, which
            // callers cannot tell apart from a stored 0.
            if (cur.getColumnIndex("title_order") != -1) {
                titleOrder = cur.getInt(cur.getColumnIndex("title_order"));
            }
            if (cur.getColumnIndex("title") != -1) {
                title = cur.getString(cur.getColumnIndex("title"));
            }
            if (cur.getColumnIndex("task_id") != -1) {
                taskId = cur.getString(cur.getColumnIndex("task_id"));
            }
            if (cur.getColumnIndex("task_order") != -1) {
                taskOrder = cur.getInt(cur.getColumnIndex("task_order"));
            }
            if (cur.getColumnIndex("task1") != -1) {
                task1 = cur.getString(cur.getColumnIndex("task1"));
            }
            if (cur.getColumnIndex("type") != -1) {
                type = cur.getString(cur.getColumnIndex("type"));
            }
            if (cur.getColumnIndex("task2") != -1) {
                task2 = cur.getString(cur.getColumnIndex("task2"));
            }
            if (cur.getColumnIndex("category_order") != -1) {
                categoryOrder = cur.getInt(cur.getColumnIndex("category_order"));
            }
            if (cur.getColumnIndex("activitycode") != -1) {
                activitycode = cur.getString(cur.getColumnIndex("activitycode"));
            }
            if (cur.getColumnIndex("basepackcode") != -1) {
                basepackcode = cur.getString(cur.getColumnIndex("basepackcode"));
            }
            if (cur.getColumnIndex("icon") != -1) {
                icon = cur.getString(cur.getColumnIndex("icon"));
            }
            if (cur.getColumnIndex("qid") != -1) {
                qid = cur.getInt(cur.getColumnIndex("qid"));
            }
            if (cur.getColumnIndex("qtype") != -1) {
                qtype = cur.getString(cur.getColumnIndex("qtype"));
            }
            if (cur.getColumnIndex("question") != -1) {
                question = cur.getString(cur.getColumnIndex("question"));
            }
            if (cur.getColumnIndex("responsetype") != -1) {
                responsetype = cur.getString(cur.getColumnIndex("responsetype"));
            }
            if (cur.getColumnIndex("responseoption") != -1) {
                responseoption = cur.getString(cur.getColumnIndex("responseoption"));
            }
            if (cur.getColumnIndex("pid") != -1) {
                pid = cur.getString(cur.getColumnIndex("pid"));
            }
            if (cur.getColumnIndex("length") != -1) {
                length = cur.getString(cur.getColumnIndex("length"));
            }
            if (cur.getColumnIndex("range") != -1) {
                range = cur.getString(cur.getColumnIndex("range"));
            }
            if (cur.getColumnIndex("info") != -1) {
                info = cur.getString(cur.getColumnIndex("info"));
            }
            if (cur.getColumnIndex("qpid") != -1) {
                qpid = cur.getString(cur.getColumnIndex("qpid"));
            }
            if (cur.getColumnIndex("description") != -1) {
                description = cur.getString(cur.getColumnIndex("description"));
            }
            if (cur.getColumnIndex("audit") != -1) {
                audit = cur.getString(cur.getColumnIndex("audit"));
            }
            if (cur.getColumnIndex("criteria") != -1) {
                criteria = cur.getString(cur.getColumnIndex("criteria"));
            }
            if (cur.getColumnIndex("score") != -1) {
                score = cur.getString(cur.getColumnIndex("score"));
            }
            if (cur.getColumnIndex("expr") != -1) {
                expr = cur.getString(cur.getColumnIndex("expr"));
            }
            if (cur.getColumnIndex("smart_report") != -1) {
                smartReport = cur.getString(cur.getColumnIndex("smart_report"));
            }
            // The order of these reads sets precedence: response is read later, so it wins. A row
            // with smart_response "A" and response "B" leaves actualResponse as "B"; with only
            // smart_response "A" it stays "A".
            if (cur.getColumnIndex("smart_response") != -1) {
                actualResponse = cur.getString(cur.getColumnIndex("smart_response"));
            }
            if (cur.getColumnIndex("from_date") != -1) {
                fromdate = cur.getString(cur.getColumnIndex("from_date"));
            }
            if (cur.getColumnIndex("to_date") != -1) {
                todate = cur.getString(cur.getColumnIndex("to_date"));
            }
            if (cur.getColumnIndex("mandatory") != -1) {
                mandatory = cur.getString(cur.getColumnIndex("mandatory"));
            }
            if (cur.getColumnIndex("dependency") != -1) {
                dependency = cur.getInt(cur.getColumnIndex("dependency"));
            }
            if (cur.getColumnIndex("counteraction") != -1) {
                counteraction = cur.getInt(cur.getColumnIndex("counteraction"));
            }
            if (cur.getColumnIndex("task_dependency") != -1) {
                taskDependency = cur.getInt(cur.getColumnIndex("task_dependency"));
            }
            if (cur.getColumnIndex("category_dependency") != -1) {
                categoryDependency = cur.getString(cur.getColumnIndex("category_dependency"));
            }
            if (cur.getColumnIndex("packet") != -1) {
                packet = cur.getString(cur.getColumnIndex("packet"));
            }
            if (cur.getColumnIndex("maxpacket") != -1) {
                maxPacket = cur.getString(cur.getColumnIndex("maxpacket"));
            }
            if (cur.getColumnIndex("sr") != -1) {
                sr = cur.getString(cur.getColumnIndex("sr"));
            }
            if (cur.getColumnIndex("maxsr") != -1) {
                maxSr = cur.getString(cur.getColumnIndex("maxsr"));
            }
            if (cur.getColumnIndex("title_dependency") != -1) {
                titleDependency = cur.getString(cur.getColumnIndex("title_dependency"));
            }
            if (cur.getColumnIndex("hdependency") != -1) {
                hDependency = cur.getInt(cur.getColumnIndex("hdependency"));
            }
            if (cur.getColumnIndex("tdependency") != -1) {
                tDependency = cur.getInt(cur.getColumnIndex("tdependency"));
            }
            if (cur.getColumnIndex("defaultresponse") != -1) {
                defaultResponse = cur.getString(cur.getColumnIndex("defaultresponse"));
            }
            // Column names are all lower case while some fields are camel case, e.g. maxpacket
            // feeds maxPacket and mandatoryreference feeds refMandatory. Renaming either side
            // breaks the match silently, because a missing column is just skipped.
            if (cur.getColumnIndex("mandatoryreference") != -1) {
                refMandatory = cur.getString(cur.getColumnIndex("mandatoryreference"));
            }

            //Response columns name
            if (cur.getColumnIndex("ticketno") != -1) {
                ticketNo = cur.getString(cur.getColumnIndex("ticketno"));
            }
            if (cur.getColumnIndex("response") != -1) {
                actualResponse = cur.getString(cur.getColumnIndex("response"));
            }
            if (cur.getColumnIndex("responsedate") != -1) {
                responseDate = cur.getString(cur.getColumnIndex("responsedate"));
            }
            if (cur.getColumnIndex("imagename") != -1) {
                imageName = cur.getString(cur.getColumnIndex("imagename"));
            }
            if (cur.getColumnIndex("latitude") != -1) {
                latitude = cur.getString(cur.getColumnIndex("latitude"));
            }
            if (cur.getColumnIndex("longitude") != -1) {
                longitude = cur.getString(cur.getColumnIndex("longitude"));
            }
            if (cur.getColumnIndex("gpstype") != -1) {
                gpsType = cur.getString(cur.getColumnIndex("gpstype"));
            }
            // Decoding happens only for a non-null value, so b stays null both for rows without an
            // image and for queries that do not select snap.
            if (cur.getColumnIndex("snap") != -1) {
                String snapDate = cur.getString(cur.getColumnIndex("snap"));
                if (snapDate != null) {
                    b = Base64.decode(snapDate);
                }
            }
        }
    }

}
