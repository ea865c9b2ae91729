package com.calvovio;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.calvovio.AppDriver.*;

/**
 * The start command (build-tools/start.sh): launches the app as Android would, then logs in as the
 * user named by -Dstart.user / -Dstart.password, lets the first sync run, and writes a picture of
 * each screen it reaches to target/screens. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Activity launcher = launch();
        shot(launcher, "01-launcher");
        Activity login = next();
        if (login == null) return;
        shot(login, "02-login");
        String user = System.getProperty("start.user", "");
        if (user.isEmpty()) return;
        ((EditText) login.findViewById(R.id.login_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(System.getProperty("start.password", ""));
        shot(login, "03-login-filled");
        login.findViewById(R.id.login_button).performClick();
        final Activity[] main = new Activity[1];
        waitFor("the main screen after login", 60000, () -> (main[0] = next()) != null);
        shot(main[0], "04-after-login");
        System.out.println("first sync: " + com.calvovio.sync.SyncRun.waitSync());
        shot(main[0], "05-projects");
    }
}
