/*
 * Builds absolute paths for the app's data folders and files by putting APP_DATA_LOCATION in front
 * of fixed relative names. Each getter joins the strings at call time. A path therefore reflects
 * APP_DATA_LOCATION as it stands when the getter is called, not when the class loads. For that
 * reason, callers should fetch paths only after the location has been set.
 */
package com.calvovio.define;

/**
 * Folder layout of the app's data, under the app's files directory. MyApplication sets
 * APP_DATA_LOCATION at start; every folder path ends in "/".
 */
public class Define {
    /**
     * Not final, since it is assigned at runtime. It must end in a separator for the joins below
     * to form valid paths: "/x/files/" + "Rules/" gives "/x/files/Rules/".
     */
    public static String APP_DATA_LOCATION = "";

    public static final String PROJECTS_FOLDER = "Projects/";
    public static final String RULES_FOLDER = "Rules/";
    public static final String ALIAS_FOLDER = "Alias/";
    public static final String DL_FOLDER = "DL/";
    /**
     * The DL subfolders are built from DL_FOLDER, so changing it moves Insert, Delete, Image and
     * Pdf with it; DLINSERT_FOLDER evaluates to "DL/Insert/".
     */
    public static final String DLINSERT_FOLDER = DL_FOLDER + "Insert/";
    public static final String DLDELETE_FOLDER = DL_FOLDER + "Delete/";
    public static final String DLIMAGE_FOLDER = DL_FOLDER + "Image/";
    public static final String DLPDF_FOLDER = DL_FOLDER + "Pdf/";
    public static final String SMDOC_FOLDER = "SMDOC/";
    public static final String GXML_FOLDER = "GXML/";
    public static final String IMAGE_FOLDER = "Images/";
    public static final String STANDARD_PHOTOS_FOLDER = "StandardPhotos/";
    /**
     * Names a file, not a folder, so it has no trailing slash.
     */
    public static final String PROJECT_LIST_FILE = "ProjectList.xml";

    public static String getLocationOfProjectsFolder() {
        return APP_DATA_LOCATION + PROJECTS_FOLDER;
    }

    public static String getLocationOfRulesFolder() {
        return APP_DATA_LOCATION + RULES_FOLDER;
    }

    public static String getLocationOfAliasFolder() {
        return APP_DATA_LOCATION + ALIAS_FOLDER;
    }

    public static String getLocationOfDLFolder() {
        return APP_DATA_LOCATION + DL_FOLDER;
    }

    /**
     * Nests inside the path from getLocationOfDLFolder(): APP_DATA_LOCATION + "DL/Insert/".
     */
    public static String getLocationOfDLInsertFolder() {
        return APP_DATA_LOCATION + DLINSERT_FOLDER;
    }

    public static String getLocationOfDLDeleteFolder() {
        return APP_DATA_LOCATION + DLDELETE_FOLDER;
    }

    public static String getLocationOfDLImageFolder() {
        return APP_DATA_LOCATION + DLIMAGE_FOLDER;
    }

    public static String getLocationOfDLPdfFolder() {
        return APP_DATA_LOCATION + DLPDF_FOLDER;
    }

    public static String getLocationOfSMDOCFolder() {
        return APP_DATA_LOCATION + SMDOC_FOLDER;
    }

    public static String getLocationOfGXMLFolder() {
        return APP_DATA_LOCATION + GXML_FOLDER;
    }

    public static String getLocationOfImageFolder() {
        return APP_DATA_LOCATION + IMAGE_FOLDER;
    }

    public static String getLocationOfStandardPhotos() {
        return APP_DATA_LOCATION + STANDARD_PHOTOS_FOLDER;
    }

    public static String getLocationOfProjectList() {
        return APP_DATA_LOCATION + PROJECT_LIST_FILE;
    }

    /** The data table XML of a data list, as the services save it: DL{id}.xml in the files folder. */
    public static String getDLFilePath(String dataListID) {
        // The file sits directly under APP_DATA_LOCATION, not inside DL_FOLDER. An id of "12"
        // gives APP_DATA_LOCATION + "DL12.xml", and a null id gives "DLnull.xml" through string
        // concatenation.
        return APP_DATA_LOCATION + "DL" + dataListID + ".xml";
    }
}
