package com.calvovio.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.define.Define;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.Setting;
import com.calvovio.sync.models.SettingDetailModel;
import com.calvovio.ui.style.StyleInitializer;

import io.realm.Realm;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;

/**
 * Utils Class Implementation
 */
public class Utils {
    private static final HashMap<String, String> testMap = new HashMap<String, String>() {{
        put("STATIC_URL_SA", "http://mobile-endpoint.example/Main.asmx");
        put("DYNAMIC_URL_SA", "http://mobile-endpoint.example/Main.asmx");
        put("API_URL_SA", "http://203.0.113.46:71/api/");


        put("STATIC_URL_CHINA", "");
        put("DYNAMIC_URL_CHINA", "");
        put("API_URL_CHINA", "");

    }};


    /**
     * getServerUrls returns this shared instance, so a change made by any caller is seen by all.
     */
    private static final HashMap<String, String> prodMap = new HashMap<String, String>() {{
        put("STATIC_URL_SA", "https://router.example:4442/");
        put("DYNAMIC_URL_SA", "https://router.example:4442/");
        put("API_URL_SA", "http://api.example/api/");

        put("STATIC_URL_CHINA", "");
        put("DYNAMIC_URL_CHINA", "");
        put("API_URL_CHINA", "");

    }};

    /**
     * Get Application Files Path
     *
     * @param context Android Context
     */
    public static String getApplicationPath(Context context) {
        return context.getApplicationContext().getApplicationContext().getFilesDir().getAbsolutePath();
    }

    /**
     * Get Server Environment URLs
     *
     * @param serverEnv Environment name
     */
    public static HashMap<String, String> getServerUrls(String serverEnv) {
        // Only "prod_env" selects prodMap. Any other name gets testMap, and a null name throws.
        return serverEnv.equals("prod_env") ? prodMap : testMap;
    }

    /**
     * Check if String Exits In A Collection
     *
     * @param str  The search string
     * @param coll The collection
     */
    public static boolean isStringExistInConllection(String str, List<String> coll) {
        boolean foundItem = false;
        for (int i = 0; i < coll.size(); i++) {
            // A null str throws, while null elements in coll are simply skipped.
            if (str.equals(coll.get(i))) {
                foundItem = true;
                break;
            }
        }

        return foundItem;
    }

    /**
     * Check difference between two string lists
     *
     * @param list1 List 1
     * @param list2 List 2
     */
    public static List<String> except(List<String> list1, List<String> list2) {
        // Keeps list1's order and duplicates. [a, b, a, c] except [a] gives [b, c].
        List<String> results = new ArrayList<>();
        for (int i = 0; i < list1.size(); i++) {
            String temp = list1.get(i);
            if (!isStringExistInConllection(temp, list2))
                results.add(temp);
        }

        return results;
    }


    /**
     * Get RAW Data
     *
     * @param context Android App Context
     * @param id      Resource ID
     * @return The Response Text
     */
    public static String readRawData(Context context, int id) {
        // The caller gets a fresh stream to close; this method closes it only after a full read.
        InputStream inputStream = context.getResources().openRawResource(id);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int ctr;
        try {
            ctr = inputStream.read();
            while (ctr != -1) {
                byteArrayOutputStream.write(ctr);
                ctr = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
        }
        // Bytes are decoded with the default charset, which is UTF-8 on Android. A read error
        // returns whatever was read before it.
        return byteArrayOutputStream.toString();
    }

    /**
     * Get RAW Data For Input Source
     *
     * @param context Android App Context
     * @param id      Resource ID
     * @return The Resource Input Source
     */
    public static InputSource readRawDataForInputSource(Context context, int id) {
        InputStream inputStream = context.getResources().openRawResource(id);
        // The caller owns the stream and must close it.
        return new InputSource(inputStream);
    }

    /**
     * Get RAW Data For Input Stream
     *
     * @param context Android App Context
     * @param id      Resource ID
     * @return The Resource Input Stream
     */
    public static InputStream readRawDataForInputStream(Context context, int id) {
        // The caller owns the stream and must close it.
        return context.getResources().openRawResource(id);
    }

    /**
     * Gets Screen Size
     *
     * @param context Android App Context
     * @return The Screen Size
     */
    public static Point GetScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // getSize gives the area available to the app, which can leave out system bars.
        display.getSize(size);
        return size;
    }

