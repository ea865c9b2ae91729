// Part of the backend stand-in: the Google Directions web service (XML output), which can't be had
// here. For origin=lat,lng and destination=lat,lng it answers one route of one leg and one step going
// straight from the one to the other (no road data), with its distance and the step's encoded polyline.
package standin.backend;

import java.util.Locale;
import java.util.Map;

class Directions {
    static String route(Map<String, String> q) {
        RouteOptimiser.Point a = point(q.get("origin")), b = point(q.get("destination"));
        if (a == null || b == null) return "<DirectionsResponse><status>INVALID_REQUEST</status></DirectionsResponse>";
        long m = Math.round(RouteOptimiser.metres(a, b));
        String ends = location("start_location", a) + location("end_location", b) + "<distance><value>" + m + "</value></distance>";
        return "<DirectionsResponse><status>OK</status><route><leg><step><travel_mode>" + q.get("mode").toUpperCase(Locale.ROOT)
                + "</travel_mode>" + ends + "<polyline><points>" + encode(a, b).replace("&", "&amp;").replace("<", "&lt;")
                + "</points></polyline></step>" + ends + "</leg></route></DirectionsResponse>";
    }

    static RouteOptimiser.Point point(String s) {
        String[] v = s == null ? new String[0] : s.split(",");
        if (v.length != 2) return null;
        RouteOptimiser.Point p = new RouteOptimiser.Point();
        p.lat = Double.parseDouble(v[0].trim());
        p.lng = Double.parseDouble(v[1].trim());
        return p;
    }

    static String location(String tag, RouteOptimiser.Point p) {
        return String.format(Locale.ROOT, "<%s><lat>%.7f</lat><lng>%.7f</lng></%s>", tag, p.lat, p.lng, tag);
    }

    /** Google's encoded polyline format: each coordinate's difference from the last, in 1e-5 degrees. */
    static String encode(RouteOptimiser.Point... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (RouteOptimiser.Point p : points) {
            long lat = Math.round(p.lat * 1e5), lng = Math.round(p.lng * 1e5);
            number(out, lat - lastLat);
            number(out, lng - lastLng);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    static void number(StringBuilder out, long v) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}
