package com.calvovio.smart;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.define.Define;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.calvovio.AppDriver.*;

/** What a user of the smart project does: log in, open "Smart Field", use its menu, take photos. */
public class SmartUser {
    public static PlexiceActivity main;

    /** Launcher, login as demo, first sync, tap "Smart Field" once it is ready. */
    public static PlexiceActivity openSmartProject() throws Exception {
        ShadowLog.stream = System.out;
        Shadows.shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        android.location.LocationManager lm = (android.location.LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location at = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        at.setLatitude(-26.1460); // at Rosebank Mall (S001)
        at.setLongitude(28.0437);
        at.setAccuracy(5);
        at.setTime(System.currentTimeMillis());
        Shadows.shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(lm).simulateLocation(at);
        launch();
        Activity login = next();
        ((EditText) login.findViewById(R.id.login_username)).setText("demo");
        ((EditText) login.findViewById(R.id.login_password)).setText("demo123");
        login.findViewById(R.id.login_button).performClick();
        final Activity[] m = new Activity[1];
        waitFor("the main screen after login", 60000, () -> (m[0] = next()) != null);
        main = (PlexiceActivity) m[0];
        reopenSmartProject();
        return main;
    }

    /** Taps "Smart Field" in the project list once it is ready, and waits for its first screen. */
    public static void reopenSmartProject() throws Exception {
        waitFor("Smart Field ready", 90000, () -> projectCard("Smart Field") != null);
        projectCard("Smart Field").performClick();
        waitFor("the call cycle", 30000, () -> main.formForProject != null && main.formForProject.smScreenManager != null
                && main.formForProject.smScreenManager.fragment != null);
        idle();
    }

    /** Marks today's attendance as the call cycle asks: Present, with a photo. */
    public static void markPresent() throws Exception {
        installCamera();
        final Activity[] a = new Activity[1];
        waitFor("the attendance screen", 30000, () -> (a[0] = next()) != null);
        ((android.widget.Spinner) a[0].findViewById(R.id.sma_sp_type)).setSelection(1);
        idle();
        a[0].findViewById(R.id.sma_ibt_pic).performClick();
        takePicture(a[0], Color.RED);
        a[0].findViewById(R.id.sma_bt_save).performClick();
        waitFor("attendance synced", 30000, () -> a[0].isFinishing());
    }

    /** The project's card, looked at through the list adapter's own holders, once it reads ready. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View projectCard(String name) {
        for (View v : all(main.getWindow().getDecorView(), new ArrayList<View>())) {
            if (!(v instanceof RecyclerView) || !v.isShown() || ((RecyclerView) v).getAdapter() == null) continue;
            RecyclerView rv = (RecyclerView) v;
            RecyclerView.Adapter a = rv.getAdapter();
            for (int i = 0; i < a.getItemCount(); i++) {
                RecyclerView.ViewHolder h = a.onCreateViewHolder(rv, a.getItemViewType(i));
                a.onBindViewHolder(h, i);
                TextView n = h.itemView.findViewById(R.id.text_project_name);
                TextView s = h.itemView.findViewById(R.id.project_status_text);
                if (n != null && name.contentEquals(n.getText()) && s != null
                        && main.getString(R.string.project_status_ready).contentEquals(s.getText()))
                    return h.itemView;
            }
        }
        return null;
    }

    /** Reloads a store from the map's bottom sheet (a store opens only once reloaded), opens and starts it. */
    public static void startStore(String storecode) throws Exception {
        tapMarker(storecode);
        main.findViewById(R.id.btn_reload).performClick();
        idle();
        dialogButton("Yes,reload it!").performClick();
        waitFor("the store's masters", 60000, () -> {
            io.realm.Realm r = io.realm.Realm.getDefaultInstance();
            try {
                return r.where(com.calvovio.smart.data.model.SMDataListMetaDetail.class).equalTo("Storecode", storecode).equalTo("Complete", true).count() >= 4
                        && r.where(com.calvovio.smart.data.model.SMDataListMetaDetail.class).equalTo("Storecode", storecode).equalTo("Complete", false).count() == 0;
            } finally {
                r.close();
            }
        });
        idle();
        tapMarker(storecode);
        main.findViewById(R.id.bottom_sheet).performClick();
        waitFor("the store screen", 20000, () -> main.formForProject.smScreenManager.fragment instanceof com.calvovio.smart.ui.screens.SMStoreCVScreen
                && main.findViewById(R.id.btnStart) != null);
        settle(500);
        main.findViewById(R.id.btnStart).performClick();
        waitFor("the task list", 60000, () -> main.formForProject.smScreenManager.fragment instanceof com.calvovio.smart.ui.screens.SMTaskListScreen);
        idle();
    }

    static void tapMarker(String storecode) throws Exception {
        final com.google.android.gms.maps.GoogleMap[] map = new com.google.android.gms.maps.GoogleMap[1];
        waitFor("today's markers", 30000, () -> {
            com.google.android.gms.maps.MapView mv = find(main.getWindow().getDecorView(), com.google.android.gms.maps.MapView.class);
            if (mv != null && map[0] == null) mv.getMapAsync(m -> map[0] = m);
            return map[0] != null && map[0].getMarkers().size() >= 3;
        });
        for (com.google.android.gms.maps.model.Marker m : map[0].getMarkers())
            if (m.getSnippet().startsWith(storecode + "|")) {
                map[0].clickMarker(m);
                idle();
                return;
            }
        throw new AssertionError("no marker for " + storecode);
    }

    /** Taps the options menu item with this title. */
    public static void menu(String title) {
        android.view.Menu m = new org.robolectric.fakes.RoboMenu(main);
        main.onPrepareOptionsMenu(m);
        for (int i = 0; i < m.size(); i++)
            if (title.contentEquals(m.getItem(i).getTitle())) {
                main.onOptionsItemSelected(m.getItem(i));
                idle();
                return;
            }
        throw new AssertionError("no menu item " + title);
    }

    /** Lets a camera app answer ACTION_IMAGE_CAPTURE. */
    public static void installCamera() {
        ComponentName cam = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter f = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        Shadows.shadowOf(app().getPackageManager()).addActivityIfNotPresent(cam);
        Shadows.shadowOf(app().getPackageManager()).addIntentFilterForActivity(cam, f);
    }

    /** The camera app takes a picture of one colour into the URI it was given and returns OK. */
    public static void takePicture(Activity host, int color) throws Exception {
        ShadowActivity.IntentForResult r = Shadows.shadowOf(host).getNextStartedActivityForResult();
        if (r == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(r.intent.getAction()))
            throw new AssertionError("no camera asked for: " + r);
        Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bm = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bm.eraseColor(color);
        try (FileOutputStream o = new FileOutputStream(new File(Define.getLocationOfImageFolder(), out.getLastPathSegment()))) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        Shadows.shadowOf(host).receiveResult(r.intent, Activity.RESULT_OK, null);
        idle();
    }

    /** A button of the dialog shown last. */
    public static View dialogButton(String text) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        for (View v : all(d.getWindow().getDecorView(), new ArrayList<View>()))
            if (v instanceof android.widget.Button && text.contentEquals(((TextView) v).getText())) return v;
        throw new AssertionError("no button " + text);
    }

