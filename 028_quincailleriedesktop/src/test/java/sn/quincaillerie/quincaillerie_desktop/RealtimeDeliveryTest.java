/*
 * Checks the deliveries screen's real-time feed. One test posts a driver update to the back end's
 * REST endpoint and waits for it in the updates list and the driver label. The other replaces the
 * session token so the connection is refused, then checks for a single list entry and an
 * interrupted status. Both first wait on the status label, because the screen connects only after
 * it opens. TestFX's automatic rethrow of FX-thread exceptions is off during each test and is
 * restored afterwards.
 */
package sn.quincaillerie.quincaillerie_desktop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

import javafx.scene.control.ListView;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.testfx.util.WaitForAsyncUtils;

import sn.quincaillerie.quincaillerie_desktop.config.AppConfig;
import sn.quincaillerie.quincaillerie_desktop.utils.SessionManager;

class RealtimeDeliveryTest extends GuiTest {

    // The map page loads Leaflet from the internet, which is out of reach here: its script
    // errors are expected and do not fail the test.
    @BeforeEach
    void mapScriptsMayFail() {
        WaitForAsyncUtils.autoCheckException = false;
    }

    @AfterEach
    void restore() {
        // Clears the exceptions gathered while the flag was off, so they do not surface in a later
        // test that checks for them.
        WaitForAsyncUtils.clearExceptions();
        WaitForAsyncUtils.autoCheckException = true;
    }

    @Test
    void aDeliveryUpdatePushedByTheBackEndAppears() throws Exception {
        clickOn("#deliveriesButton");
        // Waits for the connected status so the screen is already listening when the update is
        // posted.
        waitUntil(() -> lookup("#connectionStatusLabel").tryQuery().isPresent()
                && text("#connectionStatusLabel").equals("Connecté · suivi actif"));

        String update = "{\"shopId\":\"" + StandIn.SHOP + "\",\"orderNumber\":\"CMD-42\",\"message\":\"En route vers le client\","
                + "\"driverName\":\"Ibrahima\",\"deliveryStatus\":\"EN_ROUTE\",\"driverLatitude\":14.72,\"driverLongitude\":-17.46}";
        // The endpoint answers 202, so the post checks only that the update was accepted; the
        // pushed result is then awaited on the list.
        HttpResponse<String> sent = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(AppConfig.API_BASE_URL + "/drivers/updates"))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(update)).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(202, sent.statusCode());

        ListView<String> updates = lookup("#deliveryUpdatesListView").queryListView();
        // The newest update is expected at index 0, and the test waits until that entry names the
        // posted order.
        waitUntil(() -> !updates.getItems().isEmpty() && updates.getItems().get(0).contains("CMD-42"));
        screenshot("10-deliveries");
        assertTrue(updates.getItems().get(0).endsWith("Commande CMD-42: En route vers le client (Livreur: Ibrahima)"),
                updates.getItems().get(0));
        assertTrue(text("#driverInfoLabel").startsWith("Livreur: Ibrahima | Statut: EN_ROUTE"), text("#driverInfoLabel"));
    }

    @Test
    void aRefusedConnectionIsReportedOnce() {
        // Keeps the session's shop and user but swaps in a token the back end refuses.
        SessionManager.start("jeton-expire", SessionManager.getShopId(), SessionManager.getCurrentUser());
        clickOn("#deliveriesButton");
        waitUntil(() -> lookup("#connectionStatusLabel").tryQuery().isPresent()
                && text("#connectionStatusLabel").equals("Connexion interrompue"));
        // A further half second and a drained FX queue let any second report of the failure reach
        // the list before the single-entry check.
        sleep(500);
        WaitForAsyncUtils.waitForFxEvents();
        ListView<String> updates = lookup("#deliveryUpdatesListView").queryListView();
        assertEquals(List.of("Connexion au suivi temps réel impossible."), updates.getItems());
    }
}
