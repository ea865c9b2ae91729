/*
 * Exercises the inbox as it is opened from the main screen's menu. push starts
 * MyFirebaseMessagingService with the extras a push carries, then waits until Realm holds exactly
 * one active message with that title. The test opens an empty detail screen, pushes a text message
 * and an HTML message, and opens the HTML one from the list in a WebView. It deletes that message,
 * then checks that reopening its id shows nothing and that deleting there leaves the other
 * message.
 */
package com.calvovio.inbox.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.inbox.models.InboxMessage;
import com.calvovio.inbox.service.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import io.realm.Realm;

import static com.calvovio.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The inbox as a logged-in user opens it from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InboxTest {
    static final String HOST = System.getProperty("calvovio.server.url", "http://127.0.0.1:18080/api/").replace("/api/", "");

    static void push(String title, String type, String htmlUri) throws Exception {
        // The body is the title plus " today", the footer is empty, and htmlUri is null for a text
        // message.
        Intent push = new Intent(app(), MyFirebaseMessagingService.class).putExtra("title", title)
                .putExtra("message", title + " today").putExtra("type", type).putExtra("footer", "").putExtra("htmlUri", htmlUri);
        // One start command with start id 1; Realm is polled afterwards rather than read at once.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        waitFor("message " + title, 10000, () -> {
            Realm realm = Realm.getDefaultInstance();
            // The message counts as shown only when exactly one row has this title and is active
            // (active == 1).
            boolean shown = realm.where(InboxMessage.class).equalTo("title", title).equalTo("active", 1).count() == 1;
            realm.close();
            return shown;
        });
    }

    static int count() {
        Realm realm = Realm.getDefaultInstance();
        // Realm returns the count as a long, which is cast to int.
        int n = (int) realm.where(InboxMessage.class).count();
        realm.close();
        return n;
    }

    @Test
    public void listOpenAndDeleteMessages() throws Exception {
        Activity main = login("demo", "demo123");
        // opened with no message id while the inbox is empty: an empty screen
        Activity none = start(new Intent(app(), MessageDetailActivity.class));
        assertEquals("", ((TextView) none.findViewById(R.id.message_title)).getText().toString());
        push("Shelf reset", "text", null);
        push("Planogram", "html", HOST + "/files/notice.html");

        shadowOf(main).clickMenuItem(202); // the main screen's Inbox item
        Activity list = next();
        assertTrue(list instanceof MessageListActivity);
        RecyclerView recycler = findRecycler(list.findViewById(R.id.batch_answer_list_recycler_view));
        // Measuring and laying out at a fixed 480 by 800 makes the RecyclerView create its row
        // views; without a layout, getChildAt would return null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 800);
        assertEquals(2, recycler.getAdapter().getItemCount());
        // Row 1 is the HTML message pushed second, and its status shows READ.
        View row = recycler.getChildAt(1);
        assertEquals("Planogram", ((TextView) row.findViewById(R.id.message_title)).getText().toString());
        assertEquals("READ", ((TextView) row.findViewById(R.id.message_status_text)).getText().toString());
        shot(list, "inbox-list");

        row.findViewById(R.id.message_view_btn).performClick();
        Activity detail = next();
        // The detail screen receives the id of the second message pushed, 2.
        assertEquals(2, detail.getIntent().getIntExtra("INBOX_MESSAGE_ID", 0));
        WebView page = (WebView) detail.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, page.getVisibility());
        // The WebView loaded the htmlUri given in the push.
        assertEquals(HOST + "/files/notice.html", shadowOf(page).getLastLoadedUrl());
        shot(detail, "inbox-detail");

        detail.findViewById(R.id.delete_floating_action).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // One message is left after the confirmed delete.
        assertEquals(1, count());
        Activity after = next();
        assertTrue(after instanceof MessageListActivity);
        // The list is reopened with the delete notice passed as an extra.
        assertEquals("Message has been deleted.", after.getIntent().getStringExtra("INBOX_DELETE_MESSAGE"));

        // the deleted message opened again (from its notification) shows nothing, and delete leaves the other one
        Activity gone = start(new Intent(app(), MessageDetailActivity.class).putExtra("INBOX_MESSAGE_ID", 2));
        // Id 2 no longer exists, so the title is empty, as when no id is given.
        assertEquals("", ((TextView) gone.findViewById(R.id.message_title)).getText().toString());
        gone.findViewById(R.id.delete_floating_action).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The count is still one, so deleting on the empty screen removed nothing.
        assertEquals(1, count());
    }

    /**
     * Depth-first search that returns the first RecyclerView at or under v, or null. The lookup
     * works whether the id names the RecyclerView itself or a layout that holds it.
     */
    static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        return null;
    }
}
