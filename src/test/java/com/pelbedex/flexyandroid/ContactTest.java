/*
 * setUp opens the Contact tab. tap clicks an entry and returns the next intent the activity
 * started, which Robolectric records rather than launching another app. Each check compares that
 * intent's data string, so the tests fix the exact URI built from the salon's details.
 */
package com.pelbedex.flexyandroid;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contact: each entry of the salon leads to its action (dial, e-mail, web site, Facebook)
 * and the address to the salon's position.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppTester.server();
        main = AppTester.startWithSalon("Maison Rose Paris");
        AppTester.click(main, "Contact");
    }

    private Intent tap(String entry) throws Exception {
        AppTester.click(main, entry);
        // getNextStartedActivity removes the intent from Robolectric's queue, so each tap reads
        // its own intent and never a previous one.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void entriesLeadToTheirActions() throws Exception {
        assertEquals("tel:0142000000", tap("01 42 00 00 00").getDataString());
        assertEquals("mailto:paris@maison-rose.example", tap("paris@maison-rose.example").getDataString());
        assertEquals("https://paris.dev.maison-rose.example", tap("https://paris.dev.maison-rose.example").getDataString());
        // The Facebook entry shows only the page name, while the intent carries the full page
        // address.
        assertEquals("https://www.facebook.com/maisonroseparis", tap("maisonroseparis").getDataString());
    }

    @Test
    public void addressShowsThePositionOfTheSalon() throws Exception {
        AppTester.click(main, "12 rue des Roses");
        assertTrue(AppTester.screen(main), AppTester.screen(main).contains("Plan\n12 rue des Roses\n75004 Paris\n48.8566,2.3522"));

        Intent map = tap("Ouvrir le plan");

        // The geo URI uses the coordinates twice, once as the position and once in the query,
        // followed by the salon's name in parentheses with its spaces encoded as %20.
        assertEquals("geo:48.8566,2.3522?q=48.8566,2.3522(Maison%20Rose%20Paris)", map.getDataString());
    }
}
