package com.calvovio.util;

import com.google.android.gms.maps.model.LatLng;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Route between two points from the Google Directions web service (XML output): getDocument fetches
 * it, getDirection turns its steps into the points of the path.
 */
public class GMapV2GetRouteDirection {

    /** The Java system property calvovio.directions.url, when set, replaces the service's address. */
    private static final String DIRECTIONS_URL = System.getProperty("calvovio.directions.url", "https://maps.googleapis.com/maps/api/directions/xml");

    /**
     * The directions XML for a route from start to end in the given mode, or null when it cannot be
     * fetched or read.
     */
    public Document getDocument(LatLng start, LatLng end, String mode) {
        String url = String.format(Locale.US, "%s?origin=%f,%f&destination=%f,%f&sensor=false&units=metric&mode=%s",
                DIRECTIONS_URL, start.latitude, start.longitude, end.latitude, end.longitude, mode);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The path of every step in order: its start, the points of its encoded polyline, its end.
     */
    public ArrayList<LatLng> getDirection(Document doc) {
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        NodeList steps = doc.getElementsByTagName("step");
        for (int i = 0; i < steps.getLength(); i++) {
            Element step = (Element) steps.item(i);
            LatLng startPoint = readLocation(child(step, "start_location"));
            if (startPoint != null) {
                points.add(startPoint);
            }
            Element polyline = child(step, "polyline");
            Element encoded = polyline == null ? null : child(polyline, "points");
            if (encoded != null) {
                points.addAll(decodePoly(encoded.getTextContent().trim()));
            }
            LatLng endPoint = readLocation(child(step, "end_location"));
            if (endPoint != null) {
                points.add(endPoint);
            }
        }
        return points;
    }

    private static Element child(Element parent, String name) {
        if (parent == null) {
            return null;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getNodeName())) {
                return (Element) n;
            }
        }
        return null;
    }

    private static LatLng readLocation(Element location) {
        Element lat = child(location, "lat");
        Element lng = child(location, "lng");
        if (lat == null || lng == null) {
            return null;
        }
        try {
            return new LatLng(Double.parseDouble(lat.getTextContent().trim()), Double.parseDouble(lng.getTextContent().trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Decodes the Encoded Polyline Algorithm Format (each value a zig-zag, 5-bit chunked delta of
     * 1e-5 degrees, offset by 63).
     */
    private static ArrayList<LatLng> decodePoly(String encoded) {
        ArrayList<LatLng> poly = new ArrayList<LatLng>();
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < encoded.length()) {
            int[] result = new int[1];
            index = decodeValue(encoded, index, result);
            lat += result[0];
            if (index >= encoded.length()) {
                break;
            }
            index = decodeValue(encoded, index, result);
            lng += result[0];
            poly.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return poly;
    }

    private static int decodeValue(String encoded, int index, int[] out) {
        int shift = 0;
        int value = 0;
        int b;
        do {
            b = encoded.charAt(index++) - 63;
            value |= (b & 0x1f) << shift;
            shift += 5;
        } while (b >= 0x20 && index < encoded.length());
        out[0] = (value & 1) != 0 ? ~(value >> 1) : (value >> 1);
        return index;
    }
}
