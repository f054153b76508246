/*
 * setUp opens the Paris salon and signs the customer in before each test. productToCardPayment
 * carries a product from the shop through the basket, the delivery choice and the card form up to
 * the page titled Paiement sécurisé, and AppTester.followSecurePage then goes through that page.
 * PaymentProvider.paid is a static flag shared by every test in the JVM, so the outcome of the
 * secure page depends on it. The basket is checked both on screen and through MyApp's sale
 * calculation.
 */
package com.pelbedex.flexyandroid;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.pelbedex.flexyandroid.util.MyApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.payment.PaymentProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The shop, the basket and the checkout: a product from the shop into the basket,
 * the delivery choice, the card payment and its 3-D Secure step, which the payment service
 * refuses unless a test sets it to paid, and a booking paid at the salon, after which the basket
 * tab shows the basket again.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppTester.server();
        main = AppTester.startWithSalon("Maison Rose Paris");
        AppTester.signIn(main, "camille.dupont@example.com", "motdepasse");
    }

    @After
    public void tearDown() {
        // Runs even when a test fails; without it, a later test would find every payment accepted.
        PaymentProvider.paid = false;
    }

    /**
     * This is the first half shared by the two card tests. It ends on the secure page, so each
     * caller only has to follow that page.
     */
    private void productToCardPayment() throws Exception {
        AppTester.click(main, "Boutique");
        AppTester.click(main, "Soins");
        AppTester.click(main, "Crème hydratante");
        AppTester.click(main, "Ajouter au panier");
        String screen = AppTester.screen(main);
        // The line break ties the price to the product, and with a single item the total equals
        // its price, 29,90 €.
        assertTrue(screen, screen.contains("Articles\nCrème hydratante\n29,90 €") && screen.contains("Total\n29,90 €"));

        AppTester.click(main, "Choisir la livraison");
        AppTester.click(main, "Procéder au paiement");
        // Paying before any delivery mode is chosen is refused with this toast, and the delivery
        // choices stay on screen for the next click.
        assertEquals("Vous devez définir un mode de livraison", ShadowToast.getTextOfLatestToast());
        AppTester.click(main, "Retrait à l’institut");
        AppTester.click(main, "Procéder au paiement");
        assertTrue(AppTester.screen(main).contains("Montant à payer : 29,90 €"));

        // The fields are found by their hints, so a changed hint breaks these lines.
        AppTester.type(main, "Numéro de carte", "4970101122334422");
        AppTester.type(main, "Expiration (MMAA)", "1230");
        AppTester.type(main, "Cryptogramme", "123");
        AppTester.click(main, "Payer");
        assertEquals("Paiement sécurisé", main.getSupportActionBar().getTitle());
    }

    @Test
    public void unpaidCheckoutEndsOnTheFailureAndKeepsTheBasket() throws Exception {
        productToCardPayment();

        // paid is still false here, so the payment service refuses the page. The app then shows
        // the failure and keeps the single item in the basket.
        AppTester.followSecurePage(main);

        assertTrue(AppTester.screen(main).contains("Le paiement n'a pas abouti"));
        assertEquals(1, MyApp.getPrefKit().getSaleCalculation().getNbItems());
    }

    @Test
    public void paidCheckoutConfirmsAndEmptiesTheBasket() throws Exception {
        // The flag is set before the flow starts, so the secure page is accepted.
        PaymentProvider.paid = true;
        productToCardPayment();

        AppTester.followSecurePage(main);

        assertTrue(AppTester.screen(main).contains("Merci !"));
        assertTrue(MyApp.getPrefKit().getSaleCalculation().isEmpty());
        // The badge lives in the custom view of tab index 2. It has to be hidden once the basket
        // is empty.
        View badge = ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(2).getCustomView().findViewById(R.id.basket_number_textView);
        assertEquals(View.INVISIBLE, badge.getVisibility());
        AppTester.click(main, "Profil");
        AppTester.click(main, "Mes achats");
        // The purchase then shows up in the customer's history as name and price.
        assertTrue(AppTester.screen(main), AppTester.screen(main).contains("Crème hydratante - 29,90 €"));
    }

    @Test
    public void bookingPaidAtTheSalonIsConfirmedThenTheNextSlotOpensTheBasket() throws Exception {
        AppTester.bookNextTuesday(main, "09:00");

        AppTester.click(main, "Payer sur place");
        // Choosing to pay at the salon brings the amount due now to nothing.
        assertTrue(AppTester.screen(main).contains("Rien à payer maintenant"));
        AppTester.click(main, "Confirmer");
        assertTrue(AppTester.screen(main).contains("Merci !"));

        // The confirmation is left without "Terminer": the next slot shows the basket, not it.
        AppTester.bookNextTuesday(main, "14:00");
        String screen = AppTester.screen(main);
        // The brackets mark a button, so the basket offers the pay-at-salon choice again for the
        // one-hour 14:00 slot.
        assertTrue(screen, screen.contains("14:00 - 15:00") && screen.contains("[Payer sur place]") && !screen.contains("Merci !"));
    }

    @Test
    public void anotherLoyaltyCardReplacesTheOneInTheBasketOnceConfirmed() throws Exception {
        AppTester.click(main, "Boutique");
        AppTester.click(main, "Cartes de fidélité");
        AppTester.click(main, "Carte fidélité");
        AppTester.click(main, "Ajouter au panier");
        AppTester.click(main, "Boutique");
        // Back is followed by settle so that the screen it leads to is laid out before the next
        // click looks for its text.
        main.onBackPressed();
        AppTester.settle(main);
        AppTester.click(main, "Abonnement beauté");
        AppTester.click(main, "Ajouter au panier");

        // Adding a second card-type item raises a confirmation popup instead of adding it straight
        // away.
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTester.settle(main);

        String screen = AppTester.screen(main);
        // The trailing line break makes the check match the item's own line, so the same words
        // inside a longer line do not count. The single remaining item proves the replacement.
        assertTrue(screen, screen.contains("Abonnement beauté") && !screen.contains("Carte fidélité\n"));
        assertEquals(1, MyApp.getPrefKit().getSaleCalculation().getNbItems());
    }
}
