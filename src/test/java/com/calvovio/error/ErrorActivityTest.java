/*
 * Covers two ways a sync ends in Error. In the first, the stub server data is copied to a
 * temporary folder and served by the test's own server. A project 77 is then added whose
 * object.xml is not in storage; the sync reports one error for it, and tapping its row opens
 * ErrorActivity with that one log entry. In the second, the stored password is changed and the
 * token marked as run out, so the sync asks for a password. A wrong entry brings a new prompt, and
 * cancelling it ends the sync with the auth message. tearDown restores the server URL and resets
 * the app.
 */
package com.calvovio.error;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvovio.AppDriver;
import com.calvovio.R;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.Project;
import com.calvovio.sync.models.SyncStatusType;
import com.calvovio.sync.models.UserCredentials;
import com.calvovio.ui.screen.ProjectsMenuScreen;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import io.realm.Realm;

import static com.calvovio.AppDriver.*;
import static com.calvovio.sync.SyncRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ErrorActivityTest {
    /**
     * Gives each test its own folder, deleted afterwards, so the added project never reaches the
     * shared stub data.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() throws Exception {
        // Puts calvovio.server.url back to SERVER before the reset, so later tests do not keep a
        // URL set during this one.
        System.setProperty("calvovio.server.url", SERVER);
        AppDriver.reset();
    }

    /** A project whose object.xml is not in blob storage ends in Error; tapping it opens its error log. */
    @Test
    public void missingBlobShowsInTheProjectsErrorLog() throws Exception {
        Path data = tmp.getRoot().toPath().resolve("data");
        copy(new File("stubs/server/data").toPath(), data);
        ownServer(data);
        // (an id no other test uses) added after the server put the blobs up: listed, but its object.xml is not in storage
        Files.createDirectories(data.resolve("projects/77"));
        Files.write(data.resolve("projects/77/project.json"), ("{\"Id\": 77, \"Name\": \"Missing Blob\", \"ModifiedDate\": \"2026-12-10T08:00:00Z\","
                + " \"IsLiveVersion\": true, \"IsTimeBased\": false, \"HasRules\": false}").getBytes());

        Activity main = login("demo", "demo123");
        assertEquals(SyncStatusType.Error, waitSync());
        // Exactly one error is reported, prefixed by the failing project's id, 77.
        assertEquals("[77: Error downloading project details]", errors().toString());
        shot(main, "error-1-project-list");

        RecyclerView list = recycler(main.findViewById(R.id.projects_recycler_view));
        // The failing project must be the first row of the project list.
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("Missing Blob"));
        list.getChildAt(0).performClick();
        Activity log = next();
        assertTrue(log instanceof ErrorActivity);
        RecyclerView logs = recycler(log.findViewById(R.id.error_log_list_recycler_view));
        assertEquals(1, logs.getAdapter().getItemCount());
        assertTrue(texts(logs), texts(logs).contains("Error downloading project details"));
        shot(log, "error-2-error-log");
    }

    /** The stored password no longer works when the token has run out: asked again, a cancel ends the sync in error. */
    @Test
    public void wrongPasswordOnSyncEndsInError() throws Exception {
        Activity main = login("demo", "demo123");
        assertEquals(SyncStatusType.Complete, waitSync());
        // The Realm instance is closed once the transaction has committed.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.where(UserCredentials.class).findFirst().setPassword("changed-elsewhere");
            // A validity time in the past makes the token count as run out, so the sync must sign
            // in with the stored password, which no longer matches.
            r.where(AuthDetailModel.class).findFirst().setTokenValid("2020-01-01T00:00:00+0000");
        });
        realm.close();

        shadowOf(main).clickMenuItem(ProjectsMenuScreen.MENU_SYNC);
        // The prompt is polled for because it appears only once the sync has tried the stored
        // password.
        waitFor("the password prompt", 30000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) prompt.findViewById(R.id.popup_password)).setText("wrong");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The second prompt must be a new dialog, not the first one still showing.
        waitFor("the password prompt again", 30000, () -> ShadowDialog.getLatestDialog() != prompt && ShadowDialog.getLatestDialog().isShowing());
        shot(ShadowDialog.getLatestDialog(), "error-3-password-prompt");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Cancelling the prompt ends the sync in Error rather than leaving it waiting.
        assertEquals(SyncStatusType.Error, waitSync());
        assertEquals(main.getString(R.string.sync_error_auth), status().getStatusMessage());
        // The same auth message appears in the stored sync status and in the main screen's
        // heading.
        assertEquals(main.getString(R.string.sync_error_auth), ((TextView) main.findViewById(R.id.status_heading)).getText().toString());
        shot(main, "error-4-wrong-password");
    }
}
