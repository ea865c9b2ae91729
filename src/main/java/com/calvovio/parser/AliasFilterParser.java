/*
 * Parses alias filter XML with SAX into DatalistObject entries, one per DLFilterRule element.
 * parseAliasFilterXML runs an inner handler over the input and stores its list for
 * getDataListObjects. The handler collects element text in one buffer and starts an object at each
 * rule's opening tag. It fills the object's field and user alias at child end tags, and adds it to
 * the list when the rule closes.
 */
package com.calvovio.parser;

import android.content.Context;
import android.util.Log;

import com.calvovio.data.ResourceManager;
import com.calvovio.entity.DatalistObject;
import com.calvovio.sync.models.Alias;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class AliasFilterParser {

	Context context;

	public AliasFilterParser(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Result of the most recent parse; null until a parse succeeds.
	 */
	private ArrayList<DatalistObject> dataListObjects;

	public ArrayList<DatalistObject> getDataListObjects() {
		return dataListObjects;
	}

	// call with this method
	public void parseAliasFilterXML(InputSource xmlContent) {

		// Cleared before parsing so a failed call never leaves the previous call's list behind.
		dataListObjects = null;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			AliasFilterDataHandler dataHandler = new AliasFilterDataHandler();
			xr.setContentHandler(dataHandler);
			xr.parse(xmlContent);
			// If parsing fails, the exception is logged and this field is left null.
			dataListObjects = dataHandler.getData();
		} catch (ParserConfigurationException e) {
			Log.e("AliasFilterParser", "Alias filter parser configuration error", e);
		} catch (SAXException e) {
			Log.e("AliasFilterParser", "Alias filter XML is malformed", e);
		} catch (IOException e) {
			Log.e("AliasFilterParser", "Alias filter XML could not be read", e);
		}
	}

	public class AliasFilterDataHandler extends DefaultHandler {

		public final static String DLField_TAG = "DLField";
		public final static String UserAlias_TAG = "UserAlias";
		public final static String DLFilterRule_TAG = "DLFilterRule";

		private DatalistObject datalistObject;
		private StringBuilder builder = new StringBuilder();
		private ArrayList<DatalistObject> dataListObjects = new ArrayList<DatalistObject>();
		ResourceManager rm = new ResourceManager(context);

		/**
		 * One element's text can arrive in several chunks, so chunks are appended and only cleared
		 * at the next end tag.
		 */
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			builder.append(ch, start, length);
		}

		public void startDocument() throws SAXException {
			super.startDocument();
		}

		@Override
		public void startElement(String uri, String localName, String name,
				Attributes attributes) throws SAXException {
			
			super.startElement(uri, localName, name, attributes);
			if (localName.equalsIgnoreCase(DLFilterRule_TAG)) {
				datalistObject = new DatalistObject();
				// getValue returns null when the rule has no DatalistID attribute.
				datalistObject.setDataListId(attributes.getValue("DatalistID"));
			}
		}

		@Override
		public void endElement(String uri, String localName, String name)
				throws SAXException {
			super.endElement(uri, localName, name);

			if (localName.equalsIgnoreCase(DLField_TAG)) {
				datalistObject.setDlField(builder.toString().trim());
			} else if (localName.equalsIgnoreCase(UserAlias_TAG)) {
				// The alias list is fetched again for every UserAlias element.
				List<Alias> alias = rm.getListAlias();
				Alias al;
				Iterator<Alias> iterator = alias.iterator();
				while (iterator.hasNext()) {
					al = iterator.next();
					// Matching ignores case and surrounding whitespace; the first match wins, and
					// with no match the user alias stays unset.
					if (al.getAliasDescription().equalsIgnoreCase(
							builder.toString().trim())) {
						datalistObject.setUserAlias(al.getAliasValue());
						break;
					}
				}
			} else if (localName.equalsIgnoreCase(DLFilterRule_TAG)) {
				dataListObjects.add(datalistObject);
			}
			// Clearing after every end tag means the buffer holds only text since the previous end
			// tag, which trim reduces to the element's value.
			builder.setLength(0);
		}

		public ArrayList<DatalistObject> getData() {

			return dataListObjects;
		}

	}

}
