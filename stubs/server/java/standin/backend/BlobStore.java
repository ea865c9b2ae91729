// Part of the backend stand-in: puts files into the blob storage emulator (azurite) and makes the
// account SAS token that the app appends to its container URL. The account is azurite's
// development account; its key is the emulator's published development key.
package standin.backend;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs every SAS with the fixed ACCOUNT and KEY constants, whatever account the URL in account
 * names. Each sas() call makes a new token that expires seven days from the call. Container and
 * blob writes accept only the status codes checked in createContainer and put.
 */
class BlobStore {
    static final String ACCOUNT = "devstoreaccount1";
    static final String KEY = "Eby8vdM02xNOcqFlqUwJPLlmEtlCDXJ1OUzFT50uSRZ6IFsuFq2UVErCz4I6tq/K1SZFPTOtr/KBHBeksoGMGw==";
    final String account; // e.g. http://127.0.0.1:10000/devstoreaccount1

    BlobStore(String accountUrl) {
        this.account = accountUrl;
    }

    // Account SAS for blobs: services, containers and objects, read/write/delete/list/add/create.
    String sas() {
        try {
            String sv = "2018-03-28", ss = "b", srt = "sco", sp = "rwdlac";
            String se = BackendServer.date(new Date(System.currentTimeMillis() + 7L * 86400000L), "yyyy-MM-dd'T'HH:mm:ss'Z'");
            String toSign = ACCOUNT + "\n" + sp + "\n" + ss + "\n" + srt + "\n\n" + se + "\n\n\n" + sv + "\n";
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(Base64.getDecoder().decode(KEY), "HmacSHA256"));
            String sig = Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));
            return "?sv=" + sv + "&ss=" + ss + "&srt=" + srt + "&sp=" + sp + "&se=" + URLEncoder.encode(se, "UTF-8")
                    + "&sig=" + URLEncoder.encode(sig, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void createContainer(String name) throws IOException {
        int code = request("PUT", account + "/" + name + sas() + "&restype=container", null);
        if (code != 201 && code != 409) throw new IOException("container " + name + ": HTTP " + code);
    }

    void put(String container, String blob, byte[] body) throws IOException {
        int code = request("PUT", account + "/" + container + "/" + blob + sas(), body);
        if (code != 201) throw new IOException("blob " + blob + ": HTTP " + code);
    }

    static int request(String method, String url, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("x-ms-version", "2018-03-28");
        c.setRequestProperty("x-ms-blob-type", "BlockBlob");
        c.setDoOutput(true);
        byte[] b = body == null ? new byte[0] : body;
        c.setFixedLengthStreamingMode(b.length);
        c.getOutputStream().write(b);
        int code = c.getResponseCode();
        c.disconnect();
        return code;
    }
}
