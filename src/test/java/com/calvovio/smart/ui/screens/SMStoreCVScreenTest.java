package com.calvovio.smart.ui.screens;

import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.smart.SmartRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.calvovio.AppDriver.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SMStoreCVScreenTest {
    @Test
    public void reloadedStoreOpensAndStarts() throws Exception {
        PlexiceActivity main = SmartRun.openSmartProject();
        SmartRun.reloadAndOpenStore("S001");
        waitFor("the store screen", 20000, () -> main.formForProject.smScreenManager.fragment instanceof SMStoreCVScreen);
        shot(main, "sm-storecv");
        SmartRun.tap(main.findViewById(R.id.btnStart));
        waitFor("the task list", 60000, () -> main.formForProject.smScreenManager.fragment instanceof SMTaskListScreen);
        assertEquals(1, SmartRun.rows("select * from SMRejection where storeCode='S001' and reason='Start'").size());
        shot(main, "sm-tasklist");
    }
}
