/*
 * Controller for the sales screen. It loads the current shop's sales on a background thread, then
 * shows them in a table with a formatted amount column and per-row view and print buttons. Both
 * row actions take shop details from SessionManager, using placeholder text where a value is null,
 * and convert the sale's line items into invoice items. Viewing writes a PDF to a temporary file
 * and tries to open it externally, while printing passes the same data and the owner window to
 * InvoiceGenerator.generateInvoice. The observable sales list is shared with the table, and it is
 * reloaded after the new-sale modal is opened.
 */
package sn.quincaillerie.quincaillerie_desktop.controller;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

import sn.quincaillerie.quincaillerie_desktop.model.Sale;
import sn.quincaillerie.quincaillerie_desktop.model.ShopDetailsDto;
import sn.quincaillerie.quincaillerie_desktop.service.SaleService;
import sn.quincaillerie.quincaillerie_desktop.utils.DialogUtil;
import sn.quincaillerie.quincaillerie_desktop.utils.ExternalFileOpener;
import sn.quincaillerie.quincaillerie_desktop.utils.InvoiceGenerator;
import sn.quincaillerie.quincaillerie_desktop.utils.InvoiceGenerator.InvoiceItem;
import sn.quincaillerie.quincaillerie_desktop.utils.InvoiceGenerator.SaleDetailsForInvoice;
import sn.quincaillerie.quincaillerie_desktop.utils.NotificationUtil;
import sn.quincaillerie.quincaillerie_desktop.utils.SessionManager;

public class SalesController {

    @FXML private DatePicker startDate;
    @FXML private DatePicker endDate;
    @FXML private TextField searchInvoiceField;

    @FXML private TableView<Sale> salesTable;
    @FXML private TableColumn<Sale, String> invoiceCol;
    @FXML private TableColumn<Sale, String> customerCol;
    @FXML private TableColumn<Sale, Double> amountCol;
    @FXML private TableColumn<Sale, String> paymentCol;
    @FXML private TableColumn<Sale, String> dateCol;
    @FXML private TableColumn<Sale, Void> actionsCol;

    /**
     * A single list is kept and refilled with setAll, so the table stays bound to the same
     * instance across reloads.
     */
    private ObservableList<Sale> sales = FXCollections.observableArrayList();

    /**
     * This is the first page index that loadSales requests, and the fetch loop counts upward from
     * it.
     */
    private int currentPage = 0;
    private final int pageSize = 10;

    /**
     * FXMLLoader calls this after injection, so columns and action cells are configured before
     * loadSales fills the table.
     */
    @FXML
    public void initialize() {
        setupTableColumns();
        setupTableActions();
        loadSales();
    }

    private void setupTableColumns() {
        // PropertyValueFactory finds each value by reflection on a matching property or getter, so
        // a misspelled name gives empty cells rather than an error.
        invoiceCol.setCellValueFactory(new PropertyValueFactory<>("invoiceNumber"));
        customerCol.setCellValueFactory(new PropertyValueFactory<>("customer"));
        amountCol.setCellValueFactory(new PropertyValueFactory<>("amount"));
        paymentCol.setCellValueFactory(new PropertyValueFactory<>("paymentMethod"));
        dateCol.setCellValueFactory(new PropertyValueFactory<>("dateString")); // "dateString" est la date formatée du modèle Sale

        // %,.0f rounds to whole units and adds grouping separators from the default locale, so
        // 1234567.5 becomes "1,234,568 FCFA" in an English locale.
        amountCol.setCellFactory(col -> new TableCell<Sale, Double>() {
            @Override
            protected void updateItem(Double item, boolean empty) {
                super.updateItem(item, empty);
                // Cells are reused as the table scrolls, so the text is cleared for empty rows or
                // a stale amount would stay visible.
                if (empty || item == null) {
                    setText(null);
                } else {
                    // Format monétaire avec séparateur de milliers, pas de décimales pour FCFA
                    setText(String.format("%,.0f FCFA", item));
                }
            }
        });
    }

