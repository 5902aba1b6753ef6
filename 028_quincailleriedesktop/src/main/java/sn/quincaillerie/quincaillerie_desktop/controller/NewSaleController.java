/*
 * Runs a point-of-sale cart screen: products are found through a delayed search combo or a
 * barcode/name lookup, added to an observable cart list shown in an editable table, and summed
 * into a total label. Validating a sale first posts one stock exit per cart line from the UI
 * thread. It then builds an invoice request and saves it on a background thread, which resets the
 * cart once the save succeeds and downloads and opens the invoice PDF. The stockDeducted map is
 * the state shared between validation attempts and the reset; it keeps a retried validation from
 * taking the same units out of stock twice. Loan mode, when its checkbox exists, adds customer,
 * due date and down payment rules to the invoice.
 */
package sn.quincaillerie.quincaillerie_desktop.controller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.util.StringConverter;

import sn.quincaillerie.quincaillerie_desktop.model.InvoiceItemRequest;
import sn.quincaillerie.quincaillerie_desktop.model.InvoiceRequest;
import sn.quincaillerie.quincaillerie_desktop.model.Product;
import sn.quincaillerie.quincaillerie_desktop.model.StockAdjustmentRequestDto;
import sn.quincaillerie.quincaillerie_desktop.service.ProductService;
import sn.quincaillerie.quincaillerie_desktop.service.SaleService;
import sn.quincaillerie.quincaillerie_desktop.utils.ExternalFileOpener;
import sn.quincaillerie.quincaillerie_desktop.utils.NotificationUtil;
import sn.quincaillerie.quincaillerie_desktop.utils.SessionManager;

public class NewSaleController {

    @FXML private ComboBox<Product> productSearchCombo;
    @FXML private TableView<CashierController.CartItem> cartTable;
    @FXML private TableColumn<CashierController.CartItem, String> productNameCol;
    @FXML private TableColumn<CashierController.CartItem, Double> unitPriceCol;
    @FXML private TableColumn<CashierController.CartItem, Integer> quantityCol;
    @FXML private TableColumn<CashierController.CartItem, Double> totalPriceCol;
    @FXML private TableColumn<CashierController.CartItem, Void> actionCol;

    @FXML private Label totalAmountLabel;

    @FXML private ComboBox<String> paymentMethodCombo;
    @FXML private TextField customerNameField;
    @FXML private TextField customerPhoneField;

    // Champs pour le mode "Prêt"
    @FXML private CheckBox loanCheckBox;
    @FXML private DatePicker loanDueDatePicker;
    @FXML private TextField initialPaymentField;

    /**
     * Backing list of the table; forCashier swaps in the caller's list, so every add, edit or
     * removal here is seen by whoever shares it.
     */
    private ObservableList<CashierController.CartItem> cartItems = FXCollections.observableArrayList();
    /**
     * Cached sum of line totals, refreshed only by updateTotalAmount; handleValidateSale uses it
     * as the invoice subtotal, so any path that changes a quantity must call updateTotalAmount
     * first.
     */
    private double currentTotal = 0.0;

    // Quantities already taken out of stock for the sale in progress, by product.
    private final Map<UUID, Integer> stockDeducted = new HashMap<>();

    /**
     * One worker thread runs product searches, so at most one search is in flight, and
     * lastSearchTask lets the next keystroke cancel a pending or running one.
     */
    private ScheduledExecutorService searchExecutor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> lastSearchTask;

    /**
     * Runs this screen's cart logic on the cashier screen's own controls and cart.
     */
    static NewSaleController forCashier(ComboBox<Product> productSearchCombo, TableView<CashierController.CartItem> cartTable,
                                        Label totalAmountLabel, ComboBox<String> paymentMethodCombo, TextField customerNameField,
                                        TextField customerPhoneField, ObservableList<CashierController.CartItem> cartItems) {
        // The instance is built without FXML, so loanCheckBox, the date picker, the down payment
        // field and the table columns stay null: handleValidateSale then treats every sale as a
        // non-loan, and the stock-deduction record belongs to this instance, not to the caller.
        NewSaleController sale = new NewSaleController();
        sale.productSearchCombo = productSearchCombo;
        sale.cartTable = cartTable;
        sale.totalAmountLabel = totalAmountLabel;
        sale.paymentMethodCombo = paymentMethodCombo;
        sale.customerNameField = customerNameField;
        sale.customerPhoneField = customerPhoneField;
        sale.cartItems = cartItems;
        return sale;
    }

