package com.calvovio.entity;

import com.eltatro.util.StringUtil;

import java.util.ArrayList;

/**
 * Project header: name, id, its screens and an optional time limit.
 */
public class ProjectInfo {
    public String projectName;
    public String projectId;
    public ArrayList<Screen> listScreen;
    private boolean mIsTimeBased = false;
    private long mTimeLimit = 0L;

    public ProjectInfo(){

    }
    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectId(String id) {
        this.projectId = id;
    }

    public void setListScreen(ArrayList<Screen> listScreen) {
        this.listScreen = listScreen;
    }

    /**
     * Method that sets a flag to indicate whether the project is time based - plexice specific
     * @param isTimeBasedFlag flag string to be converted to a bool
     */
    public void setIsTimeBased(String isTimeBasedFlag){
        if (!StringUtil.isNullorEmpty(isTimeBasedFlag)){
            // Only "true", in any case, gives true. Other non-empty text sets false.
            this.mIsTimeBased = Boolean.parseBoolean(isTimeBasedFlag);
        }
    }

    /**
     * Method that sets the time limit - plexice specific
     * @param timeLimit the time limit to set
     */
    public void setTimeLimit(String timeLimit){
        if (!StringUtil.isNullorEmpty(timeLimit)){
            // Non-numeric text throws NumberFormatException, and the limit stays unchanged.
            // Skipped input leaves 0.
            this.mTimeLimit = Long.parseLong(timeLimit);
        }
    }

    /**
     * Method that returns the time limit - plexice specific
     * @return the time limit
     */
    public long getTimeLimit(){
        return this.mTimeLimit;
    }

    /**
     * Checks if the project is time based or not
     * @return a flag indicating whether or not there is a set time limit
     */
    public boolean isTimeBased(){
        return this.mIsTimeBased;
    }

    /**
     * Returns the project ID
     * @return the project ID
     */
    public String getProjectId(){
        return this.projectId;
    }

}
