/*
 * Saves what a user entered on form screens as one batch in Realm, and gives the form lookups
 * against local tables. writeToFile(projectID) polls the location service for a fix and stores it
 * in the gps fields. It then hands the form's screen lists to the two-argument writeToFile. That
 * method tops up kept containers, turns entries into Answer, AnswerDetail, Container and Image
 * records, adds tracked user activities and the location, and writes one SaveBatch. Afterwards it
 * strips questions and dropped containers from the form. getFieldData reads a column value from a
 * table, through columnFidMapping when that is filled, and clears the mapping after every call;
 * all failures go through setError, which logs and shows a toast only in debuggable builds.
 */
package com.calvovio.ui.baseform;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.eltatro.util.FileUtil;
import com.eltatro.util.StringUtil;
import com.calvovio.PlexiceActivity;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.ContainerData;
import com.calvovio.entity.FileData;
import com.calvovio.entity.FlowSequence;
import com.calvovio.entity.Screen;
import com.calvovio.impersonate.helper.ImpersonationHelper;
import com.calvovio.location.LocationService.LocationManagerService;
import com.calvovio.question.MasterQuestionBuilder;
import com.calvovio.scorecard.helpers.ScoreCardSaveDataHelper;
import com.calvovio.sync.models.Answer;
import com.calvovio.sync.models.AnswerDetail;
import com.calvovio.sync.models.AnswerLocation;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.BatchStatusType;
import com.calvovio.sync.models.Container;
import com.calvovio.sync.models.Image;
import com.calvovio.sync.models.Project;
import com.calvovio.sync.models.SaveBatch;
import com.calvovio.sync.models.SaveBatchUserDetails;
import com.calvovio.sync.models.UserCredentials;
import com.calvovio.ui.components.PlexiceButton;
import com.calvovio.ui.components.PlexiceCheckBox;
import com.calvovio.ui.components.PlexiceComboBox;
import com.calvovio.ui.components.PlexiceContainer;
import com.calvovio.ui.components.PlexiceRadioButton;
import com.calvovio.ui.components.PlexiceTextField;
import com.calvovio.util.ActivityTracking;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.kobjects.base64.Base64;

/**
 * Keeps a reference to the owning BaseForm, whose screens, screen lists and removeContName it
 * reads and changes while saving and building screen data.
 */
public class FormDataHelper {
    private BaseForm baseForm;
    /**
     * True when the app's ApplicationInfo carries FLAG_DEBUGGABLE; computed once at construction
     * from the main activity.
     */
    private boolean isDebuggable;

    /**
     * Longitude written into the batch's AnswerLocation. writeToFile(projectID) fills it before
     * saving; otherwise it keeps the last value set, or 0.0 if none was set.
     */
    public double gpsLongitute;

    public void setGpsLongitute(double gpsLongitute) {
        this.gpsLongitute = gpsLongitute;
    }

    public double gpsLatitude;

