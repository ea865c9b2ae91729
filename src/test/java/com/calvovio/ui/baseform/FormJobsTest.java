package com.calvovio.ui.baseform;

import android.app.Activity;
import android.widget.EditText;

import com.calvovio.R;
import com.calvovio.sync.models.Project;
import com.calvovio.sync.models.SyncStatus;
import com.calvovio.sync.models.SyncStatusType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import io.realm.Realm;
import com.calvovio.sync.models.SaveBatch;
import java.io.File;
import static org.junit.Assert.*;

import static com.calvovio.AppDriver.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class FormJobsTest {

    static Activity main;

    static Activity loginAndSync() throws Exception {
        ShadowLog.stream = System.out;
        Activity login = launch();
        login = next();
        ((EditText) login.findViewById(R.id.login_username)).setText("demo");
        ((EditText) login.findViewById(R.id.login_password)).setText("demo123");
        login.findViewById(R.id.login_button).performClick();
        waitFor("the main screen", 60000, () -> (main = next()) != null);
        waitFor("the first sync", 90000, () -> {
            Realm r = Realm.getDefaultInstance();
            try {
                SyncStatus s = r.where(SyncStatus.class).equalTo("Id", 1).findFirst();
                return s != null && s.getStatus() == SyncStatusType.Complete && r.where(Project.class).count() > 0;
            } finally {
                r.close();
            }
        });
        return main;
    }

    @After
    public void tearDown() throws Exception {
        reset();
    }

    static void openProject() throws Exception {
        loginAndSync();
        shot(main, "forms-projects");
        click(find(main, "Store Survey"));
        waitFor("the start screen", 30000, () -> find(main.getWindow().getDecorView(), "Stock Count") != null);
        shot(main, "forms-start");
    }

    @Test
    public void surveySaves() throws Exception {
        deleteDir(new File("target/services/store/sync_saveData"));
        openProject();
        click(find(main, "Store Survey"));
        waitFor("the survey", 30000, () -> find(main.getWindow().getDecorView(), "Store manager name") != null);
        pick("Store", "Sandton City");
        type("Store manager name", "Thandi Mokoena");
        type("Number of facings", "12");
        type("Shelf price (R)", "42.99");
        type("Promotion value (R)", "5.50");
        touch(field("Visit date"));
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        click(find(main, "No"));
        android.view.View reason = field("Reason not available");
        assertTrue(reason.isShown());
        click(find(main, "Yes"));
        assertFalse(reason.isShown());
        click(find(main, "Floor stand"));
        click(find(main, "Store open"));
        shot(main, "forms-survey");
        setLocation(-26.1076, 28.0567);
        click(find(main, "Save"));
        waitFor("the batch", 20000, () -> count(SaveBatch.class) > 0);
        waitFor("the start screen", 20000, () -> find(main.getWindow().getDecorView(), "Stock Count") != null);
        Realm r = Realm.getDefaultInstance();
        SaveBatch b = r.where(SaveBatch.class).findFirst();
        String json = new com.google.gson.Gson().toJson(r.copyFromRealm(b)), b_name = b.getBatchName();
        r.close();
        System.out.println("BATCH " + json);
        main.onBackPressed();
        waitFor("the project list", 20000, () -> find(main.getWindow().getDecorView(), "Smart Field") != null);
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(com.calvovio.ui.screen.ProjectsMenuScreen.MENU_SYNC);
        File store = new File("target/services/store/sync_saveData");
        waitFor("the upload", 60000, () -> store.list() != null && store.list().length > 0 && count(SaveBatch.class) == 0);
        shot(main, "forms-survey-uploaded");
        com.google.gson.JsonObject up = com.google.gson.JsonParser.parseReader(new java.io.FileReader(store.listFiles()[0])).getAsJsonObject();
        assertEquals(b_name, up.get("BatchName").getAsString());
        String containers = up.get("Containers").toString();
        assertTrue(containers, containers.contains("{\"ContainerName\":\"Activity\",\"ContainerValue\":\"Survey\"}"));
        assertTrue(containers, containers.contains("{\"ContainerName\":\"Manager\",\"ContainerValue\":\"Thandi Mokoena\"}"));
        assertFalse(containers, containers.contains("ReasonNotAvailable"));
        assertEquals(-26.1076, up.getAsJsonObject("AnswerLocation").get("Latitude").getAsDouble(), 1e-4);
    }

    static void setLocation(double lat, double lng) {
        android.location.LocationManager lm = (android.location.LocationManager) main.getSystemService(android.content.Context.LOCATION_SERVICE);
        for (String p : new String[]{android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER}) {
            android.location.Location l = new android.location.Location(p);
            l.setLatitude(lat);
            l.setLongitude(lng);
            l.setTime(System.currentTimeMillis());
            org.robolectric.Shadows.shadowOf(lm).setProviderEnabled(p, true);
            org.robolectric.Shadows.shadowOf(lm).setLastKnownLocation(p, l);
            org.robolectric.Shadows.shadowOf(lm).simulateLocation(l);
        }
    }

    static void deleteDir(File d) {
        File[] fs = d.listFiles();
        if (fs != null) for (File f : fs) f.delete();
    }

    static long count(Class<? extends io.realm.RealmModel> c) {
        Realm r = Realm.getDefaultInstance();
        try {
            return r.where(c).count();
        } finally {
            r.close();
        }
    }

    /** The input that follows the label with this text. */
    static android.view.View field(String label) {
        android.view.View l = find(main, label);
        android.view.ViewGroup p = (android.view.ViewGroup) l.getParent();
        return p.getChildAt(p.indexOfChild(l) + 1);
    }

    static void type(String label, String text) {
        android.widget.EditText e = (android.widget.EditText) field(label);
        e.requestFocus();
        e.setText(text);
        idle();
    }

    static void pick(String label, String item) {
        android.widget.Spinner sp = (android.widget.Spinner) field(label);
        for (int i = 0; i < sp.getAdapter().getCount(); i++)
            if (item.equals(String.valueOf(sp.getAdapter().getItem(i)))) {
                sp.setSelection(i);
                idle();
                return;
            }
        throw new AssertionError(item + " is not in " + label);
    }

    static void touch(android.view.View v) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** The view showing this text (the first found, depth first), or null. */
    static android.view.View find(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) v).getText()))
                && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    static android.view.View find(Activity a, String text) {
        idle();
        android.view.View v = find(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view shows '" + text + "'");
        return v;
    }

    /** Clicks the view, or the nearest clickable view around it, as a tap would. */
    static void click(android.view.View v) {
        while (!v.isClickable() && v.getParent() instanceof android.view.View) v = (android.view.View) v.getParent();
        v.performClick();
        idle();
    }

    static void dump(android.view.View v, String ind) {
        System.out.println("VIEW " + ind + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility()
                + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "")
                + (v instanceof android.support.v7.widget.RecyclerView ? " items=" + ((android.support.v7.widget.RecyclerView) v).getAdapter().getItemCount() : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
