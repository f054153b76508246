package com.pelbedex.flexyandroid;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.SalonServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Choosing a salon: the chosen one's data and public key are used from then on, the device
 * is posted to it, the next start goes straight to MainActivity, and the choice is reachable
 * again from the salon's name, where cancel closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCompanyTest {

    private SalonServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTester.server();
    }

    @Test
    public void chosenSalonIsUsedAndKept() throws Exception {
        MainActivity main = AppTester.startWithSalon("Maison Rose Lyon");

        String screen = AppTester.screen(main);
        assertTrue(screen, screen.contains("Coiffure") && screen.contains("[Maison Rose Lyon]"));
        assertEquals(1, server.getDevices("maison-rose-lyon").size());
        assertEquals(0, server.getDevices("maison-rose-paris").size());

        Activity nextStart = AppTester.launch();
        assertTrue(AppTester.screen(nextStart), nextStart instanceof MainActivity && AppTester.screen(nextStart).contains("Coiffure"));
    }

    @Test
    public void salonNameOpensTheChoiceWhereCancelCloses() throws Exception {
        MainActivity main = AppTester.startWithSalon("Maison Rose Paris");

        Activity choice = AppTester.click(main, "Maison Rose Paris");
        assertTrue(choice instanceof SelectCompanyActivity);
        AppTester.click(choice, "Annuler");

        assertTrue(choice.isFinishing());
    }
}
