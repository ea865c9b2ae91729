/*
 * Drives the sign-in screen. It restores the saved username, password, language and server choice,
 * lets the user change language and server through two spinners, and submits credentials for
 * remote authentication. Shared state lives in preference files and the default Realm: each
 * spinner change writes its choice to both, and at startup the server row is rewritten before the
 * server menu reads it. A submit stores the credentials, asks Authenticator for auth details,
 * turns the answer into a status, and hands that status to CompleteSync. CompleteSync shows an
 * error, update or password dialog, or opens PlexiceActivity through the LoginDelegate.
 */
package com.calvovio.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.koushikdutta.async.future.FutureCallback;
import com.calvovio.MyApplication;
import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.UpdateApp;
import com.calvovio.bluetooth.AltBeaconService;
import com.calvovio.bluetooth.BluetoothBatchReveiver;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.device.DeviceInfo;
import com.calvovio.entity.LanguageObject;
import com.calvovio.entity.SyncDetail;
import com.calvovio.sync.Authenticator;
import com.calvovio.sync.ISyncScreen;
import com.calvovio.sync.SyncResult;
import com.calvovio.sync.events.UpdateStatusEvent;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.AuthenticationStatus;
import com.calvovio.sync.models.SettingDetailModel;
import com.calvovio.sync.models.UserCredentials;
import com.calvovio.ui.components.PopupLoadingbar;
import com.calvovio.ui.style.StyleInitializer;
import com.calvovio.util.DoubleClickListener;
import com.calvovio.util.Utils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.HashMap;
import java.util.Locale;

/**
 * Also acts as an ISyncScreen, but only the screen-on methods do anything here. The static fields
 * languageObj, pdbh and loadingView are shared by every instance in the process, so a value left
 * by one login screen is seen by the next one created.
 */
public class LoginActivity extends AppCompatActivity implements ISyncScreen {
    /**
     * Values of SyncResult.Message that CompleteSync acts on; the auth callback in login() sets
     * one of these two after checking the device lock.
     */
    public static final String SUCCESS = "success";
    /**
     * Extra put on the PlexiceActivity intent by loginComplete; only its presence matters, since
     * the value is always an empty string.
     */
    public static final String SHOW_MAIN_FORM_ON_SUCCESS = "main_form_success";
    /**
     * Intent extra whose presence makes checkForLogoutReason show a user-not-found dialog on
     * startup.
     */
    public static final String LOGGED_OUT_USER_NOT_FOUND = "logged_out_user_not_found";
    public static final String FAULT = "fault";
    /**
     * Each of these two strings is used both as a preferences file name and as the key inside that
     * file, for the saved language and the saved server.
     */
    public static final String LANGUAGE_SELECTION = "language_selection";
    public static final String SERVER_SELECTION = "server_selection";
    /**
     * Cached language choice, filled lazily by getLanguage and changed by updateLanguageSelected.
     * It must be non-null before initLanguageMenu and LoginFormSubmit switch on its language.
     */
    private static LanguageObject languageObj;
    private static PlexiceDBHelper pdbh;
    protected MyApplication mMyApp;
    public Button mLoginButton;
    public String message;
    /**
     * Single progress popup. showLoading replaces any existing one, and the error path of
     * setStatusLoading dismisses it and sets the field to null.
     */
    public static PopupLoadingbar loadingView;
    /**
     * Holds "default", or "china" in the preselection branch of onCreate; SaveUserInfo copies it
     * into the AppData user info.
     */
    private String location;
    private LoginDelegate delegate;
    private EditText mUserNameEditText;
    private EditText mPasswordEditText;
    private TextInputLayout mUserNameInputLayout;
    private TextInputLayout mPasswordInputLayout;
    private ImageButton mAboutButton;
    /**
     * Latest dialog shown through the about, error, forced-update or password-expired paths. It is
     * kept so setStatusLoading can dismiss it before showing a new error.
     */
    private AlertDialog errorDialog;
    private Handler messageHandler;
    private Handler syncHandler;

    /**
     * Returns the activity itself, so calls made from anonymous listeners can get a Context
     * without qualifying this.
     */
    private Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this screen as the current activity; onResume repeats this, and onPause and
        // onDestroy clear it.
        mMyApp = (MyApplication) this.getApplicationContext();
        mMyApp.setCurrentActivity(this);

