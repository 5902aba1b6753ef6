/*
 * Drives the login screen by hand, since logsIn returns false. A correct login must fill
 * SessionManager with the shop id and address and show the shop and user in the main layout. A
 * wrong password must show the server's refusal message and leave the token null.
 */
package sn.quincaillerie.quincaillerie_desktop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import sn.quincaillerie.quincaillerie_desktop.utils.SessionManager;

class LoginTest extends GuiTest {

    @Override
    boolean logsIn() {
        return false;
    }

    @Test
    void logInFillsTheSessionAndOpensTheMainLayout() {
        screenshot("01-login");
        logIn(StandIn.EMAIL, StandIn.PASSWORD);
        waitUntil(() -> lookup("#shopNameLabel").tryQuery().isPresent());

        assertEquals(StandIn.SHOP.toString(), SessionManager.getShopId());
        assertEquals("Route de Rufisque, Keur Massar, Dakar", SessionManager.getShopAddress());
        assertEquals("Quincaillerie Keur Massar", text("#shopNameLabel"));
        // The label carries more text before the user's name and role, so only its end is
        // compared.
        assertTrue(text("#userLabel").endsWith("Awa Ndiaye · Propriétaire"), text("#userLabel"));
    }

    @Test
    void aWrongPasswordIsRefused() {
        logIn(StandIn.EMAIL, "mauvais");
        waitUntil(() -> !text("#errorLabel").isEmpty());

        assertEquals("Connexion refusée: Email ou mot de passe incorrect.", text("#errorLabel"));
        // A null token shows that SessionManager.start never ran for the refused login.
        assertEquals(null, SessionManager.getToken());
    }
}
