/*
 * Feeds push messages to MyFirebaseMessagingService by starting it with a push's extras, then
 * checks the stored InboxMessage rows and the single notification under
 * InboxMessageHelper.ID_NOTIFICATION. The tests cover the content intent, the prev, next and
 * container views of the expanded layout, and the delete intent. They also cover a token refresh
 * that stores the Firebase token and uploads it with the device details, and an image push whose
 * picture is saved and shown. After each push the helpers expect exactly one active message. They
 * wait on both the notification and the Realm state because these change at different moments.
 */
package com.calvovio.inbox.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.inbox.helper.InboxMessageHelper;
import com.calvovio.inbox.list.InboxTest;
import com.calvovio.inbox.list.MessageDetailActivity;
import com.calvovio.inbox.list.MessageListActivity;
import com.calvovio.inbox.models.InboxMessage;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import io.realm.Realm;

import java.io.File;
import java.nio.file.Files;

import static com.calvovio.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Push messages as Firebase hands them in, and the inbox notification with its actions. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @After
    public void tearDown() throws Exception {
        reset();
    }

    /**
     * Robolectric's shadow of the notification manager, used to read the notifications the app has
     * posted.
     */
    static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * The title of the inbox notification, or null while none is posted.
     */
    static String shownTitle() {
        Notification n = notifications().getNotification(InboxMessageHelper.ID_NOTIFICATION);
        return n == null ? null : n.extras.getString(Notification.EXTRA_TITLE);
    }

    static void push(String title, String message) throws Exception {
        Intent push = new Intent(app(), MyFirebaseMessagingService.class).putExtra("title", title)
                .putExtra("message", message).putExtra("type", "text").putExtra("action", "true").putExtra("footer", "Store ops");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        // The service's thread shows the notification first and marks the message read and the only active one after.
        waitFor("the notification of " + title, 10000, () -> title.equals(shownTitle()) && onlyActive(title));
    }

    /**
     * True only when exactly one message is active and its title matches; finally closes the Realm
     * on every return path.
     */
    static boolean onlyActive(String title) {
        Realm realm = Realm.getDefaultInstance();
        try {
            io.realm.RealmResults<InboxMessage> active = realm.where(InboxMessage.class).equalTo("active", 1).findAll();
            return active.size() == 1 && title.equals(active.first().getTitle());
        } finally {
            realm.close();
        }
    }

    static InboxMessage message(int id) {
        Realm realm = Realm.getDefaultInstance();
        // copyFromRealm returns a detached copy, so its getters still work after the Realm is
        // closed.
        InboxMessage m = realm.copyFromRealm(realm.where(InboxMessage.class).equalTo("messageId", id).findFirst());
        realm.close();
        return m;
    }

    /** Taps a view of the notification's expanded layout. */
    static void tap(int viewId) {
        // apply inflates the expanded RemoteViews into a real view tree, so one of its views can
        // be clicked as a user would tap it.
        View big = notifications().getNotification(InboxMessageHelper.ID_NOTIFICATION).bigContentView.apply(app(), null);
        big.findViewById(viewId).performClick();
    }

    @Test
    public void pushIsStoredShownAndOpenedFromTheNotification() throws Exception {
        push("Shelf reset", "Reset aisle 4 on Monday");
        // The first message pushed is stored with id 1.
        InboxMessage m = message(1);
        assertEquals("Reset aisle 4 on Monday", m.getMessage());
        assertEquals("Store ops", m.getFooter());
        assertTrue(m.getAction());
        assertEquals(1, m.getStatus()); // shown: read
        assertEquals(1, m.getActive());

        // Sending the content intent starts the detail screen as a tap on the notification would.
        notifications().getNotification(InboxMessageHelper.ID_NOTIFICATION).contentIntent.send();
        Activity detail = next();
        assertTrue(detail instanceof MessageDetailActivity);
        assertEquals("Shelf reset", ((TextView) detail.findViewById(R.id.message_title)).getText().toString());
        detail.onBackPressed(); // back to the inbox, with no main screen behind it
        assertTrue(next() instanceof MessageListActivity);
    }

    @Test
    public void notificationActionsStepBackClearAndOpenTheInbox() throws Exception {
        push("Shelf reset", "Reset aisle 4 on Monday");
        push("Price change", "New prices from the 1st");
        // After the second push, only the newer message is active.
        assertEquals(0, message(1).getActive());

        // Prev brings back the first message and makes it the active one again.
        tap(R.id.btnprev);
        waitFor("the previous message", 10000, () -> "Shelf reset".equals(shownTitle()));
        waitFor("message 1 active", 10000, () -> message(1).getActive() == 1 && message(2).getActive() == 0);

        tap(R.id.btnnext); // nothing unread is left: the notification goes
        // The action's thread cancels the notification first and marks the messages inactive after.
        waitFor("the notification to go, all inactive", 10000, () -> notifications().size() == 0 && message(1).getActive() == 0);

        push("Stock count", "Count the back room");
        Notification n = notifications().getNotification(InboxMessageHelper.ID_NOTIFICATION);
        n.deleteIntent.send(); // swiped away
        // Swiping the notification away leaves no message active.
        waitFor("no active message", 10000, () -> InboxMessageHelper.getNumberOfMessagesActive() == 0);

        push("Visit", "Visit store S002");
        // Tapping the container closes the notification and starts PlexiceActivity with the
        // "notidetails" extra.
        tap(R.id.container);
        waitFor("the notification to go", 10000, () -> notifications().size() == 0);
        // Reads the recorded start intent; Robolectric does not create the activity here.
        Intent main = shadowOf(app()).getNextStartedActivity();
        assertEquals(PlexiceActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.hasExtra("notidetails"));
    }

    @Test
    public void tokenRefreshStoresTheTokenAndUploadsIt() throws Exception {
        login("demo", "demo123");
        // The token is set before the refresh service runs so that service can read it.
        FirebaseInstanceId.getInstance().setToken("fcm-token-77");
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        final SharedPreferences fcm = app().getSharedPreferences(FcmRegisterService.NAME_PREFS_FCM, Context.MODE_PRIVATE);
        // KEY_TOKEN is checked without waiting, so the start command has already written it.
        assertEquals("fcm-token-77", fcm.getString(FcmRegisterService.KEY_TOKEN, null));
        // KEY_PRE_TOKEN is polled as the sign that the device details upload has run.
        waitFor("the device details upload", 30000, () -> "fcm-token-77".equals(fcm.getString(FcmRegisterService.KEY_PRE_TOKEN, null)));
        boolean stored = false;
        // Any stored device details post carrying the token is enough for the check.
        for (File f : new File("target/services/store/sync_devicedetails").listFiles())
            stored |= new String(Files.readAllBytes(f.toPath()), "UTF-8").contains("\"DeviceTokenID\":\"fcm-token-77\"");
        assertTrue(stored);
    }

    @Test
    public void imagePushKeepsAndShowsItsPicture() throws Exception {
        String picture = System.getProperty("calvovio.server.url", "http://127.0.0.1:18080/api/").replace("/api/", "/files/notice.png");
        Intent push = new Intent(app(), MyFirebaseMessagingService.class).putExtra("title", "New display")
                .putExtra("message", "Build it like this").putExtra("type", "image").putExtra("image", picture).putExtra("footer", "");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        waitFor("the notification", 10000, () -> "New display".equals(shownTitle()));
        // The picture was saved to a non-empty file at the message's stored image URI.
        assertTrue(new File(message(1).getImageUri()).length() > 0);
        View big = notifications().getNotification(InboxMessageHelper.ID_NOTIFICATION).bigContentView.apply(app(), null);
        // The expanded layout shows the saved picture in imageView1.
        assertNotNull(((ImageView) big.findViewById(R.id.imageView1)).getDrawable());
    }
}
