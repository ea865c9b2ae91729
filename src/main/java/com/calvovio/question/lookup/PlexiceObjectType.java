/*
 * Holds the type name strings of screen and question widgets; most serve as keys into
 * PlexiceCommand's builder map, where AUDIOUPLOAD and QUESTIONINPUT have no entry.
 */
package com.calvovio.question.lookup;

/**
 
<p>Names of the screen/question widget types</p> 

 */
public class PlexiceObjectType {
    /**
     * Has no builder in PlexiceCommand, so looking it up in that map returns null.
     */
    public static final String AUDIOUPLOAD = "AUDIOUPLOAD";

    public static final String IMAGEUPLOAD = "IMAGEUPLOAD";
    public static final String PDFUPLOAD = "PDFUPLOAD";
    public static final String MENUBTN = "MENUBTN";
    public static final String IMAGEMENUBTN = "IMAGEMENUBTN";
    public static final String SIGNATURE = "SIGNATURE";
    public static final String TEXTINPUT = "TEXTINPUT";
    public static final String TEXTLABEL = "TEXTLABEL";

    public static final String CHOICEINPUT = "CHOICEINPUT";
    /**
     * Likewise absent from PlexiceCommand's map, so a lookup by this value finds no builder.
     */
    public static final String QUESTIONINPUT = "QUESTIONINPUT";
    public static final String DATALISTREADER = "DATALISTREADER";
    public static final String VIDEOUPLOAD = "VIDEOUPLOAD";
    public static final String CALENDARCHOICEINPUT = "CALENDARCHOICEINPUT";
    public static final String DATALISTCHOICEINPUT = "DATALISTCHOICEINPUT";
    public static final String DATALISTTEXTINPUT = "DATALISTTEXTINPUT";
    public static final String SAVEBTN = "SAVEBTN";
    public static final String GEOCODING = "GEOCODING";
    public static final String PLAINTEXT = "PLAINTEXT";
    public static final String PHOTOUPLOAD = "PHOTOUPLOAD";
    public static final String HTMLREADER = "HTMLREADER";

    public static final String ROUTEOPTIMIZEBTN = "ROUTEOPTIMIZEBTN";
    public static final String MAPBTN = "MAPBTN";
    public static final String MAPDIRECTIONBTN = "MAPDIRECTIONBTN";
    public static final String DAILYROUTEBTN = "DAILYROUTEBTN";
    public static final String HOMELOCATIONGPSBTN = "HOMELOCATIONGPSBTN";
    /**
     * The constant name differs from its value: GRIDCONTROL holds "MULTICOMLUMN_GRIDCONTROL", the
     * exact key PlexiceCommand registers, so the value must stay spelled this way for the lookup
     * to succeed.
     */
    public static final String GRIDCONTROL = "MULTICOMLUMN_GRIDCONTROL";

    //scorecard
    public static final String SCORE_CARD_WIDGET = "SCORECARD";

    //scorecard summary report
    public static final String SCORE_CARD_SUMMARY = "SCORECARDSUMMARY";
}
