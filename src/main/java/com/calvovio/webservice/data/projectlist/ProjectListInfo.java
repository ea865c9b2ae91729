/*
 * Collects ProjectDetail entries in the order ProjectListParser adds them, one per data element.
 */
package com.calvovio.webservice.data.projectlist;

import java.util.ArrayList;

public class ProjectListInfo {
    public ArrayList<ProjectDetail> projectList=null;
    public ProjectListInfo(){
        projectList = new ArrayList<ProjectDetail>();
    }

    public void addProjectInfo(ProjectDetail currentProjectInfo) {
        projectList.add(currentProjectInfo);

    }
}
