package com.calvovio.smart;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvovio.AppDriver;
import com.calvovio.PlexiceActivity;
import com.calvovio.R;

import java.util.ArrayList;
import java.util.List;

import static com.calvovio.AppDriver.*;

/** Steps on the smart project's screens (SmartUser.openSmartProject opens it). */
public class SmartRun {
    public static PlexiceActivity main;

    /**
     * The call cycle's map (type 3 opens on it), once today's markers are on it; the map of the map
     * view shown now (a master's download rebuilds the tabs, and with them the map views).
     */
    public static com.google.android.gms.maps.GoogleMap map() throws Exception {
        final com.google.android.gms.maps.GoogleMap[] map = new com.google.android.gms.maps.GoogleMap[1];
        final com.google.android.gms.maps.MapView[] at = new com.google.android.gms.maps.MapView[1];
        waitFor("today's markers", 30000, () -> {
            com.google.android.gms.maps.MapView mv = find(main.getWindow().getDecorView(), com.google.android.gms.maps.MapView.class);
            if (mv != null && mv != at[0]) {
                at[0] = mv;
                map[0] = null;
                mv.getMapAsync(m -> { if (at[0] == mv) map[0] = m; });
            }
            return mv == at[0] && map[0] != null && map[0].getMarkers().size() >= 3;
        });
        return map[0];
    }

    /** Taps the store's marker on the map, which fills and opens the bottom sheet. */
    public static void tapMarker(String storecode) throws Exception {
        com.google.android.gms.maps.GoogleMap map = map();
        for (com.google.android.gms.maps.model.Marker m : map.getMarkers())
            if (m.getSnippet().startsWith(storecode + "|")) {
                map.clickMarker(m);
                idle();
                return;
            }
        throw new AssertionError("no marker for " + storecode);
    }

    /** Reloads a store from the bottom sheet (as a user must before opening it), then opens it. */
    public static void reloadAndOpenStore(String storecode) throws Exception {
        tapMarker(storecode);
        main.findViewById(R.id.btn_reload).performClick();
        idle();
        dialogButton("Yes,reload it!").performClick();
        waitFor("the store's masters", 60000, () -> {
            io.realm.Realm r = io.realm.Realm.getDefaultInstance();
            return r.where(com.calvovio.smart.data.model.SMDataListMetaDetail.class).equalTo("Storecode", storecode).equalTo("Complete", true).count() >= 4
                    && r.where(com.calvovio.smart.data.model.SMDataListMetaDetail.class).equalTo("Storecode", storecode).equalTo("Complete", false).count() == 0;
        });
        idle();
        tapMarker(storecode);
        tap(main.findViewById(R.id.bottom_sheet));
        idle();
    }

    /** Taps the list row that shows this text: the nearest clickable view holding it. */
    public static void tapRow(String text) throws Exception {
        View v = withText(text);
        if (v == null) throw new AssertionError("no row " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        tap(v);
    }

    /** A user's tap: the form's listener takes two taps within 600 ms as a double tap. */
    public static void tap(View v) throws Exception {
        Thread.sleep(700);
        v.performClick();
        idle();
    }

    /** A text view of the dialog shown last that shows this text. */
    public static View dialogText(String text) {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing())
                for (View v : all(shown.get(i).getWindow().getDecorView(), new ArrayList<View>()))
                    if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        return null;
    }

    /** A button of the dialog shown last. */
    public static View dialogButton(String text) {
        View v = dialogText(text);
        if (!(v instanceof android.widget.Button)) throw new AssertionError("no button " + text);
        return v;
    }

    /** Where the device is: a fix from GPS, as Android's LocationManager gives it. */
    public static void setLocation(double lat, double lng) {
        android.location.LocationManager lm = (android.location.LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location l = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        org.robolectric.Shadows.shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        org.robolectric.Shadows.shadowOf(lm).simulateLocation(l);
    }

    /** Taps the options menu item with this title, as the toolbar's overflow would. */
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

    /**
     * The project's card once its status reads ready. The list is looked at through its adapter's
     * own view holders, so that a card laid out off screen (the footer takes the list's height at
     * present) is still the card the app binds and listens on.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View projectCard(String name) {
        RecyclerView rv = null;
        for (View v : all(main.getWindow().getDecorView(), new ArrayList<View>()))
            if (v instanceof RecyclerView && v.isShown()) rv = (RecyclerView) v;
        if (rv == null || rv.getAdapter() == null) return null;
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
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Class<T> type) {
        List<View> all = all(root, new ArrayList<View>());
        for (View v : all) if (type.isInstance(v) && v.isShown()) return (T) v;
        return null;
    }

    public static List<View> all(View v, List<View> out) {
        out.add(v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                all(((android.view.ViewGroup) v).getChildAt(i), out);
        return out;
    }

    public static View withText(String text) {
        for (View v : all(main.getWindow().getDecorView(), new ArrayList<View>()))
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        return null;
    }

    /** The shown text view whose text holds this. */
    public static TextView containing(String text) {
        for (View v : all(main.getWindow().getDecorView(), new ArrayList<View>()))
            if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) return (TextView) v;
        return null;
    }

    /** First column of each row the query returns, from the app's own database. */
    public static List<String> rows(String sql, String... args) {
        SQLiteDatabase db = com.eltatro.storage.database.sqlite.SQLiteDatabaseHelper.getInstance().db;
        List<String> out = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                StringBuilder b = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) b.append(i == 0 ? "" : "|").append(c.getString(i));
                out.add(b.toString());
            }
        }
        return out;
    }
}