    private void setupTableActions() {
        // Each cell instance creates its own pair of buttons once and reuses them for whichever
        // row it currently displays.
        actionsCol.setCellFactory(col -> new TableCell<Sale, Void>() {
            private final Button viewBtn = new Button("\ud83d\udc41\ufe0f");
            private final Button printBtn = new Button("\ud83d\udda8\ufe0f");

            {
                viewBtn.setStyle("-fx-background-color: #2563eb; -fx-text-fill: white; -fx-font-size: 14px; -fx-background-radius: 8; -fx-min-width: 40;");
                printBtn.setStyle("-fx-background-color: #10b981; -fx-text-fill: white; -fx-font-size: 14px; -fx-background-radius: 8; -fx-min-width: 40;");

                viewBtn.setOnAction(e -> {
                    // The row is looked up by getIndex() when the button is clicked, not when the
                    // cell is built, because reuse changes which sale the cell shows.
                    Sale sale = getTableView().getItems().get(getIndex());
                    // The cast assumes the table sits in a Stage, and that Stage is passed on as
                    // the owner for invoice windows.
                    Stage ownerStage = (Stage) getTableView().getScene().getWindow();
                    viewSale(sale, ownerStage);
                });

                printBtn.setOnAction(e -> {
                    Sale sale = getTableView().getItems().get(getIndex());
                    Stage ownerStage = (Stage) getTableView().getScene().getWindow();
                    printInvoice(sale, ownerStage);
                });
            }

            @Override
            protected void updateItem(Void item, boolean empty) {
                super.updateItem(item, empty);
                if (empty) {
                    setGraphic(null);
                } else {
                    // A new HBox is built on each update, but the same two buttons are placed into
                    // it, which moves them out of any earlier container.
                    HBox container = new HBox(10, viewBtn, printBtn);
                    container.setAlignment(Pos.CENTER);
                    setGraphic(container);
                }
            }
        });
    }

    /**
     * The shop id is checked on the FX thread first, and the network fetch then runs on a plain
     * thread so the UI does not freeze.
     */
    private void loadSales() {
        String shopId = SessionManager.getShopId();

        if (shopId == null || shopId.isEmpty()) {
            NotificationUtil.showError("Erreur", "ID du magasin non disponible. Impossible de charger les ventes.");
            return;
        }

        new Thread(() -> {
            try {
                // Pages of pageSize (10) rows are fetched from currentPage onward until a short page
                // is returned. The shopId checked above is not passed to this call.
                List<Sale> fetchedSales = new ArrayList<>();
                // Example: with 23 sales, the calls return 10, 10 and 3 rows, and the loop stops
                // after the third. With exactly 20 sales, a third call returning 0 rows ends it.
                int page = currentPage;
                List<Sale> pageSales;
                do {
                    pageSales = SaleService.getAllSalesForShop(page++, pageSize);
                    fetchedSales.addAll(pageSales);
                } while (pageSales.size() == pageSize);

                // The table may only be changed on the JavaFX application thread, so the result is
                // handed back through Platform.runLater.
                Platform.runLater(() -> {
                    sales.setAll(fetchedSales);
                    salesTable.setItems(sales);
                });
            } catch (IOException e) {
                // Only IOException is caught here. Any other exception ends the background thread
                // and does not update the table.
                Platform.runLater(() -> {
                    NotificationUtil.showError("Erreur de chargement", "Impossible de charger les ventes: " + e.getMessage());
                    e.printStackTrace();
                });
            }
        }).start();
    }

    @FXML
    private void applyPeriodFilter() {
        NotificationUtil.showInfo("Filtre", "Recherche des factures en cours...");
    }

    @FXML
    private void showNewSaleDialog() {
        // 1. Ouvrir la fenêtre modale pour la vente
        DialogUtil.openModal(
                "/fxml/newSale.fxml",
                "Caisse & Vente Rapide",
                1100,
                700,
                "/css/style.css"
        );

        // 2. Après la fermeture, recharger la liste des ventes pour afficher la nouvelle vente
        loadSales();
    }

