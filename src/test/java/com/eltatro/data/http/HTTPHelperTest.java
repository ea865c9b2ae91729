/*
 * Robolectric tests that run the HTTP helper's actions against a local server and check what
 * reaches their delegate. They cover GET downloads parsed as XML, JSON, a stream or an image, a
 * form POST, an image upload and a failed connection. Each action comes from the helper's factory,
 * and run sets a delegate, calls the matching connect overload and polls until a callback fires.
 */
package com.eltatro.data.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.calvovio.AppDriver;
import com.eltatro.data.http.HTTPHelper.BaseHttpAction;
import com.eltatro.data.http.HTTPHelper.HttpAction;
import com.eltatro.data.http.HTTPHelper.HttpMethod;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.w3c.dom.Document;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The eltatro HTTP helpers against the backend stand-in: its /files/ and its /echo POST target. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HTTPHelperTest {
    static final String HOST = System.getProperty("calvovio.server.url", "http://127.0.0.1:18080/api/").replace("/api/", "");

    /** Runs the action as a caller does (delegate, connect) and gives what reached the delegate. */
    static Object[] run(BaseHttpAction action, String url, HashMap<String, String> params, Bitmap bitmap) throws Exception {
        // An array is used because the anonymous delegate can capture only effectively final
        // locals, yet its callbacks must still record the outcome; a fault leaves slot 0 null.
        final Object[] got = new Object[2]; // [0] result, [1] "complete" or "fault"
        action.setDelegetaAction(new HTTPHelper.HttpActionDelegate() {
            public void complete(Object result) {
                got[0] = result;
                got[1] = "complete";
            }

            public void fault() {
                got[1] = "fault";
            }
        });
        // A bitmap takes precedence over parameters and is sent under the field name "image"; with
        // neither, the plain connect is used.
        if (bitmap != null) action.connect(url, "image", bitmap);
        else if (params != null) action.connect(url, params);
        else action.connect(url);
        // Polls until either callback has set slot 1, and fails after twenty seconds.
        AppDriver.waitFor(url, 20000, () -> got[1] != null);
        return got;
    }

    static BaseHttpAction get(int download) {
        return HTTPHelper.getHttpAction(HttpMethod.HTTP_GET, download, HttpAction.NO_ACTION, false, false, null);
    }

    static String text(InputStream in) {
        // The \A delimiter matches only at the start of input, so the single token is the whole
        // stream; an empty stream makes next() throw.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void getParsesXmlJsonTextAndImage() throws Exception {
        Document xml = (Document) run(get(HttpAction.DONWLOAD_XML), HOST + "/files/notice.xml", null, null)[0];
        assertEquals(2, xml.getElementsByTagName("notice").getLength());
        assertEquals("Promotion ends Friday", xml.getElementsByTagName("notice").item(1).getTextContent());

        JSONObject json = (JSONObject) run(get(HttpAction.DONWLOAD_JSON), HOST + "/files/notice.json", null, null)[0];
        assertEquals("S002", json.getJSONArray("Notices").getJSONObject(1).getString("Store"));

        InputStream body = (InputStream) run(get(HttpAction.DOWNLOAD_NORMAL), HOST + "/files/notice.txt", null, null)[0];
        assertEquals("Shelf reset on Monday\nPromotion ends Friday\n", text(body));

        Bitmap image = (Bitmap) run(get(HttpAction.DOWNLOAD_IMAGE), HOST + "/files/notice.png", null, null)[0];
        assertEquals(40, image.getWidth());
        assertEquals(Color.WHITE, image.getPixel(20, 10));
    }

    @Test
    public void postSendsTheParameters() throws Exception {
        HashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("store", "S001");
        params.put("note", "shelf & stock");
        BaseHttpAction post = HTTPHelper.getHttpAction(HttpMethod.HTTP_POST, HttpAction.DOWNLOAD_NORMAL, HttpAction.UPLOAD_PARAMS, false, false, null);
        // The LinkedHashMap keeps store before note, and form encoding turns the space into + and
        // the & into %26.
        assertEquals("store=S001&note=shelf+%26+stock", text((InputStream) run(post, HOST + "/echo", params, null)[0]));
    }

    @Test
    public void imageUploadSendsTheImage() throws Exception {
        Bitmap photo = Bitmap.createBitmap(30, 16, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        BaseHttpAction upload = HTTPHelper.getHttpAction(HttpMethod.HTTP_POST, HttpAction.NO_ACTION, HttpAction.UPLOAD_IMAGE, false, false, null);
        assertEquals("complete", run(upload, HOST + "/echo", null, photo)[1]);

        File[] stored = new File("target/services/store/echo").listFiles();
        assertNotNull(stored);
        File last = stored[0];
        // Picks the stored body with the highest numeric name, so 12.bin wins over 3.bin, which a
        // text comparison would reverse. An empty folder fails at stored[0], and a non-numeric
        // name fails in parseInt.
        for (File f : stored) if (Integer.parseInt(f.getName().replace(".bin", "")) > Integer.parseInt(last.getName().replace(".bin", ""))) last = f;
        byte[] sent = Files.readAllBytes(last.toPath());
        Bitmap received = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        assertNotNull("the upload carried no image", received);
        assertEquals(30, received.getWidth());
        assertEquals(16, received.getHeight());
    }

    @Test
    public void unreachableHostGivesFault() throws Exception {
        // Nothing is expected to answer on this local port, so the connection fails and the
        // delegate reports fault instead of complete.
        assertEquals("fault", run(get(HttpAction.DONWLOAD_JSON), "http://127.0.0.1:9/files/notice.json", null, null)[1]);
    }
}
