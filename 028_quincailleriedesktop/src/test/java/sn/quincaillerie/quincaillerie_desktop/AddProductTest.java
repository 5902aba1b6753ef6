/*
 * GUI tests of the add-product dialog. They fill it in from the products screen, save, then check
 * through StandIn what the back end stored. One test checks that every typed field is stored,
 * including a purchase price typed with a decimal comma. The other checks that a barcode already
 * in use is refused, with the dialog left open and the existing product unchanged.
 */
package sn.quincaillerie.quincaillerie_desktop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import stubs.quincaillerieserver.Magasin;

class AddProductTest extends GuiTest {

    /**
     * Each waitUntil lets the next view finish loading before its controls are clicked.
     */
    private void fillDialog(String name, String barcode) {
        clickOn("#productsButton");
        waitUntil(() -> lookup("#addProductButton").tryQuery().isPresent());
        clickOn("#addProductButton");
        waitUntil(() -> lookup("#nameField").tryQuery().isPresent());
        clickOn("#nameField").write(name);
        clickOn("#priceField").write("7500");
        // Typed with a decimal comma; the stored value must be 5000.5, as checked below.
        clickOn("#purchasePriceField").write("5000,5");
        clickOn("#quantityField").write("12");
        clickOn("#minStockField").write("3");
        clickOn("#barcodeField").write(barcode);
    }

    @Test
    void addAProduct() {
        fillDialog("Pince multiprise", "6009990000017");
        screenshot("04-add-product");
        clickOn("#saveButton");
        waitForNotice("Produit 'Pince multiprise' ajouté");
        // The name field disappearing shows that the dialog closed after a successful save.
        waitUntil(() -> lookup("#nameField").tryQuery().isEmpty());

        Magasin.Produit saved = StandIn.product("6009990000017");
        assertNotNull(saved);
        assertEquals("Pince multiprise", saved.name);
        assertEquals(7500.0, saved.price);
        assertEquals(5000.5, saved.purchasePrice);
        assertEquals(12, saved.quantity);
        assertEquals(3, saved.minStockAlert);
        // No category is typed in fillDialog, yet the stored product must carry this category
        // name.
        assertEquals("Quincaillerie", saved.categoryName);
    }

    @Test
    void aBarcodeThatExistsIsRefused() {
        // This barcode already belongs to a stored product, whose name must still be the original
        // one afterwards.
        fillDialog("Marteau bis", "6001001000011");
        clickOn("#saveButton");
        waitForNotice("existe déjà");

        assertTrue(lookup("#saveButton").tryQuery().isPresent(), "the dialog stays open");
        assertEquals("Marteau 500 g", StandIn.product("6001001000011").name);
    }
}
