/*
 * Builds its form in code, labelled in Chinese, Portuguese or English by the login language, and
 * takes the password rules from the launching intent's extras. A press of the button runs submit,
 * which checks the three fields locally in order and only then posts the user name, old and new
 * password to the server URL stored at login. The reply decides between a completion toast that
 * closes the screen and a toast with the error text; the activity stays open on any failure.
 */
package com.calvovio.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.calvovio.sync.models.UserCredentials;

import com.calvovio.login.language.UpdatePasswordChineseText;
import com.calvovio.login.language.UpdatePasswordEnglishText;
import com.calvovio.login.language.UpdatePasswordPortugueseText;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Asks for a new password when the server reports the current one expired. The new password must
 * match the server's PasswordValidationExpression and meet its RequiredPasswordComplexity level:
 * every level needs 8 characters with upper and lower case letters, level 2 adds digits, level 3
 * digits and special characters.
 */
public class UpdatePasswordActivity extends AppCompatActivity {

    /**
     * Null or empty skips the expression check in isValidPassword.
     */
    private String passwordValidationExpression;
    /**
     * Missing, blank or non-numeric extras give 0, which isValidPassword and levelText both treat
     * like level 1.
     */
    private int requiredPasswordComplexity;

    private EditText oldPasswordEditText;
    private EditText newPasswordEditText;
    private EditText confirmPasswordEditText;
    private TextView rulesTextView;

    private String labelUpdatePassword;
    private String labelOldPassword;
    private String labelNewPassword;
    private String labelConfirmPassword;
    private String labelComplete;
    private ArrayList<String> passwordLevels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        passwordValidationExpression = getIntent().getStringExtra("PasswordValidationExpression");
        try {
            // trim accepts values such as " 2 "; a missing extra throws on the null string and
            // lands in the catch.
            requiredPasswordComplexity = Integer.parseInt(getIntent().getStringExtra("RequiredPasswordComplexity").trim());
        } catch (Exception e) {
            requiredPasswordComplexity = 0;
        }

