/*
 * Checks the products screen and the barcode lookup. The first page holds ten products, and the
 * next page shows other rows. A search goes back to page 1 with its single match. ProductService
 * returns a product for a known barcode and null for an unknown one or a product name.
 */
package sn.quincaillerie.quincaillerie_desktop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import javafx.scene.control.TableView;

import org.junit.jupiter.api.Test;

import sn.quincaillerie.quincaillerie_desktop.model.Product;
import sn.quincaillerie.quincaillerie_desktop.service.ProductService;

class ProductsTest extends GuiTest {

    private TableView<Product> table() {
        return lookup("#productsTable").queryTableView();
    }

    @Test
    void listSearchAndPageProducts() {
        clickOn("#productsButton");
        // Waits for the table to exist and hold a full page of ten rows before the page label is
        // read.
        waitUntil(() -> lookup("#productsTable").tryQuery().isPresent() && table().getItems().size() == 10);
        assertEquals("Page 1 (Total: 10 produits)", text("#pageInfo"));
        screenshot("03-products");

        clickOn("#nextButton");
        waitUntil(() -> text("#pageInfo").startsWith("Page 2"));
        assertTrue(table().getItems().size() >= 2);
        assertTrue(table().getItems().stream().noneMatch(p -> p.getName().startsWith("Marteau")));

        clickOn("#searchField").write("ampoule");
        clickOn("#searchButton");
        // Both conditions are waited on, because the label and the rows may change at different
        // moments after the search.
        waitUntil(() -> text("#pageInfo").startsWith("Page 1") && table().getItems().size() == 1);
        Product bulb = table().getItems().get(0);
        assertEquals("Ampoule LED 12 W", bulb.getName());
        assertEquals("Électricité", bulb.getCategoryName());
        assertEquals(1200.0, bulb.getPrice());
    }

    @Test
    void aBarcodeLookupFindsTheProductOrNothing() throws IOException {
        // Calls the service directly, without the GUI, and passes the shop id as text.
        Product hammer = ProductService.getProductByBarcode("6001001000011", StandIn.SHOP.toString());
        assertNotNull(hammer);
        assertEquals("Marteau 500 g", hammer.getName());
        assertNull(ProductService.getProductByBarcode("0000000000000", StandIn.SHOP.toString()));
        // A name typed into the sale's search is looked up as a barcode first: a slash in it is a
        // miss, so the name search that follows finds the product.
        assertNull(ProductService.getProductByBarcode("Robinet laiton 1/2\"", StandIn.SHOP.toString()));
    }
}