    public static List<View> all(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Class<T> type) {
        for (View v : all(root, new ArrayList<View>())) if (type.isInstance(v) && v.isShown()) return (T) v;
        return null;
    }

    /** Taps the view that listens for taps on this text, as a user does (not within the form's 600 ms double tap). */
    public static void tapText(String text) throws Exception {
        View v = withText(text);
        if (v == null) throw new AssertionError("no " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        tap(v);
    }

    public static void tap(View v) throws Exception {
        Thread.sleep(700);
        v.performClick();
        idle();
    }

    /** The row (a RecyclerView's or ListView's child) that shows this text. */
    public static View rowWithText(String text) {
        for (View v = withText(text); v != null; v = (View) v.getParent())
            if (v.getParent() instanceof RecyclerView || v.getParent() instanceof android.widget.AbsListView) return v;
        return null;
    }

    public static View withText(String text) {
        for (View v : all(main.getWindow().getDecorView(), new ArrayList<View>()))
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        return null;
    }

    /** Rows of the app's own database, columns joined by '|'. */
    public static List<String> rows(String sql, String... args) {
        List<String> out = new ArrayList<>();
        try (Cursor c = com.eltatro.storage.database.sqlite.SQLiteDatabaseHelper.getInstance().db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                StringBuilder b = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) b.append(i == 0 ? "" : "|").append(c.getString(i));
                out.add(b.toString());
            }
        }
        return out;
    }

    /** What the stand-in stored under target/services/store/KIND. */
    public static List<String> uploads(String kind) throws Exception {
        List<String> out = new ArrayList<>();
        File[] f = new File("target/services/store/" + kind).listFiles();
        if (f != null) for (File x : f) out.add(new String(java.nio.file.Files.readAllBytes(x.toPath()), "UTF-8"));
        return out;
    }

    /** Lets the main looper and the app's background work run for a while. */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        waitFor("time", millis + 5000, () -> System.currentTimeMillis() > end);
    }
}
