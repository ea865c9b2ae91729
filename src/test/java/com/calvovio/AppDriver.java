package com.calvovio;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android would under Robolectric: the launcher activity from the manifest, the
 * activities it starts, the main looper turned while background work (HTTP, jobs) goes on, and
 * pictures of what the user sees.
 */
public class AppDriver {
    public static final File SCREENS = new File("target/screens");
    private static final java.util.List<ActivityController<? extends Activity>> started = new java.util.ArrayList<>();

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the package manager answer an intent with an app of that package, as an installed app would. */
    public static void installed(Intent intent, String pkg) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new android.content.pm.ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(intent, ri);
    }

    /** Starts the activity that the manifest marks MAIN / LAUNCHER. */
    public static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().resolveActivity(main, 0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return start(main);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        idle();
        return c.get();
    }

    /** The controller of a started activity, to turn, pause or recreate it as the system does. */
    public static ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> c : started) if (c.get() == activity) return c;
        return null;
    }

    /** Pauses and stops every other started activity, as Android does with the screens behind the one in front. */
    public static void toFront(Activity front) {
        for (ActivityController<? extends Activity> c : started) if (c.get() != front) c.pause().stop();
    }

    /** Starts the activity that the app asked to start last (from any context), or null. */
    public static Activity next() throws Exception {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : start(intent);
    }

    /**
     * Forgets the process-wide singletons of the previous test (one Android process runs one app;
     * here one JVM runs the tests of a class): call it after each test of a class with several.
     */
    public static void reset() throws Exception {
        for (ActivityController<? extends Activity> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (Throwable ignored) {
            }
        }
        started.clear();
        com.calvovio.login.LoginActivity.loadingView = null;
        PlexiceActivity.loadingView = null;
        ((java.util.Map<?, ?>) getStatic(android.support.v4.content.FileProvider.class, "sCache")).clear();
        setStatic(com.calvovio.inbox.helper.InboxMessageHelper.class, "inboxMessageHelper", null);
        try {
            com.eltatro.storage.database.sqlite.SQLiteDatabaseHelper.getInstance().close();
        } catch (Exception ignored) {
        }
        com.eltatro.storage.database.sqlite.SQLiteDatabaseHelper.setInstance(null);
        for (Class<?> c : new Class<?>[]{com.calvovio.data.AppData.class, com.calvovio.ui.baseform.BaseForm.class,
                com.calvovio.ui.style.StyleInitializer.class, com.calvovio.util.ActivityTracking.class})
            setStatic(c, "instance", null);
        setStatic(MyApplication.class, "jobManager", null);
        setStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
    }

    static Object getStatic(Class<?> c, String field) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    static void setStatic(Class<?> c, String field, Object value) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Logs in from the login screen that the launcher opens and gives the main activity. */
    public static Activity login(String user, String password) throws Exception {
        launch();
        Activity login = next();
        ((android.widget.EditText) login.findViewById(R.id.login_username)).setText(user);
        ((android.widget.EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        final Activity[] main = new Activity[1];
        waitFor("the main screen after login", 60000, () -> (main[0] = next()) != null);
        return main[0];
    }

    /** Waits for the sync that the login started to end. */
    public static void waitForSync() throws Exception {
        try {
            waitFor("the sync to end", 60000, () -> syncStatus().startsWith("Complete") || syncStatus().startsWith("Error"));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " (last status " + syncStatus() + ")");
        }
    }

    public static String syncStatus() {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        com.calvovio.sync.models.SyncStatus status = realm.where(com.calvovio.sync.models.SyncStatus.class).findFirst();
        String text = status == null ? "" : status.getStatus() + ": " + status.getStatusMessage();
        realm.close();
        return text;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the main looper until the condition holds; fails after the time-out. */
    public static void waitFor(String what, long millis, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            idle();
            if (Boolean.TRUE.equals(done.call())) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File shot(Activity activity, String name) throws Exception {
        return shot(activity.getWindow(), name);
    }

    /** Draws a dialog's window (not part of the activity's) into target/screens/NAME.png. */
    public static File shot(android.app.Dialog dialog, String name) throws Exception {
        return shot(dialog.getWindow(), name);
    }

    static File shot(android.view.Window window, String name) throws Exception {
        idle();
        View root = window.getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        SCREENS.mkdirs();
        File f = new File(SCREENS, name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
