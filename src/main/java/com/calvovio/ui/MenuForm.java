package com.calvovio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calvovio.define.Define;
import com.calvovio.entity.LanguageObject;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.components.PlexiceButton;

import java.io.File;
import java.util.ArrayList;

public class MenuForm extends LinearLayout {
    private Context mContext;
    ArrayList<String> projectsFilePath;
    String fileName;
    LanguageObject languageObject;
    int obj = 0;
    public BaseForm baseForm;
    public String password;
    public String username;
    public String projectID;
    public String projectName;
    public String pageName;
    public String location;
    private String errMessage;
    private int screenHight;

    public MenuForm(Context context) {
        super(context);
        this.mContext = context;
    }

    public MenuForm(Context context, AttributeSet attr) {
        super(context, attr);
        this.mContext = context;
    }

    public MenuForm(Context context, String Username, String Password, String Location, LanguageObject LanguageObject) {
        super(context);
        this.mContext = context;
        projectsFilePath = new ArrayList<>();
        populateProjCon();
    }

    /**
     * Adds one PlexiceButton per project file found by getProjects, walking the list from the last
     * entry to the first. Any failure is stored in errMessage and ends the loop early.
     */
    public void populateProjCon() {
        getProjects();
        try {
            for (int i = projectsFilePath.size() - 1; i >= 0; i--) {
                // Cuts the path at the first ".xml"; a path without ".xml" is not a project and is
                // passed over. For example, "C:\data\Survey.xml" gives "C:\data\Survey".
                if (!projectsFilePath.get(i).contains(".xml")) continue;
                String projName = projectsFilePath.get(i).toString().substring(0, projectsFilePath.get(i).toString().indexOf(".xml"));

                PlexiceButton projBtn = new PlexiceButton(mContext, screenHight);
                // The name starts after the last slash or backslash; with neither, the full path is
                // kept.
                int startIndex = Math.max(projName.lastIndexOf("\\"), projName.lastIndexOf("/")) + 1;

                String project = projName.substring(startIndex);
                project = project.replace(".xml", "");

                projBtn.name = projName;
                projBtn.setText(project);
                addView(projBtn);
            }
        } catch (Exception ex) {
            errMessage = ex.toString();
        }
    }

    private ArrayList<String> getProjects() {
        // Cleared first, so a failed listing leaves the list empty rather than holding earlier
        // results.
        projectsFilePath.clear();
        try {
            // get all file paths in the app data location
            File[] files = new File(Define.APP_DATA_LOCATION).listFiles();
            // listFiles returns null when the location is not a readable directory. The exception
            // from this loop is caught below.
            for (File file : files) {
                projectsFilePath.add(file.getPath());
            }
        } catch (Exception ex) {
            errMessage = ex.toString();
            return null;
        }
        return projectsFilePath;
    }
}
