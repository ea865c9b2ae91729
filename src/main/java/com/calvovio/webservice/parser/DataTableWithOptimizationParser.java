/*
 * Streams a data list XML file from disk and stores its TDatalist rows in the database in batches,
 * instead of holding them all in memory. Each row becomes a ContentValues keyed by trimmed,
 * lower-cased child names with trimmed values. After every row the batch size is checked, and
 * endDocument flushes whatever remains.
 */
package com.calvovio.webservice.parser;

import android.content.ContentValues;

import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.define.Define;

import java.io.FileInputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class DataTableWithOptimizationParser extends DefaultHandler {
	public static final String TDATALIST_NAME = "TDatalist";
	private StringBuilder sb = null;
	private boolean isInRowScope = false;
	private boolean isSchemaPut = false;
	private boolean isMasterQuestions = false;


	private ContentValues row = null;
	public ArrayList<ContentValues> dataTable = new ArrayList<ContentValues>();
	/**
	 * The database target and the list id are fixed in the constructor and used for every batch
	 * write.
	 */
	private PlexiceDBHelper pdbh;
	private String dataListID;
	public DataTableWithOptimizationParser(PlexiceDBHelper pdbh, String dataListID){
		this.pdbh = pdbh;
		this.dataListID = dataListID;
	}
	/**
	 * The argument chooses the file to read, while the constructor's id still decides where the
	 * rows are written.
	 */
	public ArrayList<ContentValues> parse(String dataListID) {
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(this);
			xr.parse(new InputSource(new FileInputStream(Define.getDLFilePath(dataListID))));
		} catch (Exception e) {
		}

		// After a full parse every row has been flushed and dataTable is a fresh, empty list; if
		// an exception stops parsing, up to 29 unwritten rows are returned instead.
		return dataTable;
	}


	// Event Handlers
	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void endDocument() throws SAXException {
		checkToPopulateDataTable(true);
	}

	/** Gets be called on opening tags like: <tag> Can provide attribute(s), when xml was like: <tag attribute="attributeValue"> */
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException{
		sb = new StringBuilder("");


		if (localName.equalsIgnoreCase(TDATALIST_NAME)) {
			isInRowScope = true;
			row = new ContentValues();
		}

		if (isInRowScope && !localName.equalsIgnoreCase(TDATALIST_NAME) ) {
			if(sb.length() > 0) {
                sb.delete(0, sb.length() - 1); // delete rubbish data
            }
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException{
		if (isInRowScope && ( !localName.equalsIgnoreCase(TDATALIST_NAME) ) ) {
			// Trimming removes the indentation around values, so "\n  abc  " is stored as "abc".
			row.put(localName.toLowerCase().trim(), sb.toString().trim());
		}
		sb = null;

		if (localName.equalsIgnoreCase(TDATALIST_NAME)) {
			dataTable.add(row);

			isInRowScope = false;
			isSchemaPut = true;

			checkToPopulateDataTable(false);
		}
	}

	// writes the collected rows to the database in batches of 30 and at the end of the document
	private void checkToPopulateDataTable(Boolean isEndDocument){
		// Example: 65 rows flush at 30 and 60, then the last 5 at document end; the end flush runs
		// even when no rows are pending.
		if (isEndDocument || dataTable.size() >= 30) {
			this.pdbh.populateDLTable(dataTable, dataListID);
			// A new list starts the next batch, and the list just written is not reused.
			dataTable = new ArrayList<ContentValues>();
		}
	}
	/** Gets be called on the following structure: <tag>characters</tag> */
	@Override
	public void characters(char[] ch, int start, int length) {
		if (isInRowScope) {
			final String theString = new String(ch, start, length);

			if (sb != null) {
                sb.append(theString);
            }
		}
	}
}