    /**
     * Initialize Project Directories
     */
    public static void checkAndCreateDirectories() {

        // mkdir creates only the final directory, so a folder listed here that sits inside another
        // listed folder must come after it. Results are not checked.
        File f;
        //Check and create Project's folder
        f = new File(Define.getLocationOfProjectsFolder());
        if (!f.exists()) {
            f.mkdir();
        }
        //Check and create Rules folder
        f = new File(Define.getLocationOfRulesFolder());
        if (!f.exists()) {
            f.mkdir();
        }
        //Check and create Alias folder
        f = new File(Define.getLocationOfAliasFolder());
        if (!f.exists()) {
            f.mkdir();
        }

        //Check and create Download folder
        f = new File(Define.getLocationOfDLFolder());
        if (!f.exists()) {
            f.mkdir();
        }

        //Check and create Insert of Dl folder
        f = new File(Define.getLocationOfDLInsertFolder());
        if (!f.exists()) {
            f.mkdir();
        }

        //Check and create Delete of Dl folder
        f = new File(Define.getLocationOfDLDeleteFolder());
        if (!f.exists()) {
            f.mkdir();
        }

        //Check and create Image of Dl folder
        f = new File(Define.getLocationOfDLImageFolder());
        if (!f.exists()) {
            f.mkdir();
        }

        //Check and create PDF of Dl folder
        f = new File(Define.getLocationOfDLPdfFolder());
        if (!f.exists()) {
            f.mkdir();
        }

        //Check and create SMDOC folder
        f = new File(Define.getLocationOfSMDOCFolder());
        if (!f.exists()) {
            f.mkdir();
        }

        //Check and create GXML folder
        f = new File(Define.getLocationOfGXMLFolder());
        if (!f.exists()) {
            f.mkdir();
        }

        //Check and create Images folder (the camera writes the smart screens' photos there)
        f = new File(Define.getLocationOfImageFolder());
        if (!f.exists()) {
            f.mkdir();
        }
    }

    /**
     * Get Screen Margin
     *
     * @param context Android Context
     * @return the padding size
     */
    public static int GetMargin(Context context) {
        int paddingPercentage = 6;
        // 6% of the screen width, truncated: 1080 px gives 64.
        return (int) (GetScreenSize(context).x * (paddingPercentage / (double) 100));
    }

    /**
     * Get Form Footer Image
     *
     * @param context Android Context
     * @return The Image Drawable
     */
    public static Drawable getFooterImage(Context context) {
        ImageView imageview = new ImageView(context);
        byte[] decodedString;
        try {
            // Any failure reading or decoding the style falls back to the bundled default.
            decodedString = Base64.decode(StyleInitializer.getInstance(context).getStyle("FooterImage"), Base64.DEFAULT);
        } catch (Exception e) {
            decodedString = Base64.decode(context.getResources().getStringArray(R.array.default_footer)[0], Base64.DEFAULT);
        }
        // decodeByteArray returns null when the bytes are not an image, and the drawable is then
        // built with no bitmap.
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BitmapDrawable(imageview.getResources(), decodedByte);
    }

    /**
     * Check if Bluetooth Should Be Enabled
     *
     * @return If the user wants to enable bluetooth
     */
    public static boolean shouldCheckBluetooth() {

        boolean bluetoothStatus = false;
        // The Realm is closed in finally, including on the early returns.
        Realm realm = Realm.getDefaultInstance();
        try {

            Setting bltoothDetail = realm
                    .where(Setting.class)
                    .equalTo("SettingName", "BeaconTracking")
                    .findFirst();
            if (bltoothDetail == null) {
                return bluetoothStatus;
            }

            String shouldEnableBluetooth = bltoothDetail.getSettingValue();
            if (shouldEnableBluetooth == null) {
                return bluetoothStatus;
            } else if (shouldEnableBluetooth.equals("0")) {
                return bluetoothStatus;
            }

            bluetoothStatus = true;
        } finally {
            realm.close();
        }
        return bluetoothStatus;
    }


    /**
     * show dialog to check if bluetooth is enabled if it is not enabled send to settings to enable it
     *
     * @param act Activity
     * @return true or false
     */
    public static boolean checkBluetooth(final Activity act) {
        // Returns true only when bluetooth is already on. With no adapter, or while the dialog is
        // up, it returns false without waiting for the user.
        boolean bluetoothStatus = false;
        Realm realm = Realm.getDefaultInstance();
        try {

            BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();
            if (bta == null) {
                return bluetoothStatus;
            }
            if (bta.isEnabled()) {
                return true;
            }

            // The dialog cannot be cancelled, so the OK button is the only way out.
            new AlertDialog.Builder(act)
                    .setTitle("Bluetooth is not enabled.")
                    .setMessage("This application requires that bluetooth is enabled. Please turn on bluetooth")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                            // Open the bluetooth settings screen
                            Intent intent = new Intent(Intent.ACTION_MAIN, null);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            final ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.bluetooth.BluetoothSettings");
                            intent.setComponent(cn);
                            // The Settings screen is opened through mainActivity rather than act,
                            // so it needs a new task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppData.getInstance().mainActivity.startActivity(intent);

                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();

        } finally {
            realm.close();
        }
        return bluetoothStatus;
    }


