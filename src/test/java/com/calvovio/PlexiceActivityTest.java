/*
 * Drives the logged-in main screen through its options menu and dialogs, and checks the results in
 * Realm, shared preferences, started intents and downloaded files. Each test logs in as a user
 * chosen for its scenario, waits for the first sync, then acts, writing screenshots along the way.
 * Activities, singletons and the database would carry over between tests in one JVM, so each test
 * ends with reset.
 */
package com.calvovio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.calvovio.login.LoginActivity;
import com.calvovio.sync.SyncRun;
import com.calvovio.sync.models.AppVersion;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.Project;
import com.calvovio.sync.models.SettingDetailModel;
import com.calvovio.sync.models.UserCredentials;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import io.realm.Realm;

import static com.calvovio.AppDriver.*;
import static com.calvovio.login.LoginActivityTest.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log out, the stored-password change and the app update, from the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlexiceActivityTest {

    @After
    public void tearDown() throws Exception {
        reset();
    }

    @Test
    public void logOutClearsTheSessionAndReturnsToLogin() throws Exception {
        Activity main = login("demo", "demo123");
        waitForSync();
        menu(main).performIdentifierAction(205, 0); // Log Out
        idle();
        assertTrue(main.isFinishing());
        Activity login = next();
        assertTrue(login instanceof LoginActivity);
        assertTrue(login.getIntent().getBooleanExtra("isLogout", false));
        shot(login, "logout-01-login");
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(AuthDetailModel.class).count());
        assertEquals(0, realm.where(SettingDetailModel.class).count());
        assertEquals(0, realm.where(Project.class).count());
        realm.close();
        // Checks that the cleared state lasts: a fresh launch lands on the login screen, not the
        // main one.
        assertTrue("a new start asks for a login", loginScreen() instanceof LoginActivity);
    }

    @Test
    public void aStoredPasswordChangedElsewhereIsAskedForAndLogsInAgain() throws Exception {
        final Activity main = login("demo", "demo123");
        waitForSync();
        Realm realm = Realm.getDefaultInstance();
        // Backdating the token's expiry makes the next sync need the stored password, which no
        // longer matches, so the app has to ask the user for it.
        realm.executeTransaction(r -> {
            // The session's token has run out and the password stored on the device is no longer the user's.
            r.where(AuthDetailModel.class).findFirst().setTokenValid("2000-01-01T00:00:00+0000");
            r.where(UserCredentials.class).findFirst().setPassword("changed-elsewhere");
        });
        String oldToken = realm.where(AuthDetailModel.class).findFirst().getToken();
        realm.close();
        menu(main).performIdentifierAction(101, 0); // Sync
        // The dialog is found by its fragment tag; waitFor keeps turning the main looper while the
        // sync runs in the background.
        waitFor("the password dialog", 30000, () -> main.getFragmentManager().findFragmentByTag("ChangePasswordDialogFragment") != null);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) main.getFragmentManager().findFragmentByTag("ChangePasswordDialogFragment")).getDialog();
        shot(dialog, "stored-password-01-dialog");
        ((EditText) dialog.findViewById(R.id.popup_password)).setText("demo123");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForSync();
        // The retry must finish the sync, store the typed password in Realm and in the Login
        // preferences, and bring a new token.
        assertEquals("Complete: " + main.getString(R.string.sync_complete), syncStatus());
        realm = Realm.getDefaultInstance();
        assertEquals("demo123", realm.where(UserCredentials.class).findFirst().getPassword());
        assertNotEquals(oldToken, realm.where(AuthDetailModel.class).findFirst().getToken());
        realm.close();
        assertEquals("demo123", app().getSharedPreferences("Login", 0).getString("Password", null));
    }

    @Test
    public void aRequiredUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        Activity main = login("update", "update123");
        waitForSync();
        AlertDialog dialog = waitForDialog();
        shot(dialog, "update-01-required");
        assertEquals(main.getString(R.string.new_version_force_update), message(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The download runs off the main thread, so the test polls with peek, which leaves the
        // intent queued for the get below.
        waitFor("the installer", 30000, () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The space in the file name is percent-encoded in the content URI, while the file on
        // external storage keeps it.
        assertEquals("content://com.calvovio.provider/download/Acme%20Field.apk", install.getDataString());
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/Acme Field.apk");
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/app-3.0.29.apk").toPath()), Files.readAllBytes(apk.toPath()));
        // Only one activity start is allowed: the installer intent taken above.
        assertNull(shadowOf(app()).getNextStartedActivity());

        // a link that fails is reported, and nothing goes to the installer
        AppVersion missing = new AppVersion();
        // Swaps the API path of the configured server URL for a file path, so a URL ending in
        // /api/ becomes one ending in /files/app-0.0.1.apk.
        missing.setDownloadUrl(System.getProperty("calvovio.server.url").replace("/api/", "/files/app-0.0.1.apk"));
        PlexiceActivity.downloadNewVersion(missing);
        waitFor("the failure", 30000, () -> "Failed to find the APK on the download link".equals(message(waitForDialog())));
        // The pause and extra idle let any late start from the failed download reach the queue
        // before asserting that it stayed empty.
        Thread.sleep(500);
        idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void anOptionalUpdateCountsItsDaysAfterEachSyncAndGoesAtTheOfferedVersion() throws Exception {
        Activity main = login("later", "later123");
        waitForSync();
        AlertDialog dialog = waitForDialog();
        shot(dialog, "update-02-optional");
        // The message must name the remaining days; the negative button declines and leaves the
        // app in use.
        assertTrue(message(dialog), message(dialog).contains("5 days"));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        menu(main).performIdentifierAction(101, 0); // Sync: this one ends on a download job's thread
        waitForSync();
        AlertDialog again = waitForDialog();
        // A new dialog after the second sync shows the prompt comes back on each sync, still with
        // the same count.
        assertTrue(again != dialog && message(again).contains("5 days"));
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(SyncRun.errors().toString(), SyncRun.errors().isEmpty());
        menu(main).performIdentifierAction(205, 0); // Log Out
        idle();
        // Reporting the offered version as installed, then logging in again, must leave the
        // freshly fetched settings with no upgrade available.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "3.0.29";
        submit(next(), "later", "later123");
        waitFor("the main screen", 30000, () -> next() != null);
        waitForSync();
        Realm realm = Realm.getDefaultInstance(); // the settings the new login fetched: no prompt to give
        assertFalse(realm.where(SettingDetailModel.class).findFirst().getAppVersion().getUpgradeAvailable());
        realm.close();
    }
}
