package com.calvovio.smart.ui.screens;

import com.calvovio.PlexiceActivity;
import com.calvovio.smart.SmartRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.calvovio.AppDriver.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SMCallcycleScreenTest {
    @Test
    public void callCycleOpensOnTheMap() throws Exception {
        PlexiceActivity main = SmartRun.openSmartProject();
        Thread.sleep(5000);
        shot(main, "sm-callcycle-map");
    }
}