    @FXML
    public void initialize() {
        // The null checks here and below let the same method serve layouts that omit the payment
        // or loan controls.
        if (paymentMethodCombo != null) {
            paymentMethodCombo.getItems().addAll("Espèces", "Wave", "Orange Money", "Carte Bancaire");
            paymentMethodCombo.setValue("Espèces");
        }

        // Mode "Prêt" : affiche date d'échéance + versement initial si coché,
        // et ajoute l'option "Prêt" dans le combo de paiement si besoin.
        if (loanCheckBox != null) {
            // Showing and managing the due date and down payment together keeps hidden fields from
            // taking layout space. Checking the box inserts the "Prêt" option once at the top and
            // selects it; unchecking falls back to "Espèces" only if "Prêt" is still the
            // selection, and the option itself stays in the list.
            loanCheckBox.selectedProperty().addListener((obs, oldVal, newVal) -> {
                if (loanDueDatePicker != null) {
                    loanDueDatePicker.setVisible(newVal);
                    loanDueDatePicker.setManaged(newVal);
                }
                if (initialPaymentField != null) {
                    initialPaymentField.setVisible(newVal);
                    initialPaymentField.setManaged(newVal);
                }
                if (newVal) {
                    if (paymentMethodCombo != null && !paymentMethodCombo.getItems().contains("Prêt")) {
                        paymentMethodCombo.getItems().add(0, "Prêt");
                    }
                    if (paymentMethodCombo != null) paymentMethodCombo.setValue("Prêt");
                } else if (paymentMethodCombo != null && "Prêt".equals(paymentMethodCombo.getValue())) {
                    paymentMethodCombo.setValue("Espèces");
                }
            });
        }

        // Table and search wiring come before the first total, which sets the label to "0 FCFA"
        // for an empty cart.
        setupCartTable();
        setupProductSearchCombo();
        updateTotalAmount();
    }

