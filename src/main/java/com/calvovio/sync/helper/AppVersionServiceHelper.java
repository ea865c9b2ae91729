/*
 * Asks the remote sync service for version data and parses the XML reply into the web-service
 * AppVersion type, not the Realm model of the same name. Any failure is logged and swallowed, so
 * callers get an empty AppVersion instead of an exception.
 */
package com.calvovio.sync.helper;

import android.util.Log;

import com.calvovio.webservice.MySyncService;
import com.calvovio.webservice.data.AppVersion;
import com.calvovio.webservice.parser.AppVersionParser;

public class AppVersionServiceHelper {

    private static final String GETAPPVERSION_PROC_NAME = "appversion";
    private static final String GETAPPVERSION_PROC_DATABASE_NAME = "plexice";

    public static AppVersion getCompanyAppVersion(String transactionId, String version, String platform) {
        AppVersion returnValue = new AppVersion();

        try {
            MySyncService mySyncService = new MySyncService(false);
            // The arguments are joined with '|', e.g. "t1|2.3|android"; a null argument becomes
            // the text "null".
            mySyncService.setInfo(GETAPPVERSION_PROC_NAME, transactionId + "|" + version + "|" + platform, "", GETAPPVERSION_PROC_DATABASE_NAME);
            Object response = mySyncService.connect();
            String xmlData = response.toString();
            if (!xmlData.toLowerCase().contains("com/smollanmobile/error")) {
                // 9 is the length of "</server>", so parsing starts just after that closing tag.
                xmlData = xmlData.substring(xmlData.indexOf("</server>") + 9);
                AppVersionParser parser = new AppVersionParser();
                returnValue = parser.parse(xmlData);
            }
        } catch (Exception ex) {
            Log.e("SMOLLAN", ex.getMessage(), ex);
        }
        return returnValue;
    }
}
