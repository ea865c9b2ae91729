/*
 * Turns incoming push messages into inbox notifications. Each message goes to InboxMessageHelper
 * on a new thread, which stores it, picks the first unread message, builds a notification and
 * posts it. The nested receiver handles broadcasts from the notification's buttons and from the
 * notification listener. It matches the action name without regard to case and runs the matching
 * helper call on its own thread, so none of this work runs on the thread that delivered the
 * broadcast.
 */
package com.calvovio.inbox.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calvovio.inbox.helper.InboxMessageHelper;
import com.calvovio.inbox.models.InboxMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    
    private static final String TAG = "FirebaseMessageService";
    /**
     * Helper shared by all messages this service instance receives, obtained once with the service
     * as context.
     */
    InboxMessageHelper notificationUtil;
    public MyFirebaseMessagingService() {
        notificationUtil = InboxMessageHelper.getInstance(this);
    }
    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        Log.d("FCMMessageService","push service : "+remoteMessage.toString());
        // Creating new thread to update data
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The order matters: the message must be stored by setData before
                // getFirstUnreadMessage runs, or the new message can't be chosen.
                notificationUtil.setData( remoteMessage);
                InboxMessage message = notificationUtil.getFirstUnreadMessage();
                // Building notification with title & body
                Notification notification = notificationUtil.buildNotification(message);
                notificationUtil.notifyMessage( notification,message);
            }
        }).start();
    }

    /**
     * Handles the action broadcasts sent from the inbox notification.
     */
    public static class InboxMessageActionListener extends BroadcastReceiver {
        /**
         * Fetched again on every onReceive, because the system can create a new receiver instance
         * for each broadcast.
         */
        InboxMessageHelper notificationUtil;
        @Override
        public void onReceive(final Context context, Intent intent) {
            notificationUtil = InboxMessageHelper.getInstance(context);
            // getAction is dereferenced directly, so each broadcast sent here must carry an
            // action.
            if (intent.getAction().equalsIgnoreCase("com.smollanloud.NEXT")) {
                Log.d("switchButtonListener", "NEXT...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a worker thread so the helper's data lookup and notification
                        // work stay off the main thread that calls onReceive.
                        notificationUtil.notifyNextMessage();
                    }
                }).start();


            } else if (intent.getAction().equalsIgnoreCase("com.smollanloud.PREV")) {
                Log.d("switchButtonListener", "PREV...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        notificationUtil.notifyPrevMessage();

                    }
                }).start();

            }
            else if (intent.getAction().equalsIgnoreCase("com.smollanloud.NOTIFICATION_LISTENER")) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // if no active push, show first unread one..
                        if (InboxMessageHelper.getNumberOfMessagesActive()<=0) {
                            // This posts the same way onMessageReceived does, but only when the
                            // active count is zero or below.
                            InboxMessage message = notificationUtil.getFirstUnreadMessage();
                            // Building notification with title & body
                            Notification notification = notificationUtil.buildNotification(message);
                            notificationUtil.notifyMessage( notification,message);
                        }
                    }
                }).start();

            }else if (intent.getAction().equalsIgnoreCase("com.smollanloud.NOTIFICATION_CLEAR")) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Static call that marks every message inactive after the notification is
                        // cleared, so a later listener broadcast will post a notification again.
                        InboxMessageHelper.markAllMessageInActive();
                    }
                }).start();

            }else if(intent.getAction().equalsIgnoreCase("com.smollanloud.RES")) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Handles the notification's response action through the helper's
                        // NavigateTo call.
                        notificationUtil.NavigateTo();

                    }
                }).start();

            }
        }
    }


}
