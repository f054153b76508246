/*
 * Signs in at a salon in setUp, then each test drives the app through AppTester by clicking and
 * typing on screen elements found by their text. It checks three things: the visible screen text,
 * the latest toast, and the GiftItem list that the shared sale calculation returns for
 * getList(106). Amounts show in French format, so a typed 40 appears as "40,00 €".
 */
package com.pelbedex.flexyandroid;

import com.pelbedex.flexyandroid.model.GiftItem;
import com.pelbedex.flexyandroid.util.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Gift vouchers: a free amount sent by e-mail with its message and image, a voucher for a
 * service delivered by post, both into the basket; the amount and the recipient (your own e-mail
 * only when signed in) are checked.
 */
@RunWith(RobolectricTestRunner.class)
public class VoucherTest {

    /**
     * Activity started in setUp before each test and used by every step.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppTester.server();
        main = AppTester.startWithSalon("Maison Rose Paris");
        // This e-mail is the one the "À moi-même" recipient shows and stores in the first test;
        // the third test signs out to get a refusal instead.
        AppTester.signIn(main, "camille.dupont@example.com", "motdepasse");
    }

    @Test
    public void emailedVoucherOfAFreeAmountGoesToTheBasket() throws Exception {
        AppTester.click(main, "Boutique");
        AppTester.click(main, "Offrir un chèque cadeau");
        AppTester.click(main, "Par email");
        AppTester.type(main, "Titre", "Joyeux anniversaire");
        AppTester.type(main, "Message", "Pour toi");
        AppTester.type(main, "Montant (€)", "40");
        AppTester.click(main, "Valider");
        AppTester.click(main, "À moi-même");
        // Choosing yourself as recipient puts the signed-in e-mail on screen before anything is
        // added.
        assertTrue(AppTester.screen(main).contains("camille.dupont@example.com"));
        AppTester.click(main, "Ajouter au panier");

        // The whole screen text is the failure message, so a mismatch shows what was displayed;
        // the basket line joins the delivery label and the amount with a newline.
        assertTrue(AppTester.screen(main), AppTester.screen(main).contains("Chèque cadeau envoyé par mail\n40,00 €"));
        List<GiftItem> gifts = MyApp.getPrefKit().getSaleCalculation().getList(106);
        assertEquals("Joyeux anniversaire", gifts.get(0).messageTitle);
        assertEquals("camille.dupont@example.com", gifts.get(0).customer.email);
        // Only the end of the image URL is checked, and the URL itself is the failure message.
        assertTrue(gifts.get(0).imageUrl, gifts.get(0).imageUrl.endsWith("/images/img-1.png"));
    }

    @Test
    public void deliveredVoucherForAServiceGoesToTheBasket() throws Exception {
        AppTester.click(main, "Réserver");
        AppTester.click(main, "Soins du visage");
        AppTester.click(main, "Soin éclat");
        AppTester.click(main, "Offrir");
        AppTester.click(main, "Par courrier");
        // The voucher takes the service's price, 65,00, without any amount typed.
        assertTrue(AppTester.screen(main).contains("65,00"));
        AppTester.click(main, "Ajouter au panier");

        assertTrue(AppTester.screen(main), AppTester.screen(main).contains("Chèque cadeau envoyé chez vous\n65,00 €"));
        // Service 101 is the id the gift item keeps for "Soin éclat".
        assertEquals(Long.valueOf(101), MyApp.getPrefKit().getSaleCalculation().<GiftItem>getList(106).get(0).serviceId);
    }

    @Test
    public void amountAndRecipientAreChecked() throws Exception {
        // Signs out first so that choosing yourself as recipient is refused for lack of an e-mail.
        AppTester.click(main, "Déconnexion");
        AppTester.click(main, "Boutique");
        AppTester.click(main, "Offrir un chèque cadeau");
        AppTester.click(main, "Par email");
        AppTester.type(main, "Montant (€)", "");
        AppTester.click(main, "Valider");
        // An empty amount gives both checks' messages in one toast, joined by a newline.
        assertEquals("Veuillez saisir un montant à offrir\nLe montant n'est pas valide", ShadowToast.getTextOfLatestToast());

        AppTester.type(main, "Montant (€)", "25");
        AppTester.click(main, "Valider");
        AppTester.click(main, "Ajouter au panier");
        assertEquals("Vous devez choisir un destinataire", ShadowToast.getTextOfLatestToast());
        AppTester.click(main, "À moi-même");
        AppTester.click(main, "Ajouter au panier");
        assertEquals("Connectez-vous pour recevoir le bon sur votre email", ShadowToast.getTextOfLatestToast());
        AppTester.click(main, "À une autre personne");
        AppTester.type(main, "Nom", "Durand");
        AppTester.type(main, "Prénom", "Léa");
        AppTester.click(main, "Ajouter au panier");

        assertEquals("Veuillez saisir l'email du destinataire", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts leaves anything in the basket.
        assertTrue(MyApp.getPrefKit().getSaleCalculation().isEmpty());
    }
}
