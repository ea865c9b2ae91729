package com.eltatro.data.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONTokener;

/**
 * Turns what a ConnectionThread sends or receives into its result. Download parsers take the
 * response InputStream; upload parsers take the request parameters and give an HttpEntity. A
 * failure gives null.
 */
public abstract class ParseBase {

    public abstract Object parseForResult(Object obj);

    protected static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Response as an org.w3c.dom.Document. */
    public static class ParseDownloadXML extends ParseBase {
        @Override
        public Object parseForResult(Object obj) {
            try {
                return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse((InputStream) obj);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /** Response as a Bitmap. */
    public static class ParseDownloadImge extends ParseBase {
        @Override
        public Object parseForResult(Object obj) {
            return BitmapFactory.decodeStream((InputStream) obj);
        }
    }

    /** The response stream itself, left open for the receiver to read. */
    public static class ParseDownloadNormal extends ParseBase {
        @Override
        public Object parseForResult(Object obj) {
            return obj;
        }
    }

    /** Response as an org.json JSONObject or JSONArray. */
    public static class ParseDownloadJSON extends ParseBase {
        @Override
        public Object parseForResult(Object obj) {
            try {
                return new JSONTokener(readText((InputStream) obj)).nextValue();
            } catch (Exception e) {
                return null;
            }
        }
    }

    /** A Map of parameters as a UTF-8 form-encoded body. */
    public static class ParseUploadBase extends ParseBase {
        @Override
        public Object parseForResult(Object obj) {
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            if (obj instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) obj).entrySet()) {
                    pairs.add(new BasicNameValuePair(String.valueOf(e.getKey()),
                            e.getValue() == null ? null : String.valueOf(e.getValue())));
                }
            }
            try {
                return new UrlEncodedFormEntity(pairs, "UTF-8");
            } catch (IOException e) {
                return null;
            }
        }
    }

    /** A Bitmap as a JPEG body; anything else as the form body of ParseUploadBase. */
    public static class ParseUploadImage extends ParseUploadBase {
        @Override
        public Object parseForResult(Object obj) {
            if (obj instanceof Bitmap) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ((Bitmap) obj).compress(Bitmap.CompressFormat.JPEG, 100, out);
                ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
                entity.setContentType("image/jpeg");
                return entity;
            }
            return super.parseForResult(obj);
        }
    }
}
