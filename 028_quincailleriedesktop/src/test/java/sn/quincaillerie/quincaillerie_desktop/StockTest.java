/*
 * Adjusts a product's stock through the stock dialog and checks the result in the back end. An
 * entry of 5 followed by an exit of 3 leaves the quantity 2 higher and closes the dialog. An exit
 * of one more than the stock is refused, leaves the quantity unchanged and keeps the dialog open.
 */
package sn.quincaillerie.quincaillerie_desktop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Spinner;

import org.junit.jupiter.api.Test;

class StockTest extends GuiTest {

    private static final String SAW = "6001001000042";

    /**
     * Fills the adjustment dialog: it picks the product, chooses the type radio button by its
     * selector, sets the quantity and types the reason, then confirms.
     */
    private void adjust(String product, String type, int quantity, String reason) {
        clickOn("#adjustStockButton");
        waitUntil(() -> lookup("#productCombo").tryQuery().isPresent());
        clickOn("#productCombo");
        clickOnListCell(product);
        clickOn(type);
        Spinner<Integer> spinner = lookup("#quantitySpinner").query();
        // Sets the spinner's value directly instead of typing into its editor; interact runs this
        // on the FX thread, as JavaFX requires.
        interact(() -> spinner.getValueFactory().setValue(quantity));
        clickOn("#reasonTextArea").write(reason);
        clickOn("#confirmButton");
    }

    private void openStock() {
        clickOn("#stockButton");
        waitUntil(() -> lookup("#stockTable").tryQuery().isPresent()
                && !lookup("#stockTable").queryTableView().getItems().isEmpty());
    }

    @Test
    void adjustStockInAndOut() {
        openStock();
        screenshot("05-stock");
        int before = StandIn.product(SAW).quantity;

        adjust("Scie à métaux", "#entryRadio", 5, "Réception fournisseur");
        waitForNotice("Stock ajusté avec succès pour Scie à métaux.");
        assertEquals(before + 5, StandIn.product(SAW).quantity);

        adjust("Scie à métaux", "#exitRadio", 3, "Casse");
        // The exit's success is awaited on the stored quantity; for example, with 10 before, 10 +
        // 5 − 3 = 12.
        waitUntil(() -> StandIn.product(SAW).quantity == before + 2);
        assertTrue(lookup("#confirmButton").tryQuery().isEmpty(), "the dialog closes");
    }

    @Test
    void anExitBeyondTheStockIsRefused() {
        openStock();
        int before = StandIn.product(SAW).quantity;

        // before + 1 is the smallest quantity that exceeds the stock.
        adjust("Scie à métaux", "#exitRadio", before + 1, "Inventaire");
        waitForNotice("Stock insuffisant pour Scie à métaux");
        screenshot("06-adjust-stock");

        assertEquals(before, StandIn.product(SAW).quantity);
        assertTrue(lookup("#confirmButton").tryQuery().isPresent(), "the dialog stays open");
    }
}
