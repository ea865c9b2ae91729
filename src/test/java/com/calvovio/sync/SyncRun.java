/*
 * Shared steps for the sync tests: reading the sync status, projects and error logs from Realm as
 * detached copies, reading the texts a list shows, saving a batch as the form would, and reading
 * what the backend stored for one kind of upload. It can also run a private backend server on a
 * test's own data folder, set up from the shared server's login reply, and point the app at it
 * through the calvovio.server.url property. File helpers copy and delete folder trees and produce
 * the server's time stamp format.
 */
package com.calvovio.sync;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.error.ErrorLog;
import com.calvovio.sync.models.SyncStatus;
import com.calvovio.sync.models.SyncStatusType;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import io.realm.Realm;
import io.realm.RealmList;
import com.calvovio.define.Define;
import com.calvovio.sync.models.Answer;
import com.calvovio.sync.models.AnswerDetail;
import com.calvovio.sync.models.BatchStatusType;
import com.calvovio.sync.models.Container;
import com.calvovio.sync.models.Image;
import com.calvovio.sync.models.SaveBatch;
import standin.backend.BackendServer;

import static com.calvovio.AppDriver.*;

/** Test steps shared by the sync, batch, error log and background sync tests: what a user does and sees. */
public class SyncRun {
    /**
     * Read once when the class loads, so it keeps the shared server's URL after ownServer changes
     * the property.
     */
    public static final String SERVER = System.getProperty("calvovio.server.url");

    public static SyncStatus status() {
        Realm realm = Realm.getDefaultInstance();
        try {
            SyncStatus s = realm.where(SyncStatus.class).findFirst();
            // Copied out of Realm so the status stays readable after the instance is closed; null
            // when no sync has been recorded.
            return s == null ? null : realm.copyFromRealm(s);
        } finally {
            realm.close();
        }
    }

    /** Waits until the sync in progress has ended and gives how it ended. */
    public static SyncStatusType waitSync() throws Exception {
        // Polls for up to 90 seconds until the status is Complete or Error; a missing status
        // counts as not yet ended.
        waitFor("the sync to end", 90000, () -> {
            SyncStatus s = status();
            return s != null && (s.getStatus() == SyncStatusType.Complete || s.getStatus() == SyncStatusType.Error);
        });
        // Reads the status again rather than keeping the one the wait saw, and returns either
        // ended state for the caller to assert on.
        return status().getStatus();
    }

