/*
 * Checks that a second sync picks up what the server gained after the first one: a new project, a
 * new media image and an extra data-list row. The test runs its own backend on a copied data
 * folder, holds the additions aside during the first sync, then puts them back and starts a sync
 * from the projects menu. Project counts in Realm, files in the app's folders and the DL12 table
 * are compared before and after.
 */
package com.calvovio.sync;

import android.app.Activity;

import com.calvovio.data.AppData;
import com.calvovio.define.Define;
import com.calvovio.sync.models.Project;
import com.calvovio.sync.models.SyncStatusType;
import com.calvovio.ui.screen.ProjectsMenuScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;

import static com.calvovio.AppDriver.*;
import static com.calvovio.sync.SyncRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecondSyncTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** After a first sync the server gains a project, an image and a data-list row: the next sync brings all three. */
    @Test
    public void secondSyncBringsWhatTheServerAdded() throws Exception {
        // The data folder does not exist yet, so the sample copy can create it; later holds the
        // additions while the first sync runs.
        Path data = tmp.getRoot().toPath().resolve("data"), later = tmp.newFolder("later").toPath();
        // the new project and image get their blobs when the server starts, then wait aside
        Path p1 = data.resolve("projects/1"), p3 = data.resolve("projects/3");
        // The new project reuses the object.xml of project 1 under id 3.
        copy(new File("stubs/server/data/projects/1").toPath().resolve("object.xml"), later.resolve("3/object.xml"));
        Files.write(later.resolve("3/project.json"), ("{\"Id\": 3, \"Name\": \"Shelf Check\", \"Description\": \"Added later\","
                + " \"ModifiedDate\": \"2026-12-10T08:00:00Z\", \"IsLiveVersion\": true, \"IsTimeBased\": false, \"HasRules\": false}").getBytes());
        copy(new File("stubs/server/data/projects/1/media/logo.jpg").toPath(), later.resolve("promo.jpg"));
        // copy refuses existing targets, so data is filled from the sample only once and the
        // additions are copied in on top.
        copy(new File("stubs/server/data").toPath(), data);
        copy(later.resolve("3"), p3);
        copy(later.resolve("promo.jpg"), p1.resolve("media/promo.jpg"));
        try {
            // The server starts while project 3 and promo.jpg are in place; they are removed right
            // after, so the first sync sees only the original data.
            ownServer(data);
            deleteTree(p3);
            Files.delete(p1.resolve("media/promo.jpg"));

            Activity main = login("demo", "demo123");
            assertEquals(errors().toString(), SyncStatusType.Complete, waitSync());
            // Two projects and five DL12 rows are present before the server changes.
            assertEquals(2, all(Project.class).size());
            assertEquals(5, AppData.getInstance().dbHelper.getTableSize("DL12"));

            // p3 and promo.jpg were deleted above, so copying them back meets no existing files.
            copy(later.resolve("3"), p3);
            copy(later.resolve("promo.jpg"), p1.resolve("media/promo.jpg"));
            // Appends one CSV row with fid 2099, stamped with now() in the server's time format,
            // so DL12 should grow from five rows to six.
            Files.write(p1.resolve("datalists/12.csv"), ("2099,true," + now() + ",P300,Sunflower Oil 2l,Staples,59.99\r\n")
                    .getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
            shadowOf(main).clickMenuItem(ProjectsMenuScreen.MENU_SYNC);
            assertEquals(errors().toString(), SyncStatusType.Complete, waitSync());
            shot(main, "sync-second");

            List<Project> projects = all(Project.class);
            assertEquals(3, projects.size());
            // The project name is the failure message, so a project left incomplete is named.
            for (Project p : projects) assertEquals(p.getName(), SyncStatusType.Complete, p.getDownloadStatus());
            assertTrue(new File(Define.getLocationOfProjectsFolder() + "Shelf Check.xml").isFile());
            assertTrue(new File(Define.getLocationOfDLImageFolder() + "promo.jpg").isFile());
            assertEquals(6, AppData.getInstance().dbHelper.getTableSize("DL12"));
            assertEquals("Sunflower Oil 2l", AppData.getInstance().dbHelper.getColumnValues("select f_name from DL12 where fid = 2099").get(0));
            assertTrue(errors().isEmpty());
        } finally {
            // ownServer changed the server URL property; restoring SERVER here keeps later tests
            // in the same JVM on the shared server even when an assertion fails.
            System.setProperty("calvovio.server.url", SERVER);
        }
    }
}
