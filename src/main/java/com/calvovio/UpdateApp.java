/*
 * Downloads an APK from the URL passed to execute into the external Download folder as "Acme
 * Field.apk", with a horizontal progress dialog, then launches the package installer on it. The
 * static activity set by setContext is used for the dialog, the FileProvider URI, the permission
 * grants and the installer launch, so it must be set before execute. After a failed download only
 * the dialog is dismissed, and the main activity shows an error if it exists. On Android N and
 * later the file is shared through a content URI from the FileProvider; older versions use a file
 * URI.
 */
package com.calvovio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.calvovio.data.AppData;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class UpdateApp extends AsyncTask<String,String,Void> {
    /**
     * Created on the UI thread in onPreExecute and used by onProgressUpdate and onPostExecute, so
     * it exists only if an activity was set.
     */
    private ProgressDialog dialog;
    /**
     * Static, so one activity is shared by every instance and by the static Play Store method.
     */
    private static Activity activity;
    // Set once the whole package is written; a failed download installs nothing.
    private boolean downloaded;
    /**
     * Call before execute; it replaces the activity for all UpdateApp instances.
     */
    public void setContext(Activity activity){
        UpdateApp.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // The dialog belongs to the activity that started the update, which may be the login
        // screen before the main activity exists.
        if (activity != null){
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    dialog = new ProgressDialog(activity);
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setTitle(activity.getResources().getString(R.string.update_in_progress));
                    dialog.setMessage(activity.getResources().getString(R.string.downloading_update));
                    dialog.setCancelable(false);
                    dialog.setIndeterminate(false);
                    dialog.setProgress(0);
                    dialog.setMax(100);
                    dialog.show();
                }
            });
        }
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // values[0] is the whole-percent string published by doInBackground.
        dialog.setProgress(Integer.parseInt(values[0]));
    }

    @Override
    @SuppressWarnings("deprecation")
    protected Void doInBackground(String... arg0) {
        try {
            // Only the first argument, the download URL, is read.
            URL url = new URL(arg0[0]);
            URLConnection connection = url.openConnection();
            connection.connect();
            // this will be useful so that you can show a typical 0-100% progress bar
            int lengthOfFile = connection.getContentLength();
            // download the file

            String PATH = Environment.getExternalStorageDirectory()+"/Download/";
            // mkdirs creates the Download folder if needed, and any earlier APK with the same name
            // is deleted so writing starts from an empty file.
            File file = new File(PATH);
            file.mkdirs();
            File outputFile = new File(file, "Acme Field" + ".apk");
            if(outputFile.exists()){
                outputFile.delete();
            }
            OutputStream fos = new FileOutputStream(outputFile);

            // url.openStream makes its own request for the body, separate from the connection that
            // supplied the length.
            InputStream inputStream = new BufferedInputStream(url.openStream());
            byte data[] = new byte[1024];

            long total = 0;
            int count;
            while ((count = inputStream.read(data)) != -1) {
                total += count;

                fos.write(data, 0, count);
                // Example: length 2,000,000 and total 500,000 give 100*500000/2000000 = 25; long
                // arithmetic keeps 100*total from overflowing int.
                int progress_status = (int) (100L * total / lengthOfFile);
                publishProgress("" + progress_status);
            }

            // flushing output
            fos.flush();

            // closing streams
            fos.close();
            inputStream.close();
            downloaded = true;
        }
        catch (final Exception e) {
            // The error text reaches the user only through the main activity's status; without one
            // the failure shows only as the closed dialog.
            if (AppData.getInstance().mainActivity != null) {
                AppData.getInstance().mainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        AppData.getInstance().mainActivity.setStatusLoading(true, "Failed to find the APK on the download link");
                        Log.e("UpdateAPP", "Update error! " + e.getMessage());
                    }
                });
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (!downloaded) {
            dialog.dismiss();
            return;
        }
        // The path is rebuilt exactly as doInBackground wrote it, so both must change together.
        File apk = new File(Environment.getExternalStorageDirectory()+"/Download/"  + "Acme Field" + ".apk");
        Intent install = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(activity,  activity.getApplicationContext().getPackageName()+ ".provider", apk);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            // setFlags replaces earlier flags, so the intent ends up with FLAG_ACTIVITY_NEW_TASK
            // plus the two grant flags added below.
            install.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Every activity able to open the package intent is granted read and write access to
            // the content URI, so whichever installer the system picks can read the file.
            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(install, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            activity.startActivity(install);
        } else {
            Uri uri = Uri.fromFile(apk);
            install.setDataAndType(uri,"application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(install, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            activity.startActivity(install);
        }
        dialog.dismiss();
        super.onPostExecute(aVoid);
    }

    /**
     * Opens this app's store page. The market intent is pinned to the Play Store app
     * (com.android.vending) when it is installed; otherwise the web store URL opens in any
     * handler. It uses the static activity, so setContext must be called first.
     */
    public static void updateFromPlayStoreUsingAppContext() {

        final String appPackageName = activity.getPackageName();

        boolean marketFound = false;

        //find all applications able to handle the market intent
        final Intent otherAppsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        final List<ResolveInfo> otherApps = activity.getPackageManager().queryIntentActivities(otherAppsIntent, 0);
        for (ResolveInfo otherApp: otherApps) {

            //look for Google Play application
            if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {

                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );
                // Setting the component sends the intent straight to the Play Store with no
                // chooser, and the flags open it in its own task.
                otherAppsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                otherAppsIntent.setComponent(componentName);
                activity.startActivity(otherAppsIntent);
                marketFound = true;
                break;

            }
        }

        //if Google Play was not found we use a fallback
        if (!marketFound) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            activity.startActivity(webIntent);
        }
    }
}
