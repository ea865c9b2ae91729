/*
 * Keeps a Realm-backed inbox of push messages and shows one stored message at a time as a single
 * system notification. setData turns an incoming Firebase data payload into a new InboxMessage
 * with status 0 (unread), downloading its image and logo into the image folder. notifyMessage,
 * notifyNextMessage and notifyPrevMessage pick a message, post it under ID_NOTIFICATION, then mark
 * it read and active and every other message inactive, so after each post exactly one row has
 * active 1. buildNotification assembles the notification from getContentView and getExpandedView,
 * whose buttons send broadcasts to InboxMessageActionListener. Static helpers open and close their
 * own default Realm per call, while instance methods need the Context given to getInstance or the
 * public constructor.
 */
package com.calvovio.inbox.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.firebase.messaging.RemoteMessage;
import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.define.Define;
import com.calvovio.inbox.list.MessageDetailActivity;
import com.calvovio.inbox.models.InboxMessage;
import com.calvovio.inbox.service.MyFirebaseMessagingService;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class InboxMessageHelper {

    /**
     * Every post and cancel in this class uses this one id, so a new message replaces the
     * notification on screen instead of stacking; it is also put into RES intents as an extra
     * keyed by the package name.
     */
    public static int ID_NOTIFICATION = 1;
    public final static String INBOX_DELETE_MESSAGE = "INBOX_DELETE_MESSAGE";
    /**
     * Extra key under which buildNotification passes the message id to MessageDetailActivity.
     */
    public final static String INBOX_MESSAGE_ID = "INBOX_MESSAGE_ID";
    /**
     * Used for system services, the package name, PendingIntents and starting activities; it stays
     * null when the private no-argument constructor is used.
     */
    Context ctx;
    private static final String TAG = "InboxMessageHelper";

    /**
     * Shared instance created lazily by getInstance.
     */
    private static InboxMessageHelper inboxMessageHelper;

    /**
     * Counts rows with status 0, the value setData gives each new message and markMessageReaded
     * replaces with 1; the long count is narrowed to int.
     */
    public static int getNumberOfMessagesNotReaded() {
        Realm realm = Realm.getDefaultInstance();
        long count = realm.where(InboxMessage.class).equalTo("status", 0)
                .count();
        realm.close();
        return (int) count;
    }

    /**
     * Counts rows flagged active 1; the mark methods below keep this at 0 or 1.
     */
    public static int getNumberOfMessagesActive() {
        Realm realm = Realm.getDefaultInstance();
        long count = realm.where(InboxMessage.class).equalTo("active", 1)
                .count();
        realm.close();
        return (int) count;
    }

    public static int getNumberOfMessages() {
        Realm realm = Realm.getDefaultInstance();
        long count = realm.where(InboxMessage.class)
                .count();
        realm.close();
        return (int) count;
    }

    /**
     * Returns the next free messageId as current maximum plus one, for example ids 1 to 5 give 6.
     * If the max query throws, as when it yields no number for an empty table, value falls back to
     * 0 and the first id is 1.
     */
    public static int getMaxMessagesID() {
        Realm realm = Realm.getDefaultInstance();
        int value = 0;

        try {
            value = realm.where(InboxMessage.class).max("messageId").intValue();
        } catch (Exception ex) {
            value = 0;
        } finally {
            realm.close();
        }

        return value + 1;
    }

    /**
     * Removes the row whose messageId matches inside one write transaction; the Realm is closed
     * only after the transaction has finished.
     */
    public static void deleteMessageFromInbox(int messageId) {

        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                InboxMessage m = realm
                        .where(InboxMessage.class)
                        .equalTo("messageId", messageId)
                        .findFirst();
                m.deleteFromRealm();

            }
        });

        realm.close();

    }

    /**
     * Sets status to 1 on the managed row found by id; copyToRealmOrUpdate writes it back by
     * primary key within the same transaction.
     */
    public static void markMessageReaded(int messageId) {

        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                InboxMessage notificationOrder = realm
                        .where(InboxMessage.class)
                        .equalTo("messageId", messageId)
                        .findFirst();
                notificationOrder.setStatus(1);
                realm.copyToRealmOrUpdate(notificationOrder);
            }
        });

        realm.close();

    }

    /**
     * Clears the active flag on every row except the given id, in one transaction; called after
     * markActiveMessage so that only the shown message stays active.
     */
    public static void markOtherMessageInActive(final int messageId) {

        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {


                RealmResults<InboxMessage> orders = realm
                        .where(InboxMessage.class)
                        .notEqualTo("messageId", messageId)
                        .findAll();

                for (InboxMessage b : orders) {
                    b.setActive(0);
                }

            }
        });

        realm.close();

    }

    /**
     * Clears the active flag on every row, used when no message is on screen any more.
     */
    public static void markAllMessageInActive() {

        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {


                RealmResults<InboxMessage> orders = realm
                        .where(InboxMessage.class)
                        .findAll();

                for (InboxMessage b : orders) {
                    b.setActive(0);
                }

            }
        });

        realm.close();

    }

    /**
     * Sets active to 1 on the row with this id; it does not touch other rows, so
     * markOtherMessageInActive must follow.
     */
    public static void markActiveMessage(int messageId) {

        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                InboxMessage notificationOrder = realm
                        .where(InboxMessage.class)
                        .equalTo("messageId", messageId)
                        .findFirst();
                notificationOrder.setActive(1);
                realm.copyToRealmOrUpdate(notificationOrder);
            }
        });

        realm.close();

    }

    private InboxMessageHelper() {
    }

    /**
     * The Context passed on the first call is the one kept; later calls return the same instance
     * and do not use their argument.
     */
    public static InboxMessageHelper getInstance(Context ctx) {
        if (inboxMessageHelper == null) {
            inboxMessageHelper = new InboxMessageHelper(ctx);
        }
        return inboxMessageHelper;
    }

    public InboxMessageHelper(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Posts an already built notification, then updates the stored flags in the same order as the
     * navigation methods: read, active, others inactive.
     */
    public void notifyMessage(Notification notification, final InboxMessage inboxMessage) {

        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(ID_NOTIFICATION, notification);
        markMessageReaded(inboxMessage.getMessageId());
        markActiveMessage(inboxMessage.getMessageId());
        markOtherMessageInActive(inboxMessage.getMessageId());
    }

    /**
     * Shows the message after the active one, or the first unread one. Example: the active message
     * has id 4, so id 5 is shown if it exists, even if already read; if there is no active row or
     * no id 5, the first row with status 0 is used.
     */
    public void notifyNextMessage() {

        int count = getNumberOfMessagesNotReaded();

        // The count guard makes sure at least one unread row exists, so the status 0 fallback
        // query below finds a message.
        if (count > 0) {

            Realm realm = Realm.getDefaultInstance();

            InboxMessage inboxMessage = realm
                    .where(InboxMessage.class)
                    .equalTo("active", 1)
                    .findFirst();

            if (inboxMessage != null) {
                // Steps forward by exactly one id; a gap left by a deleted message makes this miss
                // and fall back to the first unread message.
                inboxMessage = realm
                        .where(InboxMessage.class)
                        .equalTo("messageId", inboxMessage.getMessageId() + 1)
                        .findFirst();
            }

            if (inboxMessage == null) {
                inboxMessage = realm
                        .where(InboxMessage.class)
                        .equalTo("status", 0)
                        .findFirst();
            }

            // The mark calls below each open their own Realm, so this instance is closed only
            // after all of them have run.
            Notification notification = buildNotification(inboxMessage);
            NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(ID_NOTIFICATION, notification);
            markMessageReaded(inboxMessage.getMessageId());
            markActiveMessage(inboxMessage.getMessageId());
            markOtherMessageInActive(inboxMessage.getMessageId());

            realm.close();

        } else {
            // Nothing unread remains: the notification is removed and no message is left active.
            NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(ID_NOTIFICATION);
            markAllMessageInActive();
        }

    }

    /**
     * Shows the message before the active one. Without an active row, the unread message with the
     * highest id is the starting point. Example: active id 4 gives id 3; if id 3 does not exist,
     * nothing is posted and the flags stay as they are.
     */
    public void notifyPrevMessage() {


        Realm realm = Realm.getDefaultInstance();

        InboxMessage inboxMessage = realm
                .where(InboxMessage.class)
                .equalTo("active", 1)
                .findFirst();

        if (inboxMessage == null) {
            inboxMessage = realm
                    .where(InboxMessage.class)
                    .equalTo("status", 0)
                    .findAllSorted("messageId", Sort.DESCENDING)
                    .first();
        }

        InboxMessage prev = realm
                .where(InboxMessage.class)
                .equalTo("messageId", inboxMessage.getMessageId() - 1)
                .findFirst();

        // Only a message that exists is shown and marked read, active and sole active.
        if (prev != null) {
            Notification notif = buildNotification(prev);
            NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(ID_NOTIFICATION, notif);
            markMessageReaded(prev.getMessageId());
            markActiveMessage(prev.getMessageId());
            markOtherMessageInActive(prev.getMessageId());
        }

        realm.close();

    }

    /**
     * Stores one push payload as a new unread message. The id is reserved first so downloaded
     * files can be named after it, for example id 7 gives IMAGE_7.png and LOGO_7.png in the image
     * folder.
     */
    public void setData(RemoteMessage remoteMessage) {

        if (remoteMessage != null && remoteMessage.getData() != null) {

            int id = getMaxMessagesID();

            String image = null;
            String logo = null;
            String message = remoteMessage.getData().get("message");
            String title = remoteMessage.getData().get("title");
            String type = remoteMessage.getData().get("type");

            String urlPath = remoteMessage.getData().get("image");
            // The local path is stored only when the download decoded; the remote URL is stored in
            // any case so later views can download again under the same file name.
            if (!TextUtils.isEmpty(urlPath)) {
                Bitmap tempBitmap = getBitmapfromUrl(urlPath, "IMAGE_" + id);
                if (tempBitmap != null) {
                    image = Define.getLocationOfImageFolder() + "/" + "IMAGE_" + id + ".png";
                }
            }

            // Only a value equal to "true" ignoring case turns the action layout on; a missing or
            // other value leaves it false.
            boolean action = false;
            String actionValue = remoteMessage.getData().get("action");
            if (!TextUtils.isEmpty(actionValue)) {
                action = actionValue.equalsIgnoreCase("true");
            }

            String tempImage = remoteMessage.getData().get("logo");
            if (!TextUtils.isEmpty(tempImage)) {
                Bitmap LogoBitmap = getBitmapfromUrl(tempImage, "LOGO_" + id);
                if (LogoBitmap != null) {
                    logo = Define.getLocationOfImageFolder() + "/" + "LOGO_" + id + ".png";
                }
            }

            String footer = remoteMessage.getData().get("footer");
            String htmlUri = remoteMessage.getData().get("htmlUri");

            Realm realm = Realm.getDefaultInstance();

            realm.beginTransaction();
            // Creates the managed row with id as primary key; all fields are set inside the same
            // transaction before commit.
            InboxMessage obj = realm.createObject(InboxMessage.class, id);
            obj.setMessage(message);
            obj.setTitle(title);
            obj.setType(type);
            obj.setImage(urlPath);
            obj.setImageUri(image);
            obj.setAction(action);
            obj.setLogo(tempImage);
            obj.setLogoUri(logo);
            obj.setFooter(footer);
            obj.setHtmlUri(htmlUri);
            // New messages start unread; the active flag is not set here and is changed only by
            // the mark methods.
            obj.setStatus(0);
            realm.commitTransaction();

            realm.close();

        }

    }

    /**
     * Builds the collapsed custom layout with title, message and logo. The logo is read from the
     * cached file first and downloaded again under the LOGO_ name if that file cannot be decoded.
     */
    public RemoteViews getContentView(InboxMessage inboxMessage) {


        RemoteViews rm = new RemoteViews(ctx.getPackageName(), R.layout.notification_default_custom);

        rm.setTextViewText(R.id.txtMessage, inboxMessage.getMessage());
        rm.setTextViewText(R.id.txtHeader, inboxMessage.getTitle());

        // The logo step runs only when a local logo path was stored, that is when the download in
        // setData succeeded.
        if (!TextUtils.isEmpty(inboxMessage.getLogoUri())) {
            Bitmap logo = getBitmapFromFile(inboxMessage.getLogoUri());
            if (logo != null) {
                rm.setImageViewBitmap(R.id.imgLogo, logo);
            } else {
                Bitmap logoBitmap = getBitmapfromUrl(inboxMessage.getLogo(), "LOGO_" + inboxMessage.getMessageId());
                if (logoBitmap != null) {
                    rm.setImageViewBitmap(R.id.imgLogo, logoBitmap);
                }
            }
        }
        Intent mainIntent = new Intent(ctx, MyFirebaseMessagingService.InboxMessageActionListener.class);
        mainIntent.setAction("com.smollanloud.RES");
        mainIntent.putExtra(ctx.getPackageName(), ID_NOTIFICATION);
        // PendingIntents that differ only in extras count as the same one. With request code 0 and
        // without FLAG_UPDATE_CURRENT, the extras stored when it was first created are kept, so this
        // RES intent is shared with those built in buildNotification and getExpandedView.
        PendingIntent pendingMainIntent = PendingIntent.getBroadcast(ctx, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE);
        rm.setOnClickPendingIntent(R.id.container, pendingMainIntent);
        rm.setOnClickPendingIntent(R.id.llcontainer, pendingMainIntent);

        return rm;

    }

    /**
     * Returns the first unread message as a detached copy, or null when every message has been
     * read.
     */
    public InboxMessage getFirstUnreadMessage() {

        Realm realm = Realm.getDefaultInstance();

        InboxMessage tempInboxMessage = realm.where(InboxMessage.class).equalTo("status", 0).findFirst();
        InboxMessage inboxMessage = null;

        if (tempInboxMessage != null) {

            // Detached copy so the message stays usable after the Realm is closed
            inboxMessage = new InboxMessage(
                    tempInboxMessage.getMessageId(),
                    tempInboxMessage.getMessage(),
                    tempInboxMessage.getTitle(),
                    tempInboxMessage.getType(),
                    tempInboxMessage.getImage(),
                    tempInboxMessage.getImageUri(),
                    tempInboxMessage.getAction(),
                    tempInboxMessage.getLogo(),
                    tempInboxMessage.getLogoUri(),
                    tempInboxMessage.getFooter(),
                    tempInboxMessage.getHtmlUri(),
                    tempInboxMessage.getStatus(),
                    tempInboxMessage.getActive());

        }


        realm.close();

        return inboxMessage;

    }

    /**
     * Builds the notification for one message. Tapping it opens MessageDetailActivity on top of
     * its parent stack with the message id as extra; FLAG_UPDATE_CURRENT replaces the extras of
     * the request code 0 PendingIntent, so the id always matches the message being shown.
     */
    public Notification buildNotification(InboxMessage inboxMessage) {

        Intent viewIntent = new Intent(ctx, MessageDetailActivity.class);
        viewIntent.putExtra(INBOX_MESSAGE_ID, inboxMessage.getMessageId());
        viewIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(ctx);
        stackBuilder.addParentStack(MessageDetailActivity.class);
        stackBuilder.addNextIntent(viewIntent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The chained setters return the base builder type, so the result is cast back to the v7
        // builder.
        NotificationCompat.Builder builder = (NotificationCompat.Builder) new NotificationCompat.Builder(ctx)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.ic_sipl_logo)
                .setContentTitle(inboxMessage.getTitle())
                .setContentText(inboxMessage.getMessage())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setTicker("Smollan");


        // Dismissing the notification sends a NOTIFICATION_CLEAR broadcast to the action listener.
        Intent intent = new Intent(ctx, MyFirebaseMessagingService.InboxMessageActionListener.class);
        intent.setAction("com.smollanloud.NOTIFICATION_CLEAR");
        PendingIntent pIntent1 = PendingIntent.getBroadcast(ctx.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        builder.setDeleteIntent(pIntent1);

        // The collapsed layout is always custom; the expanded layout is added only when
        // getExpandedView returns one.
        builder.setCustomContentView(getContentView(inboxMessage));

        // This is null for html and unknown types, and on versions before Jelly Bean; then only
        // the collapsed view is set.
        RemoteViews rm = getExpandedView(pendingIntent, inboxMessage);
        if (rm != null) {
            builder.setCustomBigContentView(rm);
            rm.setOnClickPendingIntent(R.id.btnres, pendingIntent);
            Intent mainIntent = new Intent(ctx, MyFirebaseMessagingService.InboxMessageActionListener.class);
            mainIntent.setAction("com.smollanloud.RES");
            PendingIntent pendingMainIntent = PendingIntent.getBroadcast(ctx, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE);
            rm.setOnClickPendingIntent(R.id.container, pendingMainIntent);
            rm.setOnClickPendingIntent(R.id.llcontainer, pendingMainIntent);
        }
        final Notification notification = builder.build();

        // Sets the auto-cancel flag directly on the built notification as well as through
        // setAutoCancel above.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        return notification;

    }

    /**
     * Picks the expanded layout from the message type and its action flag, fills the common text
     * and logo fields, and for action layouts wires next, previous and main click broadcasts.
     */
    public RemoteViews getExpandedView(PendingIntent pendingIntent, InboxMessage inboxMessage) {
        RemoteViews rm = null;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {

            // Only "text" and "image" produce a view; "html" and any other type leave rm null.
            switch (inboxMessage.getType()) {
                case "text":
                    if (inboxMessage.getAction()) {
                        rm = new RemoteViews(ctx.getPackageName(), R.layout.notification_text_custom_action);
                    } else {
                        rm = new RemoteViews(ctx.getPackageName(), R.layout.notification_text_custom);
                    }
                    break;
                case "image":

                    Bitmap mainImage = null;
                    // The remote URL decides whether an image exists; the cached file is tried
                    // first and a fresh download is the fallback.
                    if (!TextUtils.isEmpty(inboxMessage.getImage())) {
                        mainImage = getBitmapFromFile(inboxMessage.getImageUri());
                        if (mainImage == null) {
                            mainImage = getBitmapfromUrl(inboxMessage.getImage(), "IMAGE_" + inboxMessage.getMessageId());
                        }
                    }

                    if (inboxMessage.getAction()) {
                        rm = new RemoteViews(ctx.getPackageName(), R.layout.notification_image_custom_action);
                        if (mainImage != null) {
                            rm.setImageViewBitmap(R.id.imageView1, mainImage);
                        }
                    } else {
                        rm = new RemoteViews(ctx.getPackageName(), R.layout.notification_image_custom);
                        if (mainImage != null) {
                            rm.setImageViewBitmap(R.id.imageView1, mainImage);
                        }
                    }
                    break;
                case "html":
                default:

                    break;
            }

            // Title, message and footer are set for every layout the switch produced.
            if (rm != null) {
                rm.setTextViewText(R.id.txtMessage, inboxMessage.getMessage());
                rm.setTextViewText(R.id.txtHeader, inboxMessage.getTitle());
                rm.setTextViewText(R.id.txtFooter, inboxMessage.getFooter());

                Bitmap logo = null;
                // Same file-then-download order as the main image, keyed on the remote logo URL
                // rather than the local path.
                if (!TextUtils.isEmpty(inboxMessage.getLogo())) {
                    logo = getBitmapFromFile(inboxMessage.getLogoUri());
                    if (logo == null) {
                        logo = getBitmapfromUrl(inboxMessage.getLogo(), "LOGO_" + inboxMessage.getMessageId());
                    }
                }
                if (logo != null) {
                    rm.setImageViewBitmap(R.id.imgLogo, logo);
                }

                // Action layouts send NEXT, PREV and RES broadcasts to the same listener, which
                // tells them apart by action string.
                if (inboxMessage.getAction()) {

                    Intent nextIntent = new Intent(ctx, MyFirebaseMessagingService.InboxMessageActionListener.class);
                    nextIntent.setAction("com.smollanloud.NEXT");
                    PendingIntent pendingNextIntent = PendingIntent.getBroadcast(ctx, 0, nextIntent, PendingIntent.FLAG_IMMUTABLE);
                    rm.setOnClickPendingIntent(R.id.btnnext, pendingNextIntent);

                    Intent prevIntent = new Intent(ctx, MyFirebaseMessagingService.InboxMessageActionListener.class);
                    prevIntent.setAction("com.smollanloud.PREV");
                    PendingIntent pendingPrevIntent = PendingIntent.getBroadcast(ctx, 0, prevIntent, PendingIntent.FLAG_IMMUTABLE);
                    rm.setOnClickPendingIntent(R.id.btnprev, pendingPrevIntent);

                    Intent mainIntent = new Intent(ctx, MyFirebaseMessagingService.InboxMessageActionListener.class);
                    mainIntent.setAction("com.smollanloud.RES");
                    mainIntent.putExtra(ctx.getPackageName(),ID_NOTIFICATION);
                    PendingIntent pendingMainIntent = PendingIntent.getBroadcast(ctx, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE);
                    rm.setOnClickPendingIntent(R.id.imageView1, pendingMainIntent);
                    rm.setOnClickPendingIntent(R.id.container, pendingMainIntent);
                    rm.setOnClickPendingIntent(R.id.llcontainer, pendingMainIntent);
                }
            }
        }
        return rm;
    }

    /**
     * Downloads and decodes the image, writes it as a PNG named fileName.png in the image folder,
     * and returns the decoded bitmap. Any exception, including one from compress when decoding
     * gave null, is printed and the method returns null.
     */
    public Bitmap getBitmapfromUrl(String imageUrl, String fileName) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);

            try {
                File SaveImageDir = new File(Define.getLocationOfImageFolder());
                // Creates the folder on first use; when it already exists nothing changes and the
                // write goes ahead.
                SaveImageDir.mkdirs();
                OutputStream output = new FileOutputStream(SaveImageDir + "/" + fileName + ".png");

                try {
                    // The stream was consumed by decodeStream, so the decoded bitmap is what is saved.
                    myBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                } finally {
                    output.close();
                }
            } finally {
                input.close();
            }
            return myBitmap;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the file is missing or cannot be decoded, which callers treat as a cue to
     * download again.
     */
    public Bitmap getBitmapFromFile(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * Brings PlexiceActivity to the front with a marker extra, removes every notification of the
     * app, closes the notification shade through ACTION_CLOSE_SYSTEM_DIALOGS and clears all active
     * flags.
     */
    public void NavigateTo() {

        Intent notificationIntent = new Intent(ctx, PlexiceActivity.class);
        notificationIntent.putExtra("notidetails", "notidetails");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // NEW_TASK is needed because ctx may not be an Activity, and starting an activity from
        // such a context requires it.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(notificationIntent);

        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        ctx.sendBroadcast(it);

        markAllMessageInActive();


    }

}
