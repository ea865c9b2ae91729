/*
 * Collects data list ids from an XML response into a list, in document order. Ids come from two
 * places: any element's dataListId attribute, and the text of DataListID elements. parse returns
 * the list built so far even if parsing fails.
 */
package com.calvovio.webservice.parser;

import android.util.Xml;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DataListIDParser extends DefaultHandler {
    private StringBuilder sb = null;
    /**
     * Created once in the constructor, so a second parse call on the same instance appends to the
     * earlier results.
     */
    private ArrayList<String> dataList = null;

    public DataListIDParser(){
        dataList = new ArrayList<String>();
    }

    public ArrayList<String> parse(String xmlFileStr) {
        try {
            Xml.parse(xmlFileStr, this);
        } catch (Exception e) {
        }

        return dataList;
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
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException{

        String strTitle = atts.getValue("dataListId");
        // Missing or empty attributes are skipped, but duplicate ids are kept.
        if (strTitle != null && !strTitle.isEmpty() && !strTitle.equalsIgnoreCase("")){
            dataList.add(strTitle);
        }

        if (localName.equalsIgnoreCase("DataListID") == true) {

            // The buffer exists only inside DataListID, so characters drops text found anywhere
            // else.
            sb = new StringBuilder("");
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException{
        if (localName.equalsIgnoreCase("DataListID")) {
            dataList.add(sb.toString());
            sb = null;
        }
    }
    /** Gets be called on the following structure: <tag>characters</tag> */
    @Override
    public void characters(char[] ch, int start, int length) {
        final String theString = new String(ch, start, length);

        if (sb != null) {
            sb.append(theString);
        }
    }

}
