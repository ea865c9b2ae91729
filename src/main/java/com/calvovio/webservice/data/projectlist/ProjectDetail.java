package com.calvovio.webservice.data.projectlist;

/**
 * One project from the project list response. All values are kept as raw text strings, including
 * IsActive and UpdateDateTime.
 */
public class ProjectDetail {
    private String ProjectID = null;
    private String ProjectName = null;
    private String IsActive = null;
    private String UpdateDateTime = null;
    /**
     * Image has no initializer, but as a field it still starts null like the others.
     */
    private String Image;
    private String ProjectDescription = null;

    /**
     * @return the projectID
     */
    public String getProjectID() {
        return ProjectID;
    }

    /**
     * @param projectID the projectID to set
     */
    public void setProjectID(String projectID) {
        ProjectID = projectID;
    }

    /**
     * @return the projectName
     */
    public String getProjectName() {
        return ProjectName;
    }

    /**
     * @param projectName the projectName to set
     */
    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    /**
     * @return the isActive
     */
    public String getIsActive() {
        return IsActive;
    }

    /**
     * @param isActive the isActive to set
     */
    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    /**
     * @return the updateDateTime
     */
    public String getUpdateDateTime() {
        return UpdateDateTime;
    }

    /**
     * @param updateDateTime the updateDateTime to set
     */
    public void setUpdateDateTime(String updateDateTime) {
        UpdateDateTime = updateDateTime;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        this.Image = image;
    }

    public String getProjectDescription() {
        return ProjectDescription;
    }

    public void setProjectDescription(String projectDescription) {
        ProjectDescription = projectDescription;
    }
}