    public static <T extends io.realm.RealmObject> List<T> all(Class<T> c) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // The results are copied so the caller can still use them after the Realm is closed.
            return realm.copyFromRealm(realm.where(c).findAll());
        } finally {
            realm.close();
        }
    }

    public static List<String> errors() {
        List<String> out = new ArrayList<>();
        // Each entry reads as the project id, a colon and the message, and the tests use the list
        // as an assertion message.
        for (ErrorLog e : all(ErrorLog.class)) out.add(e.getProjectId() + ": " + e.getErrorMessage());
        return out;
    }

    /** The texts of the rows a list shows. */
    public static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Only the children the RecyclerView has laid out are read, so rows scrolled off screen
        // are left out.
        for (int i = 0; i < list.getChildCount(); i++) out.add(texts(list.getChildAt(i)));
        return out;
    }

    public static String texts(View v) {
        // Buttons and edit boxes are TextViews too, so their texts count; each text ends with a
        // space, so a row holding "A" and "B" gives "A B ".
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    public static RecyclerView recycler(View v) {
        // Searches depth-first and returns the first RecyclerView found under v, or null when
        // there is none.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        return null;
    }

    /** A saved batch as the form's save writes it: answers, details, containers and, when given, a photo file. */
    public static void saveBatch(final String name, final String photo) throws Exception {
        final RealmList<Image> images = new RealmList<>();
        if (photo != null) {
            File file = new File(Define.getLocationOfImageFolder() + photo + ".jpg");
            file.getParentFile().mkdirs();
            // Files.copy throws when the target already exists, so a given photo name can be saved
            // only once per test state.
            Files.copy(new File("stubs/server/data/projects/1/media/logo.jpg").toPath(), file.toPath());
            Image image = new Image();
            image.setFileName(photo);
            image.setBatchName(name);
            image.setImagePath(file.getPath());
            images.add(image);
        }
        Answer answer = new Answer();
        answer.setQuestion("Shelf tidy?");
        answer.setChoice("Yes");
        AnswerDetail detail = new AnswerDetail();
        detail.setVarName("store");
        detail.setVarValue("S001");
        Container container = new Container();
        container.setContainerName("store");
        container.setContainerValue("S001");
        final SaveBatch batch = new SaveBatch();
        batch.setBatchName(name);
        batch.setProjectId(1);
        batch.setStatus(BatchStatusType.Saved);
        batch.setSaveDate("16/12/2026 @ 09:30 AM");
        batch.setImages(images);
        batch.setAnswers(listOf(answer));
        batch.setAnswerDetails(listOf(detail));
        batch.setContainers(listOf(container));
        Realm realm = Realm.getDefaultInstance();
        // Images and the batch are written in one transaction with the images first;
        // copyToRealmOrUpdate updates an existing object with the same key instead of adding a
        // second one.
        realm.executeTransaction(r -> {
            for (Image i : images) r.copyToRealmOrUpdate(i);
            r.copyToRealmOrUpdate(batch);
        });
        realm.close();
    }

    static <T extends io.realm.RealmModel> RealmList<T> listOf(T item) {
        RealmList<T> list = new RealmList<>();
        list.add(item);
        return list;
    }

    /** Files the backend stand-in stored for a kind of upload (e.g. sync_saveData), oldest first. */
    public static List<String> uploads(File store, String kind) throws Exception {
        List<String> out = new ArrayList<>();
        File[] files = new File(store, kind).listFiles();
        // File names are numbers followed by .json and are sorted numerically, so 10.json comes
        // after 9.json; a missing folder gives an empty list.
        if (files != null) java.util.Arrays.sort(files, java.util.Comparator.comparingInt(f -> Integer.parseInt(f.getName().replace(".json", ""))));
        if (files != null) for (File f : files) out.add(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        return out;
    }

    public static final File STORE = new File("target/services/store");

    /**
     * A backend stand-in of this test's own, on a data folder (a copy of the sample data) that the
     * test may change, using the blob storage of the shared stand-in; the app is pointed at it.
     */
    public static File ownServer(Path data) throws Exception {
        int port;
        // Port 0 lets the system pick a free port; the socket is closed again before the server
        // binds to that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // Logs in to the shared server to learn its blob storage URL.
        String blob = post(SERVER + "accounts/authMobile", "{\"UserName\":\"demo\",\"Password\":\"demo123\"}");
        // Keeps the BlobStorageUrl value up to its last slash, dropping the final path segment; if
        // the pattern does not match, the whole reply is left unchanged.
        blob = blob.replaceAll("(?s).*\"BlobStorageUrl\":\"([^\"]*)/[^/\"]*\".*", "$1");
        // The server's store folder sits beside data and is returned, so a test can read its
        // uploads.
        File store = data.resolveSibling("store").toFile();
        new BackendServer(port, data.toFile(), store, blob).start();
        System.setProperty("calvovio.server.url", "http://127.0.0.1:" + port + "/api/");
        return store;
    }

    public static void copy(Path from, Path to) throws Exception {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                // Relativized as a string so the path can be resolved under to; Files.walk yields
                // from first, so the root directory is created as well.
                Path t = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(t);
                else {
                    Files.createDirectories(t.getParent());
                    // Throws if the target exists, so copying into a folder that already holds a
                    // file with the same name fails.
                    Files.copy(p, t);
                }
            }
        }
    }

    public static void deleteTree(Path p) throws Exception {
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their parents, so each directory is already empty
            // when it is deleted.
            s.sorted(java.util.Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
        }
    }

    /** The time now as the server writes it in a data list's fupdatedatetime. */
    public static String now() {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        // UTC, which matches the literal Z at the end of the pattern.
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return f.format(new java.util.Date());
    }

    static String post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // A reply that is not a success makes getInputStream throw, so a failed login fails the
        // caller.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
