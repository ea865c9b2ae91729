package com.calvovio.ui.baseform;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.calvovio.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.calvovio.AppDriver.*;
import static com.calvovio.ui.baseform.FormJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class CaptureJobsTest {

    @After
    public void tearDown() throws Exception {
        long settled = System.currentTimeMillis() + 3000;
        waitFor("the last screen", 5000, () -> System.currentTimeMillis() > settled);
        reset();
    }

    /** Lets the package manager answer an intent with an app of that package, as an installed app would. */
    static void installed(Activity a, Intent intent, String pkg) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(intent, ri);
    }

    /** Scans with the scanner screen that the row's button opened: the scanner app answers with the code. */
    static void scan(String code) throws Exception {
        Activity scanner = next();
        assertEquals("com.google.zxing.integration.android.ScannerMain", scanner.getClass().getName());
        installed(scanner, new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT), "com.google.zxing.client.android");
        scanner.findViewById(R.id.scan_button).performClick();
        Intent asked = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", asked.getAction());
        shadowOf(scanner).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
        idle();
        assertEquals("CONTENT: " + code, ((TextView) scanner.findViewById(R.id.scan_content)).getText().toString());
        shot(scanner, "capture-scanner");
        scanner.findViewById(R.id.scan_save).performClick();
        idle();
    }

    /** The scan buttons showing this text, in screen order. */
    static java.util.List<android.widget.Button> buttons(android.view.View v, String text, java.util.List<android.widget.Button> found) {
        if (v instanceof android.widget.Button && text.equals(((TextView) v).getText().toString())) found.add((android.widget.Button) v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) buttons(((android.view.ViewGroup) v).getChildAt(i), text, found);
        return found;
    }

    static String scanned(android.widget.Button b) {
        return ((TextView) ((android.view.ViewGroup) b.getParent()).getChildAt(0)).getText().toString();
    }

    @Test
    public void barcodeScans() throws Exception {
        openProject();
        click(find(main, "Store Survey"));
        waitFor("the survey", 30000, () -> find(main.getWindow().getDecorView(), "Store manager name") != null);
        java.util.List<android.widget.Button> texts = buttons(main.getWindow().getDecorView(), "scan text", new java.util.ArrayList<>());
        click(texts.get(0));
        scan("6001234500017");
        click(texts.get(1));
        scan("6009876500012");
        assertEquals("6001234500017", scanned(texts.get(0)));
        assertEquals("6009876500012", scanned(texts.get(1)));
        // A scannable combo: the code is looked up in the data list and its item chosen.
        click(buttons(main.getWindow().getDecorView(), "scan", new java.util.ArrayList<>()).get(0));
        scan("P200");
        shot(main, "capture-scanned");
        assertEquals("Maize Meal 5kg", ((TextView) ((android.widget.Spinner) field("Scanned product", 2)).getSelectedView()).getText().toString());
    }

    @Test
    public void videoRecords() throws Exception {
        openProject();
        click(find(main, "Photos and Signature"));
        waitFor("the capture screen", 20000, () -> find(main.getWindow().getDecorView(), "Store walk video") != null);
        installed(main, new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE), "com.example.camera");
        click(FormJobsTest.find(main, "Store walk video", com.calvovio.ui.components.PlexiceButton.class));
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(10, asked.getIntExtra(android.provider.MediaStore.EXTRA_DURATION_LIMIT, 0));
        android.net.Uri out = asked.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream o = main.getContentResolver().openOutputStream(out)) {
            o.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent());
        idle();
        com.calvovio.ui.components.PlexiceVideoView video = find(main.getWindow().getDecorView(), com.calvovio.ui.components.PlexiceVideoView.class);
        assertTrue(video.isShown());
        java.io.File file = new java.io.File(shadowOf(video).getVideoURIString());
        assertEquals(8, file.length());
        assertTrue(file.getName().startsWith("demo_") && file.getName().endsWith(".mp4"));
        shot(main, "capture-video");
        click(find(main, "Save"));
        waitFor("the batch", 20000, () -> count(com.calvovio.sync.models.SaveBatch.class) > 0);
        // The video stays on the device: the batch holds the button's container only.
        assertTrue(batchJson().contains("{\"ContainerName\":\"StoreVideo\",\"ContainerValue\":\"\"}"));
    }
}
