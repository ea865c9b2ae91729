package com.calvovio.sync;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.calvovio.data.AppData;
import com.calvovio.define.Define;
import com.calvovio.sync.models.Project;
import com.calvovio.sync.models.SyncStatusType;
import com.calvovio.ui.screen.ProjectsMenuScreen;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static com.calvovio.AppDriver.*;
import static com.calvovio.sync.SyncRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SyncTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() throws Exception {
        System.setProperty("calvovio.server.url", SERVER);
        reset();
    }

    /** The sync after login, then one from the Sync menu: projects, files and data lists arrive, the list shows them. */
    @Test
    public void syncFromTheProjectList() throws Exception {
        int locations = uploads(STORE, "savelocation").size(), devices = uploads(STORE, "sync_devicedetails").size();
        Activity main = login("demo", "demo123");
        assertEquals(errors().toString(), SyncStatusType.Complete, waitSync());
        shot(main, "sync-1-after-login");
        waitFor("the device details", 10000, () -> uploads(STORE, "sync_devicedetails").size() == devices + 1);
        List<String> deviceDetails = uploads(STORE, "sync_devicedetails");
        assertTrue(String.join("\n", deviceDetails).contains("\"OS\":\"Android\""));

        for (Project p : all(Project.class)) {
            assertEquals(p.getName(), SyncStatusType.Complete, p.getDownloadStatus());
            // every row counts as processed, the deleted one too: the list shows no percentage left
            if (p.getName().equals("Store Survey")) assertEquals(p.getTotalDLRowCount(), p.getDLRowsProcessed());
        }
        assertTrue(new File(Define.getLocationOfProjectsFolder() + "Store Survey.xml").isFile());
        assertTrue(new File(Define.getLocationOfProjectsFolder() + "Smart Field.xml").isFile());
        assertTrue(new File(Define.getLocationOfRulesFolder() + "Store Survey.xml").isFile());
        assertTrue(new File(Define.getLocationOfDLImageFolder() + "logo.jpg").isFile());
        assertTrue(new File(Define.getLocationOfDLPdfFolder() + "{store-guide}.pdf").length() > 0); // a project's document, named as MediaMetaDetail names PDFs
        // data rows: the sample lists hold 7 (one of them deleted), 5 and 1 rows
        assertEquals(6, AppData.getInstance().dbHelper.getTableSize("DL11"));
        assertEquals(5, AppData.getInstance().dbHelper.getTableSize("DL12"));
        assertEquals(1, AppData.getInstance().dbHelper.getTableSize("DL13"));

        shadowOf(main).clickMenuItem(ProjectsMenuScreen.MENU_SYNC);
        assertEquals(SyncStatusType.InProgress, status().getStatus());
        assertEquals(errors().toString(), SyncStatusType.Complete, waitSync());
        assertEquals(locations + 2, uploads(STORE, "savelocation").size());
        assertEquals(6, AppData.getInstance().dbHelper.getTableSize("DL11"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600)); // the status bar goes after 1.5 s
        assertEquals(android.view.View.GONE, main.findViewById(com.calvovio.R.id.sync_status).getVisibility());
        RecyclerView list = recycler(main.findViewById(com.calvovio.R.id.projects_recycler_view));
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(rows(list).toString(), rows(list).get(1).startsWith("Store Survey Store visit survey"));
        shot(main, "sync-2-projects");

        // pull to refresh within the swipe lock (5 minutes): the stored projects are processed again
        android.support.v4.widget.SwipeRefreshLayout swipe = (android.support.v4.widget.SwipeRefreshLayout) list.getParent();
        java.lang.reflect.Field listener = swipe.getClass().getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertEquals(SyncStatusType.InProgress, status().getStatus());
        // the user opens the inbox meanwhile: the list pauses, the inbox comes up, the list stops; the sync goes on
        toFront(main);
        shadowOf(main).clickMenuItem(202);
        controller(main).pause();
        assertNotNull(next());
        controller(main).stop();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(errors().toString(), SyncStatusType.Complete, waitSync());
        for (Project p : all(Project.class)) assertEquals(p.getName(), SyncStatusType.Complete, p.getDownloadStatus());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** A sync after three failed retries imports the sound data lists; a project whose icon the app lacks is listed without one. */
    @Test
    public void syncAfterRetriesListsAProjectWithAnUnknownIcon() throws Exception {
        Path data = tmp.getRoot().toPath().resolve("data");
        copy(new File("stubs/server/data").toPath(), data);
        Path json = data.resolve("projects/1/project.json");
        Files.write(json, new String(Files.readAllBytes(json), "UTF-8").replace("ic_image_capture.png", "ic_storefront.png").getBytes("UTF-8"));
        ownServer(data);
        AppData.getInstance().retryCount = 3;
        Activity main = login("demo", "demo123");
        assertEquals(errors().toString(), SyncStatusType.Complete, waitSync());
        assertEquals(6, AppData.getInstance().dbHelper.getTableSize("DL11"));
        assertEquals(1, AppData.getInstance().dbHelper.getTableSize("DL13"));
        RecyclerView list = recycler(main.findViewById(com.calvovio.R.id.projects_recycler_view));
        assertTrue(rows(list).toString(), rows(list).get(1).startsWith("Store Survey"));
    }
}