    public void setGpsLatitude(double gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    /**
     * Needs AppData's mainActivity to be set already, because its ApplicationInfo is read here.
     */
    public FormDataHelper(BaseForm baseFormEx) {
        this.baseForm = baseFormEx;
        final ApplicationInfo applicationInfo = AppData.getInstance().mainActivity
                .getApplicationInfo();
        // Masks the flags with FLAG_DEBUGGABLE, so any nonzero result means a debuggable build and
        // zero means a release build.
        this.isDebuggable = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        this.columnFidMapping = new Hashtable<String, String>();
    }

    /**
     * Field initializers run before the constructor body, so this captures AppData's database
     * helper when the object is built; getFieldData and querySpecificT read tables through it.
     */
    PlexiceDBHelper dbh = AppData.getInstance().dbHelper;

    /**
     * Maps lower-cased search values to a row's fid. A non-empty map switches getFieldData into
     * fid lookup. Both getFieldData overloads clear it before returning, so entries must be put in
     * just before the call they are meant for.
     */
    public Hashtable<String, String> columnFidMapping;


    /**
     * One-shot value shared by all instances. writeToFile adds it as a plexgeoimplicit detail and
     * container while handling the first FileData entry, then sets it to null, so it lands in at
     * most one batch.
     */
    public static String plexGeoImplicit;
    public static String plexGeoExplicit;


    /**
     * Order matters here: missing kept containers are appended first, scorecard data is saved, and
     * records are built from every entry. The batch is then written, and only after that are
     * questions and dropped containers removed from the form. With an empty screen list nothing is
     * built or written, tracked activities are left in place and the master-question list is not
     * reset.
     */
    public void writeToFile(String projectID,List<List<FileData>> allScrnComp) {
        // A single Calendar reading is used for the batch name, the device time on answers and
        // location, and the save date, so all of them show the same moment.
        Calendar ca1 = Calendar.getInstance();
        // This pattern ends in milliseconds, so two saves by the same user only get different
        // batch names when they fall in different milliseconds.
        SimpleDateFormat ft = new SimpleDateFormat("MM-dd-yy-HH_mm_ss.SSS");
        String dateNow = ft.format(ca1.getTime());

        // Local time without a zone; it is stamped on every answer and on the location.
        SimpleDateFormat ftFDevice = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String dateNowFDevice = ftFDevice.format(ca1.getTime());

        String userName = AppData.getInstance().userInfo.userName;

        Realm realm = Realm.getDefaultInstance();

        // findFirst returns null when no record exists. Both records are dereferenced once the
        // screen list is non-empty, so a missing record ends in the catch below and no batch is
        // written.
        AuthDetailModel authDetailModel = realm.where(AuthDetailModel.class).findFirst();
        UserCredentials userCredentials = realm.where(UserCredentials.class).findFirst();
        try {
            // look for all the needed data variables and add it to the list if
            // not there
            AddAllNeededFileData(allScrnComp);

            // Reads the same lists before removeQuestions strips question entries from them at the
            // end.
            ScoreCardSaveDataHelper.saveScoreCardDataToDb(baseForm, projectID, allScrnComp);

            RealmList<Container> containerDetails = new RealmList<Container>();

            if (allScrnComp.size() > 0) {
                // Username, an underscore and the millisecond timestamp; every Image below is
                // tagged with the same name.
                String batchName = userCredentials.getUsername() + "_" + dateNow;

                String accountID = String.valueOf(authDetailModel.getUserId());

                RealmList<Image> images = new RealmList<>();
                RealmList<Answer> answers = new RealmList<>();
                RealmList<AnswerDetail> answerDetails = new RealmList<>();
                // Held in a one-element final array so the anonymous Transaction below can reach
                // the batch.
                final SaveBatch[] saveBatch = {new SaveBatch()};
                for (List<FileData> scrn : allScrnComp) {
                    for (FileData fileData : scrn) {
                        // Only entries with a question become answers. Each one overwrites the
                        // batch's store code and master-question flag, so the last question
                        // entry's values are the ones saved.
                        if (fileData.getfQuestion() != null) {
                            saveBatch[0].setStoreCode(fileData.getStoreCode());
                            saveBatch[0].setMasterQuestionBatch(fileData.isMasterQuestionBatch());
                            Answer answer= new Answer();
                            answer.setDeviceDatetime(dateNowFDevice);
                            answer.setUserAccountID(String.valueOf(authDetailModel.getUserId()));
                            answer.setQuestion(fileData.getfQuestion());
                            answer.setQuestionId(fileData.getfQuestionPk());
                            answer.setParentQuestionId(fileData.getfParentQuestionId());
                            answer.setNumeric(fileData.getfNumeric());
                            answer.setFloat(fileData.getfFloat());
                            answer.setChoice(fileData.getfChoice());
                            answer.setText(fileData.getfText());
                            answer.setImage(fileData.fimage );
                            answer.setScheduleId(fileData.getScheduleID());

                            // Extra tags are joined with semicolons, e.g. A and B become "A;B".
                            // The joined text is also stored as the product code.
                            if (fileData.getExtraTagParam() != null && fileData.getExtraTagParam().size() > 0) {
                                answer.setExtraParams(TextUtils.join(";", fileData.getExtraTagParam()));
                                answer.setProductCode(answer.getExtraParams());
                            }
                            answers.add(answer);
                        }
                        // Every entry with a variable name becomes both an AnswerDetail and a
                        // Container. An empty value falls back to the first matching entry with a
                        // value in the form's full list, and stays empty or null if none is found.
                        if(!StringUtil.isNullorEmpty(fileData.getfVarName())) {
                            String varValue=fileData.getfVarValue();
                            if(StringUtil.isNullorEmpty(varValue)){
                                FileData fromMainList = getFileDataFromMainList(fileData.getfVarName());
                                if (fromMainList != null) {
                                    varValue = fromMainList.getfVarValue();
                                }
                            }
                            AnswerDetail answerDetail = new AnswerDetail();
                            answerDetail.setVarName(fileData.getfVarName());
                            answerDetail.setVarValue(varValue);
                            answerDetail.setDataListID(fileData.getfDataListID());
                            answerDetails.add(answerDetail);
                            containerDetails.add(getContainer(fileData.getfVarName(), varValue));
                        }
                        // Emitted inside the entry loop but cleared at once, so it is attached to
                        // the first entry only.
                        if (plexGeoImplicit != null) {
                            AnswerDetail answerDetail = new AnswerDetail();
                            answerDetail.setVarName("plexgeoimplicit");
                            answerDetail.setVarValue(plexGeoImplicit);
                            answerDetail.setDataListID("");
                            answerDetails.add(answerDetail);
                            containerDetails.add(getContainer("plexgeoimplicit", plexGeoImplicit));
                            plexGeoImplicit = null;
                        }

                        if (plexGeoExplicit != null) {
                            AnswerDetail answerDetail = new AnswerDetail();
                            answerDetail.setVarName("plexgeoexplicit");
                            answerDetail.setVarValue(plexGeoExplicit);
                            answerDetail.setDataListID("");
                            answerDetails.add(answerDetail);
                            containerDetails.add(getContainer("plexgeoexplicit", plexGeoExplicit));
                            plexGeoExplicit = null;
                        }
                        // Only entries whose image flag is the string "1" produce an Image. It is
                        // added to the batch only when the file at fimagepath exists, with its
                        // bytes Base64-encoded into the snap field.
                        if (fileData.getfImage() != null && fileData.getfImage().equals("1")) {
                            // A separate Realm instance commits each image in its own transaction,
                            // so images already written stay stored even if the batch write later
                            // fails.
                            Realm realm1 = Realm.getDefaultInstance();
                            try {

                            final Image image;
                            image= new Image();
                            image.setFileName(fileData.fimage);
                            image.setBatchName(batchName);
                            image.setImagePath(fileData.fimagepath);
                            File newSnapFile = new File(fileData.fimagepath);
                            if (newSnapFile.exists()){


                                String fimgsnap = Base64.encode(FileUtil.getFileAsBytes(newSnapFile));
                                image.setSnap(fimgsnap);
                                realm1.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        realm.copyToRealmOrUpdate(image);
                                    }
                                });
                                images.add(image);
                            }
                            } finally {
                                realm1.close();
                            }

                        }

                    }
                }

                // Tracked user activities are appended as extra answers without image, schedule or
                // product code. The list is cleared right after, so each activity goes into one
                // batch only.
                ActivityTracking activityTracking = ActivityTracking.getInstance();
                for(Object fd : activityTracking.userActivities){
                    // Assumes every tracked activity is a FileData; any other type throws, the
                    // catch below reports it, and the list is not cleared.
                    FileData fileData = (FileData) fd;

                    Answer answer= new Answer();
                    answer.setDeviceDatetime(dateNowFDevice);
                    answer.setUserAccountID(accountID);
                    answer.setQuestion(fileData.getfQuestion());
                    answer.setQuestionId(fileData.getfQuestionPk());
                    answer.setParentQuestionId(fileData.getfParentQuestionId());
                    answer.setNumeric(fileData.getfNumeric());
                    answer.setFloat(fileData.getfFloat());
                    answer.setChoice(fileData.getfChoice());
                    answer.setText(fileData.getfText());
                    answer.setExtraParams("");

                    answers.add(answer);
                }
                ActivityTracking.getInstance().userActivities.clear();

                AnswerLocation answerLocation = new AnswerLocation();
                // Locale.ROOT keeps a dot as the decimal separator, and %f gives six decimals,
                // e.g. -33.9 becomes "-33.900000".
                answerLocation.setLatitude(String.format(Locale.ROOT, "%f", gpsLatitude));
                answerLocation.setLongitude(String.format(Locale.ROOT,"%f", gpsLongitute));
                answerLocation.setUpdateDateTime(dateNowFDevice);

                // Display form of the save time: day/month/year, then " @ ", then 12-hour time
                // with an AM/PM marker.
                SimpleDateFormat saveDate = new SimpleDateFormat("dd/MM/yyyy' @ 'hh:mm aa");
                String dateForBatch = saveDate.format(ca1.getTime());

                // Integer.valueOf throws for a non-numeric projectID, and a missing project makes
                // the isTimeBased call throw. In both cases no batch is saved.
                Project project =    realm.where(Project.class).equalTo("Id",Integer.valueOf(projectID)).findFirst() ;

                saveBatch[0].setBatchName(batchName);
                saveBatch[0].setImages(images);
                saveBatch[0].setStatus(BatchStatusType.Saved);
                saveBatch[0].setProjectId(Integer.valueOf(projectID));
                saveBatch[0].setTimeBasedProject(project.isTimeBased());
                // Live projects are tagged "Live"; every other project is tagged "Staging".
                saveBatch[0].setProjectVersion(project.isLiveVersion() ?"Live":"Staging");

                saveBatch[0].setAnswerLocation(answerLocation);
                saveBatch[0].setAnswers(answers);
                saveBatch[0].setAnswerDetails(answerDetails);
                saveBatch[0].setUserDetails(getUserBatchDetails(baseForm));
                saveBatch[0].setContainers(containerDetails);
                saveBatch[0].setSaveDate(dateForBatch);

                // The batch, with its answers, details, containers, images and location, is
                // written in one transaction on the Realm opened at the start.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.copyToRealmOrUpdate(saveBatch[0]);
                    }
                });

                // Runs only after the batch is stored. It drops question entries from each screen
                // list and collects the variable names that the screen with the same page number
                // lists in getContNameToDrop. The form is then asked to remove those containers.
                for (int i = 0; i < allScrnComp.size(); i++) {
                    ArrayList<FileData> scr = (ArrayList<FileData>) allScrnComp.get(i);
                    removeQuestions(scr);
                    ArrayList<String> contNames = new ArrayList<String>();
                    for (FileData fileData : scr) {
                        for (Screen screen : this.baseForm.screens) {
                            if (screen.getPageNumber() == fileData.getPageNumber() && screen.getContNameToDrop().contains(fileData.getfVarName())) {
                                contNames.add(fileData.getfVarName());
                            }
                        }
                    }

                    this.baseForm.removeContName(contNames);
                }
                // Master-question containers shown on screen are removed as well, then the list is
                // replaced with an empty one so the next save starts fresh.
                if (MasterQuestionBuilder.masterQuestionsContainersOnScreen != null && MasterQuestionBuilder.masterQuestionsContainersOnScreen.size() > 0) {
                    this.baseForm.removeContName(MasterQuestionBuilder.masterQuestionsContainersOnScreen);
                }
                MasterQuestionBuilder.masterQuestionsContainersOnScreen = new ArrayList<>();
            }

        } catch (Exception ex) {
            // Failures are reported with the "Error Saving Data" prefix. Anything already
            // committed, such as images, is not rolled back.
            setError(ex, "Error Saving Data");
            ex.printStackTrace();
        }finally {
            // Closes the Realm opened at the start whether or not the save succeeded.
            realm.close();
        }
    }
    /**
     * Wraps one name/value pair as a Container for the batch; the value may be null or empty.
     */
    public Container getContainer(String varName, String varValue){
        Container container= new Container();
        container.setContainerName(varName);
        container.setContainerValue(varValue);
        return container ;
    }

    /**
     * Does nothing for a null or empty projectID; otherwise it reads location before saving.
     */
    public void writeToFile(String projectID) {
        if (!StringUtil.isNullorEmpty(projectID)) {
            PlexiceActivity mainActivity = AppData.getInstance().mainActivity;
            LocationManagerService svc = mainActivity.locationSvc;
            double longitude = 0.0;
            double latitude = 0.0;

            // The first reading is taken once before the loop.
            svc.getLocation();
            longitude = svc.getmLongitude();
            latitude = svc.getmLatitude();

            int check=0;
            // Retries up to 20 more times while both coordinates are exactly zero. Nothing waits
            // between tries, so the count alone limits it, and a location still at 0,0 is saved as
            // zeros.
            while (longitude == 0 && latitude == 0 && check < 20) {
                svc.getLocation();
                longitude = svc.getmLongitude();
                latitude = svc.getmLatitude();
                check++;
            }

            this.setGpsLatitude(latitude);
            this.setGpsLongitute(longitude);
            // Stops GPS once the coordinates are read, before the slower save runs.
            svc.stopUsingGPS();

            writeToFile(projectID,baseForm.allScrnComp);
        }
    }

    /**
     * Reads the signed-in user from the auth record with Id 1. The impersonated id is the
     * impersonated account when impersonation is active, otherwise the same user id. A null
     * baseForm counts as not impersonating.
     */
    private SaveBatchUserDetails getUserBatchDetails(BaseForm baseForm){
        Realm realm = Realm.getDefaultInstance();
        AuthDetailModel authDetailModel = realm
                .where(AuthDetailModel.class)
                .equalTo("Id", 1)
                .findFirst();

        boolean isImpersonating = false;
        if (baseForm != null) {
            isImpersonating = ImpersonationHelper.isImpersonating(baseForm.mContext);
        }
        String accountID = (isImpersonating) ? ImpersonationHelper.getCurrentImpersonationDetail(baseForm.mContext).getUserAccountId()
                : String.valueOf(authDetailModel.getUserId());

        SaveBatchUserDetails userDetails= new SaveBatchUserDetails();
        userDetails.setImpersonatedUserId(accountID) ;
        userDetails.setUserId(String.valueOf(authDetailModel.getUserId()));
        // The ids are copied into Strings before the Realm is closed.
        realm.close();
        return userDetails;
    }

    /**
     * Searches the form's full static list of screens and containers for an entry named
     * ContainerName that has a non-empty value; returns null if none is found or on error.
     */
    public FileData getFileDataFromMainList(String ContainerName) {
        // look up the container's file data across all screen components and containers
        FileData result = null;
        try {
            if (BaseForm.allScreenCompsAndContainers != null) {
                for (Object scr : BaseForm.allScreenCompsAndContainers) {
                    ArrayList<FileData> listOFFileData = (ArrayList<FileData>) scr;

                    for (FileData fData : listOFFileData) {
                        String strVarName = fData.getfVarName();
                        String strVarValue = fData.getfVarValue();
                        // found the variable name
                        if (strVarName != null) {
                            if (strVarName.equals(ContainerName)) {
                                if (!StringUtil.isNullorEmpty(strVarValue)) {
                                    result = fData;
                                }
                                // This break leaves only the inner loop. Later screen lists are
                                // still scanned, so a later match with a value replaces an earlier
                                // one, and a match with an empty value keeps the earlier result.
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            setError(ex, "Error getting file data from main list");
        }
        return result;
    }

    /**
     * For each name AppData says to keep, checks case-insensitively whether any screen list
     * already holds it. If none does and the exact name is not in the drop list, the entry with a
     * value from the full list is appended as a new screen list. Names with no valued entry are
     * skipped.
     */
    public void AddAllNeededFileData(List<List<FileData>> allScrnComp) {
        for (String ContainerName : AppData.contNameToKeep) {
            boolean foundVarName = false;

            // A fresh list per name, so each added entry becomes its own one-entry screen list.
            List<FileData> listOfFileDataToAdd = new ArrayList<FileData>();

            for (Object scrn : allScrnComp) {
                List<FileData> listOFFileData = (List<FileData>) scrn;

                for (FileData fileData : listOFFileData) {
                    // found the container
                    if (ContainerName.equalsIgnoreCase(fileData.getfVarName())) {
                        foundVarName = true;
                        break;
                    }
                }

                if (foundVarName)
                    break;

            }
            // let check if it has not been dropped
            if (!foundVarName) {
                if (!AppData.contNameToDrop.contains(ContainerName)) {
                    FileData fileDataToAdd = getFileDataFromMainList(ContainerName);

                    if (fileDataToAdd != null) {
                        listOfFileDataToAdd.add(fileDataToAdd);
                        allScrnComp.add(listOfFileDataToAdd);
                    }
                }
            }
        }
    }

    /**
     * Walks backward so removing an entry does not shift entries not yet visited. For example,
     * with questions at 0 and 1, removing 1 first leaves index 0 still valid.
     */
    public void removeQuestions(ArrayList<FileData> saveScrn) {
        try {
            for (int i = saveScrn.size() - 1; i >= 0; i--) {
                FileData fileData = saveScrn.get(i);
                if (fileData != null) {
                    if (!StringUtil.isNullorEmpty(fileData.getfQuestion())) {
                        saveScrn.remove(i);
                    }
                }
            }
        } catch (Exception ex) {
            setError(ex, "Error removing questions");
        }
    }

    /**
     * Strips a single leading asterisk: "*Apple" gives "Apple" and "**x" gives "*x". Null and
     * empty strings are returned unchanged.
     */
    public static String NoStars(String incoming) {
        String result = incoming;
        if (incoming != null)
            if (incoming.length() > 0)
                if (incoming.substring(0, 1).equals("*"))
                    result = incoming.substring(1);
        return result;
    }

    /**
     * Finds the first screen list whose first entry has the button's page number and removes it
     * from allScrnComp. Either way it returns a new empty list for the caller to fill, and returns
     * null only when an exception occurs.
     */
    public ArrayList<FileData> getScreenData(PlexiceButton btn) {
        // let check if this has already been added
        boolean scrnFound = false;
        ArrayList<FileData> plexVector = null;
        try {
            if (this.baseForm.allScrnComp != null) {
                FileData fData = null;
                for (int k = 0; k < this.baseForm.allScrnComp.size(); k++) {

                    ArrayList<FileData> scrn = (ArrayList<FileData>) this.baseForm.allScrnComp
                            .get(k);
                    // only the first entry of each screen is checked
                    if (scrn.size() > 0) {
                        fData = scrn.get(0);
                        if (fData.getPageNumber() == btn.pageNumber) {
                            // found we need to remove it
                            baseForm.allScrnComp.remove(k);
                            plexVector = new ArrayList<FileData>();

                            scrnFound = true;
                        }
                    }
                    if (scrnFound)
                        break;
                }
            }

            if (!scrnFound) {
                plexVector = new ArrayList<FileData>();
            }

        } catch (Exception ex) {
            setError(ex, "Error getting Screen Data");
            plexVector = null;
        }
        return plexVector;
    }

    /**
     * With an empty mapping, the given rows are searched when rs is non-empty, otherwise the table
     * is read. The first row whose trimmed search column equals searchValue ignoring case wins,
     * and its trimmed return column is returned. With a mapping, the table is always read and rs
     * is ignored.
     */
    public String getFieldData(String tableName, String searchField,
                               String searchValue, String returnField, List<ContentValues> rs) {
        String returnValue = null;
        List<ContentValues> resultSet;
        // Both column names are lower-cased, so row values are looked up by lower-case keys.
        searchField = searchField.toLowerCase();
        String searchFieldLowerCase = searchField;
        returnField = returnField.toLowerCase();
        if (this.columnFidMapping.size() == 0) {
            try {
                // rs must not be null, since its size is read directly.
                if (rs.size() != 0)
                    resultSet = rs;
                else
                    resultSet = dbh.selectDataTable(tableName);

                for (ContentValues dr : resultSet) {
                    if (dr.get(searchFieldLowerCase) != null) {
                        // Trims and ignores case, so a stored " ABC " matches a searchValue of
                        // "abc".
                        if (dr.get(searchFieldLowerCase).toString().trim()
                                .equalsIgnoreCase(searchValue)) {
                            if (dr.get(returnField) != null) {
                                returnValue = dr.get(returnField).toString()
                                        .trim();
                                break;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                setError(ex, "Error getting FileData");
            }
        } else {
            try {
                resultSet = dbh.selectDataTable(tableName);
                String fid = null;
                // The mapping key is the lower-cased search value, so "Foo" and "foo" find the
                // same fid.
                if ((this.columnFidMapping.get(searchValue.toLowerCase())) != null)
                    fid = this.columnFidMapping.get(searchValue.toLowerCase());
                if (fid != null) {
                    for (ContentValues dr : resultSet) {
                        // Matches rows by fid and returns the return column as stored. A row
                        // without a fid, or a non-String value, throws; the catch reports it and
                        // the result stays null.
                        if (dr.get("fid").equals(fid)) {
                            returnValue = (String) dr.get(returnField
                                    .toLowerCase());
                            break;
                        }
                    }
                }

                // With no fid mapped, the search falls back to an exact, case-sensitive compare
                // without trimming, unlike the empty-mapping branch.
                if (fid == null) {
                    for (ContentValues dr : resultSet) {
                        if (dr.get(searchFieldLowerCase) != null) {
                            if (dr.get(searchFieldLowerCase).toString()
                                    .equals(searchValue)) {
                                if (dr.get(returnField) != null) {
                                    returnValue = dr.get(returnField).toString();
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                setError(ex, "Error getting FileData (column FID mapping)");
            }
        }
        // Cleared on every path, so the next call starts in plain search mode unless the map is
        // filled again.
        this.columnFidMapping.clear();
        return returnValue;
    }

    /**
     * Same lookup as the overload above, but it always reads the whole table through the database
     * helper.
     */
    public String getFieldData(String tableName, String searchField,
                               String searchValue, String returnField) {
        String returnValue = null;
        List<ContentValues> resultSet;
        searchField = searchField.toLowerCase();
        String searchFieldLowerCase = searchField;
        returnField = returnField.toLowerCase();

        if (this.columnFidMapping.size() == 0) {
            try {
                resultSet = dbh.selectDataTable(tableName);
                for (ContentValues dr : resultSet) {
                    if (dr.get(searchFieldLowerCase) != null) {
                        if (dr.get(searchFieldLowerCase).toString().trim()
                                .equalsIgnoreCase(searchValue)) {
                            if (dr.get(returnField) != null) {
                                returnValue = dr.get(returnField).toString()
                                        .trim();
                                break;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                setError(ex, "Error getting field data");
            }
        } else {
            try {
                resultSet = dbh.selectDataTable(tableName);
                String fid = null;
                if ((this.columnFidMapping.get(searchValue.toLowerCase())) != null)
                    fid = this.columnFidMapping.get(searchValue.toLowerCase());
                if (fid != null) {
                    for (ContentValues dr : resultSet) {
                        if (dr.get("fid").equals(fid)) {
                            returnValue = (String) dr.get(returnField
                                    .toLowerCase());
                            break;
                        }
                    }
                }

                if (fid == null) {
                    for (ContentValues dr : resultSet) {
                        if (dr.get(searchFieldLowerCase) != null) {
                            if (dr.get(searchFieldLowerCase).toString()
                                    .equals(searchValue)) {
                                if (dr.get(returnField) != null) {
                                    returnValue = dr.get(returnField).toString();
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                setError(ex,
                        "Error getting field data (column FID mapping)");
            }
        }

        this.columnFidMapping.clear();
        return returnValue;
    }

    /**
     * Shows the message as a long toast, only in debuggable builds, and posts it to the UI thread
     * so callers on any thread can use it. Any failure while doing so is logged instead of thrown.
     */
    public static void setError(final String message) {
        try {
            final ApplicationInfo applicationInfo = AppData.getInstance().mainActivity
                    .getApplicationInfo();
            final boolean isDebuggable = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            if (isDebuggable) {
                final String fErrorMessage = message;
                final Context fContext = AppData.getInstance().mainActivity
                        .getApplicationContext();
                if (AppData.getInstance().mainActivity != null) {
                    AppData.getInstance().mainActivity
                            .runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Toast toast = Toast.makeText(fContext,
                                            fErrorMessage, Toast.LENGTH_LONG);
                                    toast.show();
                                }
                            });
                }
            }
        } catch (Exception e) {
            Log.e("Toast","An error has occurred",e);
        }
    }

    /**
     * Uses the exception's message, or its toString when the message is null, e.g. a bare
     * NullPointerException gives "java.lang.NullPointerException".
     */
    public static void setError(Exception ex) {
        String message = (ex.getMessage() == null) ? ex.toString() : ex
                .getMessage();
        Log.e("SMOLLAN", "Statement failed with the following exception", ex);
        setError(message);
    }

    /**
     * Prefixes the custom text, e.g. "Error removing questions : Index 3 out of range", and logs
     * the custom text with the stack trace.
     */
    public static void setError(Exception ex, String custom) {
        String message = custom + " : "
                + ((ex.getMessage() == null) ? ex.toString() : ex.getMessage());
        Log.e("SMOLLAN", custom, ex);
        setError(message);
    }

    /**
     * Returns the distinct values of compareToColumnName from the rows matching compareMustEqual,
     * sorted. A failure while reading rows is swallowed, leaving the values gathered so far, still
     * sorted; null is returned only if the outer steps fail.
     */
    public ArrayList<String> querySpecificT(String tableName,
                                            String compareToColumnName, String compareMustEqual) {
        ArrayList<String> result = null;
        try {
            result = new ArrayList<String>();
            List<ContentValues> rs = null;
            try {
                rs = dbh.selectDataLists(tableName, 0, 35, compareToColumnName,
                        compareMustEqual);
                for (ContentValues dr : rs) {
                    // A null value in the column throws here, which ends the scan early through
                    // the inner catch.
                    if (!result.contains(dr.get(compareToColumnName).toString()))
                        result.add(dr.getAsString(compareToColumnName));
                }
            } catch (Exception ex) {
            }
            Collections.sort(result);
        } catch (Exception ex) {
            result = null;
        }
        return result;
    }

    /**
     * Collects name/value pairs from the container's controls into one FlowSequence. Sequence,
     * page and parent sequence are set only when some control has a container name, so a container
     * without one yields an empty flow. Returns null on error.
     */
    public FlowSequence extractContainerNamesAndValues(int seq, int parSeq,
                                                       Object ctr, PlexiceContainer start) {
        FlowSequence flow = null;
        try {
            flow = new FlowSequence();

            boolean breakOut = false;
            for (View item : start.Controls) {
                if (item instanceof PlexiceComboBox) {
                    // Only the first combo box is read; later ones are skipped even when the first
                    // had no container name.
                    if (!breakOut) {
                        PlexiceComboBox pcb = (PlexiceComboBox) item;
                        if (pcb.containerName != null)
                            if (!pcb.containerName.equals("")) {
                                flow.setSequence(seq);
                                flow.setPageNo(pcb.pageNumber);
                                flow.setParentSequence(parSeq);
                                // Uses the selected item's text with one leading asterisk removed.
                                // Unlike text fields, an empty selection adds no container.
                                String value = pcb.getSelectedView() == null ? "" : NoStars(((TextView) pcb.getSelectedView()).getText().toString());

                                if(!StringUtil.isNullorEmpty(value))
                                    flow.getContainers().add(new ContainerData(pcb.containerName, value));
                            }
                        breakOut = true;
                    }
                    continue;
                }
                if (item instanceof PlexiceTextField) {
                    PlexiceTextField ptf = (PlexiceTextField) item;
                    if (ptf.containerName != null) {
                        flow.setSequence(seq);
                        flow.setPageNo(ptf.pageNumber);
                        flow.setParentSequence(parSeq);
                        flow.getContainers().add(
                                new ContainerData(ptf.containerName, ptf
                                        .getText().toString()));
                    }

                    continue;
                }
                if (item instanceof PlexiceCheckBox) {
                    PlexiceCheckBox pcb = (PlexiceCheckBox) item;
                    if (pcb.containerName != null) {
                        flow.setSequence(seq);
                        flow.setPageNo(pcb.pageNumber);
                        flow.setParentSequence(parSeq);
                        // Check boxes and radio buttons store "true" or "false" as text.
                        flow.getContainers().add(
                                new ContainerData(pcb.containerName,
                                        new Boolean(pcb.isChecked()).toString()));
                    }
                    continue;
                }
                if (item instanceof PlexiceRadioButton) {
                    PlexiceRadioButton prb = (PlexiceRadioButton) item;
                    if (prb.containerName != null) {
                        flow.setSequence(seq);
                        flow.setPageNo(prb.pageNumber);
                        flow.setParentSequence(parSeq);
                        flow.getContainers().add(
                                new ContainerData(prb.containerName,
                                        new Boolean(prb.isChecked()).toString()));
                    }
                }
            }

            // The clicked button adds its own fixed containerValue after the controls, so its pair
            // comes last.
            if (ctr instanceof PlexiceButton) {
                PlexiceButton pb = (PlexiceButton) ctr;
                if (pb.containerName != null) {
                    flow.setSequence(seq);
                    flow.setPageNo(pb.pageNumber);
                    flow.setParentSequence(parSeq);
                    flow.getContainers().add(
                            new ContainerData(pb.containerName,
                                    pb.containerValue));
                }
            }
        } catch (Exception ex) {
            setError(ex, "Error extracting container names and values");
            // Null tells the caller extraction failed, as opposed to an empty flow.
            flow = null;
        }
        return flow;
    }

}
