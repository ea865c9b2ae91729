/*
 * Lets a user pick an attendance reason for a project, optionally attach a camera photo, and
 * record it with the current location, then push it to the server. Location comes from one of two
 * paths picked in checkGps: a GmsGps client polled by timers when Google Play services is
 * available, or a GeoCoding listener otherwise; both write the shared latitude, longitude and
 * gps_type fields. Saving runs a fixed chain: validation, then saveAttendance inserts a local
 * SMAttendance row, then uploadAttendance fetches auth details, then uploadPhotoToBlob sends
 * pending photos, then syncAttendance posts pending rows. The loading popup opened in validation
 * is updated along this chain and closed at whichever step ends it.
 */
package com.calvovio.smart.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.define.Define;
import com.calvovio.location.GeoCoding;
import com.calvovio.location.GeoLocations;
import com.calvovio.location.GmsGps;
import com.calvovio.smart.data.model.SMAttendanceModel;
import com.calvovio.smart.utils.TextUtils;
import com.calvovio.storage.StorageProviderFactory;
import com.calvovio.sync.Authenticator;
import com.calvovio.sync.SyncManager;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.ProjectMetaDetailModel;
import com.calvovio.sync.models.Setting;
import com.calvovio.sync.models.UserCredentials;
import com.calvovio.ui.components.PopupLoadingbar;
import com.calvovio.ui.style.StyleInitializer;
import com.calvovio.util.Utils;

import io.realm.Realm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.kobjects.base64.Base64;

public class SMAttendance extends AppCompatActivity {

    /**
     * Request code passed to startActivityForResult in takePhoto and matched in onActivityResult.
     */
    public static final int TAKE_PICTURE = 101;
    public static final String ATTENDANCE_SAVE = "ATTENDANCE_SAVE";
    public GeoCoding geoCoding;

    /**
     * Views are bound in initViews and must be set before styleScreen, initValues and
     * initListeners run in onCreate.
     */
    Button mSMABtSave;
    ImageButton mSMAIBtPic;
    Spinner mSMASPtype;
    /**
     * JPEG bytes of the resized, rotated photo from onActivityResult; validation clears it when
     * the photo button is hidden, so saveAttendance only stores a snap when one is needed.
     */
    byte[] capturedImageByte = null;
    String mProjectID = "";
    /**
     * Placeholder shown at spinner position 0; validation rejects a save while it is still
     * selected.
     */
    String MARK_YOUR_ATTENDANCE = "Mark your attendance";

    private Intent intentSave;
    private Uri imageUri;
    private ArrayList<GeoLocations> locationsList;
    public GeoLocations locations;
    public GmsGps mGmsLocation;
    public Location mLocation;
    public PopupLoadingbar loadingView;
    private Context mCtx;
    private PlexiceDBHelper pdbh;

    /**
     * The file the camera writes into; onActivityResult reopens it to read the EXIF orientation.
     */
    private File photo = null;
    /**
     * Bounds and JPEG quality used by onActivityResult when shrinking and compressing the captured
     * photo.
     */
    private int imgWidth = 1024;
    private int imgHeight = 768;
    private int imgQuality = 50;

    /**
     * Spinner entries: the placeholder at index 0 followed by the project's reasons, so spinner
     * positions index straight into this list.
     */
    ArrayList<String> mListAttendanceReasons = null;

    //gps
    public boolean isGpsStarted;
    /**
     * Set once the GMS path has started, so onStart and onStop only touch mGmsLocation after it
     * exists.
     */
    public boolean isGmsStarted = false;
    /**
     * Zero coordinates and "NO" stay in place until a location source reports a fix, and are what
     * gets saved if none arrives.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;
    public String gps_type = "NO";
    public boolean isGpsAndCellular = false;

    /**
     * Provider states read from LocationManager on each checkGps call; gmsEnabled holds the
     * network provider state.
     */
    public boolean gpsEnabled = false;
    public boolean gmsEnabled = false;

    //non-gms
    private int gps_period = 20;
    private int network_delay = 60;
    private int last_delay = 120;

    private StyleInitializer styles;
    /**
     * Cleared by finishGpsTask when the GMS finish timer fires, so the next onStart runs checkGps
     * again.
     */
    private boolean hasStartedChecking = false;
    /**
     * Reason of the row saved on this screen, or null until a row has been saved.
     */
    private String savedAttendance = null;
    /**
     * Kept so checkGps does not stack another dialog while one is still showing, since it runs on
     * every onResume.
     */
    private AlertDialog gpsAlert = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initViews binds the widgets that styleScreen and initListeners use, and
        // initValues needs the spinner bound before it sets the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smattendance);

