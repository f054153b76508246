/*
 * setUp opens the Paris salon and signs the customer in. bookAndOpenFutureBookings books the 11:00
 * slot through AppTester.bookNextTuesday, chooses payment at the salon, confirms, and opens the
 * list of future bookings, checking that the new booking shows as unpaid. Four tests start from
 * that list: cancel, cancel with the server stopped, rebinding a row, and moving the slot. The
 * photo test does not book; it starts from the Mes avis entry.
 */
package com.pelbedex.flexyandroid;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelbedex.flexyandroid.adapter.GenericRecyclerViewAdapter;
import com.pelbedex.flexyandroid.model.Booking;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A future booking cancelled (only when unpaid, not with the server down), or
 * moved to another slot; a photo chosen, cropped, rated and published, then listed with the
 * customer's posts.
 */
@RunWith(RobolectricTestRunner.class)
public class FutureBookingAndPhotoTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppTester.server();
        main = AppTester.startWithSalon("Maison Rose Paris");
        AppTester.signIn(main, "camille.dupont@example.com", "motdepasse");
    }

    private void bookAndOpenFutureBookings() throws Exception {
        AppTester.bookNextTuesday(main, "11:00");
        AppTester.click(main, "Payer sur place");
        AppTester.click(main, "Confirmer");
        AppTester.click(main, "Profil");
        AppTester.click(main, "Modifier un rendez-vous");
        String screen = AppTester.screen(main);
        // The one-hour slot, 11:00 to 12:00, follows the unpaid state on the booking's row.
        assertTrue(screen, screen.contains("non payé\n11:00 - 12:00\nSoin éclat"));
    }

    @Test
    public void unpaidBookingIsCancelled() throws Exception {
        bookAndOpenFutureBookings();

        AppTester.click(main, "Annuler le rendez-vous");
        // Cancelling asks for a confirmation, and Oui accepts it.
        AppTester.click(main, "Oui");

        assertTrue(AppTester.screen(main), AppTester.screen(main).contains("Aucun rendez-vous à venir"));
    }

    @Test
    public void cancellingWhileTheServerIsDownFails() throws Exception {
        bookAndOpenFutureBookings();
        // The server is stopped only after the booking exists, so just the cancel call fails. The
        // finally block brings it back even when an assertion fails, so later tests do not start
        // without it.
        AppTester.restartServer(false);
        try {
            AppTester.click(main, "Annuler le rendez-vous");
            AppTester.click(main, "Oui");

            assertTrue(ShadowToast.showedToast("Impossible de joindre le serveur. Vérifiez votre connexion internet."));
            // No success toast may follow the connection error.
            assertFalse(ShadowToast.showedToast("Votre rendez-vous est annulé"));
        } finally {
            AppTester.restartServer(true);
        }
    }

    @Test
    public void aRowBoundAgainForAPaidBookingHidesTheCancel() throws Exception {
        bookAndOpenFutureBookings();
        RecyclerView list = main.findViewById(R.id.modify_future_booking_recycler_view);
        // Position 0 is the newly booked one, laid out on screen with its cancel button visible
        // while it is unpaid.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        View cancel = row.itemView.findViewById(R.id.modify_future_booking_cancel_button);
        assertEquals(View.VISIBLE, cancel.getVisibility());

        ((Booking) ((GenericRecyclerViewAdapter<?, ?>) list.getAdapter()).getContent(0)).saleSold = true;
        list.getAdapter().onBindViewHolder(row, 0);

        assertEquals(View.GONE, cancel.getVisibility());
    }

    @Test
    public void bookingIsMovedToAnotherSlot() throws Exception {
        bookAndOpenFutureBookings();

        AppTester.click(main, "Modifier");
        AppTester.click(main, "Choisir la date");
        AppTester.click(main, ">");
        // The day cell is taken by its id, and settle lets that day's slots load before the screen
        // is read.
        main.findViewById(R.id.book_date_dayNb2).performClick();
        AppTester.settle(main);
        assertFalse(AppTester.screen(main).contains("11:00\n0,00 €"));
        AppTester.click(main, "15:00");
        assertTrue(AppTester.screen(main).contains("Rendez-vous modifié"));
        AppTester.click(main, "Terminer");

        String screen = AppTester.screen(main);
        // The same service now runs from 15:00 to 16:00, and nothing on the screen mentions 11:00
        // any more.
        assertTrue(screen, screen.contains("Soin éclat\n15:00 - 16:00") && !screen.contains("11:00"));
    }

    @Test
    public void croppedPhotoIsPublishedAndListed() throws Exception {
        AppTester.click(main, "Mes avis");
        AppTester.click(main, "Publier une photo");
        // pickImage picks a picture in the activity the gallery button opened and returns the
        // cropper. Recadrer then has to return to main itself, as assertSame checks.
        Activity cropper = AppTester.pickImage(AppTester.click(main, "Choisir dans la galerie"));
        assertSame(main, AppTester.click(cropper, "Recadrer"));
        AppTester.type(main, "Votre commentaire", "Superbe soin");
        AppTester.click(main, "Publier");

        // The comment appears right below the publish button, so the new post comes first in the
        // list.
        assertTrue(AppTester.screen(main), AppTester.screen(main).contains("[Publier une photo]\nSuperbe soin"));
    }
}
