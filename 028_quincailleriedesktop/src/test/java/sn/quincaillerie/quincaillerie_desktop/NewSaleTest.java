/*
 * Drives a full sale through the desktop client and checks its effects in the back end's Magasin
 * bean. Stock and invoice counts are read before the UI acts, so the assertions hold whatever
 * earlier tests changed. The test adds two products to the cart and raises one quantity. It then
 * validates and checks that stock fell, that one invoice was saved with the entered customer, the
 * payment method and the total, that a PDF notice appeared and that the cart was cleared.
 */
package sn.quincaillerie.quincaillerie_desktop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;

import org.junit.jupiter.api.Test;

import sn.quincaillerie.quincaillerie_desktop.model.Product;
import stubs.quincaillerieserver.Magasin;

class NewSaleTest extends GuiTest {

    private static final String PADLOCK = "6001001000127";
    private static final String BULB = "6001001000103";

    /**
     * Ctrl+A selects the editor's current text so the typed text replaces it. The test then waits
     * until the drop-down is open and lists a product with exactly that name, because clicking
     * before the list is filled would miss the cell.
     */
    private void pick(String typed, String product) {
        ComboBox<Product> combo = lookup("#productSearchCombo").query();
        clickOn(combo.getEditor()).push(javafx.scene.input.KeyCode.CONTROL, javafx.scene.input.KeyCode.A).write(typed);
        waitUntil(() -> combo.isShowing() && combo.getItems().stream().anyMatch(p -> p.getName().equals(product)));
        clickOnListCell(product);
    }

    @Test
    void makeASale() throws Exception {
        int padlocks = StandIn.product(PADLOCK).quantity;
        int bulbs = StandIn.product(BULB).quantity;
        int invoices = StandIn.magasin().factures(StandIn.SHOP).size();

        clickOn("#salesButton");
        waitUntil(() -> lookup("#newSaleButton").tryQuery().isPresent());
        clickOn("#newSaleButton");
        waitUntil(() -> lookup("#productSearchCombo").tryQuery().isPresent());
        pick("Cadenas", "Cadenas 40 mm");
        pick("ampoule", "Ampoule LED 12 W");
        TableView<?> cart = lookup("#cartTable").queryTableView();
        assertEquals(2, cart.getItems().size());
        // The first increment arrow in the cart raises one line from 1 to 2. The expected total, 2
        // × 2500 + 1200 = 6200, and the later padlock count of minus 2 show that this line is the
        // padlock.
        clickOn(from(cart).lookup(".increment-arrow-button").<javafx.scene.Node>query());
        // The expected text is formatted here with the JVM's default locale, and the label must
        // match it character for character, grouping separator included.
        assertEquals(String.format("%,.0f FCFA", 2 * 2500.0 + 1200.0), text("#totalAmountLabel"));
        clickOn("#customerNameField").write("Moussa Diop");
        screenshot("08-new-sale");
        clickOn("#validateSaleButton");

        waitForNotice("Le PDF se trouve ici : ");
        assertEquals(padlocks - 2, StandIn.product(PADLOCK).quantity);
        assertEquals(bulbs - 1, StandIn.product(BULB).quantity);
        List<Magasin.Facture> saved = StandIn.magasin().factures(StandIn.SHOP);
        assertEquals(invoices + 1, saved.size());
        // The newest invoice is expected first in the list that factures returns.
        Magasin.Facture invoice = saved.get(0);
        assertEquals("Moussa Diop", invoice.customerName);
        // The test never picks a payment method, so this checks the form's default.
        assertEquals("Espèces", invoice.paymentMethod);
        assertEquals(6200.0, invoice.grandTotalAmount);
        assertEquals(2, invoice.items.size());
        assertPdf(notices(), "Le PDF se trouve ici : ");
        assertTrue(cart.getItems().isEmpty(), "the cart is emptied for the next sale");
    }
}
