/*
 * setUp sets flexy.shouldSkipToActivity before each test, and each test picks its screen with
 * flexy.skipToNavigationName before starting MainActivity, so both are in place when it starts.
 * System properties last for the whole JVM. That is why tearDown clears both: otherwise later
 * tests would start on a developer screen.
 */
package com.pelbedex.flexyandroid;

import com.pelbedex.flexyandroid.util.MyApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Developer tools: the skip-to name opens a screen on an extra tab; the screenshot
 * screen's buttons open their screens filled with sample data; the API test screen calls the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperToolsTest {

    @Before
    public void setUp() throws Exception {
        AppTester.server();
        System.setProperty("flexy.shouldSkipToActivity", "1");
    }

    @After
    public void tearDown() {
        System.clearProperty("flexy.shouldSkipToActivity");
        System.clearProperty("flexy.skipToNavigationName");
    }

    @Test
    public void screenshotButtonsOpenTheirScreensWithSampleData() throws Exception {
        System.setProperty("flexy.skipToNavigationName", "screenshot");
        MainActivity main = AppTester.startWithSalon("Maison Rose Paris");
        // The title shows that the extra screen is the one in front, instead of the Réserver tab.
        assertEquals("Captures", main.getSupportActionBar().getTitle());

        AppTester.click(main, "Choix de la date");
        // The sample slots come half an hour apart, each priced 65,00 €.
        assertTrue(AppTester.screen(main), AppTester.screen(main).contains("10:00\n65,00 €\n10:30\n65,00 €"));

        main.onBackPressed();
        // settle returns the activity in front after back, and the next button is clicked on that
        // activity.
        AppTester.click(AppTester.settle(main), "Panier");
        String screen = AppTester.screen(main);
        assertTrue(screen, screen.contains("Soin éclat\n10:00 - 11:00\n65,00 €") && screen.contains("Crème hydratante"));
        // The sample basket holds three items, two of which are checked by name: the service with
        // its one-hour slot, and the cream.
        assertEquals(3, MyApp.getPrefKit().getSaleCalculation().getNbItems());

        main.onBackPressed();
        AppTester.click(AppTester.settle(main), "Chèque cadeau");
        assertTrue(AppTester.screen(main).contains("[Valider]"));
    }

    @Test
    public void apiTestScreenShowsTheServersAnswer() throws Exception {
        System.setProperty("flexy.skipToNavigationName", "testApi");
        MainActivity main = AppTester.startWithSalon("Maison Rose Paris");
        assertTrue(AppTester.screen(main).contains("Maison Rose Paris — client : aucun"));

        AppTester.type(main, "Chemin (ex. rest/vats)", "rest/vats");
        AppTester.click(main, "Tester");

        // The answer is shown as the HTTP status followed by the body on the next line. Here the
        // body is a JSON array whose entries include a code field.
        assertTrue(AppTester.screen(main), AppTester.screen(main).contains("200\n[{") && AppTester.screen(main).contains("\"code\":\"T4\""));
    }
}
