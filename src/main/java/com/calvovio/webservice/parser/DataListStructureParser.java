package com.calvovio.webservice.parser;

import android.util.Xml;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Stores the text of each row element in dataList. uniqueKey holds the first attribute of the last
 * row that had one.
 */
public class DataListStructureParser extends DefaultHandler {
    private StringBuilder sb = null;
    public ArrayList<String> dataList = null;
    public String uniqueKey;

    public DataListStructureParser(){
        dataList = new ArrayList<String>();
    }

    /**
     * Results go to the public fields. Errors are swallowed, leaving what was read so far.
     */
    public void parse(String xmlString) {
        try {
            Xml.parse(xmlString, this);
        } catch (Exception e) {
        }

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
        if ((localName.equalsIgnoreCase("row")) == true) {
            sb = new StringBuilder("");
        }

        // the first attribute of a row is kept as its unique key
        if((localName.equalsIgnoreCase("row") == true) && (atts != null))
        {
            // On a row with no attributes getValue(0) returns null, so uniqueKey keeps the value
            // from an earlier row.
            String areYouNull = atts.getValue(0);
            if (areYouNull != null)
                uniqueKey = areYouNull;

        }

    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException{
        if (localName.equalsIgnoreCase("row")) {
            // Text from child elements is joined into one string with no separators. Example:
            // children "a" and "b" give "ab".
            dataList.add(sb.toString());
            sb = null;
        }
    }
    /** Gets be called on the following structure: <tag>characters</tag> */
    @Override
    public void characters(char[] ch, int start, int length) {
        final String theString = new String(ch, start, length);

        // Only text inside a row is kept.
        if (sb != null) {
            sb.append(theString);
        }
    }

}
