package com.calvovio.smart.ui.screens;

import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.smart.SmartRun;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.calvovio.AppDriver.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SMResponseScreenTest {
    @After
    public void tearDown() throws Exception {
        reset();
    }

    static PlexiceActivity openCategory(String category) throws Exception {
        PlexiceActivity main = SmartRun.openSmartProject();
        SmartRun.reloadAndOpenStore("S001");
        waitFor("the store screen", 20000, () -> main.formForProject.smScreenManager.fragment instanceof SMStoreCVScreen);
        SmartRun.tap(main.findViewById(R.id.btnStart));
        waitFor("the task list", 60000, () -> SmartRun.withText("Shelf Audit") != null);
        SmartRun.tapRow("Shelf Audit");
        waitFor("the categories", 20000, () -> SmartRun.withText(category) != null);
        shot(main, "sm-categories");
        SmartRun.tapRow(category);
        return main;
    }

    @Test
    public void mobileNumberIsCheckedWithAnOtp() throws Exception {
        PlexiceActivity main = openCategory("Visibility");
        waitFor("the tabs", 20000, () -> SmartRun.find(main.getWindow().getDecorView(), TabLayout.class) != null
                && SmartRun.find(main.getWindow().getDecorView(), TabLayout.class).getTabCount() == 2);
        SmartRun.find(main.getWindow().getDecorView(), TabLayout.class).getTabAt(1).select(); // Contact
        idle();
        View p = main.findViewById(R.id.et_iqv_validator);
        while (!(p.getParent() instanceof ViewPager)) p = (View) p.getParent();
        final View page = p;
        ((EditText) page.findViewById(R.id.et_iqv_validator)).setText("0821234567");
        shot(main, "sm-otp");
        View save = null;
        for (View v : SmartRun.all(page, new ArrayList<>()))
            if (v instanceof TextView && "Save".contentEquals(((TextView) v).getText())) save = v;
        SmartRun.tap(save);
        SmartRun.dialogButton("Yes,save it!").performClick();
        waitFor("the OTP entry", 20000, () -> page.findViewById(R.id.et_iqv_response).isShown());
        shot(main, "sm-otp-sent");
        List<String> saved = SmartRun.rows("select response from SMResponse where storecode='S001' and activitycode='A204'");
        assertTrue(saved.toString(), saved.size() == 1 && saved.get(0).startsWith("0821234567|OTP_GENERATED|"));
        String otp = saved.get(0).substring(saved.get(0).lastIndexOf('|') + 1); // the code the stand-in sent
        String sent = "";
        for (java.io.File f : SmartRun.uploads("otp")) sent += new String(java.nio.file.Files.readAllBytes(f.toPath()));
        assertTrue(sent.contains("\"otp\":\"" + otp + "\""));
        ((EditText) page.findViewById(R.id.et_iqv_response)).setText(otp);
        page.findViewById(R.id.bt_iqv_validate_otp).performClick();
        waitFor("the verified number synced", 30000, () -> !SmartRun.rows("select response from SMResponse where activitycode='A204' and sync='1' and response like '0821234567|OTP_VERIFIED|%'").isEmpty());
        shot(main, "sm-otp-verified");
    }

    @Test
    public void answersAreSavedAndSynced() throws Exception {
        PlexiceActivity main = openCategory("Availability");
        waitFor("the questions", 20000, () -> SmartRun.withText("Aisle and bay of the product") != null);
        List<EditText> edits = new ArrayList<>();
        for (View v : SmartRun.all(main.getWindow().getDecorView(), new ArrayList<>()))
            if (v instanceof EditText && v.isShown()) edits.add((EditText) v);
        edits.get(0).setText("Aisle 4");
        SmartRun.withText("No").performClick(); // the dependency [A102]={No} hides the facings
        idle();
        assertNull(SmartRun.withText("Facings counted"));
        SmartRun.withText("Yes").performClick();
        idle();
        assertNotNull(SmartRun.withText("Facings counted"));
        edits.clear();
        for (View v : SmartRun.all(main.getWindow().getDecorView(), new ArrayList<>()))
            if (v instanceof EditText && v.isShown()) edits.add((EditText) v);
        edits.get(1).setText("6");
        shot(main, "sm-response");
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.response_recycler_view);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1); // down to the date and time questions
        idle();
        SmartRun.tap(SmartRun.withText("Save"));
        SmartRun.dialogButton("Yes,save it!").performClick();
        waitFor("the save", 20000, () -> SmartRun.dialogText("Saved!") != null);
        shot(main, "sm-response-saved");
        SmartRun.dialogButton("OK").performClick();
        idle();
        assertEquals(Arrays.asList("A101|Aisle 4", "A102|Yes", "A103|6", "A104|Eye level"),
                SmartRun.rows("select activitycode, response from SMResponse where storecode='S001' and response<>'' order by activitycode"));

        // back to the store, end the visit, and sync the store from the call cycle's bottom sheet
        for (int i = 0; i < 5 && !(main.formForProject.smScreenManager.fragment instanceof SMStoreCVScreen); i++) {
            Thread.sleep(700);
            main.onBackPressed();
            idle();
        }
        waitFor("the store screen", 10000, () -> main.formForProject.smScreenManager.fragment instanceof SMStoreCVScreen);
        SmartRun.tap(main.findViewById(R.id.btnEnd));
        waitFor("the call cycle", 30000, () -> main.formForProject.smScreenManager.fragment instanceof SMCallcycleScreen);
        List<java.io.File> before = Arrays.asList(SmartRun.uploads("sync_smsavedata"));
        SmartRun.tapMarker("S001");
        main.findViewById(R.id.btn_sync).performClick();
        idle();
        SmartRun.dialogButton("Yes,sync it!").performClick();
        waitFor("the responses marked synced", 60000, () -> SmartRun.rows("select * from SMResponse where storecode='S001' and sync='1'").size() == 6);
        String sent = "";
        for (java.io.File f : SmartRun.uploads("sync_smsavedata"))
            if (!before.contains(f)) sent += new String(java.nio.file.Files.readAllBytes(f.toPath()));
        assertTrue(sent, sent.contains("\"Master\":\"Response\",\"data\":\"101^S001^A101^^1^^Aisle 4^"));
        assertTrue(sent, sent.contains("\"Master\":\"REJECTION\",\"data\":\"101^S001^Start^") && sent.contains("~101^S001^End^"));
        assertTrue(sent, sent.contains("\"Master\":\"Visit\""));
    }
}
