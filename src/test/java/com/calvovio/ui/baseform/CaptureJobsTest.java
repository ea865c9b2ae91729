/*
 * Drives the survey and route-planner screens of the Store Survey project under Robolectric. It
 * checks barcode scans into text rows and a combo, video capture and its upload to blob storage,
 * and the route planner's home location, daily route and directions. Each test first calls
 * openProject, which sets the shared main activity from FormJobsTest, and then uses that class's
 * find, click, waitFor, field and setLocation helpers alongside the scan, buttons, reveal,
 * optimise and dialog helpers here. scan must directly follow a click on a row's scan button,
 * because it takes the next started activity as the scanner screen. The tearDown pause lets the
 * last screen finish before reset runs.
 */
package com.calvovio.ui.baseform;

import android.app.Activity;
import android.content.Intent;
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
        // The 3 s target is shorter than the 5 s limit given to waitFor, so the condition comes
        // true inside the limit and the wait ends after about 3 s.
        long settled = System.currentTimeMillis() + 3000;
        waitFor("the last screen", 5000, () -> System.currentTimeMillis() > settled);
        reset();
    }

    /** Scans with the scanner screen that the row's button opened: the scanner app answers with the code (null: cancelled). */
    static void scan(String code) throws Exception {
        // The click just before the call must have started the scanner screen; if a different
        // screen came up, the class name check fails the test.
        Activity scanner = next();
        assertEquals("com.google.zxing.integration.android.ScannerMain", scanner.getClass().getName());
        // Registers a package that answers the SCAN intent with the default category, so the
        // intent the scan button sends has an installed app to resolve to.
        installed(new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT), "com.google.zxing.client.android");
        scanner.findViewById(R.id.scan_button).performClick();
        // The scanner screen starts the SCAN intent for a result; that same intent is read back so
        // the reply below is matched to it.
        Intent asked = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", asked.getAction());
        // A null code answers RESULT_CANCELED and any other code answers RESULT_OK; the extras
        // carry the code and the EAN_13 format either way, so a cancel carries a null SCAN_RESULT.
        shadowOf(scanner).receiveResult(asked, code == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
        idle();
        // The screen shows the reply as "CONTENT: " plus the code; for a cancel the string
        // concatenation makes the expected text "CONTENT: null".
        assertEquals("CONTENT: " + code, ((TextView) scanner.findViewById(R.id.scan_content)).getText().toString());
        shot(scanner, "capture-scanner");
        // Saving hands the code back to the form row that opened the scanner; the idle lets that
        // row update before the caller reads it through scanned.
        scanner.findViewById(R.id.scan_save).performClick();
        idle();
    }

    /** The scan buttons showing this text, in screen order. */
    static java.util.List<android.widget.Button> buttons(android.view.View v, String text, java.util.List<android.widget.Button> found) {
        // Walks the tree depth first and adds a matching Button before searching its children, so
        // the list follows screen order. The same list is filled and returned, and it is empty
        // when nothing matches.
        if (v instanceof android.widget.Button && text.equals(((TextView) v).getText().toString())) found.add((android.widget.Button) v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) buttons(((android.view.ViewGroup) v).getChildAt(i), text, found);
        return found;
    }

    static String scanned(android.widget.Button b) {
        // Takes the row's value from the first child of the button's parent, so the text field
        // must sit before the button in the same layout.
        return ((TextView) ((android.view.ViewGroup) b.getParent()).getChildAt(0)).getText().toString();
    }

    /**
     * Scans a different code into each of two "scan text" rows and checks that each row keeps its
     * own code. It then scans P200 through the first "scan" button, which belongs to a combo, and
     * checks that the spinner two views after the "Scanned product" label shows the matching data
     * list item.
     */
    @Test
    public void barcodeScans() throws Exception {
        openProject();
        click(find(main, "Store Survey"));
        waitFor("the survey", 30000, () -> find(main.getWindow().getDecorView(), "Store manager name") != null);
        java.util.List<android.widget.Button> texts = buttons(main.getWindow().getDecorView(), "scan text", new java.util.ArrayList<>());
        // The order of the collected list decides where each code lands: index 0 gets the first
        // code and index 1 the second.
        click(texts.get(0));
        scan("6001234500017");
        click(texts.get(1));
        scan("6009876500012");
        assertEquals("6001234500017", scanned(texts.get(0)));
        assertEquals("6009876500012", scanned(texts.get(1)));
        // A scannable combo: the code is looked up in the data list and its item chosen.
        click(buttons(main.getWindow().getDecorView(), "scan", new java.util.ArrayList<>()).get(0));
        scan("P200");
        // Scrolls the first scanned row to the top of the form, so the screenshot shows the
        // scanned rows.
        reveal(texts.get(0));
        shot(main, "capture-scanned");
        assertEquals("Maize Meal 5kg", ((TextView) ((android.widget.Spinner) field("Scanned product", 2)).getSelectedView()).getText().toString());
    }

    /**
     * A cancelled scan leaves the text row empty, with a hint. A code that is not in the data
     * list, P999, leaves the combo's spinner with no item text, and the view before the combo's
     * button gets its own hint.
     */
    @Test
    public void scanMissesLeaveHints() throws Exception {
        openProject();
        click(find(main, "Store Survey"));
        waitFor("the survey", 30000, () -> find(main.getWindow().getDecorView(), "Store manager name") != null);
        android.widget.Button text = buttons(main.getWindow().getDecorView(), "scan text", new java.util.ArrayList<>()).get(0);
        click(text);
        scan(null);
        // The same first-child-of-parent lookup as in scanned, but here the hint is checked as
        // well as the text.
        TextView field = (TextView) ((android.view.ViewGroup) text.getParent()).getChildAt(0);
        assertEquals("", field.getText().toString());
        assertEquals("No scan details found", field.getHint().toString());
        android.widget.Button combo = buttons(main.getWindow().getDecorView(), "scan", new java.util.ArrayList<>()).get(0);
        click(combo);
        scan("P999");
        assertEquals("Scanned number does not exist", ((TextView) ((android.view.ViewGroup) combo.getParent()).getChildAt(0)).getHint().toString());
        assertEquals("", ((TextView) ((android.widget.Spinner) field("Scanned product", 2)).getSelectedView()).getText().toString());
    }

    /**
     * Records a video through a registered camera app and checks the 10 s limit the intent asks
     * for. The test writes 8 bytes to the output Uri the app chose, then saves and syncs. Finally
     * it downloads the file from blob storage and checks that it still has the same length.
     */
    @Test
    public void videoRecords() throws Exception {
        openProject();
        click(find(main, "Photos and Signature"));
        waitFor("the capture screen", 20000, () -> find(main.getWindow().getDecorView(), "Store walk video") != null);
        // Without a registered handler for ACTION_VIDEO_CAPTURE, the button's intent would have no
        // app to resolve to.
        installed(new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE), "com.example.camera");
        click(FormJobsTest.find(main, "Store walk video", com.calvovio.ui.components.PlexiceButton.class));
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(10, asked.getIntExtra(android.provider.MediaStore.EXTRA_DURATION_LIMIT, 0));
        // The app chooses where the recording goes; the test writes to that Uri itself, playing
        // the camera's part.
        android.net.Uri out = asked.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream o = main.getContentResolver().openOutputStream(out)) {
            // The length of this array, 8, is what both the local file check and the blob download
            // check expect.
            o.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent());
        idle();
        com.calvovio.ui.components.PlexiceVideoView video = find(main.getWindow().getDecorView(), com.calvovio.ui.components.PlexiceVideoView.class);
        assertTrue(video.isShown());
        // The video view plays the file the app kept, so its URI string is used as the local path
        // to measure.
        java.io.File file = new java.io.File(shadowOf(video).getVideoURIString());
        assertEquals(8, file.length());
        // The file name pattern checked here is what the date-folder regex below depends on.
        assertTrue(file.getName().startsWith("demo_") && file.getName().endsWith(".mp4"));
        shot(main, "capture-video");
        click(find(main, "Save"));
        waitFor("the batch", 20000, () -> count(com.calvovio.sync.models.SaveBatch.class) > 0);
        // The video goes in the batch as a photo does, and to blob storage under its date.
        String batch = batchJson();
        assertTrue(batch, batch.contains("\"Question\":\"Store walk video\",\"QuestionId\":\"\",\"Numeric\":\"-1\",\"Float\":\"-1\",\"Choice\":\"No\",\"Text\":\"\",\"Image\":\"" + file.getName() + "\""));
        assertTrue(batch, batch.contains("\"FileName\":\"" + file.getName() + "\""));
        waitFor("the start screen", 20000, () -> find(main.getWindow().getDecorView(), "Stock Count") != null);
        main.onBackPressed();
        waitFor("the project list", 20000, () -> find(main.getWindow().getDecorView(), "Smart Field") != null);
        shadowOf(main).clickMenuItem(com.calvovio.ui.screen.ProjectsMenuScreen.MENU_SYNC);
        // The upload is judged done when the SaveBatch queue is empty again, within 60 s.
        waitFor("the upload", 60000, () -> count(com.calvovio.sync.models.SaveBatch.class) == 0);
        com.calvovio.sync.models.AuthDetailModel auth = com.calvovio.sync.SyncRun.all(com.calvovio.sync.models.AuthDetailModel.class).get(0);
        // Turns the name's first eight digits after demo_ into folder parts. For example,
        // demo_12345678x.mp4 gives 1234/56/78/.
        String day = file.getName().replaceAll("demo_(\\d{4})(\\d\\d)(\\d\\d).*", "$1/$2/$3/");
        // The URL is the storage base, a slash, the day folder and the file name, with the token
        // appended directly and no separator in between.
        java.net.HttpURLConnection blob = (java.net.HttpURLConnection) new java.net.URL(auth.getBlobStorageUrl() + "/" + day + file.getName() + auth.getBlobStorageToken()).openConnection();
        assertEquals(200, blob.getResponseCode());
        assertEquals(8, blob.getContentLength());
    }

    /**
     * Opens the route planner from the start screen and waits for its "Stores to visit" text.
     * optimise calls it again to return there after a route.
     */
    static void routePlanner() throws Exception {
        click(find(main, "Route Planner"));
        waitFor("the route planner", 20000, () -> find(main.getWindow().getDecorView(), "Stores to visit") != null);
    }

    /** Optimises a route over three stores, ending where the choice says, and comes back to the route planner. */
    static void optimise(String end) throws Exception {
        // Selects all three stores before the end choice; the tests pass "Home" or "Current
        // Location" as the end.
        click(find(main, "Sandton City"));
        click(find(main, "Eastgate Centre"));
        click(find(main, "Rosebank Mall"));
        click(find(main, end));
        click(find(main, "Optimise route"));
        // A stored OptimizedRoutes record signals that the route was computed. The app then shows
        // the start screen, which is why the next wait is needed before the planner can be
        // reopened.
        waitFor("the optimised route", 30000, () -> count(com.calvovio.sync.models.OptimizedRoutes.class) > 0);
        waitFor("the start screen", 20000, () -> find(main.getWindow().getDecorView(), "Stock Count") != null);
        routePlanner();
    }

    static String route() {
        // Opens a Realm instance for this read only and closes it before returning.
        io.realm.Realm r = io.realm.Realm.getDefaultInstance();
        StringBuilder order = new StringBuilder();
        // Each stop is written as its end code, a space, its latitude and ", ", so the text always
        // ends in ", ". homeLocationEndsRoute relies on this when it cuts out the last latitude.
        for (com.calvovio.sync.models.OptimizedRouteObject o : r.where(com.calvovio.sync.models.OptimizedRoutes.class).findFirst().getOptimizedRoutes())
            order.append(o.getMapEndCode()).append(' ').append(o.getMapEndLatitude()).append(", ");
        r.close();
        return order.toString();
    }

    /** Scrolls the form so that the view shows at the top, for a picture. */
    static void reveal(android.view.View v) {
        // y adds up the top offsets of the view and of each ancestor below the ScrollView, giving
        // the view's position inside the scrolled content. For example, a view 40 down inside a
        // row that sits 300 down scrolls to 340.
        int y = 0;
        for (android.view.View p = v; p.getParent() instanceof android.view.View; p = (android.view.View) p.getParent()) {
            // Stops at the first ScrollView ancestor. If there is none, the loop reaches the root
            // and nothing scrolls.
            if (p.getParent() instanceof android.widget.ScrollView) {
                ((android.widget.ScrollView) p.getParent()).scrollTo(0, y + p.getTop());
                break;
            }
            y += p.getTop();
        }
        idle();
    }

    static String dialogText() {
        // Gives the latest dialog's visible text, or an empty string when no dialog has been shown
        // or the latest one is no longer showing, so it can be polled before any dialog exists.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? text(d.getWindow().getDecorView()) : "";
    }

    static void answer(int button) {
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * Sets home at one position, then moves the device elsewhere and optimises with "Home" as the
     * end. The route's last stop must carry the home latitude, not the current one.
     */
    @Test
    public void homeLocationEndsRoute() throws Exception {
        openProject();
        routePlanner();
        setLocation(-26.0912, 28.1123);
        click(find(main, "Set home location"));
        waitFor("the home location", 20000, () -> dialogText().contains("Home Location set succesfully"));
        shot(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "capture-home-set");
        answer(android.app.AlertDialog.BUTTON_POSITIVE);
        waitFor("the route planner", 20000, () -> find(main.getWindow().getDecorView(), "Stores to visit") != null);
        setLocation(-26.2041, 28.0473);
        optimise("Home");
        String r = route();
        // Takes the text after the last "End Position " (13 characters) up to two characters from
        // the end, which drops the trailing ", ". For example, "... End Position -26.0912, " gives
        // -26.0912, compared within 1e-5.
        assertEquals(r, -26.0912, Double.parseDouble(r.substring(r.lastIndexOf("End Position ") + 13, r.length() - 2)), 1e-5);
    }

    /**
     * Before any route exists, "Today's route" asks for an optimisation first. After one, it lists
     * the stops as radio buttons in route order, ending with End Position.
     */
    @Test
    public void dailyRouteShowsStops() throws Exception {
        openProject();
        routePlanner();
        click(find(main, "Today's route"));
        assertTrue(dialogText().contains("Please optimize route first"));
        answer(android.app.AlertDialog.BUTTON_POSITIVE);
        setLocation(-26.2041, 28.0473);
        optimise("Current Location");
        click(find(main, "Today's route"));
        waitFor("the route's stops", 20000, () -> find(main.getWindow().getDecorView(), "Route stops") != null);
        // The stop is looked up as a RadioButton, so a plain label with the same store name is not
        // matched; its parent is the group holding every stop.
        android.view.View stop = find(main, "Rosebank Mall", android.widget.RadioButton.class);
        reveal(find(main, "Route stops"));
        shot(main, "capture-daily-route");
        android.view.ViewGroup stops = (android.view.ViewGroup) stop.getParent();
        StringBuilder shown = new StringBuilder();
        // Every child of the stop group is read as a TextView, in child order, with "; " after
        // each.
        for (int i = 0; i < stops.getChildCount(); i++) shown.append(((TextView) stops.getChildAt(i)).getText()).append("; ");
        assertEquals("Rosebank Mall; Sandton City; Eastgate Centre; End Position; ", shown.toString());
    }

    @Test
    public void directionsShow() throws Exception {
        openProject();
        routePlanner();
        setLocation(-26.2041, 28.0473);
        optimise("Current Location");
        // Nothing chosen: the user is asked to choose where to go.
        click(find(main, "Directions"));
        waitFor("the question", 20000, () -> dialogText().contains("Please select location first"));
        answer(android.app.AlertDialog.BUTTON_POSITIVE);
        // The target store is picked by its radio button, because the same name can appear in
        // views of other kinds.
        click(find(main, "Sandton City", android.widget.RadioButton.class));
        click(find(main, "Directions"));
        // peekNextStartedActivity only looks at the started map activity, which next() then takes.
        waitFor("the map", 20000, () -> shadowOf(app()).peekNextStartedActivity() != null);
        Activity map = next();
        // mMap is private in PlexiceMap, so it is read by reflection. The wait needs it set and
        // holding at least one polyline, since the route is drawn after the map appears.
        java.lang.reflect.Field mf = com.calvovio.ui.components.PlexiceMap.class.getDeclaredField("mMap");
        mf.setAccessible(true);
        waitFor("the route", 20000, () -> mf.get(map) != null && !((com.google.android.gms.maps.GoogleMap) mf.get(map)).getPolylines().isEmpty());
        shot(map, "capture-directions");
        com.google.android.gms.maps.GoogleMap gm = (com.google.android.gms.maps.GoogleMap) mf.get(map);
        StringBuilder shown = new StringBuilder();
        for (com.google.android.gms.maps.model.Marker m : gm.getMarkers()) shown.append(m.getPosition().latitude).append(' ');
        // Appends each marker's latitude and then each polyline's point count, in the order the
        // map returns them.
        for (com.google.android.gms.maps.model.Polyline l : gm.getPolylines()) shown.append(l.getPoints().size()).append(" points ");
        // From here to the store: both ends marked and the stand-in's route between them drawn.
        assertEquals("-26.2041 -26.1076 4 points ", shown.toString());
    }
}
