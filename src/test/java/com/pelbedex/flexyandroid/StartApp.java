package com.pelbedex.flexyandroid;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, as Android does it: the stand-in server on 127.0.0.1 with the app's setting pointed
 * at it, the manifest's LAUNCHER activity, then the screen as a user reads it. Run with the
 * README's start command. -Dstart.script lists user actions separated by ";": "click:Text" taps
 * the shown view with that text, "type:Hint=value" types into the field with that hint, "back"
 * presses back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTester.server();
        Activity activity = AppTester.launch();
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
            }
            print(activity);
        }
    }

    private static void print(Activity activity) {
        System.out.print(AppTester.screen(activity));
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println();
    }
}
