/*
 * Parses the login response XML, copying string values into an AuthInfo and turning some flag
 * elements into settings rows for the local database. Each element start resets the text buffer
 * and characters fills it, so at each element end the buffer holds that element's text. Flag
 * elements produce ContentValues with settingName and settingValue, gathered in a list that
 * startDocument clears and endDocument writes to the TSettings table in one pass. parse returns
 * the shared authInfo instance even when parsing fails partway.
 */
package com.calvovio.webservice.parser;

import android.content.ContentValues;
import android.util.Xml;

import com.eltatro.util.StringUtil;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.webservice.data.AuthInfo;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AuthenticationParser extends DefaultHandler {
    private StringBuilder sb = null;

    public AuthInfo authInfo = new AuthInfo();

    /**
     * Pending settings rows; a row is stored only once endDocument runs.
     */
    private ArrayList<ContentValues> settingValues = new ArrayList<ContentValues>();

    /**
     * Errors are swallowed, and the caller gets whatever fields were filled before the failure.
     */
    public AuthInfo parse(String xmlFileStr) {
        try {
            Xml.parse(xmlFileStr, this);
        } catch (Exception e) {
        }

        return authInfo;
    }

    // Event Handlers
    @Override
    public void startDocument() throws SAXException {
        // Clearing here keeps rows from an earlier parse on this instance from being written
        // again.
        settingValues.clear();
    }

    @Override
    public void endDocument() throws SAXException {
        // Each row is passed to insertOrUpdate with settingName as its where column.
        PlexiceDBHelper dbHelper = AppData.getInstance().dbHelper;
        ArrayList<String> dbWhereColumns = new ArrayList<String>();
        dbWhereColumns.add("settingName");
        for (ContentValues settingValue : settingValues) {
            dbHelper.insertOrUpdate("TSettings", settingValue, dbWhereColumns);
        }
    }

    /** Gets be called on opening tags like: <tag> Can provide attribute(s), when xml was like: <tag attribute="attributeValue"> */
    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException{
        sb = new StringBuilder("");
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException{
        // Element names match case-insensitively, and each value is the raw, untrimmed element
        // text.
        if (localName.equalsIgnoreCase("USERACCOUNTID")) {
            authInfo.USERACCOUNTID = sb.toString();
        }
        if (localName.equalsIgnoreCase("DATABASENAME")) {
            authInfo.DATABASENAME = sb.toString();
        }
        if (localName.equalsIgnoreCase("NEWSYNCDATE")) {
            authInfo.NEWSYNCDATE = sb.toString();
        }
        if (localName.equalsIgnoreCase("TRANSACTIONID")) {
            authInfo.TRANSACTIONID = sb.toString();
        }
        if (localName.equalsIgnoreCase("WSURL")) {
            authInfo.WSURL = sb.toString();
        }
        if (localName.equalsIgnoreCase("SYNCTIMEINMINUTES")) {
            authInfo.SYNCTIMEINMINUTES = sb.toString();
        }
        if (localName.equalsIgnoreCase("ISDEVICELOCKED")) {
            authInfo.ISDEVICELOCKED = sb.toString();
        }
        if (localName.equalsIgnoreCase("DEVICEIDENTIFIER")) {
            authInfo.DEVICEIDENTIFIER = sb.toString();
        }
        if (localName.equalsIgnoreCase("PASSWORDEXPIRED")) {
            authInfo.PASSWORDEXPIRED = sb.toString();
        }
        if (localName.equalsIgnoreCase("PASSWORDCOMPLEXITY")) {
            authInfo.PASSWORDCOMPLEXITY = sb.toString();
        }
        if (localName.equalsIgnoreCase("PASSWORDREGEX")) {
            authInfo.PASSWORDREGEX = sb.toString();
        }
        // Each flag element below adds one settings row; the stored name is fixed here and does
        // not follow the element's case.
        ContentValues settingValue = null;
        if (localName.equalsIgnoreCase("BEACONTRACKING")) {
            String pageDisableFlow = sb.toString();
            settingValue = new ContentValues();
            settingValue.put("settingName", "BeaconTracking");
            // Only the exact text "1" stores 1; anything else, including empty text or "true",
            // stores 0.
            if(pageDisableFlow.equals("1")){
                settingValue.put("settingValue", 1);
            }
            else{
                settingValue.put("settingValue", 0);
            }
            settingValues.add(settingValue);
        }
        if (localName.equalsIgnoreCase("APIURL")) {
            authInfo.APIURL = sb.toString();
            settingValue = new ContentValues();
            settingValue.put("settingName", "ApiUrl");
            // For an empty ApiUrl, the row carries only settingName and no settingValue key.
            if(!StringUtil.isNullorEmpty(authInfo.APIURL)){
                settingValue.put("settingValue", authInfo.APIURL);
            }
            settingValues.add(settingValue);

        }
        if (localName.equalsIgnoreCase("GPSTRACKINGONSAVEBATCH")) {
            String gpsSaveBatch = sb.toString();
            settingValue = new ContentValues();
            settingValue.put("settingName", "GpsTrackingOnSaveBatch");
            // Same rule as BeaconTracking: "1" maps to 1 and everything else maps to 0.
            if(gpsSaveBatch.equals("1")){
                settingValue.put("settingValue", 1);
            }
            else{
                settingValue.put("settingValue", 0);
            }
            settingValues.add(settingValue);

        }
        if (localName.equalsIgnoreCase("GPSTRACKINGONSYNC")) {
            String gpsSync = sb.toString();
            settingValue = new ContentValues();
            settingValue.put("settingName", "GpsTrackingOnSync");
            if(gpsSync.equals("1")){
                settingValue.put("settingValue", 1);
            }
            else{
                settingValue.put("settingValue", 0);
            }
            settingValues.add(settingValue);
        }
        // AutoTimeZone and DateAndTime follow the same 1-or-0 mapping.
        if (localName.equalsIgnoreCase("AutoTimeZone")) {
            String autoTimeZone = sb.toString();
            settingValue = new ContentValues();
            settingValue.put("settingName", "AutoTimeZone");
            if(autoTimeZone.equals("1")){
                settingValue.put("settingValue", 1);
            }
            else{
                settingValue.put("settingValue", 0);
            }
            settingValues.add(settingValue);
        }
        if (localName.equalsIgnoreCase("DateAndTime")) {
            String dateAndTime = sb.toString();
            settingValue = new ContentValues();
            settingValue.put("settingName", "DateAndTime");
            if(dateAndTime.equals("1")){
                settingValue.put("settingValue", 1);
            }
            else{
                settingValue.put("settingValue", 0);
            }
            settingValues.add(settingValue);
        }

    }
    /** Gets be called on the following structure: <tag>characters</tag> */
    @Override
    public void characters(char[] ch, int start, int length) {
        final String theString = new String(ch, start, length);
        // Text goes into the buffer of the most recently opened element, which is why leaf
        // elements read back exactly their own text.
        sb.append(theString);
    }

}
