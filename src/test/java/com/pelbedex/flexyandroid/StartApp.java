package com.pelbedex.flexyandroid;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.pelbedex.flexyandroid.service.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as Android does it: the stand-in server on 127.0.0.1 with the app's setting pointed
 * at it, the manifest's LAUNCHER activity, then the screen as a user reads it. Run with the
 * README's start command. -Dstart.script lists user actions separated by ";": "click:Text" taps
 * the shown view with that text, "type:Hint=value" types into the field with that hint, "back"
 * presses back, "pick" chooses a picture in the picker, "3dsecure" goes through the 3-D Secure
 * page, "push:text" and "token:value" do the push service's part.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private int toasts;
    private final List<Notification> notifications = new ArrayList<>();
    private Intent opened;

    @Test
    public void start() throws Exception {
        AppTester.server();
        Activity activity = AppTester.launch();
        MyFirebaseMessagingService service = null;
        print(activity);
        for (String step : System.getProperty("start.script", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("> " + step);
            if (step.equals("back")) {
                activity.onBackPressed();
                activity = AppTester.settle(activity);
            } else if (step.equals("pick")) {
                activity = AppTester.pickImage(activity);
            } else if (step.equals("3dsecure")) {
                activity = AppTester.followSecurePage(activity);
            } else if (step.startsWith("click:")) {
                activity = AppTester.click(activity, step.substring(6));
            } else if (step.startsWith("type:")) {
                String[] hintAndValue = step.substring(5).split("=", 2);
                AppTester.type(activity, hintAndValue[0], hintAndValue[1]);
                activity = AppTester.settle(activity);
            } else if (step.startsWith("push:") || step.startsWith("token:")) {
                service = service != null ? service : Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
                if (step.startsWith("token:")) {
                    service.onNewToken(step.substring(6));
                } else {
                    Bundle message = new Bundle();
                    message.putString("gcm.n.e", "1");
                    message.putString("gcm.n.body", step.substring(5));
                    service.onMessageReceived(new RemoteMessage(message));
                }
                activity = AppTester.settle(activity);
            }
            print(activity);
        }
    }

    /**
     * The screen, then the toast and the notifications that the step showed, and the intent it
     * started for another app.
     */
    private void print(Activity activity) {
        System.out.print(AppTester.screen(activity));
        if (ShadowToast.shownToastCount() > toasts) {
            System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
        }
        toasts = ShadowToast.shownToastCount();
        for (Notification notification : shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (!notifications.contains(notification)) {
                System.out.println("(notification) " + notification.getChannelId() + ": " + shadowOf(notification).getContentText());
                notifications.add(notification);
            }
        }
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null && next != opened && (next.getComponent() == null || !next.getComponent().getPackageName().equals(activity.getPackageName()))) {
            System.out.println("(opens) " + next.getAction() + (next.getData() == null ? "" : " " + next.getData()));
        }
        opened = next;
        System.out.println();
    }
}
