/*
 * Drives the checkout screen. A debounced product search fills the suggestion list, and picked
 * products become cart rows whose quantity can be edited up to the stock seen when each row was
 * added. Validating the cart saves an invoice, posts one stock exit per line, resets the cart and
 * opens the invoice PDF. Adding items, totals and cancelling are delegated to a NewSaleController
 * that is built lazily on this screen's controls and shares the same cartItems list. Network work
 * runs off the JavaFX thread, on the single daemon search executor or on a new thread per sale,
 * and returns to the UI through Platform.runLater.
 */
package sn.quincaillerie.quincaillerie_desktop.controller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.List;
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
import javafx.scene.control.ComboBox;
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

public class CashierController {

    @FXML private ComboBox<Product> productSearchCombo;
    @FXML private TableView<CartItem> cartTable;

    @FXML private TableColumn<CartItem, String> productNameCol;
    @FXML private TableColumn<CartItem, Double> unitPriceCol;
    @FXML private TableColumn<CartItem, Integer> quantityCol;
    @FXML private TableColumn<CartItem, Double> totalPriceCol;
    @FXML private TableColumn<CartItem, Void> actionCol;


    @FXML private Label totalAmountLabel;

    @FXML private ComboBox<String> paymentMethodCombo;

    @FXML private TextField customerNameField;
    @FXML private TextField customerPhoneField;

    /**
     * Backs cartTable and is handed to the NewSaleController, so rows that either side adds or
     * removes show in the table.
     */
    private ObservableList<CartItem> cartItems = FXCollections.observableArrayList();

