/*
 * setUp starts the server and MainActivity first. It then builds MyFirebaseMessagingService
 * through Robolectric, and the tests call its callbacks directly rather than through Firebase. The
 * server returned by AppTester.server is kept so the token test can read the devices it recorded
 * for the salon.
 */
package com.pelbedex.flexyandroid;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.pelbedex.flexyandroid.service.MyFirebaseMessagingService;
import com.pelbedex.flexyandroid.util.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.SalonServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push notifications: a message with a notification part is shown on the "notifications"
 * channel; a new messaging token is stored and the device posted with it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private SalonServer server;
    private MyFirebaseMessagingService service;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppTester.server();
        main = AppTester.startWithSalon("Maison Rose Paris");
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    @Test
    public void messageIsShownAsANotification() {
        Bundle message = new Bundle();
        // These are the keys RemoteMessage reads for a message with a notification part, and
        // gcm.n.body carries the text shown.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.body", "-20% sur les soins du visage cette semaine");

        service.onMessageReceived(new RemoteMessage(message));

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification(0) returns the notification posted with id 0.
        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals("notifications", shown.getChannelId());
        assertEquals("-20% sur les soins du visage cette semaine", shadowOf(shown).getContentText());
    }

    @Test
    public void newTokenIsStoredAndPosted() throws Exception {
        service.onNewToken("token-42");
        // settle lets the device post finish before the server's records are read.
        AppTester.settle(main);

        assertEquals("token-42", MyApp.getPrefKit().getFirebaseToken());
        // The device posted at start is at index 0, so the one carrying the new token is at index
        // 1.
        assertEquals("token-42", server.getDevices("maison-rose-paris").get(1).get("firebaseToken").getAsString());
    }
}
