/*
 * Turns XML rows into a list of ContentValues, one per row element, keyed by each child element's
 * lower-cased name. A row start opens row scope and a fresh ContentValues; each child's end stores
 * its text, and the row's end appends the row to dataTable. Text is collected only while in row
 * scope.
 */
package com.calvovio.webservice.parser;

import android.content.ContentValues;
import android.util.Xml;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DataTableParser extends DefaultHandler {
    public static final String TDATALIST_NAME = "row";
    private StringBuilder sb = null;
    private boolean isInRowScope = false;
    private boolean isSchemaPut = false;


    /**
     * The row currently being filled; it is replaced at each row start.
     */
    private ContentValues row = null;
    public ArrayList<ContentValues> dataTable = new ArrayList<ContentValues>();

    public ArrayList<ContentValues> parse(String xmlFileStr) {
        try {
            Xml.parse(xmlFileStr, this);
        } catch (Exception e) {
        }

        return dataTable;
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
        // A new buffer for every element means each child value holds only its own text.
        sb = new StringBuilder("");


        if (localName.equalsIgnoreCase(TDATALIST_NAME)) {
            isInRowScope = true;
            row = new ContentValues();
        }

        if (isInRowScope && !localName.equalsIgnoreCase(TDATALIST_NAME) ) {
            if(sb.length() > 0)
                sb.delete(0, sb.length()-1); // delete rubbish data
        }

        if ( isInRowScope && !isSchemaPut) {
            if (!localName.equalsIgnoreCase(TDATALIST_NAME)) {

            }
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException{
        if (isInRowScope && ( !localName.equalsIgnoreCase(TDATALIST_NAME) ) ) {
            // Values are untrimmed, and a repeated child name overwrites the earlier value.
            // Example: <row><Name>A</Name><Qty>2</Qty></row> gives {name=A, qty=2}.
            row.put(localName.toLowerCase(), sb.toString());
        }
        // Clearing the buffer here drops the whitespace between children, since characters ignores
        // a null buffer.
        sb = null;

        if (localName.equalsIgnoreCase(TDATALIST_NAME)) {
            dataTable.add(row);

            isInRowScope = false;
            isSchemaPut = true;
        }
    }

    /** Gets be called on the following structure: <tag>characters</tag> */
    @Override
    public void characters(char[] ch, int start, int length) {
        if (isInRowScope) {
            final String theString = new String(ch, start, length);

            if (sb != null) sb.append(theString);
        }
    }
}
