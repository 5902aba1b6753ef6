/*
 * GUI tests of the cashier screen. Products are put in the cart by typing a name or a barcode into
 * the editable search combo and pressing the add button. One test validates a sale and checks the
 * total label, the stock decreases, the recorded invoice's phone and total, and the reset of the
 * cart. The other checks that an unknown product is reported without changing the cart, and that
 * cancelling empties it.
 */
package sn.quincaillerie.quincaillerie_desktop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;

import org.junit.jupiter.api.Test;

import stubs.quincaillerieserver.Magasin;

class CashierTest extends GuiTest {

    private static final String CEMENT = "6001001000059";
    private static final String TAP = "6001001000080";

    /**
     * Ctrl+A selects whatever the editor still holds, so the typed text replaces the previous
     * entry instead of being appended to it.
     */
    private void add(String typed) {
        ComboBox<?> combo = lookup("#productSearchCombo").query();
        clickOn(combo.getEditor()).push(KeyCode.CONTROL, KeyCode.A).write(typed);
        clickOn("#addItemButton");
    }

    @Test
    void cashierSale() {
        // Stock levels are read before the sale so the checks below compare decreases, whatever
        // earlier tests left.
        int cement = StandIn.product(CEMENT).quantity;
        int taps = StandIn.product(TAP).quantity;
        clickOn("#cashierButton");
        waitUntil(() -> lookup("#cartTable").tryQuery().isPresent());

        add("Ciment");          // by name: no product has this barcode
        add(TAP);               // by barcode
        // Adding the same barcode twice must raise that line's quantity to 2 rather than add a
        // row, which is why the cart ends with 2 rows.
        add(TAP);
        TableView<?> cart = lookup("#cartTable").queryTableView();
        waitUntil(() -> cart.getItems().size() == 2);
        // Expected total: 4800 for one cement plus 2 × 2800 for the taps, giving 10400. It is
        // formatted the way the client formats money.
        assertEquals(String.format("%,.0f FCFA", 4800.0 + 2 * 2800.0), text("#totalAmountLabel"));
        clickOn("#customerPhoneField").write("+221 77 123 45 67");
        screenshot("09-cashier");

        clickOn("#validateSaleButton");
        waitForNotice("Le PDF se trouve ici : ");
        assertEquals(cement - 1, StandIn.product(CEMENT).quantity);
        assertEquals(taps - 2, StandIn.product(TAP).quantity);
        // The test takes the first invoice stored for the shop as the one this sale created.
        Magasin.Facture invoice = StandIn.magasin().factures(StandIn.SHOP).get(0);
        assertEquals("+221 77 123 45 67", invoice.customerPhone);
        // The invoice's grand total must equal the cart total shown above, 10400.
        assertEquals(10400.0, invoice.grandTotalAmount);
        assertTrue(cart.getItems().isEmpty(), "the cart is emptied for the next sale");
        assertEquals(String.format("%,.0f FCFA", 0.0), text("#totalAmountLabel"));
    }

    @Test
    void anUnknownProductIsReportedAndCancelEmptiesTheCart() {
        clickOn("#cashierButton");
        waitUntil(() -> lookup("#cartTable").tryQuery().isPresent());
        add("Tournevis");
        TableView<?> cart = lookup("#cartTable").queryTableView();
        waitUntil(() -> cart.getItems().size() == 1);

        add("Tronçonneuse");
        waitForNotice("Aucun produit trouvé pour: Tronçonneuse");
        // The unknown name must leave the one row already in the cart untouched.
        assertEquals(1, cart.getItems().size());

        clickOn("#cancelSaleButton");
        assertTrue(cart.getItems().isEmpty());
        assertEquals(String.format("%,.0f FCFA", 0.0), text("#totalAmountLabel"));
    }
}
