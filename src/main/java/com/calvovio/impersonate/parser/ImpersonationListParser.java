/*
 * Turns an XML string into a list of user rows in one pull-parser pass. Each element's text is
 * gathered between its start and end tags. A closing field tag stores that text on the pending
 * row, and the next closing tag of any other name adds the row to the list. Any parse failure is
 * caught, so callers get the rows finished before it, which may be none.
 */
package com.calvovio.impersonate.parser;

import android.util.Xml;

import com.calvovio.impersonate.model.ImpersonateUserDetail;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reads the impersonation list rows (useraccountid, displayname, username, any case) from the
 * service's XML. A row ends with the element that encloses those fields.
 */
public class ImpersonationListParser {

    public ArrayList<ImpersonateUserDetail> getImpersonationListFromXml(String xml) {
        ArrayList<ImpersonateUserDetail> list = new ArrayList<ImpersonateUserDetail>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            ImpersonateUserDetail detail = null;
            StringBuilder text = new StringBuilder();
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    // Clearing here drops any text that came before a child element, so a field
                    // keeps only its own text.
                    text.setLength(0);
                } else if (event == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    String name = parser.getName();
                    String value = text.toString().trim();
                    if (name.equalsIgnoreCase("useraccountid")) {
                        if (detail == null) detail = new ImpersonateUserDetail();
                        detail.setUserAccountId(value);
                    } else if (name.equalsIgnoreCase("displayname")) {
                        if (detail == null) detail = new ImpersonateUserDetail();
                        detail.setDisplayUsername(value);
                    } else if (name.equalsIgnoreCase("username")) {
                        if (detail == null) detail = new ImpersonateUserDetail();
                        detail.setUsername(value);
                    } else if (detail != null) {
                        list.add(detail);
                        detail = null;
                    }
                    text.setLength(0);
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
