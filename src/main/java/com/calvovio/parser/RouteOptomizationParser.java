/*
 * Parses an XML string of route stops into a list of OptomizedRoute, one per Travelstop element.
 * The handler fills one pending route from Travelstop, MappointStart and MappointEnd attributes,
 * appends it to the outer list when Travelstop closes, then starts a fresh one.
 */
package com.calvovio.parser;

import android.util.Log;

import com.calvovio.entity.OptomizedRoute;

import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RouteOptomizationParser {
	/**
	 * Written by the inner handler and replaced at each call, so every call returns its own list.
	 */
	ArrayList<OptomizedRoute> optimisedRoutes = new ArrayList<OptomizedRoute>();

	/**
	 * Only MalformedURLException is caught and logged; parser, SAX and I/O failures propagate to
	 * the caller. The list is empty when no Travelstop closes.
	 */
	public ArrayList<OptomizedRoute> getRouteData(String data)
			throws ParserConfigurationException, SAXException, IOException {
		optimisedRoutes = new ArrayList<OptomizedRoute>();
		try {
			SAXParserFactory saxparser = SAXParserFactory.newInstance();
			SAXParser parser = saxparser.newSAXParser();
			RouteOptomizationHandler routeHandler = new RouteOptomizationHandler();

			parser.parse(new InputSource(new StringReader(data)), routeHandler);
		} catch (MalformedURLException e) {
			Log.e("RouteOptimisationParserError","Malformed URLException caught : "+e);
		}
		return optimisedRoutes;
	}

	public class RouteOptomizationHandler extends DefaultHandler {
		/**
		 * Mappoint elements update whichever route is pending, so they belong to the Travelstop
		 * that closes next.
		 */
		OptomizedRoute optimisedRoute = new OptomizedRoute();

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			if (localName.equalsIgnoreCase("Travelstop")) {
				// Sequence and Distance must be integers; a missing or non-numeric value throws
				// NumberFormatException.
				optimisedRoute.setSequence(Integer.parseInt(attributes
						.getValue("Sequence")));
				optimisedRoute.setDistance(Integer.parseInt(attributes
						.getValue("Distance")));
			}
			if (localName.equalsIgnoreCase("MappointStart")) {
				optimisedRoute.setMapStartCode(attributes.getValue("Code"));
				optimisedRoute.setMapStopLatitude(Double.parseDouble(attributes
						.getValue("Lat")));
				optimisedRoute.setMapStartLongetude(Double
						.parseDouble(attributes.getValue("Long")));
			}
			if (localName.equalsIgnoreCase("MappointEnd")) {
				optimisedRoute.setMapEndCode(attributes.getValue("Code"));
				optimisedRoute.setMapEndLatitude(Double.parseDouble(attributes
						.getValue("Lat")));
				optimisedRoute.setMapEndLongetude(Double.parseDouble(attributes
						.getValue("Long")));
			}

		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
			if (localName.equalsIgnoreCase("Travelstop")) {
				// Replacing the route after adding it keeps each list entry a separate object.
				optimisedRoutes.add(optimisedRoute);
				optimisedRoute = new OptomizedRoute();
			}

		}
	}

}