    private void setupCartTable() {
        productNameCol.setCellValueFactory(new PropertyValueFactory<>("productName"));
        unitPriceCol.setCellValueFactory(new PropertyValueFactory<>("unitPrice"));
        totalPriceCol.setCellValueFactory(new PropertyValueFactory<>("totalPrice"));

        // Custom cell factory for prices to format with FCFA
        unitPriceCol.setCellFactory(col -> new TableCell<CashierController.CartItem, Double>() {
            @Override
            protected void updateItem(Double item, boolean empty) {
                super.updateItem(item, empty);
                if (empty || item == null) {
                    setText(null);
                } else {
                    // Zero decimals with default-locale grouping, so 12500.4 shows as 12,500 FCFA
                    // under an English locale; blank text on empty rows is needed because cells
                    // are reused across rows.
                    setText(String.format("%,.0f FCFA", item));
                }
            }
        });

        totalPriceCol.setCellFactory(col -> new TableCell<CashierController.CartItem, Double>() {
            @Override
            protected void updateItem(Double item, boolean empty) {
                super.updateItem(item, empty);
                if (empty || item == null) {
                    setText(null);
                } else {
                    setText(String.format("%,.0f FCFA", item));
                }
            }
        });

        quantityCol.setCellValueFactory(new PropertyValueFactory<>("quantity"));
        // Each quantity cell shows one reusable Spinner bounded to 0..1000; a user change writes
        // back to the row's CartItem, capped at the stock recorded when the product was added.
        quantityCol.setCellFactory(col -> new TableCell<CashierController.CartItem, Integer>() {

            private final Spinner<Integer> spinner = new Spinner<>();

            private final SpinnerValueFactory<Integer> valueFactory =
                    new SpinnerValueFactory.IntegerSpinnerValueFactory(0, 1000, 0);

            // Flag pour empêcher la boucle infinie entre updateItem et le listener
            private boolean updatingSpinnerFromCell = false;

            {
                spinner.setValueFactory(valueFactory);
                spinner.setPrefWidth(90);

                // The listener resolves the row from getIndex() each time because a reused cell
                // may now stand for a different row, and out-of-range indices are ignored. A value
                // above the row's stock is replaced by the stock itself, which fires the listener
                // again with a valid value and applies it; e.g. stock 4, typed 9, becomes 4. Zero
                // is accepted and keeps the line in the cart with a zero total.
                spinner.valueProperty().addListener((obs, oldValue, newValue) -> {
                    // Évite la boucle infinie : ne pas réagir si c'est nous qui avons mis à jour la valeur
                    if (updatingSpinnerFromCell) return;

                    int idx = getIndex();
                    if (idx < 0 || getTableView() == null || idx >= getTableView().getItems().size()) {
                        return;
                    }

                    CashierController.CartItem item = getTableView().getItems().get(idx);
                    if (item == null) return;

                    // Vérifie la validité de la nouvelle valeur avant de l'appliquer
                    if (newValue >= 0 && newValue <= item.getInitialStock()) {
                        item.setQuantity(newValue);
                        updateTotalAmount();
                        // Refreshing the table re-runs updateItem, so the line total column and
                        // this spinner pick up the new quantity.
                        getTableView().refresh();
                    } else if (newValue > item.getInitialStock()) {
                        // Plafonne la valeur au stock disponible, sans notification
                        valueFactory.setValue(item.getInitialStock());
                    }
                });
            }

            @Override
            protected void updateItem(Integer value, boolean empty) {
                super.updateItem(value, empty);

                if (empty) {
                    setGraphic(null);
                } else {
                    // Protège la synchronisation cellule → spinner pour éviter la boucle infinie
                    updatingSpinnerFromCell = true;
                    // The flag is raised around this set because the table refresh after each edit
                    // calls updateItem again; without it the set would fire the listener and start
                    // another write and refresh.
                    valueFactory.setValue(value);
                    updatingSpinnerFromCell = false;
                    setGraphic(spinner);
                }
            }
        });

        actionCol.setCellFactory(col -> new TableCell<CashierController.CartItem, Void>() {
            private final Button deleteButton = new Button("🗑️"); // Poubelle

            {
                deleteButton.setStyle("-fx-background-color: #ef4444; -fx-text-fill: white; -fx-font-size: 14px; -fx-background-radius: 8; -fx-min-width: 40;");
                deleteButton.setOnAction(event -> {
                    // Removes by the row's item rather than by index, then recomputes the total;
                    // any units already recorded in stockDeducted for that product stay recorded
                    // until the cart is reset.
                    getTableView().getItems().remove(getTableRow().getItem());
                    updateTotalAmount();
                });
            }

            @Override
            protected void updateItem(Void item, boolean empty) {
                super.updateItem(item, empty);
                if (empty) {
                    setGraphic(null);
                } else {
                    setGraphic(deleteButton);
                }
            }
        });

        // Binding the list last means the cell factories above are in place before any row is
        // rendered.
        cartTable.setItems(cartItems);
    }

    private void setupProductSearchCombo() {
        productSearchCombo.setConverter(new StringConverter<Product>() {
            @Override
            public String toString(Product product) {
                return product == null ? "" : product.getName();
            }

            @Override
            public Product fromString(String string) {
                // Typed text never converts into a Product, so a selection only comes from picking
                // one of the listed results.
                return null;
            }
        });

        // Recherche différée de 300 ms après la dernière frappe
        productSearchCombo.getEditor().textProperty().addListener((observable, oldValue, newValue) -> {
            // Clearing the editor, which also happens after each add, just closes the popup
            // without searching.
            if (newValue == null || newValue.isEmpty()) {
                productSearchCombo.hide();
                return;
            }

            // cancel(true) interrupts a search already running; an InterruptedIOException from
            // such a cancelled call is filtered out below, so it raises no error notice.
            if (lastSearchTask != null && !lastSearchTask.isDone()) {
                lastSearchTask.cancel(true);
            }

            // Each keystroke restarts the 300 ms delay, so typing "vis" quickly sends one search
            // for "vis" instead of three.
            lastSearchTask = searchExecutor.schedule(() -> {
                try {
                    // A missing shop id ends the task silently, leaving the popup as it was.
                    String shopId = SessionManager.getShopId();
                    if (shopId == null) {
                        return;
                    }
                    List<Product> searchResults = ProductService.searchProducts(shopId, newValue, null, 0, 20);
                    // Results are applied on the JavaFX thread because this code runs on the
                    // search worker.
                    Platform.runLater(() -> {
                        productSearchCombo.getItems().setAll(searchResults);
                        if (!searchResults.isEmpty()) {
                            productSearchCombo.show();
                        } else {
                            productSearchCombo.hide();
                        }
                    });
                } catch (IOException e) {
                    if (!(e instanceof InterruptedIOException)) {
                        Platform.runLater(() -> NotificationUtil.showError("Erreur Réseau",
                                "Impossible de rechercher les produits: " + e.getMessage()));
                    }
                }
            }, 300, TimeUnit.MILLISECONDS);
        });

        // Fires when a listed product is chosen; clearing the editor afterwards lets the next scan
        // or search start from empty.
        productSearchCombo.setOnAction(event -> {
            Product selectedProduct = productSearchCombo.getSelectionModel().getSelectedItem();
            if (selectedProduct != null) {
                addProductToCart(selectedProduct);
                productSearchCombo.getEditor().clear();
                productSearchCombo.hide();
            }
        });
    }

