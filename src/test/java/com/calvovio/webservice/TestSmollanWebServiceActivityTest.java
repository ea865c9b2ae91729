/*
 * Robolectric test that starts a SOAP test screen by its class name and checks the reply envelope
 * it writes to the app's files.
 */
package com.calvovio.webservice;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.calvovio.AppDriver.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TestSmollanWebServiceActivityTest {

    /** The SOAP test screen, started from its manifest entry, saves the service's reply envelope as DL27.xml. */
    @Test
    public void theScreenSavesTheServicesReply() throws Exception {
        Intent intent = new Intent().setClassName(app(), TestSmollanWebServiceActivity.class.getName());
        // A resolvable intent shows that the screen is declared in the manifest, not only present
        // as a class.
        assertNotNull(app().getPackageManager().resolveActivity(intent, 0));
        Activity screen = start(intent);
        // The file is read as soon as start returns, from the app's private files directory, and
        // decoded as UTF-8.
        String saved = new String(Files.readAllBytes(screen.getFileStreamPath("DL27.xml").toPath()), StandardCharsets.UTF_8);
        assertTrue(saved, saved.contains("<mySyncDLResponse") && saved.contains("<mySyncDLResult>"));
    }
}
