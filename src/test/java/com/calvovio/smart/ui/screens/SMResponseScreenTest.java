package com.calvovio.smart.ui.screens;

import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.smart.SmartRun;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.calvovio.AppDriver.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SMResponseScreenTest {
    @Test
    public void answersAreSavedAndSynced() throws Exception {
        PlexiceActivity main = SmartRun.openSmartProject();
        SmartRun.reloadAndOpenStore("S001");
        waitFor("the store screen", 20000, () -> main.formForProject.smScreenManager.fragment instanceof SMStoreCVScreen);
        SmartRun.tap(main.findViewById(R.id.btnStart));
        waitFor("the task list", 60000, () -> SmartRun.withText("Shelf Audit") != null);
        SmartRun.tapRow("Shelf Audit");
        waitFor("the categories", 20000, () -> SmartRun.withText("Availability") != null);
        shot(main, "sm-categories");
        SmartRun.tapRow("Availability");
        waitFor("the questions", 20000, () -> SmartRun.withText("Aisle and bay of the product") != null);
        List<EditText> edits = new ArrayList<>();
        for (View v : SmartRun.all(main.getWindow().getDecorView(), new ArrayList<>()))
            if (v instanceof EditText && v.isShown()) edits.add((EditText) v);
        edits.get(0).setText("Aisle 4");
        SmartRun.withText("Yes").performClick();
        idle();
        edits.get(1).setText("6");
        shot(main, "sm-response");
        SmartRun.tap(SmartRun.withText("Save"));
        SmartRun.dialogButton("Yes,save it!").performClick();
        waitFor("the save", 20000, () -> SmartRun.dialogText("Saved!") != null);
        shot(main, "sm-response-saved");
        SmartRun.dialogButton("OK").performClick();
        idle();
        assertEquals(Arrays.asList("A101|Aisle 4", "A102|Yes", "A103|6", "A104|Eye level"),
                SmartRun.rows("select activitycode, response from SMResponse where storecode='S001' and response<>'' order by activitycode"));
    }
}