        getSupportActionBar().setIcon(R.drawable.ic_attendance);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        initViews();
        styleScreen(findViewById(R.id.sma_ll_parent));
        initValues();
        initListeners();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Connect the client.
        if (isGmsStarted) {
            // The client is connected only when isConnected() returns 0; checkLocationWithGps
            // calls this method directly right after creating the client.
            if (mGmsLocation != null)
                if (mGmsLocation.isConnected() == 0) {
                    mGmsLocation.onStart();
                }
        }
        // start gps scan if not already
        if (!hasStartedChecking)
            checkGps();
    }

    @Override
    public void onResume() {
        super.onResume();
        // check gps
        checkGps();
    }

    @Override
    public void onStop() {
        // Disconnect only a client that reports connected (1), mirroring the check in onStart.
        if (isGmsStarted) {
            if (mGmsLocation != null)
                if (mGmsLocation.isConnected() == 1) {
                    mGmsLocation.onStop();
                }
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // geoCoding exists only on the non-GMS path, so the null check covers the GMS case.
        if (geoCoding != null) {
            geoCoding.cleanupGPS();
        }
        super.onDestroy();
    }

    void initViews() {
        mSMABtSave = (Button) findViewById(R.id.sma_bt_save);
        mSMAIBtPic = (ImageButton) findViewById(R.id.sma_ibt_pic);
        mSMASPtype = (Spinner) findViewById(R.id.sma_sp_type);
    }

    /**
     * Colours come from the StyleInitializer map; Color.parseColor throws if a key is missing or
     * not a valid colour, so BackgroundColor and PrimaryColor must both be present.
     */
    private void styleScreen(View view) {
        styles = StyleInitializer.getInstance(this);
        view.setBackgroundColor(Color.parseColor(styles.getStyles().get("BackgroundColor").trim()));
        ActionBar bar = getSupportActionBar();
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(styles.getStyles().get("PrimaryColor").trim())));
        bar.setTitle("  Attendance");
        mSMABtSave.setBackgroundColor(Color.parseColor(styles.getStyles().get("PrimaryColor").trim()));
    }

    private void initValues() {

        mCtx = this;

        // Reuses the shared helper from AppData; the table is created on first use so the later
        // inserts and selects have somewhere to run.
        pdbh = pdbh != null ? pdbh : AppData.getInstance().dbHelper;

        boolean tableExists = pdbh.tableExists("SMAttendance");

        if (!tableExists) {
            pdbh.createSMAttendance();
        }

        // Reasons are looked up under the key "TYPE_" plus the project id, e.g. project "12" reads
        // "TYPE_12"; the same key is used for the photo-required lookups.
        mProjectID = getIntent().getStringExtra("project_id");
        mListAttendanceReasons = new ArrayList<String>();
        mListAttendanceReasons.add(MARK_YOUR_ATTENDANCE);
        mListAttendanceReasons.addAll(pdbh.getAttendanceReasons("TYPE_" + mProjectID));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, mListAttendanceReasons);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mSMASPtype.setAdapter(adapter);
    }

    private void initListeners() {

        // Position 0 is the placeholder and always hides the photo button; for other positions the
        // database decides, and that visibility is what validation later uses to decide whether a
        // photo is required.
        mSMASPtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != 0) {
                    boolean isSnapRequireForAttendance = pdbh.isSnapRequireForAttendance(mListAttendanceReasons.get(position), "TYPE_" + mProjectID);
                    if (isSnapRequireForAttendance) {
                        mSMAIBtPic.setVisibility(View.VISIBLE);
                    } else {
                        mSMAIBtPic.setVisibility(View.INVISIBLE);
                    }
                } else
                    mSMAIBtPic.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSMAIBtPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();
            }
        });

        // Tapping save only starts validation; the rest of the save and sync chain runs from
        // there.
        mSMABtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validation();


            }
        });

    }

    /**
     * Left empty so the back key does nothing; the screen closes only through finish() after a
     * successful sync.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Opens the loading popup first, since every later step in the chain updates or closes it.
     */
    private void validation() {
        showLoading();
        changeLoadingTest("Validating attendance..");
        boolean validate = true;

        String attendance = mSMASPtype.getSelectedItem().toString();
        if (attendance.equals(MARK_YOUR_ATTENDANCE)) {
            validate = false;
        }

        // A visible photo button means the chosen reason requires a photo: the save is rejected if
        // the button still shows the capture placeholder icon or if no bytes were captured.
        if (mSMAIBtPic.getVisibility() != View.INVISIBLE) {
            Drawable drawable = mSMAIBtPic.getDrawable();

            if (drawable.getConstantState().equals(getResources().getDrawable(R.drawable.ic_image_capture).getConstantState())) {
                validate = false;
            }

            if (capturedImageByte == null) {
                validate = false;
            }
        } else {
            // A photo taken under an earlier reason is dropped so it is not stored with a reason
            // that does not need one.
            capturedImageByte = null;
        }
        if (validate) {
            saveAttendance(attendance);
        } else {
            hideLoading();
            Toast.makeText(getApplicationContext(), "Select attendance and Take your photo! ", Toast.LENGTH_LONG).show();
        }
    }

    /* Save attendance into local database */
    void saveAttendance(String attendance) {
        changeLoadingTest("Saving attendance..");
        // If this reason was already stored on this screen, the insert is skipped and only the
        // upload is retried, so pressing save again after a failed sync does not add a second row.
        if (attendance.equals(savedAttendance)) {
            uploadAttendance();
            return;
        }
        // With no GMS client the latest GeoCoding values are copied; otherwise a fresh read from
        // the client replaces the fields, and a null location keeps the previous values.
        if (mGmsLocation == null) {
            latitude = geoCoding.lLat;
            longitude = geoCoding.lLon;
            gps_type = geoCoding.lProvider;
        } else {
            mLocation = mGmsLocation.getLocation();
            setLocation(mLocation);
        }
        Realm mRealm = Realm.getDefaultInstance();
        // Both Realm lookups assume the rows exist; the user id comes from the auth detail while
        // the login id and name come from the credentials row with Id 1.
        UserCredentials credentials = mRealm.where(UserCredentials.class).equalTo("Id", 1).findFirst();
        AuthDetailModel auth = mRealm.where(AuthDetailModel.class).findFirst();

        String mUserAccountId = Long.toString(auth.getUserId());

        SMAttendanceModel smAttendance = new SMAttendanceModel();
        smAttendance.setAttendance(attendance);
        smAttendance.setProjectID(mProjectID);
        smAttendance.setDate(pdbh.getCurrentDate());
        smAttendance.setLatitude(Double.toString(latitude));
        smAttendance.setLongitude(Double.toString(longitude));
        smAttendance.setGpsType(gps_type);
        // New rows start unsynced ("0"); syncAttendance and uploadPhotoToBlob select pending rows
        // by these flags.
        smAttendance.setSync("0");
        smAttendance.setName(credentials.getUsername());
        smAttendance.setUserid(String.valueOf(mUserAccountId));
        smAttendance.setLoginid(String.valueOf(credentials.getId()));
        mRealm.close();
        smAttendance.setResponsedate(pdbh.getCurrentDateTime());

        if (capturedImageByte != null) {
            smAttendance.setSnap(capturedImageByte);
            // Photo rows get their own snap_sync flag, so the photo upload and the row sync are
            // tracked separately.
            smAttendance.setSnapName(getImageName() + ".jpg");
            smAttendance.setSnapSync("0");
        }

        // savedAttendance is set only after a successful insert, which is what enables the retry
        // shortcut above.
        if (pdbh.setAttendance(smAttendance) > 0) {
            savedAttendance = attendance;
            uploadAttendance();
        } else {
            hideLoading();
            Toast.makeText(getApplicationContext(), "Attendance not Saved!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the photo name as user id, underscore, a yyyyMMddHHmmss timestamp, then a random
     * number from 0 to 9998 appended with no separator, so user 42 gives "42_" followed by 14
     * digits and up to 4 more.
     */
    private String getImageName() {

        Realm realm = Realm.getDefaultInstance();
        AuthDetailModel auth = realm.where(AuthDetailModel.class).findFirst();
        String mUserAccountId = Long.toString(auth.getUserId());
        realm.close();

        Calendar currentDate = Calendar.getInstance(); //Get the current date
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateNow = formatter.format(currentDate.getTime());

        Random random = new Random();
        int randomNumber = random.nextInt(9999);

        return mUserAccountId + "_" + dateNow + randomNumber;
    }

    /* Upload attendance */
    private void uploadAttendance() {
        try {

            // The callback stops on an error or a missing auth detail, otherwise it passes the
            // auth detail to the photo upload.
            Authenticator.getAuthDetail(getApplicationContext(), new FutureCallback<AuthDetailModel>() {
                @Override
                public void onCompleted(Exception e, AuthDetailModel authDetailModel) {
                    if (e != null || authDetailModel == null) {
                        hideLoading();
                        Toast.makeText(getApplicationContext(), "Attendance not synced!", Toast.LENGTH_LONG).show();
                        return;
                    }
                    changeLoadingTest("Authenticating user..");
                    uploadPhotoToBlob(authDetailModel);
                }
            });
        } catch (Exception e) {
            hideLoading();
            e.printStackTrace();
        }
    }

    /**
     * Runs the photo uploads off the main thread and continues to syncAttendance only when every
     * pending photo uploaded.
     */
    private void uploadPhotoToBlob(final AuthDetailModel authDetailModel) {
        AsyncTask<Void, Void, Boolean> uploadPhotoTask = new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
                changeLoadingTest("Uploading photo..");
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                boolean imagesUploadedWithoutError = true;

                Realm realm = Realm.getDefaultInstance();
                AuthDetailModel auth = realm.where(AuthDetailModel.class).findFirst();
                // The container name is the database name lowercased, with "plexice_" removed and
                // every non-alphanumeric dropped, e.g. "Plexice_Site-01" becomes "site01".
                String containerName = String.valueOf(auth.getDatabaseName()).toLowerCase().replace("plexice_", "").replaceAll("[^A-Za-z0-9]", "");

                String storageProvider = "Azure";

                // The provider name comes from the StorageProvider setting when that row exists,
                // otherwise "Azure".
                Setting storageSetting = realm.where(Setting.class).equalTo("SettingName", "StorageProvider").findFirst();
                if (storageSetting == null) {
                    storageProvider = "Azure";
                } else {
                    storageProvider = storageSetting.getSettingValue();
                }

                // Every pending photo row is uploaded, not only the one saved now, so photos left
                // over from earlier failed attempts are retried here.
                List<SMAttendanceModel> attendanceModels = getAttendanceForSync("snap_sync='0'");
                for (SMAttendanceModel smAttendanceModel : attendanceModels) {


                    if (!TextUtils.isEmpty(smAttendanceModel.getSnapName())) {

                        if (smAttendanceModel.getSnapSync().equals("0")) {

                            // mProjectID must parse as an integer here; the snap bytes are
                            // streamed straight from the decoded row.
                            boolean imageUploadSuccess = StorageProviderFactory.uploadFile(new ByteArrayInputStream(smAttendanceModel.getSnap()), containerName,
                                    Integer.valueOf(mProjectID), smAttendanceModel.getSnapName(), storageProvider);

                            // Each row's flag is updated on its own result; one failure makes the
                            // whole task report false while later rows are still attempted.
                            if (!imageUploadSuccess) {
                                imagesUploadedWithoutError = false;
                                pdbh.updateAttendanceImageSyncStatus(false, smAttendanceModel);
                            } else {
                                pdbh.updateAttendanceImageSyncStatus(true, smAttendanceModel);

                            }
                        }
                    }

                }

                realm.close();

                return imagesUploadedWithoutError;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // A false result stops the chain before the row sync, so rows whose photo failed
                // are not posted in this run.
                if (aBoolean) {
                    syncAttendance(authDetailModel);
                } else {
                    hideLoading();
                    Toast.makeText(getApplicationContext(), "Unable to upload attendance images", Toast.LENGTH_LONG).show();
                }
            }
        };

        uploadPhotoTask.execute();
    }

    /**
     * Reads every SMAttendance row matching the given SQL condition into models; a null cursor
     * gives an empty list.
     */
    private ArrayList<SMAttendanceModel> getAttendanceForSync(String where) {
        ArrayList<SMAttendanceModel> list = new ArrayList<>();
        Cursor cursor = pdbh.selectQuery("select * from SMAttendance where " + where);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        SMAttendanceModel smAttendanceModel = new SMAttendanceModel();
                        smAttendanceModel.setDate(cursor.getString(cursor.getColumnIndexOrThrow("date")));
                        smAttendanceModel.setUserid(cursor.getString(cursor.getColumnIndexOrThrow("userid")));
                        smAttendanceModel.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                        smAttendanceModel.setLoginid(cursor.getString(cursor.getColumnIndexOrThrow("loginid")));
                        smAttendanceModel.setAttendance(cursor.getString(cursor.getColumnIndexOrThrow("attendance")));
                        smAttendanceModel.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("latitude")));
                        smAttendanceModel.setLongitude(cursor.getString(cursor.getColumnIndexOrThrow("longitude")));
                        smAttendanceModel.setProjectID(cursor.getString(cursor.getColumnIndexOrThrow("projectid")));
                        smAttendanceModel.setSync(cursor.getString(cursor.getColumnIndexOrThrow("sync")));
                        smAttendanceModel.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                        smAttendanceModel.setResponsedate(cursor.getString(cursor.getColumnIndexOrThrow("responsedate")));
                        smAttendanceModel.setGpsType(cursor.getString(cursor.getColumnIndexOrThrow("gps_type")));

                        // The snap column holds Base64 text and is decoded back to bytes; a null
                        // column leaves the snap null.
                        if (cursor.getString(cursor.getColumnIndexOrThrow("snap")) == null) {
                            smAttendanceModel.setSnap(null);
                        } else {
                            smAttendanceModel.setSnap(Base64.decode(cursor.getString(cursor.getColumnIndexOrThrow("snap"))));
                        }

                        smAttendanceModel.setSnapName(cursor.getString(cursor.getColumnIndexOrThrow("snap_name")));
                        smAttendanceModel.setSnapSync(cursor.getString(cursor.getColumnIndexOrThrow("snap_sync")));

                        list.add(smAttendanceModel);
                    } while (cursor.moveToNext());
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    private void syncAttendance(AuthDetailModel authDetailModel) {
        changeLoadingTest("Syncing attendance..");
        String attendance = "";
        StringBuilder uploadString = new StringBuilder();
        // Collects every unsynced row, including rows left over from earlier attempts.
        ArrayList<SMAttendanceModel> list = getAttendanceForSync("sync='0'");
        // The reason used later for the photo-required check is the one saved on this screen.
        attendance = savedAttendance;
        boolean needToUploadImage = false;

        for (SMAttendanceModel smAttendanceModel : list) {

            // A row is sent when it has no photo name, or when its photo is already uploaded
            // (snap_sync "1"); rows still waiting on their photo are left out of the payload.
            if (smAttendanceModel.getSnapName() == null || smAttendanceModel.getSnapName().trim().isEmpty() ||
                    (smAttendanceModel.getSnapName() != null && !smAttendanceModel.getSnapName().trim().isEmpty()
                            && smAttendanceModel.getSnapSync().equals("1"))) {

                // Each row becomes its fields joined by '^' and closed with "^~", with an empty
                // fourth field giving "^^"; two rows give "r1...^~r2...^~", and deleteCharAt below
                // strips the final '~'.
                uploadString.append(smAttendanceModel.getResponsedate()).append("^");
                uploadString.append(smAttendanceModel.getUserid()).append("^");
                uploadString.append(smAttendanceModel.getProjectID()).append("^");
                uploadString.append("^"); // empty column
                uploadString.append(smAttendanceModel.getName()).append("^");
                uploadString.append(smAttendanceModel.getAttendance()).append("^");
                uploadString.append(smAttendanceModel.getLoginid()).append("^");
                uploadString.append(smAttendanceModel.getLatitude()).append("^");
                uploadString.append(smAttendanceModel.getLongitude()).append("^");
                uploadString.append(smAttendanceModel.getGpsType()).append("^");
                uploadString.append(smAttendanceModel.getSnapName()).append("^");
                uploadString.append("~");
            }

            // Notes any row whose photo is still pending so its upload can be started again.
            if (smAttendanceModel.getSnapName() != null && smAttendanceModel.getSnapSync().equals("0")) {
                needToUploadImage = true;

            }
        }
        uploadString.deleteCharAt(uploadString.length() - 1);

        if (needToUploadImage) {
            uploadPhotoToBlob(authDetailModel);
        }


        Realm realm = Realm.getDefaultInstance();
        // The project metadata row decides whether the request is tagged "Live" or "Staging";
        // mProjectID must parse as an integer for this lookup.
        ProjectMetaDetailModel projectMetaDetailModel = realm.where(ProjectMetaDetailModel.class).equalTo("Id", Integer.parseInt(mProjectID)).findFirst();
        realm.close();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ProjectId", mProjectID);
        jsonObject.addProperty("ProjectType", projectMetaDetailModel.isLiveVersion() ? "Live" : "Staging");
        jsonObject.addProperty("Master", "attendance");
        jsonObject.addProperty("data", uploadString.toString());

        // Final copies are captured by the callback: the rows to mark synced and the reason used
        // for the closing photo-required check.
        final ArrayList<SMAttendanceModel> finalList = list;

        final String finalAttendance = attendance;
        // Posts to the sync endpoint with a 60 second timeout and the bearer token from the auth
        // detail, in the shared SyncManager request group.
        Ion.with(this).load(authDetailModel.getApiUrl() + "sync/smsavedata").setTimeout(60 * 1000).
                setHeader("Authorization", "Bearer " + authDetailModel.getToken()).
                setHeader("Accept-Encoding", "gzip,deflate").setJsonObjectBody(jsonObject).
                group(SyncManager.IonGroup).as(new TypeToken<com.koushikdutta.ion.Response>() {
        }).withResponse().setCallback(new FutureCallback<com.koushikdutta.ion.Response<com.koushikdutta.ion.Response>>() {
            @Override
            public void onCompleted(Exception e, com.koushikdutta.ion.Response<com.koushikdutta.ion.Response> result) {

                // Success needs a response, HTTP 200 and no exception; anything else keeps the
                // rows unsynced for a later attempt.
                if (result != null && result.getHeaders().code() == 200 && e == null) {

                    boolean updateSuccessfully = true;

                    // Every row in the list is marked synced, including rows left out of the
                    // payload because their photo was still pending; any update returning 0 or
                    // less is reported.
                    for (SMAttendanceModel smAttendanceModel : finalList) {
                        long status = pdbh.updateAttendanceSyncStatus(smAttendanceModel);

                        if (status <= 0) {
                            updateSuccessfully = false;
                        }
                    }

                    hideLoading();
                    if (updateSuccessfully) {
                        Toast.makeText(getApplicationContext(), "Attendance synced!", Toast.LENGTH_LONG).show();
                        // Reasons that do not need a photo also return the main activity to its
                        // menu; photo-required reasons only close this screen.
                        boolean isSnapRequireForAttendance = pdbh.isSnapRequireForAttendance(finalAttendance, "TYPE_" + mProjectID);
                        if (!isSnapRequireForAttendance) {
                            finish();
                            AppData.getInstance().mainActivity.cleanupFormToGoToMainMenu();
                        } else {
                            finish();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Attendance synced status not updated after sync!", Toast.LENGTH_LONG).show();
                    }

                } else {
                    hideLoading();
                    Toast.makeText(getApplicationContext(), "Attendance not synced!", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /* Code to take photo */
    public void takePhoto() {
        // Nothing happens if no app can handle the capture intent.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // create a file to save the image
            photo = new File(Define.getLocationOfImageFolder(), "Pic.jpg");
            if (photo != null) {
                // The camera app writes through a FileProvider URI whose authority is the package
                // name plus ".provider", so each app that can take the intent is granted read and
                // write access to it first.
                imageUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", photo);

                List<ResolveInfo> resInfoList = getApplicationContext().getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    getApplicationContext().grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(takePictureIntent, TAKE_PICTURE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Only a successful capture is processed; a cancelled one leaves the earlier photo and
            // button image as they were.
            case TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri selectedImage = imageUri;
                        getContentResolver().notifyChange(selectedImage, null);

                        // To Resize Image
                        ContentResolver cr = getContentResolver();
                        Bitmap bitmap;
                        // The full image is read back from the URI and shrunk before rotation, so
                        // the rotation works on the smaller bitmap.
                        bitmap = MediaStore.Images.Media.getBitmap(cr, selectedImage);

                        bitmap = resizeImage(bitmap, imgWidth, imgHeight);

                        // Orientation is read from the file because the decoded bitmap carries no
                        // EXIF data; 6, 3 and 8 are the standard EXIF codes rotated by 90, 180 and
                        // 270 degrees, and any other value leaves the image as is.
                        ExifInterface ei = new ExifInterface(photo.getAbsolutePath());
                        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                        Log.d("EXIF", "Exif: " + orientation);

                        Matrix matrix = new Matrix();
                        if (orientation == 6) {
                            matrix.postRotate(90);
                            Log.d("EXIF", "Exif: " + orientation);
                        } else if (orientation == 3) {
                            matrix.postRotate(180);
                            Log.d("EXIF", "Exif: " + orientation);
                        } else if (orientation == 8) {
                            matrix.postRotate(270);
                            Log.d("EXIF", "Exif: " + orientation);
                        }
                        Bitmap bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The rotated bitmap is compressed to JPEG at imgQuality, and the same
                        // bytes are decoded back for the button preview, so the preview matches
                        // what gets saved.
                        bmRotated.compress(Bitmap.CompressFormat.JPEG, imgQuality, baos);
                        capturedImageByte = baos.toByteArray();
                        Bitmap capturedImage = BitmapFactory.decodeByteArray(capturedImageByte, 0, capturedImageByte.length);
                        mSMAIBtPic.setImageBitmap(capturedImage);
                    } catch (Exception ex) {
                        HashMap<String, String> props = new HashMap<>();
                        Utils.uploadEventToMixPanel("SYNC", "Image resize failed", false, props);
                        Toast.makeText(getApplicationContext(), "Failed to load", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Scales to fit the bounds using the image's own ratio; with a landscape bound (ratioMax above
     * 1) the height is fixed and the width follows.
     */
    private Bitmap resizeImage(Bitmap image, int maxWidth, int maxHeight) {
        if (maxHeight > 0 && maxWidth > 0) {

            int width = image.getWidth();
            int height = image.getHeight();
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;

            int finalWidth = maxWidth;
            int finalHeight = maxHeight;

            // Example with 1024x768: ratioMax is 1.33, so a 4000x3000 photo (ratio 1.33) becomes
            // 1024x768 and a 3000x4000 photo (ratio 0.75) becomes 576x768; smaller images are
            // scaled up the same way.
            if (ratioMax > 1) {
                finalWidth = (int) ((float) maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) ((float) maxWidth / ratioBitmap);
            }

            image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
        }
        return image;
    }



    /**
     * Any popup already open is dismissed before a new one is created, so only one is on screen.
     */
    public void showLoading() {
        if (loadingView != null) {
            loadingView.dismiss();
            loadingView = new PopupLoadingbar(this);
        } else {
            loadingView = new PopupLoadingbar(this);
        }
        loadingView.ShowDialog();
    }

    /**
     * Exceptions, such as loadingView already being null, are ignored so repeated closes along the
     * chain are harmless.
     */
    public void hideLoading() {
        try {
            loadingView.dismiss();
            loadingView = null;
        } catch (Exception e) {
        }
    }

    /**
     * Requires the popup to exist; the save chain calls it only while the popup opened in
     * validation is still showing.
     */
    public void changeLoadingTest(String msg) {
        loadingView.setLoadingStatus(msg);
    }


//////////////// Gps //////////////////


    /**
     * Checks gps status from system, asks the user to enable it
     * when required and starts the location service
     */
    public void checkGps() {

        // set state of checking gps
        hasStartedChecking = true;
        // Provider states are read fresh on each call, so turning GPS on in settings is seen on
        // the next resume.
        boolean shouldShowAlert = false;
        LocationManager lm = (LocationManager) mCtx.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        gmsEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // When the GpsTrackingOnSaveBatch setting is "1", the GPS provider itself must be on;
        // otherwise either GPS or network location is enough to avoid the alert.
        String gpsRequiredOnWrite = AppData.getInstance().dbHelper.getSettingValue("GpsTrackingOnSaveBatch");

        // if gps is required by setting
        if (!TextUtils.isEmpty(gpsRequiredOnWrite) && gpsRequiredOnWrite.equals("1")) {
            // no gps and device wants to activate gps
            if (!gpsEnabled) {
                shouldShowAlert = true;
            }
        } else {
            // if neither gps nor network location is enabled
            if (!gpsEnabled && !gmsEnabled) {
                shouldShowAlert = true;
            }
        }

        // show alert
        if (shouldShowAlert && (gpsAlert == null || !gpsAlert.isShowing())) {
            // The OK button opens the system location settings; returning from there triggers
            // onResume and another check.
            gpsAlert = new AlertDialog.Builder(mCtx)
                    .setTitle("GPS is not enabled.")
                    .setMessage("The company requires that GPS is enabled. Please turn on GPS")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        // on positive
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }

        // check if google play services available or not
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mCtx.getApplicationContext()) == ConnectionResult.SUCCESS) {
            checkLocationWithGps();
        } else {
            // Recorded only on the non-GMS path, from the provider states just read.
            isGpsAndCellular = gpsEnabled && gmsEnabled;
            if (!isGpsStarted) {
                gpsLocationService();
                // set gps status as started
                isGpsStarted = true;
            }
        }
    }

    /****************************** NON GMS ********************************/
    /**
     * Starts getting geo coordinates from
     * GeoCoding class with short fixed delays
     */
    private void gpsLocationService() {
        // These shorter delays replace the field defaults before GeoCoding is built; the
        // constructor takes them in the order period, last delay, network delay.
        gps_period = 1;
        network_delay = 10;
        last_delay = 30;
        locationsList = new ArrayList<GeoLocations>();
        locations = new GeoLocations();

        geoCoding = new GeoCoding(mCtx, gps_period, last_delay, network_delay);
        geoCoding.setmContext(mCtx);
        geoCoding.getLocation();

        geoListener();
    }

    /**
     * Listens for coordinate value changes and keeps the latest values;
     * stops gps updates once more than five locations were collected
     * from a GPS provider
     */
    private void geoListener() {
        // The listener is set after getLocation has been called on geoCoding.
        geoCoding.setGeoListener(new GeoCoding.GeoListener() {

            @Override
            public void onBestLocationChange(GeoLocations location, boolean state) {
                // Fixes with a zero latitude or zero longitude are ignored and leave the previous
                // values in place.
                if (location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
                    locations = location;

                    // keep latest coordinates
                    latitude = locations.getLatitude();
                    longitude = locations.getLongitude();
                    gps_type = locations.getProvider();
                    locationsList.add(locations);
                }

                // The count only grows with accepted fixes, and the check runs on every callback,
                // so cleanup can be called again for each later fix from a GPS provider.
                if (locationsList.size() > 5 && gps_type.contains("GPS")) {
                    geoCoding.cleanupGPS();
                }
            }
        });
    }

    /**************** END ***************************/


    /****************************** GMS ******************************/
    /**
     * Checks gms locationn if supported and copies the values of
     * latitude, longitude and provider into respectivve variabkles
     */
    public void checkLocationWithGps() {
        // check if gms implemented or not
        if (!isGpsStarted) {

            // uses HIGH ACCURACY
            int settings = 100;

            // Intervals passed to GmsGps together with the accuracy setting.
            long update_interval = 5;
            long min_update_interval = 1;

            // last_delay is in seconds; Timer delays are in milliseconds, so it is multiplied by
            // 1000 and the finishing task runs 60 seconds after setup.
            long last_delay = 60;

            mGmsLocation = new GmsGps(
                    mCtx.getApplicationContext(), settings,
                    update_interval,
                    min_update_interval);

            // assign data to local variables
            mLocation = mGmsLocation.getLocation();
            // The first read may be null, in which case the fields keep their previous values
            // until the timer below finds a fix.
            setLocation(mLocation);

            // timer polls every second until a location is available
            final TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    mLocation = mGmsLocation.getLocation();
                    setLocation(mLocation);

                    // check if data was changed successfully
                    if (mLocation != null) {
                        this.cancel();
                    }
                }
            };
            Timer changesTimer = new Timer();
            // Polls every 1000 ms starting at once; the task cancels itself after the first
            // non-null location, and these timer threads write the shared location fields.
            changesTimer.schedule(task, 0, 1000);

            // finish task on last_delay time
            final TimerTask finishTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        mLocation = mGmsLocation.getLocation();
                        setLocation(mLocation);

                        // timer finishes
                        if (task != null) {
                            // After 60 seconds the location is read once more, hasStartedChecking
                            // is cleared so the next onStart runs checkGps again, and the polling
                            // task is stopped if still running.
                            finishGpsTask();
                            task.cancel();
                        }
                    } catch (Exception e) {
                    }
                }
            };
            Timer timer = new Timer();
            timer.schedule(finishTask, last_delay * 1000);

            // set isGpsStarted as true for not running again
            // and also set isGmsStarted as true to avoid accidental
            // disconnecting of svr
            isGpsStarted = true;
            // Both flags are set before the direct onStart call so it sees the new client and
            // connects it, while hasStartedChecking is still true and checkGps is not re-entered.
            isGmsStarted = true;
            // connect client to local variable
            this.onStart();
        }
    }

    /**
     * Resets gps checking variable to retry next time
     */
    public void finishGpsTask() {
        // Called only by the finish timer in checkLocationWithGps.
        hasStartedChecking = false;
    }

    /**
     * Copies location to class variables
     *
     * @param location
     */
    public void setLocation(Location location) {

        // A null location changes nothing; otherwise gps_type becomes the uppercased provider, a
        // '|' and the accuracy, e.g. provider "fused" with accuracy 12.5 gives "FUSED|12.5".
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            gps_type = location.getProvider().toUpperCase(Locale.ENGLISH) + "|" + location.getAccuracy();
        }
    }
    /******************************** END ************************************/
    /*************************** GPS END ************************/
}
