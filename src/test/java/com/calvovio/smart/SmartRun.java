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

import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.calvovio.AppDriver.*;

/** The user's way to the smart project: launcher, login as demo, first sync, tap "Smart Field". */
public class SmartRun {
    public static PlexiceActivity main;

    public static PlexiceActivity openSmartProject() throws Exception {
        ShadowLog.stream = System.out;
        launch();
        Activity login = next();
        ((EditText) login.findViewById(R.id.login_username)).setText("demo");
        ((EditText) login.findViewById(R.id.login_password)).setText("demo123");
        login.findViewById(R.id.login_button).performClick();
        final Activity[] m = new Activity[1];
        waitFor("the main screen after login", 60000, () -> (m[0] = next()) != null);
        main = (PlexiceActivity) m[0];
        try {
            waitFor("Smart Field ready in the project list", 60000, () -> projectCard("Smart Field") != null);
        } finally {
            shot(main, "sm-00-projects");
            dump(main.getWindow().getDecorView(), "");
            for (View v : all(main.getWindow().getDecorView(), new ArrayList<View>()))
                if (v instanceof RecyclerView) System.out.println("RV " + v + " shown " + v.isShown() + " h " + v.getHeight() + " items " + ((RecyclerView) v).getAdapter() + " " + (((RecyclerView) v).getAdapter() == null ? -1 : ((RecyclerView) v).getAdapter().getItemCount()) + " children " + ((RecyclerView) v).getChildCount());
            io.realm.Realm r = io.realm.Realm.getDefaultInstance();
            for (com.calvovio.sync.models.Project p : r.where(com.calvovio.sync.models.Project.class).findAll())
                System.out.println("PROJECT " + p.getId() + " " + p.getName() + " " + p.getDownloadStatus());
            for (com.calvovio.sync.models.ProjectMetaDetailModel p : r.where(com.calvovio.sync.models.ProjectMetaDetailModel.class).findAll())
                System.out.println("META " + p.getId() + " obj " + p.isObjectXmlComplete() + " rules " + p.isRulesXmlComplete() + " alias " + p.isAliasFiltersXmlComplete() + " img " + p.getImages().where().equalTo("Complete", false).count() + " docs " + p.getDocuments().where().equalTo("Complete", false).count() + " dl " + p.getDataLists().where().equalTo("Complete", false).count());
        }
        projectCard("Smart Field").performClick();
        idle();
        return main;
    }

    /** The project's card once its status reads ready. */
    static View projectCard(String name) {
        RecyclerView rv = find(main.getWindow().getDecorView(), RecyclerView.class);
        if (rv == null) return null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View card = rv.getChildAt(i);
            TextView n = card.findViewById(R.id.text_project_name);
            TextView s = card.findViewById(R.id.project_status_text);
            if (n != null && name.contentEquals(n.getText()) && s != null
                    && main.getString(R.string.project_status_ready).contentEquals(s.getText()))
                return card;
        }
        return null;
    }

    static void dump(View v, String ind) {
        System.out.println("TREE " + ind + v.getClass().getSimpleName() + " " + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + " vis " + v.getVisibility() + " lp " + (v.getLayoutParams() == null ? "" : v.getLayoutParams().width + "/" + v.getLayoutParams().height));
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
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

    /** Uploads the stand-in stored under target/services/store/KIND. */
    public static File[] uploads(String kind) {
        File[] f = new File("target/services/store/" + kind).listFiles();
        return f == null ? new File[0] : f;
    }
}
