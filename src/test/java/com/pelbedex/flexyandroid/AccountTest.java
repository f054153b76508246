/*
 * Robolectric tests of the account flows, driven through AppTester as a user would, tapping and
 * typing by visible French texts. Each test gets a reset test server and a MainActivity with the
 * salon already chosen. Results are read from the screen text, the latest toast, the app's PrefKit
 * and the server's records of devices and reset mails.
 */
package com.pelbedex.flexyandroid;

import com.google.gson.JsonObject;
import com.pelbedex.flexyandroid.util.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.SalonServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Signing in (checks, wrong password, the device tied to the customer) and
 * out, the forgotten password, registering (checks, an e-mail already used, signed in after),
 * and the account screen of the profile hub.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Test server, kept to read what the app sent: devices and the last reset mail.
     */
    private SalonServer server;
    private MainActivity main;

    /**
     * AppTester.server() has to come before the app starts, since it resets the server data and
     * throws if the app read another server address.
     */
    @Before
    public void setUp() throws Exception {
        server = AppTester.server();
        main = AppTester.startWithSalon("Maison Rose Paris");
    }

    @Test
    public void signInTiesTheDeviceAndSignOutReturnsToTheConnection() throws Exception {
        // A wrong password must leave the user on the Connexion screen with an error toast.
        AppTester.signIn(main, "camille.dupont@example.com", "mauvais");
        assertEquals("Email ou mot de passe incorrect.", ShadowToast.getTextOfLatestToast());
        assertEquals("Connexion", main.getSupportActionBar().getTitle());

        // Only the password is typed again; the email field keeps its text from the failed
        // attempt.
        AppTester.type(main, "Mot de passe", "motdepasse");
        AppTester.click(main, "Se connecter");

        assertTrue(AppTester.screen(main), AppTester.screen(main).contains("Camille Dupont\n[Mon compte]\n[Déconnexion]"));
        // Signing in ties this device, on the server, to the customer with id 601.
        JsonObject device = server.getDevices("maison-rose-paris").get(0);
        assertEquals(601, device.get("customerId").getAsLong());

        AppTester.click(main, "Déconnexion");

        assertEquals("Connexion", main.getSupportActionBar().getTitle());
        assertFalse(MyApp.getPrefKit().isAuthenticated());
        // Signing out clears the tie: customerId stays in the JSON as null, since isJsonNull would
        // throw on a missing field.
        assertTrue(server.getDevices("maison-rose-paris").get(0).get("customerId").isJsonNull());
    }

    @Test
    public void forgottenPasswordSendsTheMail() throws Exception {
        AppTester.click(main, "Profil");
        AppTester.click(main, "Mot de passe oublié ?");
        AppTester.type(main, "Email", "camille.dupont@example.com");
        AppTester.click(main, "Envoyer");

        // The server keeps the address of the last reset request, which proves the form reached
        // it.
        assertEquals("camille.dupont@example.com", server.getLastResetMail());
    }

    @Test
    public void registrationChecksTheFormThenSignsIn() throws Exception {
        AppTester.click(main, "Profil");
        AppTester.click(main, "Créer un compte");
        // Three faults at once: a too short phone, a confirmation that differs, and the conditions
        // left unchecked.
        fillRegistration("camille.dupont@example.com", "06 12", "secret12", "secret13");
        AppTester.click(main, "Créer mon compte");
        // Every error comes in one toast, one per line, in form order.
        assertEquals("Le numéro de téléphone n'est pas valide\nLa confirmation ne correspond pas à le mot de passe\n"
                + "Veuiller acceper les conditions générales", ShadowToast.getTextOfLatestToast());

        fillRegistration("camille.dupont@example.com", "06 12 34 56 78", "secret12", "secret12");
        // The check box is left out of fillRegistration, so it is ticked here once and stays
        // ticked for the next submits.
        AppTester.click(main, "Accepter les conditions générales");
        AppTester.click(main, "Créer mon compte");
        assertEquals("Un compte existe déjà avec cet email.", ShadowToast.getTextOfLatestToast());

        // Only the email changes; the other fields keep their valid values.
        AppTester.type(main, "Email", "lea.durand@example.com");
        AppTester.click(main, "Créer mon compte");

        assertTrue(AppTester.screen(main), AppTester.screen(main).contains("Léa Durand\n[Mon compte]"));
        // A successful registration also stores the credentials, so the user is signed in.
        assertEquals("lea.durand@example.com", MyApp.getPrefKit().getCustomerCrendentials().email);
    }

    @Test
    public void accountChangesAreSavedAndSignInFollowsTheNewPassword() throws Exception {
        AppTester.signIn(main, "camille.dupont@example.com", "motdepasse");
        AppTester.click(main, "Mon compte");
        // Tapped texts are bracketed by AppTester.screen, so editable fields show prefilled as
        // [value].
        assertTrue(AppTester.screen(main).contains("[Camille]\n[camille.dupont@example.com]"));
        AppTester.type(main, "Téléphone", "0698765432");
        AppTester.type(main, "Nouveau mot de passe (facultatif)", "nouveau12");
        AppTester.click(main, "Enregistrer");
        // Saving goes back to the Profil screen.
        assertEquals("Profil", main.getSupportActionBar().getTitle());

        AppTester.click(main, "Déconnexion");
        // Signing in with the new password shows that the change reached the server, not only the
        // screen.
        AppTester.signIn(main, "camille.dupont@example.com", "nouveau12");
        AppTester.click(main, "Mon compte");

        assertTrue(AppTester.screen(main), AppTester.screen(main).contains("[0698765432]"));
    }

    /**
     * Fills every registration field but not the conditions check box.
     */
    private void fillRegistration(String email, String phone, String password, String repeatedPassword) {
        AppTester.type(main, "Nom", "Durand");
        AppTester.type(main, "Prénom", "Léa");
        AppTester.type(main, "Email", email);
        AppTester.type(main, "Téléphone", phone);
        AppTester.type(main, "Mot de passe", password);
        AppTester.type(main, "Confirmer le mot de passe", repeatedPassword);
    }
}
