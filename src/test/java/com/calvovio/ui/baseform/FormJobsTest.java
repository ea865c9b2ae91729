/*
 * Drives the Store Survey project's forms under Robolectric: a survey and its upload,
 * required-field marks, an order screen, tabs and a grid, signature, gallery photo and GPS
 * capture, route optimisation and a scorecard. openProject logs in, waits for the sync and opens
 * the project, and it sets the static main activity that every helper reads views from, so it must
 * run first in each test. Tests act through click, type, pick and touch, then wait for a SaveBatch
 * row in Realm and check its Gson form through batchJson. The other form tests share main and
 * these helpers through static imports.
 */
package com.calvovio.ui.baseform;

import android.app.Activity;
import android.widget.EditText;

import com.calvovio.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import io.realm.Realm;
import com.calvovio.sync.models.SaveBatch;
import java.io.File;
import static org.junit.Assert.*;

import static com.calvovio.AppDriver.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class FormJobsTest {

    /**
     * Replaced on each openProject call by the activity that login returns; the helpers and the
     * other form test classes all read it.
     */
    static Activity main;

    @After
    public void tearDown() throws Exception {
        // The screen that a save or a route leads to is still being built in the background: let it finish.
        long settled = System.currentTimeMillis() + 3000;
        waitFor("the last screen", 5000, () -> System.currentTimeMillis() > settled);
        reset();
    }

    static void openProject() throws Exception {
        main = login("demo", "demo123");
        // The sync must finish before the project list holds "Store Survey" to click.
        waitForSync();
        shot(main, "forms-projects");
        click(find(main, "Store Survey"));
        waitFor("the start screen", 30000, () -> find(main.getWindow().getDecorView(), "Stock Count") != null);
        // A fixed 1.5 s pause after the start screen appears, so its flags are drawn before the
        // screenshot.
        long drawn = System.currentTimeMillis() + 1500;
        waitFor("the start screen's flags", 5000, () -> System.currentTimeMillis() > drawn);
        shot(main, "forms-start");
    }

    @Test
    public void surveySaves() throws Exception {
        // Empties the upload folder so the only file found later is this test's upload;
        // listFiles()[0] below depends on that.
        deleteDir(new File("target/services/store/sync_saveData"));
        openProject();
        click(find(main, "Store Survey"));
        waitFor("the survey", 30000, () -> find(main.getWindow().getDecorView(), "Store manager name") != null);
        pick("Store", "Sandton City");
        type("Store manager name", "Thandi Mokoena");
        type("Number of facings", "12");
        type("Shelf price (R)", "42.99");
        type("Promotion value (R)", "5.50");
        // Touching the date field opens an AlertDialog, which the next line confirms with whatever
        // date it shows.
        touch(field("Visit date"));
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        touch(field("Visit time"));
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The field writes 12:30 as "12:30:PM". Reopening the picker must restore hour 12 from the
        // field, which the next check reads.
        time.updateTime(12, 30);
        time.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("12:30:PM", ((android.widget.TextView) field("Visit time")).getText().toString());
        touch(field("Visit time"));
        android.app.Dialog again = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(12, find(again.getWindow().getDecorView(), android.widget.TimePicker.class).getHour());
        again.dismiss();
        // Choosing No shows the reason field and choosing Yes hides it again, so the upload below
        // carries no ReasonNotAvailable container.
        click(find(main, "No"));
        android.view.View reason = field("Reason not available");
        assertTrue(reason.isShown());
        click(find(main, "Yes"));
        assertFalse(reason.isShown());
        click(find(main, "Floor stand"));
        click(find(main, "Store open"));
        shot(main, "forms-survey");
        // The location is set just before Save, so the batch records -26.1076 as its
        // AnswerLocation latitude.
        setLocation(-26.1076, 28.0567);
        click(find(main, "Save"));
        waitFor("the batch", 20000, () -> count(SaveBatch.class) > 0);
        waitFor("the start screen", 20000, () -> find(main.getWindow().getDecorView(), "Stock Count") != null);
        Realm r = Realm.getDefaultInstance();
        SaveBatch b = r.where(SaveBatch.class).findFirst();
        // The batch name is read while Realm is open, because a managed Realm object cannot be
        // read after its instance closes.
        String json = new com.google.gson.Gson().toJson(r.copyFromRealm(b)), b_name = b.getBatchName();
        r.close();
        main.onBackPressed();
        waitFor("the project list", 20000, () -> find(main.getWindow().getDecorView(), "Smart Field") != null);
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(com.calvovio.ui.screen.ProjectsMenuScreen.MENU_SYNC);
        File store = new File("target/services/store/sync_saveData");
        // Waits for both conditions: an uploaded file in the store folder and an empty batch
        // queue. list() is null while the folder does not exist.
        waitFor("the upload", 60000, () -> store.list() != null && store.list().length > 0 && count(SaveBatch.class) == 0);
        shot(main, "forms-survey-uploaded");
        com.google.gson.JsonObject up = com.google.gson.JsonParser.parseReader(new java.io.FileReader(store.listFiles()[0])).getAsJsonObject();
        assertEquals(b_name, up.get("BatchName").getAsString());
        String containers = up.get("Containers").toString();
        assertTrue(containers, containers.contains("{\"ContainerName\":\"Activity\",\"ContainerValue\":\"Survey\"}"));
        assertTrue(containers, containers.contains("{\"ContainerName\":\"Manager\",\"ContainerValue\":\"Thandi Mokoena\"}"));
        assertFalse(containers, containers.contains("ReasonNotAvailable"));
        assertEquals(-26.1076, up.getAsJsonObject("AnswerLocation").get("Latitude").getAsDouble(), 1e-4);
    }

    @Test
    public void requiredFieldsRefuseSave() throws Exception {
        openProject();
        click(find(main, "Store Survey"));
        waitFor("the survey", 30000, () -> find(main.getWindow().getDecorView(), "Store manager name") != null);
        int warning = 0xFFFF9900; // the server's WarningColor #F90, expanded
        // Nothing filled: a required text field and the required radio group are marked.
        click(find(main, "Save"));
        // A refused save writes no batch.
        assertEquals(0, count(SaveBatch.class));
        assertEquals(warning, background(field("Store manager name")));
        // The radio group's mark is on the parent view of its "Yes" option.
        assertEquals(warning, background(find(main, "Yes").getParent()));
        // Answering No makes the reason required (a rule); an empty reason is marked.
        pick("Store", "Rosebank Mall");
        type("Store manager name", "Sipho Dlamini");
        click(find(main, "No"));
        click(find(main, "Save"));
        assertEquals(0, count(SaveBatch.class));
        assertEquals(warning, background(field("Reason not available")));
        // Once filled, the manager field loses the warning colour, so the marks are worked out
        // again on each save attempt.
        assertNotEquals(warning, background(field("Store manager name")));
        shot(main, "forms-required");
        type("Reason not available", "Out of stock");
        click(find(main, "Save"));
        waitFor("the batch", 20000, () -> count(SaveBatch.class) > 0);
        assertTrue(batchJson().contains("{\"ContainerName\":\"ReasonNotAvailable\",\"ContainerValue\":\"Out of stock\"}"));
    }

    static int background(Object v) {
        // Gives the colour of a plain ColorDrawable background, and 0 for any other drawable or
        // for no background.
        android.graphics.drawable.Drawable d = ((android.view.View) v).getBackground();
        return d instanceof android.graphics.drawable.ColorDrawable ? ((android.graphics.drawable.ColorDrawable) d).getColor() : 0;
    }

    @Test
    public void dataListOrderSaves() throws Exception {
        openProject();
        // A screen with a rule-bound data list, seen first, leaves the order screen's button a save button.
        click(find(main, "Product Details"));
        waitFor("the tabs", 20000, () -> find(main.getWindow().getDecorView(), "Quantity on shelf") != null);
        main.onBackPressed();
        waitFor("the start screen", 20000, () -> find(main.getWindow().getDecorView(), "Stock Count") != null);
        click(find(main, "Product Order"));
        waitFor("the order screen", 20000, () -> find(main.getWindow().getDecorView(), "Prices include VAT.") != null);
        // On the order screen the product name is itself the label of its quantity input.
        type("Maize Meal 5kg", "3");
        shot(main, "forms-order");
        assertTrue(text(main.getWindow().getDecorView()).contains("f_storename : \n"));
        click(find(main, "Save"));
        waitFor("the batch", 20000, () -> count(SaveBatch.class) > 0);
        String batch = batchJson();
        assertTrue(batch, batch.contains("\"Question\":\"Maize Meal 5kg\",\"QuestionId\":\"\",\"Numeric\":\"3\""));
        assertTrue(batch, batch.contains("{\"ContainerName\":\"Activity\",\"ContainerValue\":\"Order\"}"));
    }

    @Test
    public void tabsAndGridSave() throws Exception {
        openProject();
        click(find(main, "Product Details"));
        waitFor("the tabs", 20000, () -> find(main.getWindow().getDecorView(), "Quantity on shelf") != null);
        pick("Product", "Maize Meal 5kg");
        type("Quantity on shelf", "7");
        // Clicking the Notes tab shows its field. Without the click, field would not find the
        // label, because find only matches shown views.
        click(find(main, "Notes"));
        type("Notes", "Low stock");
        shot(main, "forms-tabs");
        click(find(main, "Save"));
        waitFor("the batch", 20000, () -> count(SaveBatch.class) > 0);
        String batch = batchJson();
        assertTrue(batch, batch.contains("{\"ContainerName\":\"Product\",\"ContainerValue\":\"Maize Meal 5kg\"}"));
        assertTrue(batch, batch.contains("{\"ContainerName\":\"Notes\",\"ContainerValue\":\"Low stock\"}"));
        waitFor("the start screen", 20000, () -> find(main.getWindow().getDecorView(), "Stock Count") != null);
        click(find(main, "Stock Count"));
        waitFor("the grid", 20000, () -> find(main.getWindow().getDecorView(), "Count the stock of each product") != null);
        // The product label's parent is the grid header. The row right after it holds the product
        // cells, and each cell's input is its second child.
        android.view.ViewGroup header = (android.view.ViewGroup) find(main, "Maize Meal 5kg").getParent();
        android.view.ViewGroup grid = (android.view.ViewGroup) header.getParent();
        android.view.ViewGroup cells = (android.view.ViewGroup) grid.getChildAt(grid.indexOfChild(header) + 1);
        ((EditText) ((android.view.ViewGroup) cells.getChildAt(0)).getChildAt(1)).setText("24");
        ((EditText) ((android.view.ViewGroup) cells.getChildAt(1)).getChildAt(1)).setText("36");
        shot(main, "forms-grid");
        click(find(main, "Save"));
        // The grid save adds to the batch left by the tabs screen, so a count above one means the
        // grid saved.
        waitFor("the grid batches", 20000, () -> count(SaveBatch.class) > 1);
        batch = batchJson();
        // The grid cell's answer carries the product code P200 in ExtraParams.
        assertTrue(batch, batch.contains("\"Question\":\"Shelf qty\",\"QuestionId\":\"\",\"Numeric\":\"24\",\"Float\":\"-1\",\"Choice\":\"No\",\"Text\":\"\",\"Image\":\"0\",\"ExtraParams\":\"P200\""));
        assertTrue(batch, batch.contains("\"ExtraParams\":\"P200\""));
    }

    @Test
    public void captureSaves() throws Exception {
        openProject();
        click(find(main, "Photos and Signature"));
        waitFor("the capture screen", 20000, () -> find(main.getWindow().getDecorView(), "Store walk video") != null);
        // Signature: draw a stroke on the pad and save it.
        click(find(main, "Sign"));
        com.calvovio.ui.components.SignatureCapture pad = find(main.getWindow().getDecorView(), com.calvovio.ui.components.SignatureCapture.class);
        // A down, move and up stroke sharing down time t gives the pad a line to save.
        long t = android.os.SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, 200, 60, 0));
        shot(main, "forms-signature");
        click(find(main, "Save"));
        // formForProject exposes where the signature went. The file must be non-empty and sit in
        // the image folder under signatureName plus ".jpg".
        BaseForm form = ((com.calvovio.PlexiceActivity) main).formForProject;
        File sig = new File(form.signaturePath);
        String sigName = form.signatureName;
        assertTrue(sig.getPath(), sig.length() > 0);
        assertEquals(sig.getPath(), com.calvovio.define.Define.getLocationOfImageFolder() + form.signatureName + ".jpg");
        // Gallery image: a picker answers with a picture file.
        android.content.Intent pick = new android.content.Intent(android.content.Intent.ACTION_PICK);
        pick.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Registers a gallery package for ACTION_PICK on images, so the Shelf photo button's
        // intent resolves.
        installed(pick, "com.example.gallery");
        click(find(main, "Shelf photo", com.calvovio.ui.components.PlexiceButton.class));
        android.content.Intent asked = org.robolectric.Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        // Builds a 64x48 red JPEG and serves it for a content Uri through the shadow resolver. The
        // picker's reply carries that Uri as its data.
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        bm.eraseColor(android.graphics.Color.RED);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        bm.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        android.net.Uri picture = android.net.Uri.parse("content://media/external/images/media/7");
        org.robolectric.Shadows.shadowOf(main.getContentResolver()).registerInputStream(picture, new java.io.ByteArrayInputStream(jpeg.toByteArray()));
        org.robolectric.Shadows.shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new android.content.Intent().setData(picture));
        waitFor("the photo", 20000, () -> find(main.getWindow().getDecorView(), com.calvovio.ui.components.PictureBox.class).getDrawable() != null);
        // GPS: the dialog waits for a location.
        setLocation(-26.1459, 28.0436);
        click(find(main, "START GPS"));
        // FormDataHelper.plexGeoExplicit is static and is filled once the GPS dialog receives a
        // location, formatted as "lat, lng".
        waitFor("the GPS reading", 20000, () -> FormDataHelper.plexGeoExplicit != null);
        assertEquals("-26.1459, 28.0436", FormDataHelper.plexGeoExplicit);
        shot(main, "forms-capture");
        click(find(main, "Save"));
        waitFor("the batch", 20000, () -> count(SaveBatch.class) > 0);
        String batch = batchJson();
        assertTrue(batch, batch.contains("{\"DataListID\":\"\",\"VarName\":\"plexgeoexplicit\",\"VarValue\":\"-26.1459, 28.0436\"}"));
        assertTrue(batch, batch.contains("\"Question\":\"Signature\""));
        assertTrue(batch, batch.contains("\"FileName\":\"" + sigName + "\""));
        Realm r = Realm.getDefaultInstance();
        // Two images are expected in the first batch: the signature and the gallery photo.
        assertEquals(2, r.where(SaveBatch.class).findFirst().getImages().size());
        r.close();
    }

    @Test
    public void routeOptimises() throws Exception {
        openProject();
        // The stored order differs from the click order (Sandton, Eastgate, Rosebank), so the
        // route really was reordered.
        assertEquals("1:Rosebank Mall 2:Sandton City 3:Eastgate Centre 4:End Position ", optimise());
        waitFor("the start screen", 20000, () -> find(main.getWindow().getDecorView(), "Stock Count") != null);
        click(find(main, "Route Planner"));
        waitFor("the route planner", 20000, () -> find(main.getWindow().getDecorView(), "Stores to visit") != null);
        click(find(main, "Show route on map"));
        Activity map = next();
        shot(map, "forms-map");
        // mMap is private in PlexiceMap and is read by reflection to list the markers.
        java.lang.reflect.Field mf = com.calvovio.ui.components.PlexiceMap.class.getDeclaredField("mMap");
        mf.setAccessible(true);
        java.util.List<String> markers = new java.util.ArrayList<>();
        for (com.google.android.gms.maps.model.Marker m : ((com.google.android.gms.maps.GoogleMap) mf.get(map)).getMarkers())
            markers.add(m.getTitle() + " " + m.getPosition().latitude);
        // End Position's latitude equals the -26.2041 set in optimise(), because the route ends at
        // Current Location.
        assertEquals("[Rosebank Mall -26.1459, Sandton City -26.1076, Eastgate Centre -26.1797, End Position -26.2041]", markers.toString());
    }

    @Test
    public void routeLeavesOutAStoreWithNoLatitude() throws Exception {
        openProject();
        // Clearing Eastgate Centre's latitude in DL11 leaves it out of the route. The sequence
        // numbers close up, so End Position becomes 3.
        AppData().dbHelper.execSQL("update DL11 set f_latitude = null where f_storename = 'Eastgate Centre'");
        assertEquals("1:Rosebank Mall 2:Sandton City 3:End Position ", optimise());
    }

    /** Plans a route from here through three stores; gives the stored order. */
    static String optimise() throws Exception {
        // The device position is set before the planner opens, so "Current Location" resolves to
        // -26.2041, 28.0473.
        setLocation(-26.2041, 28.0473);
        click(find(main, "Route Planner"));
        waitFor("the route planner", 20000, () -> find(main.getWindow().getDecorView(), "Stores to visit") != null);
        click(find(main, "Sandton City"));
        click(find(main, "Eastgate Centre"));
        click(find(main, "Rosebank Mall"));
        click(find(main, "Current Location"));
        shot(main, "forms-route");
        click(find(main, "Optimise route"));
        // The first stored OptimizedRoutes record signals that the route was computed; its stops
        // are read in stored order.
        waitFor("the optimised route", 30000, () -> count(com.calvovio.sync.models.OptimizedRoutes.class) > 0);
        Realm r = Realm.getDefaultInstance();
        StringBuilder order = new StringBuilder();
        for (com.calvovio.sync.models.OptimizedRouteObject o : r.where(com.calvovio.sync.models.OptimizedRoutes.class).findFirst().getOptimizedRoutes())
            order.append(o.getSequence()).append(':').append(o.getMapEndCode()).append(' ');
        r.close();
        return order.toString();
    }

    @Test
    public void scorecardSums() throws Exception {
        openProject();
        click(find(main, "Store Scorecard"));
        waitFor("the scorecard type", 20000, () -> find(main.getWindow().getDecorView(), "Score the store") != null);
        click(find(main, "Score the store"));
        waitFor("the scorecard", 20000, () -> find(main.getWindow().getDecorView(), "Own-brand facings") != null);
        pick("Store", "Sandton City");
        // Set in code, as a restored value is, the section reads as shown: the hint as nothing, then the label without its score.
        com.calvovio.ui.components.PlexiceComboBox section = (com.calvovio.ui.components.PlexiceComboBox) field("Section");
        // The section was not set in this flow, so getSelectedData gives "" while the hint shows.
        assertEquals("", section.getSelectedData());
        pick("Section", "Shelf");
        assertEquals("Shelf", section.getSelectedData());
        type("Own-brand facings", "8");
        type("Correct price tags", "5");
        shot(main, "forms-scorecard");
        // Each score sits two views after its label as "given/max". Facings 8 of 10 and price tags
        // 5 of 5 give the total 13.0/15.0; changing facings to 4 gives 9.0/15.0.
        assertEquals("8.0/10.0", ((android.widget.TextView) field("Own-brand facings", 2)).getText().toString());
        assertEquals("5.0/5.0", ((android.widget.TextView) field("Correct price tags", 2)).getText().toString());
        assertNotNull(find(main, "13.0/15.0"));
        type("Own-brand facings", "4");
        assertNotNull(find(main, "9.0/15.0"));
        // Sets the section directly, as a restored value would be set, and checks that the
        // persistence getter gives back the same value.
        section.setValueForPersistence("Display");
        idle();
        assertEquals("Display", section.getValueForPersistence());
    }

    static com.calvovio.data.AppData AppData() {
        return com.calvovio.data.AppData.getInstance();
    }

    @SuppressWarnings("unchecked")
    static <T extends android.view.View> T find(android.view.View v, Class<T> kind) {
        // Depth-first search, root included, for the first view of the class; unlike the text
        // finders, it does not check visibility and returns null when nothing matches.
        if (kind.isInstance(v)) return (T) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T f = find(((android.view.ViewGroup) v).getChildAt(i), kind);
                if (f != null) return f;
            }
        return null;
    }

    static android.view.View find(Activity a, String text, Class<? extends android.view.View> kind) {
        // Idles first so pending UI work runs, then fails the test, naming the text and the class,
        // if no shown view matches.
        idle();
        android.view.View v = find(a.getWindow().getDecorView(), text, kind);
        if (v == null) throw new AssertionError("no " + kind.getSimpleName() + " shows '" + text + "'");
        return v;
    }

    static String batchJson() {
        Realm r = Realm.getDefaultInstance();
        try {
            // Copies every SaveBatch row out of Realm and serialises the list with Gson, so string
            // checks see all batches. The finally block closes Realm even when the query throws.
            return new com.google.gson.Gson().toJson(r.copyFromRealm(r.where(SaveBatch.class).findAll()));
        } finally {
            r.close();
        }
    }

    static void setLocation(double lat, double lng) {
        android.location.LocationManager lm = (android.location.LocationManager) main.getSystemService(android.content.Context.LOCATION_SERVICE);
        // Gives the same fix to both GPS and network providers: each provider is enabled, gets the
        // fix as its last known location and receives it as a live update.
        for (String p : new String[]{android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER}) {
            android.location.Location l = new android.location.Location(p);
            l.setLatitude(lat);
            l.setLongitude(lng);
            l.setTime(System.currentTimeMillis());
            org.robolectric.Shadows.shadowOf(lm).setProviderEnabled(p, true);
            org.robolectric.Shadows.shadowOf(lm).setLastKnownLocation(p, l);
            org.robolectric.Shadows.shadowOf(lm).simulateLocation(l);
        }
    }

    static void deleteDir(File d) {
        File[] fs = d.listFiles();
        // Deletes the files directly inside the folder and keeps the folder itself; a missing
        // folder gives null and nothing happens.
        if (fs != null) for (File f : fs) f.delete();
    }

    /** All the text the view shows. */
    static String text(android.view.View v) {
        // A shown TextView contributes its text plus a newline, in depth-first order. A view
        // inside a hidden parent also counts as not shown, so hidden parts of the form leave no
        // text.
        StringBuilder b = new StringBuilder(v instanceof android.widget.TextView && v.isShown() ? ((android.widget.TextView) v).getText() + "\n" : "");
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(text(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static long count(Class<? extends io.realm.RealmModel> c) {
        Realm r = Realm.getDefaultInstance();
        try {
            // Counts rows of the given model in a Realm instance opened and closed around the
            // query.
            return r.where(c).count();
        } finally {
            r.close();
        }
    }

    /** The input that follows the label with this text. */
    static android.view.View field(String label) {
        // Takes the view right after the label in the same parent.
        return field(label, 1);
    }

    static android.view.View field(String label, int after) {
        // The label must be a shown PlexiceLabel. after counts siblings past it: 1 is the input, 2
        // the view after that, as used for the scorecard scores and the scanned combo.
        android.view.View l = find(main.getWindow().getDecorView(), label, com.calvovio.ui.components.PlexiceLabel.class);
        if (l == null) throw new AssertionError("no label '" + label + "'");
        android.view.ViewGroup p = (android.view.ViewGroup) l.getParent();
        return p.getChildAt(p.indexOfChild(l) + after);
    }

    static void type(String label, String text) {
        android.widget.EditText e = (android.widget.EditText) field(label);
        // Focuses the field before setting its text, as a user typing would.
        e.requestFocus();
        e.setText(text);
        idle();
    }

    static void pick(String label, String item) {
        android.widget.Spinner sp = (android.widget.Spinner) field(label);
        // Compares the label of each adapter entry through String.valueOf and selects the first
        // equal one. If none matches, the test fails with the item and the label.
        for (int i = 0; i < sp.getAdapter().getCount(); i++)
            if (item.equals(String.valueOf(sp.getAdapter().getItem(i)))) {
                sp.setSelection(i);
                idle();
                return;
            }
        throw new AssertionError(item + " is not in " + label);
    }

    static void touch(android.view.View v) {
        // A down and up at (1,1) with the same time, for fields that open their pickers on a touch
        // rather than on a click, such as the date and time fields.
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** The view showing this text (the first found, depth first), or null. */
    static android.view.View find(android.view.View v, String text) {
        // Matches only TextViews and their subclasses, since the text comparison casts to
        // TextView.
        return find(v, text, android.widget.TextView.class);
    }

    static android.view.View find(android.view.View v, String text, Class<? extends android.view.View> kind) {
        // A view matches only when it is of the kind, its text is exactly equal and it is shown.
        // Any kind passed must be a TextView subclass because of the cast.
        if (kind.isInstance(v) && text.equals(String.valueOf(((android.widget.TextView) v).getText()))
                && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text, kind);
                if (f != null) return f;
            }
        return null;
    }

    static android.view.View find(Activity a, String text) {
        idle();
        // Idles first so the screen is up to date, then fails the test naming the text if no shown
        // view carries it.
        android.view.View v = find(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view shows '" + text + "'");
        return v;
    }

    /** Clicks the view, or the nearest clickable view around it, as a tap would (not within 600 ms of the
     * last, which the form's buttons take for a double click). */
    static void click(android.view.View v) throws InterruptedException {
        Thread.sleep(650);
        while (!v.isClickable() && v.getParent() instanceof android.view.View) v = (android.view.View) v.getParent();
        v.performClick();
        idle();
    }
}