        // Labels must be set before buildLayout, which reads them and passwordLevels.
        setLabels(LoginActivity.getLanguage(this));
        setTitle(labelUpdatePassword);
        setContentView(buildLayout());
    }

    /**
     * Names are matched ignoring case; any other value, including null, falls to English.
     */
    private void setLabels(String language) {
        if ("Chinese".equalsIgnoreCase(language)) {
            labelUpdatePassword = UpdatePasswordChineseText.UPDATE_PASSWORD;
            labelOldPassword = UpdatePasswordChineseText.OLD_PASSWORD;
            labelNewPassword = UpdatePasswordChineseText.NEW_PASSWORD;
            labelConfirmPassword = UpdatePasswordChineseText.CONFIRM_NEW_PASSWORD;
            labelComplete = UpdatePasswordChineseText.COMPLETE;
            passwordLevels = UpdatePasswordChineseText.getPasswordLevels();
        } else if ("Portuguese".equalsIgnoreCase(language)) {
            labelUpdatePassword = UpdatePasswordPortugueseText.UPDATE_PASSWORD;
            labelOldPassword = UpdatePasswordPortugueseText.OLD_PASSWORD;
            labelNewPassword = UpdatePasswordPortugueseText.NEW_PASSWORD;
            labelConfirmPassword = UpdatePasswordPortugueseText.CONFIRM_NEW_PASSWORD;
            labelComplete = UpdatePasswordPortugueseText.COMPLETE;
            passwordLevels = UpdatePasswordPortugueseText.getPasswordLevels();
        } else {
            labelUpdatePassword = UpdatePasswordEnglishText.UPDATE_PASSWORD;
            labelOldPassword = UpdatePasswordEnglishText.OLD_PASSWORD;
            labelNewPassword = UpdatePasswordEnglishText.NEW_PASSWORD;
            labelConfirmPassword = UpdatePasswordEnglishText.CONFIRM_NEW_PASSWORD;
            labelComplete = UpdatePasswordEnglishText.COMPLETE;
            passwordLevels = UpdatePasswordEnglishText.getPasswordLevels();
        }
    }

    private View buildLayout() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);

        oldPasswordEditText = addPasswordField(layout, labelOldPassword);
        newPasswordEditText = addPasswordField(layout, labelNewPassword);
        // Kept in fields so submit can read them and mark errors on them.
        confirmPasswordEditText = addPasswordField(layout, labelConfirmPassword);

        rulesTextView = new TextView(this);
        rulesTextView.setText(levelText());
        layout.addView(rulesTextView);

        Button updateButton = new Button(this);
        updateButton.setText(labelUpdatePassword);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        layout.addView(updateButton);
        return layout;
    }

    private EditText addPasswordField(LinearLayout layout, String hint) {
        EditText editText = new EditText(this);
        editText.setHint(hint);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return editText;
    }

    private String levelText() {
        // Clamps the level into 1..size, e.g. complexity 0 shows entry 0 and complexity 5 with
        // three entries shows entry 2; the list needs at least one entry.
        int level = Math.min(Math.max(requiredPasswordComplexity, 1), passwordLevels.size());
        return passwordLevels.get(level - 1);
    }

    private void submit() {
        String oldPassword = oldPasswordEditText.getText().toString();
        String newPassword = newPasswordEditText.getText().toString();
        String confirmPassword = confirmPasswordEditText.getText().toString();

        // Checks run in order and the first failure marks its field and returns, so nothing is
        // sent.
        if (oldPassword.isEmpty()) {
            oldPasswordEditText.setError(labelOldPassword);
            return;
        }
        if (!isValidPassword(newPassword)) {
            newPasswordEditText.setError(levelText());
            return;
        }
        if (!newPassword.equals(confirmPassword)) {
            confirmPasswordEditText.setError(labelConfirmPassword);
            return;
        }
        // Posted under the server URL the login used, as accounts/authMobile is; the reply holds
        // Successful and, when refused, the server's Message.
        Realm realm = Realm.getDefaultInstance();
        // The stored URL is used as a prefix, so it must end with a slash for the path appended
        // below to join correctly.
        String url = realm.where(Server.class).equalTo("Id", 1).findFirst().getURL();
        JsonObject body = new JsonObject();
        body.addProperty("UserName", realm.where(UserCredentials.class).equalTo("Id", 1).findFirst().getUsername());
        body.addProperty("CurrentPassword", oldPassword);
        body.addProperty("NewPassword", newPassword);
        // The realm can close here because everything needed was already copied into url and body.
        realm.close();
        // The time limit is 60000 ms, that is 60 seconds.
        Ion.with(this).load(url + "accounts/changepassword").setTimeout(60000)
                .setJsonObjectBody(body).asJsonObject().withResponse()
                .setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> response) {
                        // Success needs both no exception and Successful true in the reply; finish
                        // then closes this screen.
                        if (e == null && response.getResult().get("Successful").getAsBoolean()) {
                            Toast.makeText(UpdatePasswordActivity.this, labelComplete, Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            // Shows the exception text if the request failed, else the server's
                            // Message.
                            Toast.makeText(UpdatePasswordActivity.this, e != null ? e.getMessage()
                                    : response.getResult().get("Message").getAsString(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Rules apply in order: the server expression, which must match the whole password since
     * matches is used, then length and case, then the level rules. E.g. Abcdefgh passes level 1
     * but fails level 2 for lack of a digit, Abcdefg1 passes level 2 but fails level 3, and
     * Abcdef1! passes level 3; levels above 3 need the same as 3.
     */
    public boolean isValidPassword(String password) {
        if (passwordValidationExpression != null && !passwordValidationExpression.isEmpty()
                && !Pattern.compile(passwordValidationExpression).matcher(password).matches()) {
            return false;
        }
        if (password.length() < 8 || !password.matches(".*[A-Z].*") || !password.matches(".*[a-z].*")) {
            return false;
        }
        if (requiredPasswordComplexity >= 2 && !password.matches(".*[0-9].*")) {
            return false;
        }
        // Any character outside A-Z, a-z and 0-9 counts as special, including a space or an
        // accented letter.
        if (requiredPasswordComplexity >= 3 && !password.matches(".*[^A-Za-z0-9].*")) {
            return false;
        }
        return true;
    }
}
