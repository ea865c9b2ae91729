/*
 * Receives inbox notification broadcasts and compares each action string, ignoring case, to pick
 * one InboxMessageHelper call: move to the next or previous message, post the first unread
 * message, mark every message inactive, or call NavigateTo. The action must be non-null, because
 * getAction() is dereferenced before any comparison.
 */
package com.calvovio.inbox.broadcast;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calvovio.inbox.helper.InboxMessageHelper;
import com.calvovio.inbox.models.InboxMessage;

public class InboxActionListener extends BroadcastReceiver {
    InboxMessageHelper notificationUtil;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The helper is looked up again on every broadcast with the receiver's context, and the
        // field keeps only the latest one.
        notificationUtil = InboxMessageHelper.getInstance(context);
        if (intent.getAction().equalsIgnoreCase("com.smollanloud.NEXT")) {
            Log.d("switchButtonListener", "NEXT...");
            notificationUtil.notifyNextMessage();
        } else if (intent.getAction().equalsIgnoreCase("com.smollanloud.PREV")) {
            Log.d("switchButtonListener", "PREV...");
            notificationUtil.notifyPrevMessage();
        } else if (intent.getAction().equalsIgnoreCase("com.smollanloud.NOTIFICATION_LISTENER")) {
            // A notification is built and posted only when getNumberOfMessagesActive returns zero
            // or less; otherwise this broadcast does nothing.
            if (InboxMessageHelper.getNumberOfMessagesActive() <= 0) {
                InboxMessage inboxMessage = notificationUtil.getFirstUnreadMessage();
                Notification notification = notificationUtil.buildNotification(inboxMessage);
                notificationUtil.notifyMessage(notification, inboxMessage);
            }

        } else if (intent.getAction().equalsIgnoreCase("com.smollanloud.NOTIFICATION_CLEAR")) {
            InboxMessageHelper.markAllMessageInActive();
        } else if (intent.getAction().equalsIgnoreCase("com.smollanloud.RES")) {
            notificationUtil.NavigateTo();
        }
    }
}