    @FXML
    public void handleAddItem() {
        // A picked item takes priority over whatever text is in the editor.
        Product selectedProduct = productSearchCombo.getSelectionModel().getSelectedItem();
        String searchText = productSearchCombo.getEditor().getText().trim();

        if (selectedProduct != null) {
            addProductToCart(selectedProduct);
            // Clear the search field after adding to cart
            productSearchCombo.getEditor().clear();
            productSearchCombo.hide();
        } else if (!searchText.isEmpty()) {
            // If product not selected from combo, try barcode scan or direct name search
            String shopId = SessionManager.getShopId();
            if (shopId == null || shopId.isEmpty()) {
                NotificationUtil.showError("Erreur", "ID du magasin non disponible.");
                return;
            }

            try {
                // The text is tried as a barcode first, then as a name, keeping only the first
                // name match; e.g. "clou" with no barcode match adds the top search result.
                Product product = ProductService.getProductByBarcode(searchText, shopId);
                if (product == null) { // If not found by barcode, try by name
                    List<Product> searchResults = ProductService.searchProducts(shopId, searchText, null, 0, 1);
                    if (!searchResults.isEmpty()) {
                        product = searchResults.get(0);
                    }
                }

                if (product != null) {
                    addProductToCart(product);
                    productSearchCombo.getEditor().clear();
                    productSearchCombo.hide();
                } else {
                    NotificationUtil.showWarning("Produit Introuvable", "Aucun produit trouvé pour: " + searchText);
                }
            } catch (IOException e) {
                NotificationUtil.showError("Erreur Réseau", "Impossible de récupérer le produit: " + e.getMessage());
            }
        } else {
            NotificationUtil.showWarning("Ajout Produit", "Veuillez sélectionner un produit ou entrer un nom/code-barres.");
        }
    }

    void addProductToCart(Product product) {
        // A null product is ignored. Matching below compares UUIDs parsed from the product id, so
        // a product already in the cart gains one unit rather than a second line.
        if (product == null) {
            return;
        }

        // Check if product already exists in cart
        Optional<CashierController.CartItem> existingItem = cartItems.stream()
                .filter(item -> item.getProductId().equals(UUID.fromString(product.getId())))
                .findFirst();

        if (existingItem.isPresent()) {
            CashierController.CartItem item = existingItem.get();
            // The cap is the stock known when the line was created, not a fresh server value; e.g.
            // stock 3 lets three additions through and the fourth warns.
            if (item.getQuantity() < item.getInitialStock()) {
                item.setQuantity(item.getQuantity() + 1);
                cartTable.refresh();
            } else {
                NotificationUtil.showWarning("Stock Insuffisant", "Quantité maximale atteinte pour " + product.getName() + ". Stock disponible: " + item.getInitialStock());
            }
        } else {
            // A new line starts at quantity 1 and stores the product's current stock as its
            // ceiling for later spinner edits and additions.
            if (product.getQuantity() > 0) {
                cartItems.add(new CashierController.CartItem(
                        UUID.fromString(product.getId()),
                        product.getName(),
                        1, // Initial quantity
                        product.getPrice(),
                        product.getQuantity()
                ));
            } else {
                NotificationUtil.showWarning("Stock Épuisé", "Le produit " + product.getName() + " est en rupture de stock.");
            }
        }
        // Recomputed even when a warning was shown; the sum is then unchanged.
        updateTotalAmount();
    }

