/*
 * Checks that the app's resources load under Robolectric: the login layout inflates with the
 * expected view types, and every activity in the manifest starts without a resource or inflation
 * failure.
 */
package com.calvovio;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void loginLayoutInflatesWithItsViews() {
        // get() without setup leaves the activity uncreated; it only serves as a themed context
        // for the inflater.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).get();
        host.setTheme(R.style.AppBaseTheme);
        View root = LayoutInflater.from(host).inflate(R.layout.activity_login, null);
        assertTrue(root.findViewById(R.id.login_username) instanceof EditText);
        assertTrue(root.findViewById(R.id.login_username_hint) instanceof TextInputLayout);
        assertTrue(root.findViewById(R.id.login_password) instanceof EditText);
        assertTrue(root.findViewById(R.id.login_button) instanceof Button);
    }

    /** Starts every activity of the manifest; none may fail for a missing or broken resource. */
    @Test
    public void everyActivityStartsWithItsResources() throws Exception {
        // Without GET_ACTIVITIES the package info's activities array is not filled in.
        ActivityInfo[] activities = AppDriver.app().getPackageManager()
                .getPackageInfo(AppDriver.app().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> broken = new ArrayList<String>();
        for (ActivityInfo info : activities) {
            try {
                AppDriver.start(new Intent().setClassName(info.packageName, info.name));
            } catch (Throwable t) {
                // Walks the whole cause chain, since the resource error may be wrapped; failures
                // of any other kind are ignored here.
                for (Throwable c = t; c != null; c = c.getCause())
                    if (c instanceof Resources.NotFoundException || c instanceof InflateException)
                        broken.add(info.name + ": " + c);
            }
        }
        // Guards against a short manifest list passing the check with hardly anything started.
        assertTrue(activities.length > 15);
        // Comparing against an empty list makes a failure print every broken activity.
        assertEquals(new ArrayList<String>(), broken);
    }
}
