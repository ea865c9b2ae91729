/*
 * Drives the app from the launcher to the login screen under Robolectric and checks how that
 * screen turns away bad input: empty fields, a wrong password, a locked device and an expired
 * password. The public static helpers at the top reach the login screen, fill and submit the form,
 * wait for the error dialog and read its text or the toolbar menu, and other test classes call
 * them too. Dialog checks go through ShadowDialog's record of shown dialogs. Each test leaves its
 * own sync finished so that tearDown can reset the app for the next one.
 */
package com.calvovio.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.login.language.UpdatePasswordEnglishText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import static com.calvovio.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and log in from the launcher, and the login screen's refusals. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest {

    /**
     * JUnit runs this after every test, passed or failed; several tests end logged in, and the
     * next test's loginScreen() asserts that the launcher finishes, so state from a test must not
     * reach the next.
     */
    @After
    public void tearDown() throws Exception {
        reset();
    }

    // ---- steps that other test classes use too

    /** The launcher sends a user who is not logged in to the login screen. */
    public static Activity loginScreen() throws Exception {
        Activity launcher = launch();
        assertTrue("the launcher gives way to login", launcher.isFinishing());
        // next() gives the activity the launcher started; the instanceof check fails the test if
        // that was anything but the login screen.
        Activity login = next();
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    /**
     * Only fills and clicks, without waiting; callers wait for the result themselves, for example
     * with waitForDialog().
     */
    public static void submit(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.login_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
    }

    public static AlertDialog waitForDialog() throws Exception {
        // ProgressDialog extends AlertDialog, so without the second check the login spinner could
        // be taken for the error dialog; isShowing() skips dialogs already dismissed.
        waitFor("a dialog", 30000, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * android.R.id.message is the TextView an AlertDialog shows its message in.
     */
    public static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    public static boolean spinnerShowing() {
        // Looks through every shown dialog, not just the latest, because an error dialog can sit
        // on top of a spinner that is still showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof android.app.ProgressDialog && dialog.isShowing()) return true;
        }
        return false;
    }

    /** The main screen's menu as the toolbar shows it. */
    public static Menu menu(Activity main) {
        // The toolbar's menu is rebuilt only after invalidation, and idle() lets that rebuild run
        // before the menu is read.
        main.invalidateOptionsMenu();
        idle();
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
    }

    // ---- jobs and their error paths

    @Test
    public void emptyFieldsAreRefusedWithTheScreensMessage() throws Exception {
        Activity login = loginScreen();
        submit(login, "", "");
        AlertDialog dialog = waitForDialog();
        shot(login, "login-03-empty-fields");
        assertEquals("Please enter values for highlighted fields", message(dialog));
        // getError() returns a CharSequence that may be null; String.valueOf turns null into
        // "null", so a missing error fails the comparison instead of throwing.
        assertEquals("Required", String.valueOf(((EditText) login.findViewById(R.id.login_username)).getError()));
        assertEquals("Required", String.valueOf(((EditText) login.findViewById(R.id.login_password)).getError()));
        assertFalse(spinnerShowing());
        // loginScreen() already took the login activity, so any further started activity would
        // mean the refused login navigated anyway.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStopsTheSpinner() throws Exception {
        Activity login = loginScreen();
        submit(login, "demo", "wrong");
        AlertDialog dialog = waitForDialog();
        shot(dialog, "login-04-wrong-password");
        assertEquals(login.getString(R.string.error_incorrect_password), message(dialog));
        assertFalse(spinnerShowing());
        // Beyond the dialog being gone, LoginActivity's static loadingView must be cleared as
        // well.
        assertNull(LoginActivity.loadingView);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void lockedDeviceIsRefusedAndStaysLoggedOut() throws Exception {
        Activity login = loginScreen();
        submit(login, "locked", "locked123");
        AlertDialog dialog = waitForDialog();
        shot(dialog, "login-05-device-locked");
        assertEquals(login.getString(R.string.device_locked_message), message(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(spinnerShowing());
        assertNull(shadowOf(app()).getNextStartedActivity());
        // loginScreen() asserts again that the launcher hands over to login, so the refused
        // attempt left no session behind.
        assertTrue("a new start asks for a login again", loginScreen() instanceof LoginActivity);
    }

    @Test
    public void theLockedUsersOwnDeviceLogsIn() throws Exception {
        TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // With the device id set to this value, the same credentials that the locked test refuses
        // log in, so the refusal depends on the device id the telephony service reports.
        shadowOf(telephony).setDeviceId("another-device");
        assertTrue(login("locked", "locked123") instanceof PlexiceActivity);
        // Lets the sync that this login starts end inside this test.
        waitForSync();
    }

    @Test
    public void anExpiredPasswordIsChangedOnTheUpdateScreenAndTheNewOneLogsIn() throws Exception {
        Activity main = login("demo", "demo123"); // an earlier session stored the server's password rules
        waitForSync();
        menu(main).performIdentifierAction(205, 0); // Log Out
        idle();
        Activity login = next();
        submit(login, "expired", "old123");
        AlertDialog dialog = waitForDialog();
        shot(dialog, "login-06-password-expired");
        assertEquals(login.getString(R.string.error_password_expired), message(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse("the login screen is usable on return", spinnerShowing());
        // peek, not get, leaves the intent in the queue, so next() below can still open the update
        // screen.
        Intent intent = shadowOf(app()).peekNextStartedActivity();
        // The password rules from the earlier session travel as extras: at least eight characters,
        // and complexity level 2.
        assertEquals("^.{8,}$", intent.getStringExtra("PasswordValidationExpression"));
        assertEquals("2", intent.getStringExtra("RequiredPasswordComplexity"));
        Activity update = next();
        assertTrue(update instanceof UpdatePasswordActivity);
        shot(update, "login-07-update-password");
        EditText[] fields = passwordFields(update);
        // The fields are current, new and confirm; "Abcdefgh" passes the eight-character rule but
        // not level 2, so the new field gets an error.
        fields[0].setText("wrong123");
        fields[1].setText("Abcdefgh");
        fields[2].setText("Abcdefgh");
        clickUpdate(update);
        assertNotNull("level 2 needs a digit", fields[1].getError());
        fields[1].setText("Abcdefg1");
        fields[2].setText("Abcdefg1");
        clickUpdate(update);
        // A valid new password with a wrong current one reaches the server, which refuses it with
        // this toast while the screen stays open.
        waitFor("the server's refusal", 30000, () -> "The current password is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(update.isFinishing());
        fields[0].setText("old123");
        clickUpdate(update);
        waitFor("the update screen to close", 30000, update::isFinishing);
        assertEquals(UpdatePasswordEnglishText.COMPLETE, ShadowToast.getTextOfLatestToast());
        assertTrue(login("expired", "Abcdefg1") instanceof PlexiceActivity);
        waitForSync(); // the sync this login starts ends here, not in the next test
    }

    /**
     * Depends on the update screen's layout: the content view's first child is the form, and its
     * first three children are the password fields; reordering that layout breaks these casts.
     */
    private static EditText[] passwordFields(Activity update) {
        android.view.ViewGroup layout = (android.view.ViewGroup) update.findViewById(android.R.id.content);
        android.view.ViewGroup form = (android.view.ViewGroup) layout.getChildAt(0);
        return new EditText[]{(EditText) form.getChildAt(0), (EditText) form.getChildAt(1), (EditText) form.getChildAt(2)};
    }

    private static void clickUpdate(Activity update) {
        android.view.ViewGroup form = (android.view.ViewGroup) ((android.view.ViewGroup) update.findViewById(android.R.id.content)).getChildAt(0);
        // The form's last child is taken as the update button; idle() lets the click's work run.
        form.getChildAt(form.getChildCount() - 1).performClick();
        idle();
    }

    @Test
    public void theChinaServerChoiceSurvivesARestart() throws Exception {
        Activity login = loginScreen();
        ((Spinner) login.findViewById(R.id.server_selection)).setSelection(2);
        idle();
        // A fresh LoginActivity has to restore the choice from what was stored, not from the first
        // screen's views.
        Activity again = start(new Intent(app(), LoginActivity.class));
        assertEquals("中国 - China", ((Spinner) again.findViewById(R.id.server_selection)).getSelectedItem());
        Realm realm = Realm.getDefaultInstance();
        // The choice is kept both as a Server row in Realm and in shared preferences whose file
        // name and key are both SERVER_SELECTION.
        assertEquals("China", realm.where(Server.class).findFirst().getServerName());
        realm.close();
        assertEquals("China", app().getSharedPreferences(LoginActivity.SERVER_SELECTION, Context.MODE_PRIVATE)
                .getString(LoginActivity.SERVER_SELECTION, null));
    }
}