    /**
     * Get Entity File Time Stamp
     *
     * @param fileName The File Name
     * @return Get The Date
     */
    public static HashMap<String, String> getDateFromFileName(String fileName) {

        String[] tempSubDate;
        String splitter = "_";
        // Expects a name like prefix_YYYYMMDD…: "Stores_12345678" gives Year "1234", Month "56",
        // Day "78". With no underscore the next line throws; with fewer than 8 characters the
        // substrings throw.
        tempSubDate = fileName.split(splitter);

        String txtCurrDateTime;
        //Extract date
        txtCurrDateTime = tempSubDate[1];
        HashMap<String, String> DateArray = new HashMap();
        //1st four digits are the year, 5th and 6th are the month, 7th and 8th are the day
        DateArray.put("Year", txtCurrDateTime.substring(0, 4));
        DateArray.put("Month", txtCurrDateTime.substring(4, 6));
        DateArray.put("Day", txtCurrDateTime.substring(6, 8));
        return DateArray;
    }

    /**
     * Upload Mixpanels Common Events
     *
     * @param ModuleName Key name
     * @param viewName   Event name
     * @param isSuccess  The event state
     * @param logDetail  The Log Details
     */
    public static void uploadEventToMixPanel(String ModuleName, String viewName, boolean isSuccess, HashMap<String, String> logDetail) {
        // Needs AuthDetailModel with Id 1; otherwise the getters throw, and only JSONException is
        // caught.
        Realm realm = Realm.getDefaultInstance();
        try {
            AuthDetailModel authDetails = realm.where(AuthDetailModel.class).equalTo("Id", 1).findFirst();
            SettingDetailModel settingDetail = realm.where(SettingDetailModel.class).equalTo("Id", 1).findFirst();
            JSONObject props = new JSONObject();

            // logDetail goes in first, so the fixed keys below overwrite any entry with the same
            // name.
            for (Map.Entry<String, String> entry : logDetail.entrySet()) {
                props.put(entry.getKey(), entry.getValue());
            }
            props.put("User ID", authDetails.getUserId());
            props.put("Key", ModuleName);
            props.put("State", isSuccess ? "Success" : "Failure");

            // Square brackets are stripped: "[Stores]" becomes "Stores".
            String newDatabaseName = authDetails.getDatabaseName().replace("[", "").replace("]", "");
            props.put("Database", newDatabaseName);

            // Mixpanel is registered on first use, but only if mainActivity exists. Otherwise the
            // event is dropped.
            if (AppData.getInstance().mixpanel == null && AppData.getInstance().mainActivity != null) {
                AppData.getInstance().mainActivity.registerMixPanel(authDetails, settingDetail);
            }

            if (AppData.getInstance().mixpanel != null)
                AppData.getInstance().mixpanel.track(viewName, props);
        } catch (JSONException exp) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", exp);
        } finally {
            realm.close();
        }
    }

    /**
     * Unzip a file
     *
     * @param sourcePath source file path
     * @param destPath   destination folder; each entry is written under it by its own name
     * @throws IOException throws exception when unziping process fails
     */

    public static void unZipFile(String sourcePath, String destPath) throws IOException {
        // IOExceptions inside are printed and rethrown to the caller, and the streams are closed.
        Log.d("UNZIP", "unzip process started ...");

        File zipFile = new File(sourcePath);
        File destDir = new File(destPath);

        InputStream is = null;
        ZipInputStream zis = null;
        try {
            is = new FileInputStream(zipFile);

            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            while ((ze = zis.getNextEntry()) != null) {

                // An entry whose name would leave destPath is refused.
                File unzipFile = new File(destDir, ze.getName());
                if (!unzipFile.getCanonicalPath().startsWith(destDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Zip entry outside the destination: " + ze.getName());
                }

                // A directory entry is created under destPath, with any missing parents.
                if (ze.isDirectory()) {
                    dirChecker(unzipFile.getAbsolutePath(), "");
                } else {
                    File destinationParent = unzipFile.getParentFile();

                    if (!destinationParent.exists()) {
                        destinationParent.mkdirs();
                    }

                    FileOutputStream fout = new FileOutputStream(unzipFile);
                    try {
                        int length;
                        while ((length = zis.read(buffer)) != -1) {
                            fout.write(buffer, 0, length);
                        }
                    } finally {
                        fout.close();
                    }
                    zis.closeEntry();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (zis != null) {
                zis.close();
            } else if (is != null) {
                is.close();
            }
        }

        Log.d("UNZIP", "unzip process completed ...");
    }

    public static void dirChecker(String des, String dir) {
        // The two parts are joined without a separator. mkdirs also creates any missing parents.
        File f = new File(des + dir);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }

}
