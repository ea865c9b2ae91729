/*
 * A Realm-persisted record of one saved batch. Each batch has a unique name and bundles a
 * project's answers, answer details, images, containers, an answer location and the submitting
 * user's details. It also holds scalar metadata such as store code, project version, database name
 * and flags. Status is written only through setStatus from a BatchStatusType but read back as a
 * String. Dates are kept as text.
 */
package com.calvovio.sync.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class SaveBatch extends RealmObject {

    /**
     * Primary key: Realm keeps at most one SaveBatch per BatchName, so two batches given the same
     * name cannot be stored as separate rows.
     */
    @PrimaryKey
    private String BatchName;
    /**
     * Boxed Integer so the value can be absent (null), unlike the int ProjectId, which reads 0
     * when never set.
     */
    private Integer SyncLocationId;
    /**
     * Indexed so Realm queries that filter batches by ProjectId can use the index instead of
     * scanning every row.
     */
    @Index
    private int ProjectId;
    private String ProjectVersion;
    private String StoreCode;
    /**
     * SaveDate and UploadDateTime are plain strings; nothing in this class parses or checks their
     * format.
     */
    private String SaveDate;
    private String Status;
    private String UploadDateTime;
    private String DatabaseName;
    private boolean IsMasterQuestionBatch;
    private boolean IsTimeBasedProject;

    public SaveBatch() {
    }

    public String getStoreCode() {
        return StoreCode;
    }

    public void setStoreCode(String StoreCode) {
        this.StoreCode = StoreCode;
    }

    public boolean isMasterQuestionBatch() {
        return IsMasterQuestionBatch;
    }

    public void setMasterQuestionBatch(boolean isMasterQuestionBatch) {
        this.IsMasterQuestionBatch = isMasterQuestionBatch;
    }

    public String getDatabaseName() {
        return DatabaseName;
    }

    public void setDatabaseName(String DatabaseName) {
        this.DatabaseName = DatabaseName;
    }

    public String getBatchName() {
        return BatchName;
    }

    public void setBatchName(String BatchName) {
        this.BatchName = BatchName;
    }

    public String getStatus() {
        return Status;
    }

    /**
     * Stores whatever the enum's toString() returns, so getStatus hands back that text rather than
     * the enum; a null status throws NullPointerException here.
     */
    public void setStatus(BatchStatusType status) {
        this.Status = status.toString();
    }


    /**
     * Appends to the list currently held in Images; if Images is still null, with no setImages
     * call and no Realm-provided list, this throws NullPointerException.
     */
    public void addImage(Image image) {
        this.Images.add(image);
    }

    public RealmList<Image> getImages() {
        return Images;
    }

    /**
     * Replaces the list reference outright rather than merging, so images added earlier through
     * addImage are gone unless they are also in the new list.
     */
    public void setImages(RealmList<Image> images) {
        this.Images = images;
    }

    private RealmList<Image> Images;


    public int getProjectId() {
        return ProjectId;
    }

    public void setProjectId(int ProjectId) {
        this.ProjectId = ProjectId;
    }

    public RealmList<Answer> getAnswers() {
        return Answers;
    }

    public void setAnswers(RealmList<Answer> answers) {
        Answers = answers;
    }

    private RealmList<Answer> Answers;

    public AnswerLocation getAnswerLocation() {
        return AnswerLocation;
    }

    public void setAnswerLocation(AnswerLocation answerLocation) {
        AnswerLocation = answerLocation;
    }

    private AnswerLocation AnswerLocation;

    public RealmList<AnswerDetail> getAnswerDetails() {
        return AnswerDetails;
    }

    public void setAnswerDetails(RealmList<AnswerDetail> answerDetails) {
        this.AnswerDetails = answerDetails;
    }

    private RealmList<AnswerDetail> AnswerDetails;

    private SaveBatchUserDetails UserDetails;

    public void setUserDetails(SaveBatchUserDetails user) {
        this.UserDetails = user;
    }

    public SaveBatchUserDetails getUserDetails() {
        return UserDetails;
    }

    public Integer getSyncLocationId() {
        return SyncLocationId;
    }

    public void setSyncLocationId(Integer SyncLocationId) {
        this.SyncLocationId = SyncLocationId;
    }

    public String getUploadDateTime() {
        return UploadDateTime;
    }

    public void setUploadDateTime(String UploadDateTime) {
        this.UploadDateTime = UploadDateTime;
    }

    public String getProjectVersion() {
        return ProjectVersion;
    }

    public void setProjectVersion(String ProjectVersion) {
        this.ProjectVersion = ProjectVersion;
    }

    public boolean isTimeBasedProject() {
        return IsTimeBasedProject;
    }

    public void setTimeBasedProject(boolean timeBasedProject) {
        this.IsTimeBasedProject = timeBasedProject;
    }

    public RealmList<Container> getContainers() {
        return Containers;
    }

    public void setContainers(RealmList<Container> containers) {
        Containers = containers;
    }

    private RealmList<Container> Containers;

    public String getSaveDate() {
        return SaveDate;
    }

    public void setSaveDate(String SaveDate) {
        this.SaveDate = SaveDate;
    }
}
