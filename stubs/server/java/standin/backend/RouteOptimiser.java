// Part of the backend stand-in: the SOAP route optimiser's work. It reads a RouteRequest
// (MappointStart, MappointTravelStop..., MappointEnd with Code, Lat, Long), orders the travel stops
// by nearest neighbour from the start, and answers RoutesOptimized with one Travelstop per leg
// (Sequence, Distance in metres, MappointStart and MappointEnd of the leg).
package standin.backend;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Orders stops greedily by great-circle distance on a sphere of radius 6371000 m, using no road
 * data. On a tie the earlier stop in the request wins. The closing leg to MappointEnd is added
 * only when the request has one.
 */
class RouteOptimiser {
    static class Point {
        String code;
        double lat, lng;
    }

    static String optimise(String requestXml) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new org.xml.sax.InputSource(new StringReader(requestXml))).getDocumentElement();
        Point start = point((Element) root.getElementsByTagName("MappointStart").item(0));
        Point end = point((Element) root.getElementsByTagName("MappointEnd").item(0));
        List<Point> left = new ArrayList<>();
        NodeList stops = root.getElementsByTagName("MappointTravelStop");
        for (int i = 0; i < stops.getLength(); i++) left.add(point((Element) stops.item(i)));
        StringBuilder out = new StringBuilder("<RoutesOptimized>");
        Point at = start;
        int seq = 1;
        while (!left.isEmpty()) {
            Point next = left.get(0);
            for (Point p : left) if (metres(at, p) < metres(at, next)) next = p;
            left.remove(next);
            leg(out, seq++, at, next);
            at = next;
        }
        if (end != null) leg(out, seq, at, end);
        return out.append("</RoutesOptimized>").toString();
    }

    static void leg(StringBuilder out, int seq, Point a, Point b) {
        out.append("<Travelstop Sequence=\"").append(seq).append("\" Distance=\"").append(Math.round(metres(a, b))).append("\">")
                .append(tag("MappointStart", a)).append(tag("MappointEnd", b)).append("</Travelstop>");
    }

    static String tag(String name, Point p) {
        return String.format(Locale.ROOT, "<%s Code=\"%s\" Lat=\"%s\" Long=\"%s\"/>", name,
                p.code.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"), p.lat, p.lng);
    }

    static Point point(Element e) {
        if (e == null) return null;
        Point p = new Point();
        p.code = e.getAttribute("Code");
        p.lat = Double.parseDouble(e.getAttribute("Lat"));
        p.lng = Double.parseDouble(e.getAttribute("Long"));
        return p;
    }

    static double metres(Point a, Point b) {
        double r = 6371000, dLat = Math.toRadians(b.lat - a.lat), dLng = Math.toRadians(b.lng - a.lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }
}