        setContentView(R.layout.activity_login);
        pdbh = AppData.getInstance().dbHelper;
        location = "default";
        // The delegate must exist before initEvents wires the buttons, because both click handlers
        // skip their work when it is null.
        delegate = getLoginDelegate();
        closeOnMemoryLow();
        // initValues runs before getLanguage, so setControlText only finds a language when the
        // static cache survives from an earlier instance in this process.
        initValues();
        initFcm();
        initEvents();
        // Writes the saved server into Realm before initServerSelectionMenu reads the server row.
        initServerName(getContext());
        // Must come before initLanguageMenu, which switches on languageObj's language and would
        // fail on a null cache.
        getLanguage(getContext());
        initLanguageMenu(getContext());
        initServerSelectionMenu();
        checkForLogoutReason();
        // Runs after both menus have read their values. On logout it rebuilds the Realm
        // configuration and then writes the server name again.
        deleteRealmOnLogout(getContext());

        // China build: preselect Chinese language and server
        if ("playstore".contentEquals("china"))
        {
            // 1st spinner
            languageObj = new LanguageObject();

            languageObj.setLanguage("Chinese");
            location = "china";

            Spinner langSpin = (Spinner) findViewById(R.id.login_language_spinner);
            ArrayAdapter myLangAdap = (ArrayAdapter) langSpin.getAdapter();
            int langSpinnerPosition = myLangAdap.getPosition("中文 - Chinese");
            langSpin.setSelection(langSpinnerPosition);

            // 2nd spinner
            Spinner spinner = (Spinner) findViewById(R.id.server_selection);
            ArrayAdapter myAdap = (ArrayAdapter) spinner.getAdapter(); //cast to an ArrayAdapter
            int spinnerPosition = myAdap.getPosition("中国 - China");
            spinner.setSelection(spinnerPosition);
        }
    }

    /*
    * When device memory is low we prompt the user and then close the app
    * */
    private void closeOnMemoryLow() {
        // The isMemoryShutdown extra alone triggers the prompt. The dialog cannot be cancelled, so
        // the only way out is OK, which ends the whole process with System.exit(0) instead of just
        // finishing the activity.
        final Intent loginIntent = this.getIntent();
        if (loginIntent != null && loginIntent.hasExtra("isMemoryShutdown")) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
            builder.setMessage(this.getApplicationContext().getString(R.string.memory_low)).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    System.exit(0);
                }
            });
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /*
    * On user logout the default Realm is reconfigured to delete the database if a migration is needed
    * */
    private void deleteRealmOnLogout(Context context) {
        // Only a launch carrying the isLogout extra resets the database setup.
        if (this.getIntent().hasExtra("isLogout")) {
            // Closes this thread's default instance before the default configuration is replaced.
            Realm realm = Realm.getDefaultInstance();
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
            if (!realm.isClosed()) {

            }
            Realm.init(context);
            // With deleteRealmIfMigrationNeeded, Realm discards the file instead of failing when
            // the stored schema does not match the model classes.
            RealmConfiguration config = new RealmConfiguration
                    .Builder()
                    .deleteRealmIfMigrationNeeded()
                    .build();
            Realm.setDefaultConfiguration(config);
            // Writes the saved server name again under the new configuration, since a discarded
            // file would have lost the server row.
            initServerName(context);
        }
    }

    @Override
    protected void onResume() {
        mMyApp.setCurrentActivity(this);
        super.onResume();

    }

    @Override
    protected void onPause() {
        mMyApp.clearReferences(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMyApp.clearReferences(this);
        super.onDestroy();

        //If the loading popup is still showing then hide it
        if (loadingView != null) {
            if ( loadingView.isShowing() ) {
                loadingView.hide();
            }
        }
    }

    /**
     * Empty on this screen, as are the two footer methods below; progress is shown through
     * loadingView instead.
     */
    @Override
    public void ListenForStatusUpdates(UpdateStatusEvent event) {
    }

    @Override
    public void addFooterView() {
    }

    @Override
    public void removeFooterView() {
    }

    @Override
    public void keepScreenOn() {
        // Posted to the UI thread so sync code can call this from a worker thread, since window
        // flags must be changed on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    @Override
    public void allowScreenToTurnOff() {
        // Same threading rule as keepScreenOn: the flag is cleared on the UI thread whatever
        // thread calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    private void checkForLogoutReason() {
        final Intent intent = this.getIntent();
        // Shows a one-button notice when the previous session ended because the user was not
        // found; dismissing it leaves the login form ready.
        if (intent != null && intent.hasExtra(LOGGED_OUT_USER_NOT_FOUND)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
            builder.setMessage("User not found, please log in again.").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Fills the language spinner from R.array.login_languages, selects the cached language, and on
     * each selection changes the app locale, the saved language and the form texts.
     */
    private void initLanguageMenu(final Context context) {
        final Spinner spinner = (Spinner) findViewById(R.id.login_language_spinner);
        // Create an ArrayAdapter using the string array and a default spinner layout
        final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.login_languages, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);

        final ImageView languageImage = (ImageView) findViewById(R.id.language_image);
        languageImage.setImageResource(R.drawable.ic_grey_language);
        languageImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the language icon opens the same spinner dropdown.
                findViewById(R.id.login_language_spinner).performClick();
            }
        });
        // Position 0 is kept for any cached value other than the three names below.
        int spinnerPosition = 0;
        // Maps stored language names to spinner labels; for example, a stored "Portuguese" selects
        // the label "Português - Portuguese".
        switch (LoginActivity.languageObj.getLanguage()) {
            case "English":
                spinnerPosition = adapter.getPosition("English");
                break;
            case "Portuguese":
                spinnerPosition = adapter.getPosition("Português - Portuguese");
                break;
            case "Chinese":
                spinnerPosition = adapter.getPosition("中文 - Chinese");
                break;
            default:
                break;
        }
        spinner.setSelection(spinnerPosition);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = (String) parent.getItemAtPosition(position);

                // Switch the app locale to match the selected language
                final HashMap<String, String> languageMapForLocale = new HashMap<>();
                languageMapForLocale.put("English", "English");
                languageMapForLocale.put("Português - Portuguese", "PT");
                languageMapForLocale.put("中文 - Chinese", "ZH");

                // For example, "Português - Portuguese" gives new Locale("PT"), while English
                // passes the text "English" as the language.
                Locale locale = new Locale(languageMapForLocale.get(selectedItem));
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                // Updates the base context's resources so later resource lookups use the new
                // locale; the hints below are still set from literal text.
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());
                // Chinese also switches the saved server to China, changing the server preference,
                // icon and Realm row, but it does not move the server spinner.
                switch (selectedItem) {
                    case "English":
                        updateLanguageSelected("English", "Username", "Password", "Keep me logged in", "Login");
                        break;
                    case "Português - Portuguese":
                        updateLanguageSelected("Portuguese", "Nome do usuário - Username", "Senha - Password", "Mantenha-me conectado", "Login");
                        break;
                    case "中文 - Chinese":
                        updateLanguageSelected("Chinese", "用户名 - Username", "密码 - Password", "讓我保持登陸狀態 - Keep me logged in", "登入 - Login");
                        updateServerSelected("China");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initServerSelectionMenu() {
        // Reads the Server row with Id 1 and closes the instance right after taking its name; the
        // query expects that row to exist.
        Realm realmRetrieve = Realm.getDefaultInstance();
        Server tableRow = realmRetrieve.where(Server.class).equalTo("Id", 1).findFirst();
        String serverName = tableRow.getServerName();
        realmRetrieve.close();
        final Spinner spinner = (Spinner) findViewById(R.id.server_selection);
        // Create an ArrayAdapter using the string array and a default spinner layout
        final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.login_server_selection_list, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);

        final ImageView serverImage = (ImageView) findViewById(R.id.server_image);
        setServerImageResource(serverImage, serverName);

        serverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.server_selection).performClick();
            }
        });
        // "China" is saved for the label "中国 - China"
        int spinnerPosition = adapter.getPosition("China".equals(serverName) ? "中国 - China" : serverName);
        // Any other saved name is looked up as the label itself, so the names Default, Azure and
        // mobi must match their labels exactly.
        spinner.setSelection(spinnerPosition);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = (String) parent.getItemAtPosition(position);
                // Maps labels back to stored names. Any label not listed falls back to "Azure", so
                // an entry added to the array without a case here would save "Azure".
                switch (selectedItem) {
                    case "Default":
                        updateServerSelected("Default");
                        break;
                    case "Azure":
                        updateServerSelected("Azure");
                        break;
                    case "中国 - China":
                        updateServerSelected("China");
                        break;
                    case "mobi":
                        updateServerSelected("mobi");
                        break;
                    default:
                        updateServerSelected("Azure");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Default and mobi share the same flag icon, and any unknown name shows the Azure icon.
     */
    private void setServerImageResource(ImageView serverImage, String serverName) {
        switch (serverName) {
            case "Default":
                serverImage.setImageResource(R.drawable.ic_south_african_flag);
                break;
            case "China":
                serverImage.setImageResource(R.drawable.ic_chinese_flag);
                break;
            case "Azure":
                serverImage.setImageResource(R.drawable.ic_azure_server);
                break;
            case "mobi":
                serverImage.setImageResource(R.drawable.ic_south_african_flag);
                break;
            default:
                serverImage.setImageResource(R.drawable.ic_azure_server);
                break;
        }
    }

    /**
     * Static, so other code can read the language without an activity instance. The preferences
     * file is read only while the cache is empty or has no language; after that the cached value
     * is returned.
     */
    public static String getLanguage(Context context) {
        if (LoginActivity.languageObj == null || LoginActivity.languageObj.getLanguage() == null) {
            LoginActivity.languageObj = new LanguageObject();
            final SharedPreferences serverSelection = context.getSharedPreferences(LANGUAGE_SELECTION, Context.MODE_PRIVATE);
            String savedLanguage = serverSelection.getString(LANGUAGE_SELECTION, "") == null ? "English" : serverSelection.getString(LANGUAGE_SELECTION, "");
            LoginActivity.languageObj.setLanguage(savedLanguage);
        }
        return LoginActivity.languageObj.getLanguage();
    }

    /**
     * Static and context-based, so it can run before any view exists. It reads the saved server,
     * defaulting to "Default", and stores it in the first Server row, creating one when there is
     * none.
     */
    public static void initServerName(final Context context) {
        final SharedPreferences serverSelection = context.getSharedPreferences(SERVER_SELECTION, Context.MODE_PRIVATE);
        String savedServer = serverSelection.getString(SERVER_SELECTION, "Default");
        Realm realm = Realm.getDefaultInstance();
        // executeTransaction cannot begin inside an open transaction on the same instance, so any
        // pending one is committed first.
        if (realm.isInTransaction()) realm.commitTransaction();
        final String serverName = savedServer;
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Server server = realm.where(Server.class).findFirst();
                if (server == null) server = new Server();
                server.setServer(serverName);
                // Writes the row back whether it was found or newly created above.
                realm.copyToRealmOrUpdate(server);
            }
        });
        realm.close();
    }

    private void initValues() {
        mUserNameEditText = (EditText) findViewById(R.id.login_username);
        mUserNameInputLayout = (TextInputLayout) findViewById(R.id.login_username_hint);
        mPasswordEditText = (EditText) findViewById(R.id.login_password);
        mPasswordInputLayout = (TextInputLayout) findViewById(R.id.login_password_hint);
        mLoginButton = (Button) findViewById(R.id.login_button);
        mAboutButton = (ImageButton) findViewById(R.id.login_about_button);
        // Prefills both fields from the "Login" preferences that SaveUserInfo writes; with nothing
        // saved, both start empty.
        final SharedPreferences settings = this.getSharedPreferences("Login", Context.MODE_PRIVATE);
        mUserNameEditText.setText(settings.getString("Username", ""));
        mPasswordEditText.setText(settings.getString("Password", ""));
        // Enter or D-pad centre on the password field submits the form. It acts on key down only,
        // so the matching key-up does not submit a second time.
        mPasswordEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            LoginFormSubmit();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        // Each call applies only when its language equals the cached one, ignoring case, so at
        // most one of the three changes the texts. With no cached language none does, and the
        // layout defaults remain.
        setControlText("Chinese", "用户名 - Username", "密码 - Password", "讓我保持登陸狀態 - Keep me logged in", "登入 - Login");
        setControlText("Portuguese", "Nome do usuário - Username", "Senha - Password", "Mantenha-me conectado", "Login");
        setControlText("English", "Username", "Password", "Keep me logged in", "Login");
    }

    /**
     * For example, a cached "english" matches the "English" call and sets both hints and the
     * button text; a null cache or null language changes nothing.
     */
    private void setControlText(String language, String mobileNumber, String password, String autoLogin, String login) {
        if (LoginActivity.languageObj != null && LoginActivity.languageObj.getLanguage() != null) {
            if (!language.isEmpty() && LoginActivity.languageObj.getLanguage().equalsIgnoreCase(language)) {
                mUserNameInputLayout.setHint(mobileNumber);
                mPasswordInputLayout.setHint(password);
                mLoginButton.setText(login);
            }
        }
    }

    /**
     * Submits on a single click, and only once the delegate exists; the double-click callback does
     * nothing.
     */
    private DoubleClickListener touchAtLoginListener = new DoubleClickListener() {

        @Override
        public void onSingleClick(View v) {
            if (delegate != null) LoginFormSubmit();
        }

        @Override
        public void onDoubleClick(View v) {

        }
    };

    private void initEvents() {
        mLoginButton.setOnClickListener(touchAtLoginListener);
        mAboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the delegate's about(), which shows the release and privacy-policy dialog.
                if (delegate != null) delegate.about();
            }
        });
    }

    private void initFcm() {
        // FCM setup runs only when Google Play services report SUCCESS; otherwise nothing is
        // subscribed or stored.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            FirebaseMessaging.getInstance().subscribeToTopic("news");
            String token = FirebaseInstanceId.getInstance().getToken();
            // Logs only whether a token exists, never the token itself.
            Log.d("LoginActivity", "Token received: " + !TextUtils.isEmpty(token));
            // getToken can return null or empty before registration finishes, so only a non-empty
            // token replaces the stored fcm_token.
            if (!TextUtils.isEmpty(token)) {
                final SharedPreferences preferences = this.getSharedPreferences("fcm-preferences", Context.MODE_PRIVATE);
                preferences.edit().putString("fcm_token", token).apply();
            }
        }
    }

    /**
     * Impersonation preferences are cleared and the userNotFound flag is set to true before any
     * check, so even a rejected empty form resets both.
     */
    private void LoginFormSubmit() {
        clearImpersonation();
        AppData.getInstance().userNotFound = true;
        // The username is lowercased before it is sent and saved, so "ABC" is submitted and stored
        // as "abc".
        final String username = mUserNameEditText.getText().toString().toLowerCase();
        final String password = mPasswordEditText.getText().toString();
        final boolean txtUserEdmail = username.equalsIgnoreCase("");
        final boolean txtPassword = password.equalsIgnoreCase("");
        // Both fields must be non-empty. For example, a filled username with an empty password
        // flags only the password field and then shows the message.
        if (!txtUserEdmail && !txtPassword) {
            this.login(username, password);
        } else {
            if (txtUserEdmail) {
                setControlErrorMode(mUserNameEditText);
            }
            if (txtPassword) {
                setControlErrorMode(mPasswordEditText);
            }
            // The message follows the cached language; any other value falls back to English.
            switch (LoginActivity.languageObj.getLanguage()) {
                case "English":
                    this.message = "Please enter values for highlighted fields";
                    break;
                case "Chinese":
                    this.message = "请输入标记区域的价值 - Please enter values for highlighted fields";
                    break;
                case "Portuguese":
                    this.message = "Por favor, preecha os campos iluminados - Please enter values for highlighted fields";
                    break;
                default:
                    this.message = "Please enter values for highlighted fields";
                    break;
            }
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
            builder.setMessage(this.message).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    dialog.cancel();
                }
            });
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * commit writes synchronously, so the cleared impersonation settings are stored before the
     * login continues.
     */
    public void clearImpersonation() {
        final SharedPreferences impersonation = getSharedPreferences("IMPERSONATION_PREFS_NAME", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = impersonation.edit();
        editor.clear();
        editor.commit();
    }

    private void setControlErrorMode(EditText editText) {
        // Acts only when the field is still empty, then moves focus to it and shows the "Required"
        // error.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            editText.requestFocus();
            editText.setError("Required");

            // One-shot listener: the first key event clears the field's compound drawables and
            // removes the listener. On the password field it replaces the Enter-to-submit listener
            // from initValues, so Enter no longer submits once that field has been flagged.
            editText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    final EditText eText = (EditText) v;
                    eText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    eText.setOnKeyListener(null);
                    return false;
                }
            });
        }
    }

    /**
     * Shows the popup, saves the credentials, replaces stored auth details with the new
     * credentials in Realm, and then asks Authenticator for auth details. The outcome arrives
     * later in onCompleted.
     */
    private void login(final String username, final String password) {
        this.showLoading();

        SaveUserInfo(username, password);

        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Old AuthDetailModel rows are deleted and the new UserCredentials written in one
                // transaction, before the request is made.
                realm.where(AuthDetailModel.class).findAll().deleteAllFromRealm();
                realm.copyToRealmOrUpdate(new UserCredentials(username, password));
            }
        });
        try {
            Authenticator.getAuthDetail(LoginActivity.this.getContext(), new FutureCallback<AuthDetailModel>() {
                @Override
                public void onCompleted(Exception e, AuthDetailModel authModel) {
                    SyncResult syncResult = new SyncResult();
                    Realm realm = Realm.getDefaultInstance();
                    final SettingDetailModel settingDetailFound = realm.where(SettingDetailModel.class).findFirst();
                    // copyFromRealm gives a detached copy, so the settings can still be read after
                    // the instance is closed on the next line.
                    final SettingDetailModel settingDetailToDelete = settingDetailFound == null ? null : realm.copyFromRealm(settingDetailFound);
                    realm.close();
                    // Branches in order: an error with no model; rejected credentials; no stored
                    // settings; otherwise success or a lock fault. An exception that arrives with
                    // an authenticated model falls through to the later checks.
                    if (e != null && authModel == null) {
                        LoginActivity.this.setStatusLoading(true, e.getMessage());
                    } else if (authModel != null && !authModel.isAuthenticated()) {
                        // The status is compared as text: it must equal the decimal string of
                        // UserNotFound's value to show the incorrect-password message. Any other
                        // rejection passes null, so setStatusLoading shows the generic auth error.
                        if (authModel.getAuthenticationStatus().equals(String.valueOf(AuthenticationStatus.UserNotFound.getValue()))) {
                            LoginActivity.this.setStatusLoading(true, LoginActivity.this.getContext().getResources().getString(R.string.error_incorrect_password));

                        } else {
                            LoginActivity.this.setStatusLoading(true, null);
                        }
                    } else if (settingDetailToDelete == null) {
                        // An authenticated result with no settings row in Realm is reported as a
                        // network connection error.
                        LoginActivity.this.setStatusLoading(true,
                                LoginActivity.this.getApplicationContext().getResources().getString(R.string.sync_error_connecting_to_network));
                    } else {

                        // On a locked device the login passes only when the device IMEI equals the
                        // stored identifier. A mismatch sets FAULT, which CompleteSync turns into
                        // the device-locked message.
                        if (settingDetailToDelete != null && settingDetailToDelete.isLockDevice() &&
                                (!(new DeviceInfo(LoginActivity.this.getContext()).getDeviceIMEI().equals(settingDetailToDelete.getDeviceIdentifier())))) {
                            syncResult.Message = FAULT;
                        } else {
                            syncResult.Message = SUCCESS;
                        }

                        // The style instance is set before CompleteSync runs, so the next screen
                        // opened by loginComplete finds it.
                        StyleInitializer.setInstance(new StyleInitializer(), LoginActivity.this.getApplicationContext());
                        SyncDetail syncDetail = new SyncDetail();
                        syncDetail.setAutologin(true);
                        syncDetail.setWebServiceUrl(authModel.getSoapUrl());
                        LoginActivity.this.CompleteSync(syncResult, username, password);
                    }
                }
            });
        } catch (Exception e) {
            // An exception while starting the request closes the popup and shows its message. The
            // finally block closes this outer Realm instance as soon as the request has been
            // issued; the callback opens its own instance.
            setStatusLoading(true, e.getMessage());
            return;
        } finally {
            realm.close();
        }
    }

    /**
     * Copies the credentials, language object and location into the AppData user info. It also
     * saves username and password to the "Login" preferences that initValues reads on the next
     * launch; apply writes in the background.
     */
    private void SaveUserInfo(String username, String password) {
        AppData.getInstance().userInfo.userName = username;
        AppData.getInstance().userInfo.password = password;

        AppData.getInstance().userInfo.languageObj = LoginActivity.languageObj;
        AppData.getInstance().userInfo.location = location;

        final SharedPreferences settings = this.getSharedPreferences("Login", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putString("Username", username);
        editor.putString("Password", password);
        editor.apply();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown on this screen.
        return false;
    }

    /**
     * Saves the language name, updates the cache, and sets the hints and button text directly. For
     * example, choosing Chinese stores "Chinese", which getLanguage returns on the next launch.
     */
    private void updateLanguageSelected(String language, String mobileNumber, String password, String autoLogin, String login) {
        final SharedPreferences serverSelection = getContext().getSharedPreferences(LANGUAGE_SELECTION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = serverSelection.edit();
        editor.putString(LANGUAGE_SELECTION, language);
        editor.apply();
        LoginActivity.languageObj.setLanguage(language);
        mUserNameInputLayout.setHint(mobileNumber);
        mPasswordInputLayout.setHint(password);
        mLoginButton.setText(login);
    }

    /**
     * Saves the server name to preferences, updates the icon, and writes the name into the Server
     * row with Id 1. That row must exist, because setServer is called on the query result
     * directly.
     */
    private void updateServerSelected(final String serverName) {
        final SharedPreferences serverSelection = getContext().getSharedPreferences(SERVER_SELECTION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = serverSelection.edit();
        editor.putString(SERVER_SELECTION, serverName);
        editor.apply();

        final ImageView serverImage = (ImageView) findViewById(R.id.server_image);
        setServerImageResource(serverImage, serverName);

        Realm realm = Realm.getDefaultInstance();
        // Commits any open transaction first, since executeTransaction cannot be nested.
        if (realm.isInTransaction()) realm.commitTransaction();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Server server = realm.where(Server.class).equalTo("Id", 1).findFirst();
                server.setServer(serverName);
                realm.copyToRealmOrUpdate(server);
            }
        });
        realm.close();
    }

    @NonNull
    private LoginDelegate getLoginDelegate() {
        return new LoginDelegate() {
            @Override
            public void loginComplete() {
                // Hides the popup only while it is showing and the activity is not finishing. It
                // then opens PlexiceActivity and finishes, so the login screen leaves the back
                // stack.
                if (LoginActivity.loadingView.isShowing() && !LoginActivity.this.isFinishing()) {
                    LoginActivity.loadingView.hide();
                }

                Intent intent = new Intent(LoginActivity.this.getContext(), PlexiceActivity.class);
                intent.putExtra(LoginActivity.SHOW_MAIN_FORM_ON_SUCCESS, "");
                LoginActivity.this.startActivity(intent);
                LoginActivity.this.finish();
            }

            @Override
            public void about() {
                // Builds the about dialog from HTML text, and LinkMovementMethod makes the
                // embedded link clickable.
                final AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                TextView message = new TextView(LoginActivity.this.getContext());
                message.setPadding(20, 20, 20, 30);
                message.setText(Html.fromHtml("Example Technology<br><br>Release: 3.0.28 - 1810152316<br>" + "Privacy Policy: <a href=\"" + "https://docs.google.com/viewer?url=http%3A%2F%2Fdownload.vendor.example%2Fdocs%2FPrivacyPolicy.pdf" + "\">View</a>"));
                message.setMovementMethod(LinkMovementMethod.getInstance());
                builder.setView(message);
                builder.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
                // Stored as errorDialog, so a later error dismisses this dialog before showing its
                // own.
                LoginActivity.this.errorDialog = builder.create();
                LoginActivity.this.errorDialog.show();
            }

            @Override
            public void fault(final String msg) {
                // Reports failures through the error path of setStatusLoading, which closes the
                // popup and shows msg.
                LoginActivity.this.setStatusLoading(true, msg);
            }

        };
    }

    /**
     * Keeps one popup at a time: an existing one is dismissed and replaced by a new popup bound to
     * this activity.
     */
    public void showLoading() {
        if (LoginActivity.loadingView != null) {
            LoginActivity.loadingView.dismiss();
            LoginActivity.loadingView = new PopupLoadingbar(this);
        } else {
            LoginActivity.loadingView = new PopupLoadingbar(this);
        }
        LoginActivity.loadingView.ShowDialogOnLogin(this.getLoginActivity());
    }

    public void hideLoading() {
        try {
            // Any exception, including one from a null popup, is ignored. The field is set to null
            // only when dismiss succeeds.
            LoginActivity.loadingView.dismiss();
            LoginActivity.loadingView = null;
        } catch (Exception ex) {

        }
    }

    /**
     * With isError false, only the popup's status text changes, and only while a popup exists and
     * the activity is not finishing. With isError true, the previous dialog and the popup are
     * closed and a new error dialog shows msg, or the sync_error_auth string when msg is null or
     * empty.
     */
    public void setStatusLoading(boolean isError, String msg) {
        if (!isError) {
            if (!this.isFinishing() && LoginActivity.loadingView != null) {
                LoginActivity.loadingView.setLoadingStatus(msg);
            }
        } else {
            if (!this.isFinishing() && errorDialog != null) {
                errorDialog.dismiss();
            }
            if (!this.isFinishing() && loadingView != null) {
                LoginActivity.loadingView.dismiss();
                LoginActivity.loadingView = null;
            }
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage((msg == null || msg.isEmpty()) ? this.getContext().getString(R.string.sync_error_auth) : msg).setCancelable(false).setPositiveButton(this.getResources().getString(R.string.ok_text), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    dialog.cancel();
                }
            });
            this.errorDialog = builder.create();
            this.errorDialog.show();
        }
    }

    private void downloadNewVersion(SyncResult syncResult) {
        UpdateApp updateApp = new UpdateApp();
        updateApp.setContext(this.getLoginActivity());
        if (syncResult.VersionDownloadUrl.toLowerCase().contains("market://") || syncResult.VersionDownloadUrl.toLowerCase().contains("https://play.google.com/")) {
            UpdateApp.updateFromPlayStoreUsingAppContext();
        } else {
            updateApp.execute(syncResult.VersionDownloadUrl);
        }
    }

    /**
     * Acts on the status text in syncResult.Message and always returns false. It handles
     * newVersion, passwordExpired, SUCCESS, FAULT and networkError; any other value does nothing.
     */
    private boolean CompleteSync(final SyncResult syncResult, String username, String password) {
        String status = syncResult.Message;
        if (status.equals("newVersion")) {
            hideLoading();
            // Forced update: OK starts the download, and there is no button that continues the
            // login.
            if (syncResult.VersionForceUpdate) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(this.getApplicationContext().getResources().getString(R.string.new_version_force_update))
                        .setCancelable(false)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                downloadNewVersion(syncResult);
                            }
                        });
                this.errorDialog = builder.create();
                this.errorDialog.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Inserts VersionDaysRemaining into the optional-update text. Yes downloads the
                // update, while cancel continues to loginComplete.
                builder.setMessage(
                        String.format(this.getApplicationContext().getResources().getString(
                                R.string.new_version_optional),
                                syncResult.VersionDaysRemaining));
                builder.setCancelable(false);
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        downloadNewVersion(syncResult);
                    }
                });

                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (delegate != null) {
                            delegate.loginComplete();
                        }
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        } else if (status.equals("passwordExpired")) {

            final PlexiceDBHelper pdbh = AppData.getInstance().dbHelper;
            // The dialog language comes from the database helper. Any language other than the
            // three below leaves the title and message empty.
            final String language = pdbh.getLanguage();

            String message1 = "";
            String title = "";

            if (language.equalsIgnoreCase("English")) {
                message1 = "Your password has expired and needs to be updated";
                title = "Password Expired";
            } else if (language.equalsIgnoreCase("Chinese")) {
                message1 = "您的密碼已過期，需要更新 - Your password has expired and needs to be updated";
                title = "密碼過期";
            } else if (language.equalsIgnoreCase("Portuguese")) {
                message1 = "Sua senha expirou e precisa ser atualizado - Your password has expired and needs to be updated";
                title = "Senha expirada";
            }

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(message1).setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Opens the password update screen from the AppData main activity
                            // context, passing the server's validation expression and complexity,
                            // and then hides the popup.
                            Intent intent = new Intent(AppData.getInstance().mainActivity, UpdatePasswordActivity.class);
                            intent.putExtra("PasswordValidationExpression",
                                    syncResult.PasswordValidationExpression);
                            intent.putExtra("RequiredPasswordComplexity",
                                    syncResult.RequiredPasswordComplexity);
                            startActivity(intent);
                            hideLoading();
                        }
                    });

            errorDialog = builder.create();
            errorDialog.show();
        } else if (status.equals(SUCCESS)) {
            if (delegate != null) {
                SaveUserInfo(username, password);

                final SharedPreferences settings = this.getSharedPreferences("Login", Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor = settings.edit();
                editor.putString("Username", username);
                editor.putString("Password", password);
                editor.apply();
                // The Bluetooth services start only when Utils allows the check, the device runs
                // API 18 or later (where Bluetooth Low Energy became available), and
                // checkBluetooth passes.
                if (Utils.shouldCheckBluetooth()) {
                    if (Build.VERSION.SDK_INT >= 18) {
                        if (Utils.checkBluetooth(this)) {
                            this.startService(new Intent(this, BluetoothBatchReveiver.class));
                            this.startService(new Intent(this, AltBeaconService.class));
                        }
                    }
                }
                // loginComplete starts the next screen and finishes this one before the popup is
                // dismissed here.
                delegate.loginComplete();
                loadingView.dismiss();
            }
        } else if (status.equals(FAULT)) {

            // LoginFormSubmit sets this flag to true before every attempt, so a FAULT shows the
            // device-locked message through delegate.fault unless the flag has been cleared since.
            if (AppData.getInstance().userNotFound) {
                this.message = AppData.getInstance().mainActivity.getResources().getString(R.string.device_locked_message);

                if (delegate != null)
                    delegate.fault(this.message);

            }
        } else if (status.equals("networkError")) {

            // Reports a network failure through the delegate and closes the popup, but only when a
            // delegate is set.
            this.message = getApplicationContext().getResources().getString(R.string.sync_error_connecting_to_network);

            if (delegate != null) {
                delegate.fault(this.message);
                loadingView.dismiss();
            }
        }
        return false;
    }

    /**
     * Returns this activity; it is used as the owner for the loading popup and the update helper.
     */
    private LoginActivity getLoginActivity() {
        return this;
    }

    /**
     * Callbacks for a finished login, the about dialog and a failure message; getLoginDelegate
     * supplies the implementation this screen uses.
     */
    public interface LoginDelegate {
        void loginComplete();

        void about();

        void fault(String msg);
    }
}