    /**
     * One daemon thread runs search tasks one at a time and does not keep the JVM alive on exit.
     */
    private ScheduledExecutorService searchExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r);
        thread.setDaemon(true);
        return thread;
    });
    /**
     * The most recently scheduled search; cancelling it before scheduling the next one gives the
     * 300 ms debounce.
     */
    private ScheduledFuture<?> lastSearchTask;

    private static final double ONLINE_COMMISSION_RATE = 0.02;

    private static final double ONLINE_SERVICE_FEE_RATE = 0.02;
    private static final double OFFLINE_COMMISSION_RATE = 0.00;
    private static final double OFFLINE_SERVICE_FEE_RATE = 0.01;


    // --- Classe interne pour les articles du panier ---
    public static class CartItem {
        /**
         * A cart line: totalPrice holds quantity × unitPrice and is kept up to date by the
         * constructor and setQuantity, and initialStock is the stock known when the line was
         * created, used as the quantity ceiling.
         */
        private UUID productId;
        private String productName;
        private int quantity;
        private double unitPrice;
        private double totalPrice;
        private int initialStock;

        public CartItem(UUID productId, String productName, int quantity, double unitPrice, int initialStock) {
            this.productId = productId;
            this.productName = productName;
            this.quantity = quantity;
            this.unitPrice = unitPrice;
            // For example, 3 units at 1500 give a totalPrice of 4500.
            this.totalPrice = quantity * unitPrice;
            this.initialStock = initialStock;
        }

        // Getters and Setters
        public UUID getProductId() { return productId; }
        public void setProductId(UUID productId) { this.productId = productId; }
        public String getProductName() { return productName; }
        public void setProductName(String productName) { this.productName = productName; }
        public int getQuantity() { return quantity; }
        /**
         * Accepts 0 up to initialStock and recomputes the total; above that it warns and keeps the
         * old quantity, and a negative value is ignored without notice. With a stock of 5,
         * setQuantity(7) leaves the quantity unchanged.
         */
        public void setQuantity(int quantity) {
            if (quantity >= 0 && quantity <= initialStock) {
                this.quantity = quantity;
                this.totalPrice = this.quantity * this.unitPrice;
            } else if (quantity > initialStock) {
                NotificationUtil.showWarning("Stock Insuffisant", "Quantité maximale atteinte pour " + productName + ". Stock disponible: " + initialStock);
            }
        }
        public double getUnitPrice() { return unitPrice; }
        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }
        public double getTotalPrice() { return totalPrice; }
        public void setTotalPrice(double totalPrice) { this.totalPrice = totalPrice; }
        public int getInitialStock() { return initialStock; }
        public void setInitialStock(int initialStock) { this.initialStock = initialStock; }
    }

    @FXML
    public void initialize() {
        if (paymentMethodCombo != null) {
            paymentMethodCombo.getItems().addAll("Espèces", "Wave", "Orange Money", "Carte Bancaire");
            paymentMethodCombo.setValue("Espèces");
            // Each change of payment method triggers updateTotalAmount.
            paymentMethodCombo.valueProperty().addListener((obs, oldVal, newVal) -> updateTotalAmount());
        }

        setupCartTable();
        setupProductSearchCombo();
        // This first call also creates the NewSaleController, after the table and the search combo
        // are configured.
        updateTotalAmount();
    }

    private void setupCartTable() {
        productNameCol.setCellValueFactory(new PropertyValueFactory<>("productName"));

        // Formatage du prix unitaire
        unitPriceCol.setCellValueFactory(new PropertyValueFactory<>("unitPrice"));
        unitPriceCol.setCellFactory(col -> new TableCell<CartItem, Double>() {
            @Override
            protected void updateItem(Double item, boolean empty) {
                super.updateItem(item, empty);
                if (empty || item == null) {
                    setText(null);
                } else {
                    // Whole amounts with grouping, following the default locale: under an English
                    // locale, 4500.0 shows as 4,500 FCFA.
                    setText(String.format("%,.0f FCFA", item));
                }
            }
        });

        // Formatage du prix total
        totalPriceCol.setCellValueFactory(new PropertyValueFactory<>("totalPrice"));
        totalPriceCol.setCellFactory(col -> new TableCell<CartItem, Double>() {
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

        quantityCol.setCellFactory(col -> new TableCell<CartItem, Integer>() {
            private final Spinner<Integer> spinner = new Spinner<>();
            // Each cell owns one spinner with its own range of 0 to 1000; the stricter per-line
            // stock limit is checked in the listener.
            private final SpinnerValueFactory<Integer> valueFactory = new SpinnerValueFactory.IntegerSpinnerValueFactory(0, 1000, 0);
            // Raised while updateItem pushes the row's value into the spinner, so that rebinding a
            // recycled cell is not taken for a user edit.
            private boolean updatingSpinnerFromCell = false;

            {
                spinner.setValueFactory(valueFactory);
                spinner.setPrefWidth(90);
                spinner.valueProperty().addListener((obs, oldValue, newValue) -> {
                    if (updatingSpinnerFromCell) return;
                    final int rowIndex = getIndex();
                    // A recycled cell can hold an index outside the current items, for example
                    // right after a row is removed.
                    if (rowIndex < 0 || rowIndex >= getTableView().getItems().size()) {
                        return;
                    }
                    CartItem item = getTableView().getItems().get(getIndex());
                    if (item != null) {
                        if (newValue >= 0 && newValue <= item.getInitialStock()) {
                            item.setQuantity(newValue);
                            updateTotalAmount();
                            // refresh redraws the total price column, because CartItem exposes
                            // plain fields rather than observable properties.
                            getTableView().refresh();
                        } else if (newValue > item.getInitialStock()) {
                            valueFactory.setValue(item.getInitialStock());
                        }
                    }
                });
            }

            @Override
            protected void updateItem(Integer item, boolean empty) {
                super.updateItem(item, empty);
                if (empty) {
                    setGraphic(null);
                } else {
                    updatingSpinnerFromCell = true;
                    valueFactory.setValue(item);
                    updatingSpinnerFromCell = false;
                    setGraphic(spinner);
                }
            }
        });

        actionCol.setCellFactory(col -> new TableCell<CartItem, Void>() {
            private final Button deleteButton = new Button("🗑️");

            {
                deleteButton.setStyle("-fx-background-color: #ef4444; -fx-text-fill: white; -fx-font-size: 14px; -fx-background-radius: 8; -fx-min-width: 40;");
                deleteButton.setOnAction(event -> {
                    // Removes the row's item from the shared cartItems list directly, then
                    // recomputes the total.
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
                return null;
            }
        });

        productSearchCombo.getEditor().textProperty().addListener((obs, oldText, newText) -> {
            // An emptied field sends no search and drops any pending one.
            if (newText == null || newText.isEmpty()) {
                if (lastSearchTask != null) {
                    lastSearchTask.cancel(true);
                }
                productSearchCombo.hide();
                return;
            }

            // Debounce: only the last keystroke within 300 ms triggers a search
            if (lastSearchTask != null && !lastSearchTask.isDone()) {
                lastSearchTask.cancel(true);
            }
            // Typing "vis" quickly schedules three tasks; the first two are cancelled before their
            // 300 ms have passed, so only one search for "vis" runs.
            lastSearchTask = searchExecutor.schedule(() -> {
                try {
                    String shopId = SessionManager.getShopId();
                    // Without a shop in the session the search is skipped; an IOException from the
                    // service leaves the previous suggestions in place.
                    if (shopId == null) return;
                    List<Product> searchResults = ProductService.searchProducts(shopId, newText, null, 0, 20);
                    // Results are applied on the JavaFX thread because they change the combo's
                    // items and popup.
                    Platform.runLater(() -> {
                        productSearchCombo.getItems().setAll(searchResults);
                        if (!searchResults.isEmpty()) {
                            productSearchCombo.show();
                        } else {
                            productSearchCombo.hide();
                        }
                    });
                } catch (IOException e) {
                    // fail silently
                }
            }, 300, TimeUnit.MILLISECONDS);
        });

        productSearchCombo.setOnAction(event -> {
            Product selectedProduct = productSearchCombo.getSelectionModel().getSelectedItem();
            if (selectedProduct != null) {
                addProductToCart(selectedProduct);
                // Clearing the editor fires the text listener with empty text, which cancels any
                // pending search and hides the list.
                productSearchCombo.getEditor().clear();
                productSearchCombo.hide();
            }
        });
    }

    /**
     * The cart logic of the sale screen, run on this screen's controls.
     */
    private NewSaleController sale;

    private NewSaleController sale() {
        if (sale == null) {
            sale = NewSaleController.forCashier(productSearchCombo, cartTable, totalAmountLabel, paymentMethodCombo,
                    customerNameField, customerPhoneField, cartItems);
        }
        return sale;
    }

    @FXML
    public void handleAddItem() {
        sale().handleAddItem();
    }

    private void addProductToCart(Product product) {
        sale().addProductToCart(product);
    }

    private void updateTotalAmount() {
        sale().updateTotalAmount();
    }

    @FXML
    public void handleValidateSale() {
        // Checks run in the order cart, payment method, shop id; each failure warns and returns
        // before any request is sent.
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

        // An immutable snapshot for the background thread, so the stock loop keeps iterating over
        // the sold lines after the live cart is reset on the JavaFX thread.
        List<CartItem> soldItems = List.copyOf(cartItems);

        // The sum of the line totals: lines of 4500 and 2000 give 6500.
        double subTotal = cartItems.stream().mapToDouble(CartItem::getTotalPrice).sum();
        String paymentMethod = paymentMethodCombo.getValue();

        // The invoice number is FAC- followed by the current epoch milliseconds; the request is
        // built on the JavaFX thread before the worker starts.
        InvoiceRequest invoiceRequest = new InvoiceRequest(
            "FAC-" + System.currentTimeMillis(),
            customerNameField.getText(),
            customerPhoneField.getText(),
            LocalDateTime.now(),
            paymentMethod,
            subTotal,
            0.0, 0.0, 0.0,
            cartItems.stream().map(item -> new InvoiceItemRequest(item.getProductId(), item.getProductName(), item.getQuantity(), item.getUnitPrice(), item.getTotalPrice())).collect(Collectors.toList()),
            UUID.fromString(shopId)
        );
        invoiceRequest.setIsOnlineOrder(false);

        // Saving, the stock updates and the PDF download run in that order on one new thread, so
        // the screen stays usable meanwhile.
        new Thread(() -> {
            try {
                // If saveInvoice throws, no stock exit is sent and control goes straight to the
                // outer catch.
                UUID invoiceId = SaleService.saveInvoice(invoiceRequest);
                // One EXIT per cart line, run once the invoice is saved. A failing line shows an
                // error, the loop goes on, and the sale still proceeds.
                soldItems.forEach(item -> {
                    try {
                        StockAdjustmentRequestDto adjustmentDto = new StockAdjustmentRequestDto();
                        adjustmentDto.setProductId(item.getProductId());
                        adjustmentDto.setQuantity(item.getQuantity());
                        adjustmentDto.setAdjustmentType("EXIT");
                        adjustmentDto.setReason("Vente");
                        adjustmentDto.setShopId(UUID.fromString(shopId));
                        ProductService.adjustProductStock(adjustmentDto);
                    } catch (IOException e) {
                        Platform.runLater(() -> NotificationUtil.showError("Erreur de stock", "Impossible de mettre à jour le stock pour " + item.getProductName()));
                    }
                });
                // The cart is reset as soon as the invoice is saved, so validating again cannot
                // record it twice. If saving fails the cart stays as it was.
                Platform.runLater(() -> {
                    NotificationUtil.showSuccess("Vente Enregistrée", "La facture a été enregistrée avec succès.");
                    handleCancelSale();
                });

                // The PDF is fetched with the id returned by saveInvoice and written to a temp
                // file; an IOException from the download or the write reaches the outer catch.
                byte[] pdfBytes = SaleService.downloadInvoicePdf(invoiceId);
                File tempPdf = File.createTempFile("facture-", ".pdf");
                try (FileOutputStream fos = new FileOutputStream(tempPdf)) {
                    fos.write(pdfBytes);
                }

                Platform.runLater(() -> {
                    // When the system cannot open the file, its path is shown instead.
                    if (!ExternalFileOpener.open(tempPdf)) {
                        NotificationUtil.showInfo("Facture enregistrée", "Le PDF se trouve ici : " + tempPdf.getAbsolutePath());
                    }
                });
            } catch (IOException e) {
                Platform.runLater(() -> NotificationUtil.showError("Erreur", "Échec de la validation de la vente: " + e.getMessage()));
            }
        }).start();
    }

    /**
     * Also called after a sale is saved; it delegates to the shared sale controller.
     */
    @FXML
    public void handleCancelSale() {
        sale().handleCancelSale();
    }
}
