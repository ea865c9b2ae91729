package com.calvovio;

import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void loginLayoutInflatesWithItsViews() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).get();
        host.setTheme(R.style.AppBaseTheme);
        View root = LayoutInflater.from(host).inflate(R.layout.activity_login, null);
        assertTrue(root.findViewById(R.id.login_username) instanceof EditText);
        assertTrue(root.findViewById(R.id.login_username_hint) instanceof TextInputLayout);
        assertTrue(root.findViewById(R.id.login_password) instanceof EditText);
        assertTrue(root.findViewById(R.id.login_button) instanceof Button);
    }
}
