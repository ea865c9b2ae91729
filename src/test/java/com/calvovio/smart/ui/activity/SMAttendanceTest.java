/*
 * Checks the smart project's attendance flow from start to upload for the demo user. Opening the
 * project brings up the attendance screen; choosing Present shows the photo button. A first camera
 * result that wrote no file must show a toast and send an "Image resize failed" event to Mixpanel,
 * and a second that wrote a red picture lets the save finish. The test then reads the saved row
 * from the app's SQLite database, finds it among the sync uploads, and downloads the photo from
 * Azure blob storage using the URL and token in AuthDetailModel.
 */
package com.calvovio.smart.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.Spinner;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.smart.SmartRun;
import com.calvovio.smart.SmartUser;
import com.calvovio.sync.SyncRun;
import com.calvovio.sync.models.AuthDetailModel;
import com.microsoft.azure.storage.StorageUri;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.List;

import io.realm.Realm;

import static com.calvovio.AppDriver.*;
import static org.junit.Assert.*;

/**
 * Native graphics mode gives real pixel data, which the JPEG compress, decode and getPixel checks
 * below need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SMAttendanceTest {
    /** RequiredAttendance=Yes: opening the call cycle asks for today's attendance; Present needs a photo. */
    @Test
    public void presentWithPhotoIsSavedAndUploaded() throws Exception {
        SmartUser.openSmartProject();
        SmartUser.installCamera();
        final Activity[] a = new Activity[1];
        // The lambda can assign only into an array, not a local; a[0] keeps the last activity
        // next() returned.
        waitFor("the attendance screen", 30000, () -> (a[0] = next()) instanceof SMAttendance);
        Spinner reasons = a[0].findViewById(R.id.sma_sp_type);
        assertEquals("Present", reasons.getItemAtPosition(1));
        // Four reasons, with Present at index 1.
        assertEquals(4, reasons.getCount());
        reasons.setSelection(1);
        idle();
        View pic = a[0].findViewById(R.id.sma_ibt_pic);
        assertEquals(View.VISIBLE, pic.getVisibility());
        pic.performClick(); // the camera app answers OK but wrote no picture: the app reports it to Mixpanel
        // The camera's intent comes back OK with no file written under its output URI.
        Shadows.shadowOf(a[0]).receiveResult(Shadows.shadowOf(a[0]).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("Failed to load", ShadowToast.getTextOfLatestToast());
        AppData.getInstance().mixpanel.flush();
        waitFor("the event at the stand-in", 30000, () -> SyncRun.uploads(SyncRun.STORE, "mixpanel_track").toString().contains("\"event\":\"Image resize failed\""));
        // Cuts out the single event object, from its "event" key up to the first closing brace, so
        // the next assertion looks at that event's properties only.
        String event = SyncRun.uploads(SyncRun.STORE, "mixpanel_track").toString().replaceAll(".*(\"event\":\"Image resize failed\".*?\\}).*", "$1");
        assertTrue(event, event.contains("\"distinct_id\":\"101\"") && event.contains("\"State\":\"Failure\""));
        pic.performClick();
        SmartUser.takePicture(a[0], Color.RED);
        shot(a[0], "sm-attendance-photo");
        a[0].findViewById(R.id.sma_bt_save).performClick();
        waitFor("attendance synced", 30000, () -> a[0].isFinishing());

        // rows() joins the columns with "|".
        List<String> row = SmartRun.rows("select attendance, userid, name, sync, snap_sync, snap_name from SMAttendance where projectid='2'");
        assertEquals(1, row.size());
        String[] f = row.get(0).split("\\|");
        // All columns but the last are compared exactly; the photo name is checked by pattern
        // because it holds digits that change between runs.
        assertEquals("Present|101|demo|1|1", row.get(0).substring(0, row.get(0).lastIndexOf('|')));
        String snap = f[5];
        // "101_" followed by 14 digits, then 1 to 4 more, then ".jpg".
        assertTrue(snap, snap.matches("101_\\d{14}\\d{1,4}\\.jpg"));
        boolean uploaded = false;
        for (String u : com.calvovio.sync.SyncRun.uploads(com.calvovio.sync.SyncRun.STORE, "sync_smsavedata"))
            if (u.contains("\"Master\":\"attendance\"") && u.contains("^101^2^^demo^Present^1^") && u.contains("^" + snap + "^")) uploaded = true;
        assertTrue("attendance row at the stand-in", uploaded);

        Realm realm = Realm.getDefaultInstance();
        AuthDetailModel auth = realm.where(AuthDetailModel.class).findFirst();
        CloudBlobContainer c = new CloudBlobContainer(new StorageUri(URI.create(auth.getBlobStorageUrl() + auth.getBlobStorageToken())));
        realm.close();
        // Takes the eight digits after the four-character "101_" prefix; they are split 4/2/2 into
        // three folder levels above the blob name.
        String d = snap.substring(4, 12);
        CloudBlockBlob blob = c.getBlockBlobReference(d.substring(0, 4) + "/" + d.substring(4, 6) + "/" + d.substring(6, 8) + "/" + snap);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        blob.download(jpeg);
        Bitmap photo = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        // The picture was taken at 400 by 300, so the uploaded one has been resized to 1024 by
        // 768.
        assertEquals(1024, photo.getWidth());
        assertEquals(768, photo.getHeight());
        // The centre pixel is checked with a margin, since JPEG does not keep pure red exactly.
        assertTrue(Color.red(photo.getPixel(512, 384)) > 200 && Color.green(photo.getPixel(512, 384)) < 60);
    }
}
