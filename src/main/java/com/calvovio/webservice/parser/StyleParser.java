/*
 * Builds a StyleInfo from an XML string through SAX callbacks. parse runs Android's Xml parser
 * with this handler. startElement opens a fresh text buffer for every element except Style, and
 * characters fills that buffer. endElement stores the buffered text under the name of each
 * recognized color or image element. The buffer and the result are fields that these callbacks
 * share.
 */
package com.calvovio.webservice.parser;

import android.util.Xml;

import com.calvovio.webservice.data.StyleInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class StyleParser extends DefaultHandler {

	private StringBuilder sb = null;
	/**
	 * Created once per instance and never replaced, so a second parse call on the same parser adds
	 * its values to the same object.
	 */
	private StyleInfo styleInfo = new StyleInfo();

	public StyleParser() {
	}

    /**
     * Any exception from parsing is dropped, and the caller gets whatever values were stored
     * before the failure, possibly none.
     */
    public StyleInfo parse(final String rawData) {
        try {
            Xml.parse(rawData, this);
        } catch (Exception e) {
        }
        return styleInfo;
    }
	
	@Override
	public void startDocument() throws SAXException {
		
		
	}

	@Override
	public void endDocument() throws SAXException {
		
		
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		
		// The name match ignores case. Any start tag other than Style, recognized or not, discards
		// earlier buffered text, so only the innermost element's text is kept.
		if (localName.equalsIgnoreCase("Style") == false)
			sb = new StringBuilder("");
		
	}


	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		
		//addStyleInfo
		if (localName.equalsIgnoreCase("PrimaryColor")) {
			// For example, <PrimaryColor>#336699</PrimaryColor> stores "PrimaryColor" with
			// "#336699". Clearing sb keeps the whitespace after the closing tag out of the next
			// value.
			String value = sb.toString();
			styleInfo.addStyleInfo("PrimaryColor", value);
			sb= null;
		}
		
		if (localName.equalsIgnoreCase("SecondaryColor")) {
			String value = sb.toString();
			styleInfo.addStyleInfo("SecondaryColor", value);
			sb= null;
		}
		
		if (localName.equalsIgnoreCase("TertiaryColor")) {
			String value = sb.toString();
			styleInfo.addStyleInfo("TertiaryColor", value);
			sb= null;
		}
		
		if (localName.equalsIgnoreCase("ErrorColor")) {
			String value = sb.toString();
			styleInfo.addStyleInfo("ErrorColor", value);
			sb= null;
		}
		
		if (localName.equalsIgnoreCase("WarningColor")) {
			String value = sb.toString();
			styleInfo.addStyleInfo("WarningColor", value);
			sb= null;
		}
		
		if (localName.equalsIgnoreCase("InformationColor")) {
			String value = sb.toString();
			styleInfo.addStyleInfo("InformationColor", value);
			sb= null;
		}

		if (localName.equalsIgnoreCase("SuccessColor")) {
			String value = sb.toString();
			styleInfo.addStyleInfo("SuccessColor", value);
			sb= null;
		}

		if (localName.equalsIgnoreCase("HeaderImage")) {
			String value = sb.toString();
			styleInfo.addStyleInfo("HeaderImage", value);
			sb= null;
		}

		if (localName.equalsIgnoreCase("FooterImage")) {
			String value = sb.toString();
			styleInfo.addStyleInfo("FooterImage", value);
			sb= null;
		}
		
	}
	
	@Override
	public void characters(char[] ch, int start, int length) {
		
		String theString = new String(ch, start, length);
		// characters may be called several times for one element, and appending joins the pieces.
		// Text that arrives while sb is null is dropped.
		if (sb != null)
			sb.append(theString);
		
	}
	
	
}
