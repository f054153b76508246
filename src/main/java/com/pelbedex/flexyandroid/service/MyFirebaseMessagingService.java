/*
 * Handles Firebase Cloud Messaging callbacks. An incoming message that carries a notification
 * payload is shown as a local notification that opens MainActivity. A new registration token is
 * stored in preferences and reported through FirebaseTokenUtil.postDeviceInfo, but only when it
 * differs from the stored one. Data-only messages are logged and passed to the superclass with no
 * other handling here.
 */
package com.pelbedex.flexyandroid.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.pelbedex.flexyandroid.MainActivity;
import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.util.FirebaseTokenUtil;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.MyApp;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String LOGTAG = MyFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        LogMe.i(LOGTAG, "On message received !");

        // Only the notification payload's body is displayed; the notification title is always left
        // empty.
        if (remoteMessage.getNotification() != null) {
            sendNotification(remoteMessage.getNotification().getBody());
        }


        super.onMessageReceived(remoteMessage);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        String previousToken = MyApp.getPrefKit().getFirebaseToken();
        // Comparing with the stored token means the device info is posted once per distinct token.
        // A null or empty stored token always triggers the post.
        if (TextUtils.isEmpty(previousToken) || !previousToken.equals(s)) {
            MyApp.getPrefKit().setFirebaseToken(s);
            // The callback only logs; its result value is not used.
            FirebaseTokenUtil.postDeviceInfo(result -> {
                LogMe.i(LOGTAG, "Token updated !");
            });
        }
    }

    private void sendNotification(String body) {
        LogMe.i(LOGTAG, "Send notification");

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // With request code 0 and FLAG_ONE_SHOT, every notification shares the same request code,
        // and the pending intent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel id "notifications" must match the channel created below. On Android O and
        // later, a notification posted to a channel that does not exist is not shown.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "notifications")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("")
                        .setContentText(body)
                        .setAutoCancel(false)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists does not add a second channel, so
            // running this for every message keeps a single channel.
            NotificationChannel channel = new NotificationChannel("notifications",
                    "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        if (notificationManager != null) {
            // Each message uses the fixed notification id 0, so it replaces the previous
            // notification instead of stacking.
            notificationManager.notify(0, notificationBuilder.build());
        }

    }
}
