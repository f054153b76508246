/*
 * Checks getFinalMessage of ApiInterface on one screen object for each kind of code: null, a
 * server failure, a code the screen answers, codes it leaves to the defaults, and one that nothing
 * matches.
 */
package com.pelbedex.flexyandroid.api;

import com.pelbedex.flexyandroid.AppTester;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The error codes of the server, as the screens show them: fixed texts for the server's own
 * failures, a screen's own text where it gives one, then the families of codes.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiInterfaceTest {

    /**
     * Builds a screen whose getSpecificErrorMessage returns the given text for 40901 and 500 and
     * null for any other code; onSuccess does nothing.
     */
    private static ApiInterface<Object> screen(String specificMessage) {
        return new ApiInterface<Object>() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public String getSpecificErrorMessage(String code) {
                return code.equals("40901") || code.equals("500") ? specificMessage : null;
            }
        };
    }

    @Before
    public void setUp() throws Exception {
        AppTester.server();
    }

    @Test
    public void codesMapToTheirTexts() {
        ApiInterface<Object> registration = screen("Un compte existe déjà avec cet email.");

        assertEquals("Impossible de joindre le serveur. Vérifiez votre connexion internet.", registration.getFinalMessage(null));
        // The screen also answers 500, yet the fixed server text is returned, so fixed texts are
        // checked before the screen's own.
        assertEquals("Une erreur est survenue sur le serveur. Veuillez réessayer plus tard.", registration.getFinalMessage("500"));
        assertEquals("Un compte existe déjà avec cet email.", registration.getFinalMessage("40901"));
        assertEquals("Ce créneau n'est plus disponible. Veuillez en choisir un autre.", registration.getFinalMessage("40900"));
        assertEquals("Vous n'êtes pas autorisé. Veuillez vous reconnecter.", registration.getFinalMessage("40101"));
        assertEquals("L'élément demandé est introuvable.", registration.getFinalMessage("404"));
        // 418 matches no family and gets the generic text.
        assertEquals("Une erreur inattendue est survenue.", registration.getFinalMessage("418"));
    }
}
