/*
 * Lists sales recorded straight into the back end's Magasin bean and opens one invoice's PDF from
 * the sales table. recordSale builds a one-line invoice and saves it through enregistrer. The test
 * records eleven, more than a page of ten. It checks that the table shows every saved sale, that
 * the chosen row's customer, amount and date cell match, and that the row's button produces a PDF
 * notice.
 */
package sn.quincaillerie.quincaillerie_desktop;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDateTime;
import java.util.List;

import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

import org.junit.jupiter.api.Test;

import sn.quincaillerie.quincaillerie_desktop.model.Sale;
import stubs.quincaillerieserver.Magasin;

class SalesTest extends GuiTest {

    /** A sale recorded at the back end, as another till would. */
    static Magasin.Facture recordSale(String number, String product, int quantity, double unitPrice) {
        Magasin.Ligne line = new Magasin.Ligne();
        line.productName = product;
        line.quantity = quantity;
        line.unitPrice = unitPrice;
        // The line total is quantity × unit price; for example, 3 × 6500 = 19500, the amount the
        // test later reads from the table.
        line.totalPrice = quantity * unitPrice;
        Magasin.Facture invoice = new Magasin.Facture();
        invoice.shopId = StandIn.SHOP;
        invoice.invoiceNumber = number;
        invoice.customerName = "Fatou Sall";
        invoice.paymentMethod = "Wave";
        invoice.saleDateTime = LocalDateTime.of(2026, 3, 14, 9, 30);
        invoice.subTotalAmount = line.totalPrice;
        invoice.items = List.of(line);
        return StandIn.magasin().enregistrer(invoice);
    }

    @Test
    void listSalesAndViewAnInvoice() throws Exception {
        for (int i = 0; i < 10; i++) {
            recordSale("FAC-MORE-" + i, "Tube PVC 100 mm (4 m)", 1, 6500);
        }
        recordSale("FAC-VIEW-1", "Tube PVC 100 mm (4 m)", 3, 6500);

        clickOn("#salesButton");
        TableView<Sale> table = lookup("#salesTable").queryTableView();
        waitUntil(() -> table.getItems().stream().anyMatch(s -> "FAC-VIEW-1".equals(s.getInvoiceNumber())));
        screenshot("07-sales");
        // more than a page of ten: every sale is listed
        assertEquals(StandIn.magasin().factures(StandIn.SHOP).size(), table.getItems().size());
        // Finds the index of FAC-VIEW-1; the wait above ensures that row is present, so the loop
        // stops inside the list.
        int row = 0;
        while (!"FAC-VIEW-1".equals(table.getItems().get(row).getInvoiceNumber())) row++;
        Sale sale = table.getItems().get(row);
        assertEquals("Fatou Sall", sale.getCustomer());
        assertEquals(19500.0, sale.getAmount());
        @SuppressWarnings("unchecked")
        TableColumn<Sale, String> dateCol = (TableColumn<Sale, String>) table.getColumns().get(4);
        assertEquals("14/03/2026 09:30", dateCol.getCellData(row));

        // Copies row to an effectively final variable, because row changes in the loop and a
        // lambda can only capture a final value.
        int index = row;
        // Finds the rendered TableRow with that index and clicks its button. TableView renders
        // only visible rows, so the row must be on screen.
        clickOn(from(table).lookup((javafx.scene.Node n) -> n instanceof javafx.scene.control.TableRow<?> r && r.getIndex() == index)
                .lookup(".button").<javafx.scene.Node>query());
        waitForNotice("PDF disponible ici : ");
        assertPdf(notices(), "PDF disponible ici : ");
    }
}
