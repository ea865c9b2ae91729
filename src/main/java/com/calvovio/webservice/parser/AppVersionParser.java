/*
 * Reads an update-check XML response into an AppVersion through SAX callbacks. startElement resets
 * the text buffer, characters appends to it, and endElement copies the buffer into the AppVersion
 * field whose element name matches case-insensitively. parse returns the same AppVersion instance
 * whatever happens, so fields that were never reached keep their defaults.
 */
package com.calvovio.webservice.parser;

import android.util.Log;
import android.util.Xml;

import com.calvovio.webservice.data.AppVersion;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AppVersionParser extends DefaultHandler {
    private StringBuilder sb = null;

    public AppVersion appVersion = new AppVersion();

    public AppVersion parse(String xmlFileStr) {
        // Any exception, including a failed number parse, ends parsing silently, and values set
        // before it remain.
        try {
            Xml.parse(xmlFileStr, this);
        } catch (Exception e) {
        }

        return appVersion;
    }

    // Event Handlers
    @Override
    public void startDocument() throws SAXException {

    }

    @Override
    public void endDocument() throws SAXException {
        // Nothing to do
    }

    /** Gets be called on opening tags like: <tag> Can provide attribute(s), when xml was like: <tag attribute="attributeValue"> */
    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException
    {
        sb = new StringBuilder("");
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException
    {
        // Only the exact text "1" forces an update; "true" or " 1" give false.
        if (localName.equalsIgnoreCase("ForceUpdate")) {
            if(sb.toString().equals("1"))
                appVersion.ForceUpdate = true;
            else
                appVersion.ForceUpdate = false;
        }
        if (localName.equalsIgnoreCase("DownloadUrl")) appVersion.DownloadUrl = sb.toString();
        // Example: <DaysRemaining>7</DaysRemaining> gives 7; non-numeric text throws and stops the
        // whole parse.
        if (localName.equalsIgnoreCase("DaysRemaining")) appVersion.DaysRemaining = Integer.parseInt(sb.toString());

        Log.d("AppVersionParser", "AppVersionParser : "+ appVersion.ForceUpdate+" | "+appVersion.DownloadUrl+" | "+appVersion.DaysRemaining);
    }

    /** Gets be called on the following structure: <tag>characters</tag> */
    @Override
    public void characters(char[] ch, int start, int length) {
        final String theString = new String(ch, start, length);
        sb.append(theString);
    }

}