    void updateTotalAmount() {
        // Sums each line's getTotalPrice; an empty cart gives 0.
        currentTotal = cartItems.stream().mapToDouble(CashierController.CartItem::getTotalPrice).sum();
        totalAmountLabel.setText(String.format("%,.0f FCFA", currentTotal));
    }

    @FXML
    public void handleValidateSale() {
        // Checks run in order: cart, payment method, shop id, then loan details, and each failure
        // returns before any stock is touched.
        if (cartItems.isEmpty()) {
            NotificationUtil.showWarning("Validation Vente", "Le panier est vide.");
            return;
        }
        if (paymentMethodCombo.getValue() == null || paymentMethodCombo.getValue().isEmpty()) {
            NotificationUtil.showWarning("Validation Vente", "Veuillez sélectionner un mode de paiement.");
            return;
        }

        String shopId = SessionManager.getShopId();
        if (shopId == null || shopId.isEmpty()) {
            NotificationUtil.showError("Erreur", "ID du magasin non disponible.");
            return;
        }

        // 1) Préparation de la facture
        double subTotal = currentTotal;

        String  paymentMethod  = paymentMethodCombo.getValue();
        // Without a loan checkbox, as for a forCashier instance, the sale is never a loan.
        boolean isLoan         = loanCheckBox != null && loanCheckBox.isSelected();
        LocalDateTime loanDueDate = null;
        double  initialPayment = 0.0;

        if (isLoan) {
            // A loan needs a non-blank customer name and phone.
            if (customerNameField.getText() == null || customerNameField.getText().trim().isEmpty()
                    || customerPhoneField.getText() == null || customerPhoneField.getText().trim().isEmpty()) {
                NotificationUtil.showWarning("Prêt", "Pour créer un prêt, renseignez au minimum le nom et le téléphone du client.");
                return;
            }
            // Loan mode overrides whatever payment method the combo shows.
            paymentMethod = "Prêt";
            if (loanDueDatePicker != null && loanDueDatePicker.getValue() != null) {
                // The due date becomes midnight of the chosen day; with no date picked it stays
                // null and is not set on the request.
                loanDueDate = loanDueDatePicker.getValue().atStartOfDay();
            }
            if (initialPaymentField != null && initialPaymentField.getText() != null && !initialPaymentField.getText().trim().isEmpty()) {
                try {
                    // Every character other than digits and dots is stripped first, so "5 000
                    // FCFA" parses as 5000.0; text that strips to nothing or keeps two dots ends
                    // in the invalid-amount warning.
                    initialPayment = Double.parseDouble(initialPaymentField.getText().trim().replaceAll("[^0-9.]", ""));
                    // The down payment must fall between 0 and the subtotal, both inclusive; with
                    // a 12,000 total, 12,000 is accepted and 12,001 is refused.
                    if (initialPayment < 0 || initialPayment > subTotal) {
                        NotificationUtil.showWarning("Prêt", "Le montant versé doit être compris entre 0 et le total de la vente.");
                        return;
                    }
                } catch (NumberFormatException nfe) {
                    NotificationUtil.showWarning("Prêt", "Montant versé invalide.");
                    return;
                }
            }
        }

        // 2) Mise à jour du stock via StockAdjustmentRequestDto (EXIT + reason="Vente")
        for (CashierController.CartItem item : cartItems) {
            // Only the part of each quantity not already taken out of stock is sent; e.g. a line
            // deducted at 5 before a later line failed, then raised to 7, sends an exit of 2. A
            // line at or below its recorded amount, including a zero quantity, sends nothing.
            int alreadyDeducted = stockDeducted.getOrDefault(item.getProductId(), 0);
            if (item.getQuantity() <= alreadyDeducted) {
                continue;
            }
            try {
                StockAdjustmentRequestDto adjustmentDto = new StockAdjustmentRequestDto();
                adjustmentDto.setProductId(item.getProductId());
                adjustmentDto.setQuantity(item.getQuantity() - alreadyDeducted);
                adjustmentDto.setAdjustmentType("EXIT");
                adjustmentDto.setReason("Vente");
                adjustmentDto.setShopId(UUID.fromString(shopId));

                ProductService.adjustProductStock(adjustmentDto);
                // Recording the full quantity right after each successful call lets a retry after
                // a failure skip lines already deducted.
                stockDeducted.put(item.getProductId(), item.getQuantity());
            } catch (IOException e) {
                Platform.runLater(() -> NotificationUtil.showError("Erreur de stock",
                        "Impossible de mettre à jour le stock pour " + item.getProductName()));
                // The first failed adjustment stops validation; no invoice is created and earlier
                // lines stay recorded as deducted.
                return;
            }
        }

        // The invoice number is "FAC-" plus the current epoch milliseconds. The item list is
        // collected into a new list here, before the background thread starts, so the cart reset
        // after saving does not change the request.
        InvoiceRequest invoiceRequest = new InvoiceRequest(
                "FAC-" + System.currentTimeMillis(),
                customerNameField.getText(),
                customerPhoneField.getText(),
                LocalDateTime.now(),
                paymentMethod,
                subTotal,
                0.0,
                0.0,
                0.0,
                cartItems.stream()
                        .map(item -> new InvoiceItemRequest(
                                item.getProductId(),
                                item.getProductName(),
                                item.getQuantity(),
                                item.getUnitPrice(),
                                item.getTotalPrice()
                        ))
                        .collect(Collectors.toList()),
                UUID.fromString(shopId)
        );
        invoiceRequest.setIsOnlineOrder(false); // Vente en caisse

        // Loan fields are set only for loans; the down payment stays 0.0 when its field was left
        // empty.
        if (isLoan) {
            invoiceRequest.setLoan(true);
            if (loanDueDate != null) invoiceRequest.setLoanDueDate(loanDueDate);
            invoiceRequest.setInitialPaymentAmount(initialPayment);
        }

        // 3) Appel API : sauvegarder la facture et récupérer l'ID, puis ouvrir le PDF généré par le backend
        new Thread(() -> {
            try {
                // Network and file work run on a new thread so the window stays responsive; every
                // UI update from it goes through Platform.runLater.
                UUID invoiceId = SaleService.saveInvoice(invoiceRequest);
                // This notice is posted before the PDF download, so an error notice can follow it
                // if the download or file write fails.
                // The cart is reset as soon as the invoice is saved, so validating again cannot
                // record it twice. If saving fails the cart stays as it was.
                Platform.runLater(() -> {
                    NotificationUtil.showSuccess("Vente Enregistrée", "La facture a été enregistrée avec succès.");
                    handleCancelSale();
                });

                byte[] pdfBytes = SaleService.downloadInvoicePdf(invoiceId);
                // createTempFile gives a new file in the default temporary directory, named with
                // the "facture-" prefix and ".pdf" suffix.
                File tempPdf = File.createTempFile("facture-", ".pdf");

                try (FileOutputStream fos = new FileOutputStream(tempPdf)) {
                    fos.write(pdfBytes);
                }

                Platform.runLater(() -> {
                    // When ExternalFileOpener.open reports false, the file's path is shown
                    // instead.
                    if (!ExternalFileOpener.open(tempPdf)) {
                        NotificationUtil.showInfo("Facture enregistrée",
                                "La vente est enregistrée. Le PDF se trouve ici : " + tempPdf.getAbsolutePath());
                    }
                });
            } catch (IOException ioe) {
                // Any IOException from saving, downloading or writing lands here; when it comes
                // after the save, the cart has already been reset.
                Platform.runLater(() -> NotificationUtil.showError("Erreur", "Échec de la validation de la vente: " + ioe.getMessage()));
            }
        }).start();
    }

    @FXML
    public void handleCancelSale() {
        // Clear cart and reset UI for a new sale
        if (cartTable != null) {
            // Clearing cartItems also empties any table that shares this list.
            cartItems.clear();
        }
        // Forgetting deductions lets the next sale deduct stock from zero again; this also runs
        // after each successful save.
        stockDeducted.clear();
        updateTotalAmount();
        productSearchCombo.getEditor().clear();
        // Customer fields are cleared but the loan checkbox is left as it is.
        if (paymentMethodCombo != null) paymentMethodCombo.setValue("Espèces");
        if (customerNameField != null) customerNameField.clear();
        if (customerPhoneField != null) customerPhoneField.clear();
    }
}
