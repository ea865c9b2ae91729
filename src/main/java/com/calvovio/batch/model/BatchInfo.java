/*
 * Gathers one parsed batch: its project info and detail, its location, and lists of answer headers
 * and details. The lists are created empty when the object is built and handed out directly by
 * their getters, which is how the parser appends entries to them.
 */
package com.calvovio.batch.model;

import com.calvovio.entity.ProjectInfo;
import com.calvovio.webservice.data.projectlist.ProjectDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BatchInfo {
    public BatchAnswerLocation mBatchAnswerLocation;
    /**
     * Both the header list and the location are public fields and also reachable through
     * accessors; they are the same objects either way.
     */
    public ArrayList<BatchAnswerHeader> mBatchAnswerHeaders = new ArrayList<>();
    private ProjectInfo mProjectInfo;
    private ProjectDetail mProjectDetail;
    private ArrayList<BatchAnswerDetail> mBatchAnswerDetails = new ArrayList<>();
    private String id;

    public ProjectDetail getProjectDetail() {
        return mProjectDetail;
    }

    public void setProjectDetail(ProjectDetail mProjectDetail) {
        this.mProjectDetail = mProjectDetail;
    }

    public ArrayList<BatchAnswerHeader> getBatchAnswerHeaders() {
        return mBatchAnswerHeaders;
    }

    public void setBatchAnswerLocation(BatchAnswerLocation batchAnswerLocation) {
        mBatchAnswerLocation = batchAnswerLocation;
    }

    public ArrayList<BatchAnswerDetail> getBatchAnswerDetails() {
        return mBatchAnswerDetails;
    }

    public void setProjectInfo(ProjectInfo projectInfo) {
        mProjectInfo = projectInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public ProjectInfo getProjectInfo() {
        return mProjectInfo;
    }

    public BatchAnswerLocation getBatchAnswerLocation() { return mBatchAnswerLocation; }

    /**
     * Requires a location whose update time was parsed; if either is null, this throws. The
     * pattern yyy prints the full year, because only a count of exactly two shortens it, so the
     * result reads as day/month/full-year @ hour:minute.
     */
    public String getBatchCaptureDateTime() {
        Date batchDate  = this.getBatchAnswerLocation().getUpdateDateTime();
        String captureDate = new SimpleDateFormat("dd/MM/yyy").format(batchDate);
        String captureTime = new SimpleDateFormat("HH:mm").format(batchDate);
        return String.format("%s @ %s", captureDate, captureTime);
    }
}
