/*
 * Robolectric tests of a service's detail and its booking, driven through AppTester by the visible
 * French texts. Each test starts on a reset test server with a salon chosen, then walks category,
 * service, professional and week of slots, and checks the screen text, toasts, the started intent
 * and the basket in PrefKit. Prices are checked as shown, with a comma as decimal separator. One
 * test counts LiveData observers by reflection, to see that a screen shown again does not observe
 * the salon's data twice.
 */
package com.pelbedex.flexyandroid;

import android.arch.core.internal.SafeIterableMap;
import android.arch.lifecycle.LiveData;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.pelbedex.flexyandroid.model.SaleCalculation;
import com.pelbedex.flexyandroid.util.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A service's detail and booking it: prices and offer on the detail, the phone
 * when the service is not bookable online, the choice of professional, a week of slots with the
 * time discounts, the booking horizon, and the chosen slot in the basket; a screen shown again
 * observes the salon's data once.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    private MainActivity main;

    /**
     * The server must be started and reset before the app starts and reads its address.
     */
    @Before
    public void setUp() throws Exception {
        AppTester.server();
        main = AppTester.startWithSalon("Maison Rose Paris");
    }

    @Test
    public void detailShowsPricesAndTheOffer() throws Exception {
        AppTester.click(main, "Soins du visage");
        AppTester.click(main, "Soin hydratant");

        String screen = AppTester.screen(main);
        assertEquals("Détail", main.getSupportActionBar().getTitle());
        // The offer is 10% off: 55,00 € times 0,9 gives the 49,50 € shown first.
        assertTrue(screen, screen.contains("Soin hydratant\n45 min\n49,50 €\n55,00 €\n-10%\n[Réserver]\n[Offrir]"));
    }

    @Test
    public void serviceNotBookableOnlineOffersToPhoneTheSalon() throws Exception {
        AppTester.click(main, "Mains et pieds");
        AppTester.click(main, "Beauté des pieds");
        AppTester.click(main, "Réserver");

        // The popup is a dialog, so its button is pressed directly and the looper is run
        // afterwards by settle.
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTester.settle(main);

        // settle only starts activities of the app's own package; the dial intent names no
        // component, so it is still queued here.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0142000000", dial.getDataString());
    }

    @Test
    public void slotOfNextTuesdayMorningGoesToTheBasketWithItsTimeDiscount() throws Exception {
        openBookingDate();
        // ">" moves to next week; book_date_dayNb2 is the cell after Monday's dayNb1, that is the
        // Tuesday.
        AppTester.click(main, ">");
        main.findViewById(R.id.book_date_dayNb2).performClick();
        // performClick bypasses AppTester.click, so settle is called by hand for the slots to
        // load.
        AppTester.settle(main);

        String screen = AppTester.screen(main);
        // Morning slots carry the time discount: 65,00 € times 0,9 gives 58,50 €; the 11:00 slot
        // keeps the full price.
        assertTrue(screen, screen.contains("09:00\n-10%\n58,50 €\n09:15\n-10%\n58,50 €"));
        assertTrue(screen, screen.contains("11:00\n65,00 €"));

        AppTester.click(main, "09:00");

        assertEquals("Panier", main.getSupportActionBar().getTitle());
        screen = AppTester.screen(main);
        // A slot of 09:00 - 10:00 matches the one-hour length shown in openBookingDate.
        assertTrue(screen, screen.contains("Mardi") && screen.contains("09:00 - 10:00\n[Modifier]\n[Supprimer]\nSoin éclat"));
        assertTrue(screen, screen.contains("Total\n58,50 €"));
        SaleCalculation basket = MyApp.getPrefKit().getSaleCalculation();
        assertEquals(1, basket.getNbItems());
        // Adding a fresh slot leaves no buffered service marked as modified.
        assertFalse(basket.isBufferedServicesModified());
    }

    @Test
    public void weeksStayWithinTheBookingHorizon() throws Exception {
        openBookingDate();
        TextView month = main.findViewById(R.id.book_date_month);
        TextView monday = main.findViewById(R.id.book_date_dayNb1);
        String thisMonday = monday.getText().toString();

        AppTester.click(main, "<");
        // "<" on the current week changes nothing: no week before today is offered.
        assertEquals(thisMonday, monday.getText().toString());

        for (int week = 1; week <= 4; week++) {
            AppTester.click(main, ">");
        }
        // The month joins the day number, since a Monday's day number alone can repeat in another
        // month.
        String lastMonday = monday.getText().toString() + month.getText();
        AppTester.click(main, ">");

        // A fifth ">" stays on the fourth week ahead and explains why in a toast.
        assertEquals(lastMonday, monday.getText().toString() + month.getText());
        assertEquals("Il n'est pas possible de réserver plus de 4 semaines à l'avance", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void comingBackToTheChoiceOfProfessionalLeavesNoObserverBehind() throws Exception {
        AppTester.click(main, "Soins du visage");
        AppTester.click(main, "Soin éclat");
        AppTester.click(main, "Réserver");
        LiveData<?> globalVariables = MyApp.getApiRepository().getGlobalVariables();
        // Count taken on the choice-of-professional screen, before leaving it and coming back.
        int observers = observers(globalVariables);

        AppTester.click(main, "Choisir la date");
        main.onBackPressed();
        AppTester.settle(main);

        assertTrue(AppTester.screen(main).contains("Sans préférence\nSophie"));
        // The same count after coming back means the screen did not add a second observer.
        assertEquals(observers, observers(globalVariables));
    }

    private static int observers(LiveData<?> liveData) throws Exception {
        // Reads LiveData's private mObservers map; the test depends on that field name in the
        // lifecycle library.
        Field observers = LiveData.class.getDeclaredField("mObservers");
        observers.setAccessible(true);
        return ((SafeIterableMap<?, ?>) observers.get(liveData)).size();
    }

    private void openBookingDate() throws Exception {
        AppTester.click(main, "Soins du visage");
        AppTester.click(main, "Soin éclat");
        AppTester.click(main, "Réserver");
        String screen = AppTester.screen(main);
        // Checks the chosen service, its one-hour length and the professional choice before going
        // on.
        assertTrue(screen, screen.contains("Prestations choisies\nSoin éclat\n1h") && screen.contains("Sans préférence\nSophie"));
        AppTester.click(main, "Choisir la date");
        assertEquals("Choisir un créneau", main.getSupportActionBar().getTitle());
    }
}
