/*
 * setUp only starts the server, keeping it so a test can raise an app's minimum version on it.
 * Each test then launches the app through AppTester.launch and checks which activity ends up in
 * front and what it shows. The server-down test stops and restarts the server around the launch,
 * so the retry is clicked with the server up again.
 */
package com.pelbedex.flexyandroid;

import android.app.Activity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.SalonServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the splash loads the salon's data, then asks for a salon (several, none
 * chosen yet); a server down gives the retry button, which works once it is up; an app older than
 * the salon's minimum asks to download the update, an installed update goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private SalonServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTester.server();
    }

    @Test
    public void firstStartAsksForTheSalon() throws Exception {
        Activity activity = AppTester.launch();

        // With two salons and none chosen yet, the launch ends on the choice screen, which lists
        // both.
        assertTrue(activity instanceof SelectCompanyActivity);
        String screen = AppTester.screen(activity);
        assertTrue(screen, screen.contains("Maison Rose Paris") && screen.contains("Maison Rose Lyon"));
    }

    @Test
    public void serverDownShowsRetryWhichWorksOnceUp() throws Exception {
        // The server is stopped before the launch, so the splash's load fails. The finally block
        // brings it back before Réessayer is clicked, even when an assertion fails.
        AppTester.restartServer(false);
        Activity activity;
        try {
            activity = AppTester.launch();
            assertTrue(activity instanceof SplashScreenActivity);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.splashscreen_retry_button).getVisibility());
        } finally {
            AppTester.restartServer(true);
        }
        // The click returns the activity that comes next, which is the salon choice once the data
        // loads.
        activity = AppTester.click(activity, "Réessayer");

        assertTrue(AppTester.screen(activity), activity instanceof SelectCompanyActivity);
    }

    @Test
    public void versionBelowTheMinimumAsksToDownload() throws Exception {
        // Both salons get the same raised minimum, 240000.
        server.setAppInfo("maison-rose-paris", "appMobile", "minVersion", "240000");
        server.setAppInfo("maison-rose-lyon", "appMobile", "minVersion", "240000");

        Activity activity = AppTester.launch();

        String screen = AppTester.screen(activity);
        assertTrue(screen, activity instanceof SplashScreenActivity && screen.contains("[Télécharger]") && screen.contains("n'est plus compatible"));
    }

    @Test
    public void anUpdatedAppPassesTheRaisedMinimum() throws Exception {
        server.setAppInfo("maison-rose-paris", "appMobile", "minVersion", "240000");
        server.setAppInfo("maison-rose-lyon", "appMobile", "minVersion", "240000");
        // Setting the installed versionCode to exactly 240000 lets the launch reach the salon
        // choice, so a version equal to the minimum passes.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.pelbedex.flexyandroid").versionCode = 240000;

        assertTrue(AppTester.launch() instanceof SelectCompanyActivity);
    }
}