    /**
     * The shop-details and invoice-item building here is the same as in printInvoice. The two
     * differ only in what is done with the generated invoice.
     */
    private void viewSale(Sale sale, Stage ownerStage) {
        // 1. Construire un ShopDetailsDto à partir des données de session du magasin
        String shopName = SessionManager.getShopName();
        String shopAddress = SessionManager.getShopAddress();
        String shopEmail = SessionManager.getShopEmail();
        String shopPhone = "N/A"; // TODO: Récupérer depuis SessionManager si disponible
        String shopTaxNumber = "N/A"; // TODO: Récupérer depuis SessionManager si disponible
        String shopLogoUrl = null; // TODO: Récupérer depuis SessionManager si disponible

        // The null checks replace missing session values with readable labels, so the invoice
        // never shows the text "null" for name, address or email.
        ShopDetailsDto shopDetails = new ShopDetailsDto(
                shopName != null ? shopName : "Nom du Magasin Inconnu",
                shopAddress != null ? shopAddress : "Adresse Inconnue",
                shopPhone,
                shopEmail != null ? shopEmail : "Email Inconnu",
                shopTaxNumber,
                shopLogoUrl
        );

        // 2. Construire un SaleDetailsForInvoice à partir de l'objet 'sale'
        List<InvoiceItem> invoiceItems = sale.getItems().stream()
                .map(item -> new InvoiceItem(
                        item.getProductName(),
                        item.getQuantity(),
                        item.getUnitPrice()
                ))
                .collect(Collectors.toList());

        // The arguments are positional, so their order must follow the SaleDetailsForInvoice
        // constructor. Swapping two doubles such as serviceFee and commission would still compile.
        SaleDetailsForInvoice saleDetailsForInvoice = new SaleDetailsForInvoice(
                sale.getInvoiceNumber(),
                sale.getCustomer(),
                sale.getCustomerPhone(),
                sale.getDate(),
                sale.getSubTotal(),
                sale.getServiceFee(),
                sale.getCommission(),
                sale.getAmount(),
                sale.getPaymentMethod(),
                invoiceItems
        );

        // 3. Générer la facture au format PDF et l'ouvrir automatiquement
        try {
            // There are three outcomes: the file was created and opened, it was created but could
            // not be opened and its path is shown, or no file was produced and an error appears.
            File tempFile = InvoiceGenerator.generateInvoiceToTempFile(saleDetailsForInvoice, shopDetails);
             if (tempFile != null && ExternalFileOpener.open(tempFile)) {
                 NotificationUtil.showInfo("Facture ouverte", "La facture " + sale.getInvoiceNumber() + " a \u00e9t\u00e9 ouverte.");
             } else if (tempFile != null) {
                 NotificationUtil.showInfo("Facture enregistr\u00e9e", "PDF disponible ici : " + tempFile.getAbsolutePath());
             } else {
                 NotificationUtil.showError("Erreur", "Impossible d'ouvrir la facture.");
             }
         } catch (IOException e) {
             NotificationUtil.showError("Erreur PDF", "Erreur lors de l'ouverture de la facture: " + e.getMessage());
             e.printStackTrace();
         }
    }

    /**
     * This builds the same invoice data as viewSale, but it lets InvoiceGenerator handle the
     * output with ownerStage as the parent window.
     */
    private void printInvoice(Sale sale, Stage ownerStage) {
        String shopName = SessionManager.getShopName();
        String shopAddress = SessionManager.getShopAddress();
        String shopEmail = SessionManager.getShopEmail();
        String shopPhone = "N/A";
        String shopTaxNumber = "N/A";
        String shopLogoUrl = null;

        ShopDetailsDto shopDetails = new ShopDetailsDto(
                shopName != null ? shopName : "Nom du Magasin Inconnu",
                shopAddress != null ? shopAddress : "Adresse Inconnue",
                shopPhone,
                shopEmail != null ? shopEmail : "Email Inconnu",
                shopTaxNumber,
                shopLogoUrl
        );

        List<InvoiceItem> invoiceItems = sale.getItems().stream()
                .map(item -> new InvoiceItem(
                        item.getProductName(),
                        item.getQuantity(),
                        item.getUnitPrice()
                ))
                .collect(Collectors.toList());

        SaleDetailsForInvoice saleDetailsForInvoice = new SaleDetailsForInvoice(
                sale.getInvoiceNumber(),
                sale.getCustomer(),
                sale.getCustomerPhone(),
                sale.getDate(),
                sale.getSubTotal(),
                sale.getServiceFee(),
                sale.getCommission(),
                sale.getAmount(),
                sale.getPaymentMethod(),
                invoiceItems
        );

        // Unlike viewSale, this method catches no IOException and shows no notification, so any
        // feedback comes from InvoiceGenerator.
        InvoiceGenerator.generateInvoice(saleDetailsForInvoice, shopDetails, ownerStage);
    }
}
