/*
 * Maps each widget type name to the FormBuilder method that builds it, so a caller can pick a
 * builder by type string and invoke it with a Screen and a PlexiceObject. getMethodMap builds the
 * map lazily on its first call and reuses it afterwards. setupMethods fills it by reflection,
 * resolving each public method with the signature (Screen, PlexiceObject). The keys match the
 * values in PlexiceObjectType.
 */
package com.calvovio.question.lookup;

import com.calvovio.entity.PlexiceObject;
import com.calvovio.entity.Screen;
import com.calvovio.ui.baseform.FormBuilder;

import java.lang.reflect.Method;
import java.util.HashMap;

public class PlexiceCommand
{

    /**
     * Per-instance cache from type name to builder method. It stays null until the first
     * getMethodMap call, so each PlexiceCommand instance builds its own map.
     */
    private HashMap<String, Method> sMethodList = null;

    /**
     * Returns the cached map, filling it on the first call; a NoSuchMethodException from any
     * lookup reaches the caller. Looking up a type with no entry, such as AUDIOUPLOAD, yields null
     * from HashMap.get.
     */
    public HashMap<String, Method> getMethodMap() throws NoSuchMethodException
    {
        if (sMethodList == null)
        {
            sMethodList = new HashMap<String, Method>();
            setupMethods(sMethodList);
        }
        return sMethodList;
    }

    /**
     * Class.getMethod finds only public methods, including inherited ones, and needs the exact
     * parameter types, so renaming a builder or changing its parameters makes this throw
     * NoSuchMethodException.
     */
    private void setupMethods(HashMap<String, Method> sMethodList) throws NoSuchMethodException
    {
        sMethodList.put("SIGNATURE", FormBuilder.class.getMethod("CreateSignature", Screen.class, PlexiceObject.class));
        sMethodList.put("IMAGEUPLOAD", FormBuilder.class.getMethod("CreateImageUpload", Screen.class, PlexiceObject.class));
        sMethodList.put("PHOTOUPLOAD", FormBuilder.class.getMethod("CreatePhotoUpload", Screen.class, PlexiceObject.class));
        sMethodList.put("VIDEOUPLOAD", FormBuilder.class.getMethod("CreateVideoUpload", Screen.class, PlexiceObject.class));
        // Lookups match the exact upper-case key strings, while the method names keep their own
        // casing, such as createGEOCoding.
        sMethodList.put("GEOCODING", FormBuilder.class.getMethod("createGEOCoding", Screen.class, PlexiceObject.class));
        sMethodList.put("SAVEBTN", FormBuilder.class.getMethod("CreateSaveButton", Screen.class, PlexiceObject.class));
        sMethodList.put("IMAGEMENUBTN", FormBuilder.class.getMethod("CreateImageMenuButton", Screen.class, PlexiceObject.class));
        sMethodList.put("PDFUPLOAD", FormBuilder.class.getMethod("CreatePdfUpload", Screen.class, PlexiceObject.class));
        sMethodList.put("MENUBTN", FormBuilder.class.getMethod("CreateMenuButton", Screen.class, PlexiceObject.class));
        sMethodList.put("TEXTLABEL", FormBuilder.class.getMethod("CreateTextLabel", Screen.class, PlexiceObject.class));
        sMethodList.put("TEXTINPUT", FormBuilder.class.getMethod("CreateTextInput", Screen.class, PlexiceObject.class));
        sMethodList.put("CHOICEINPUT", FormBuilder.class.getMethod("CreateChoiceInput", Screen.class, PlexiceObject.class));

        // DATALISTCHOICEINPUT reuses the CreateChoiceInput builder, so both keys map to the same
        // Method.
        sMethodList.put("DATALISTCHOICEINPUT", FormBuilder.class.getMethod("CreateChoiceInput", Screen.class, PlexiceObject.class));
        sMethodList.put("DATALISTTEXTINPUT", FormBuilder.class.getMethod("CreateDataListTextInput", Screen.class, PlexiceObject.class));
        sMethodList.put("PLAINTEXT", FormBuilder.class.getMethod("CreatePlainText", Screen.class, PlexiceObject.class));
        sMethodList.put("DATALISTREADER", FormBuilder.class.getMethod("CreateDataListReader", Screen.class, PlexiceObject.class));
        sMethodList.put("CALENDARCHOICEINPUT", FormBuilder.class.getMethod("CreateCalendarChoiceInput", Screen.class, PlexiceObject.class));
        sMethodList.put("HTMLREADER", FormBuilder.class.getMethod("CreateHtmlReader", Screen.class, PlexiceObject.class));
        sMethodList.put("ROUTEOPTIMIZEBTN", FormBuilder.class.getMethod("CreateRouteOptomizeButton", Screen.class, PlexiceObject.class));
        sMethodList.put("MAPBTN", FormBuilder.class.getMethod("CreateMapButton", Screen.class, PlexiceObject.class));
        sMethodList.put("MAPDIRECTIONBTN", FormBuilder.class.getMethod("CreateMapDirectionButton", Screen.class, PlexiceObject.class));
        sMethodList.put("DAILYROUTEBTN", FormBuilder.class.getMethod("CreateDailyRouteButton", Screen.class, PlexiceObject.class));

        sMethodList.put("HOMELOCATIONGPSBTN", FormBuilder.class.getMethod("CreateHomeLocationGPSButton", Screen.class, PlexiceObject.class));

        //GridControl starts
        sMethodList.put("MULTICOMLUMN_GRIDCONTROL", FormBuilder.class.getMethod("createGridControl", Screen.class, PlexiceObject.class));

        //score card
        sMethodList.put("SCORECARD", FormBuilder.class.getMethod("createScoreCardWidget", Screen.class, PlexiceObject.class));
        //score card summary report btn
        sMethodList.put("SCORECARDSUMMARY", FormBuilder.class.getMethod("createScoreCardSummary", Screen.class, PlexiceObject.class));

    }

}
