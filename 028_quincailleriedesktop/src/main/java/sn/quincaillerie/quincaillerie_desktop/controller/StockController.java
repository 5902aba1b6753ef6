/*
 * Runs the JavaFX stock screen. It loads one page of products from ProductService on a background
 * thread, then on the FX thread refreshes the low and out-of-stock counts and starts a second
 * background pass. That pass rebuilds per-product sold quantities and the total sales value from
 * up to 1000 sales. Each row has buttons for a modal adjust dialog or a history notice, and
 * closing the dialog reloads the table and the stock value. State shared across these paths is
 * stockItems, currentPage, and the before/after sales totals with keepSoldBefore, which an adjust
 * click sets and the next updateTotals run clears.
 */
package sn.quincaillerie.quincaillerie_desktop.controller;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;

import sn.quincaillerie.quincaillerie_desktop.model.Product;
import sn.quincaillerie.quincaillerie_desktop.service.ProductService;
import sn.quincaillerie.quincaillerie_desktop.service.SaleService;

public class StockController {

    @FXML
    private Label stockValueLabel;
    @FXML
    private Label lowStockWarning;
    @FXML
    private Label outOfStockWarning;
    @FXML
    private TextField searchField;
    @FXML
    private javafx.scene.control.ComboBox<String> statusFilter;

    // Composants de tableau
    @FXML
    private javafx.scene.control.TableView<Product> stockTable;
    @FXML
    private javafx.scene.control.TableColumn<Product, String> productCol;
    @FXML
    private javafx.scene.control.TableColumn<Product, String> categoryCol;
    @FXML
    private javafx.scene.control.TableColumn<Product, Integer> stockCol;
    @FXML
    private javafx.scene.control.TableColumn<Product, Integer> minAlertCol;
    @FXML
    private javafx.scene.control.TableColumn<Product, String> statusCol;
    @FXML
    private javafx.scene.control.TableColumn<Product, String> lastMovementCol;
    @FXML
    private javafx.scene.control.TableColumn<Product, Void> actionsCol;
    @FXML
    private javafx.scene.control.TableColumn<Product, Integer> soldCol;

    @FXML
    private Label totalSoldBeforeLabel;

    @FXML
    private Label totalSoldAfterLabel;

    /**
     * Sales total recorded before an adjustment and shown in totalSoldBeforeLabel; it stays zero
     * until updateTotals or an adjust click sets it.
     */
    private java.math.BigDecimal totalSoldBefore = java.math.BigDecimal.ZERO;
    /**
     * Sales total from the latest reload or adjustment, shown in totalSoldAfterLabel.
     */
    private java.math.BigDecimal totalSoldAfter = java.math.BigDecimal.ZERO;
    /**
     * Set when the before total was recorded on an adjust click, so the next reload keeps it.
     */
    private boolean keepSoldBefore = false;

    /**
     * The same list instance is reused across reloads; setAll replaces its contents, so the table,
     * the warnings, the totals and the calendar all read the current page.
     */
    private ObservableList<Product> stockItems = FXCollections.observableArrayList();
    /**
     * Zero-based page index passed to ProductService; previousPage never lets it go below zero.
     */
    private int currentPage = 0;
    private final int pageSize = 10;

    /**
     * FXML calls this once after injection; the steps run in order so the cell factories exist
     * before the first rows arrive.
     */
    @FXML
    public void initialize() {
        setupTableColumns();
        setupTableActions();
        loadStock();
        // loadStock returns before its thread finishes, so this first call counts an empty list
        // and shows "0 produits" until the load calls it again.
        updateWarnings();
        loadStockValue();
    }

    /**
     * PropertyValueFactory resolves each string to a Product property or getter of that name, so a
     * renamed Product member leaves its column blank instead of failing to compile.
     */
    private void setupTableColumns() {
        if (productCol != null)
            productCol.setCellValueFactory(new javafx.scene.control.cell.PropertyValueFactory<>("name"));
        if (categoryCol != null)
            categoryCol.setCellValueFactory(new javafx.scene.control.cell.PropertyValueFactory<>("categoryName"));
        if (stockCol != null)
            stockCol.setCellValueFactory(new javafx.scene.control.cell.PropertyValueFactory<>("quantity"));
        if (minAlertCol != null)
            minAlertCol.setCellValueFactory(new javafx.scene.control.cell.PropertyValueFactory<>("minStockAlert"));
        if (statusCol != null)
            statusCol.setCellValueFactory(new javafx.scene.control.cell.PropertyValueFactory<>("status"));
        if (lastMovementCol != null)
            lastMovementCol
                    .setCellValueFactory(new javafx.scene.control.cell.PropertyValueFactory<>("lastMovement"));
        if (soldCol != null)
            soldCol.setCellValueFactory(new javafx.scene.control.cell.PropertyValueFactory<>("soldCount"));

        // Colorer la quantité : rouge si épuisé, orange si faible, vert sinon
        if (stockCol != null) {
            // Compares the shown quantity with the row's minStockAlert, e.g. with an alert of 5:
            // quantity 0 is red, 3 is orange and 8 is green.
            stockCol.setCellFactory(col -> new javafx.scene.control.TableCell<Product, Integer>() {
                @Override
                protected void updateItem(Integer item, boolean empty) {
                    super.updateItem(item, empty);
                    if (!empty && item != null) {
                        setText(String.valueOf(item));
                        // The cell value holds only the quantity, so the row's product is read by
                        // index to get its alert threshold.
                        Product currentProduct = getTableView().getItems().get(getIndex());
                        if (currentProduct != null) {
                            if (item == 0) {
                                setStyle("-fx-text-fill: #ef4444; -fx-font-weight: bold;");
                            } else if (item <= currentProduct.getMinStockAlert()) {
                                setStyle("-fx-text-fill: #f59e0b; -fx-font-weight: bold;");
                            } else {
                                setStyle("-fx-text-fill: #10b981;");
                            }
                        }
                    } else {
                        // Cells are reused as rows scroll, so an empty cell must drop the text and
                        // colour left over from its previous row.
                        setText(null);
                        setStyle("");
                    }
                }
            });
        }
    }

    private void setupTableActions() {
        if (actionsCol == null)
            return;

        // One cell exists per visible row and is reused. The buttons are built once per cell, and
        // each handler reads getIndex at click time, so it acts on whichever product the cell
        // shows at that moment.
        actionsCol.setCellFactory(col -> new javafx.scene.control.TableCell<Product, Void>() {
            private final javafx.scene.control.Button adjustBtn = new javafx.scene.control.Button("📊");
            private final javafx.scene.control.Button historyBtn = new javafx.scene.control.Button("📋");

            {
                adjustBtn.setStyle(
                        "-fx-background-color: #2563eb; -fx-text-fill: white; -fx-font-size: 14px; -fx-background-radius: 8;");
                historyBtn.setStyle(
                        "-fx-background-color: #64748b; -fx-text-fill: white; -fx-font-size: 14px; -fx-background-radius: 8;");

                adjustBtn.setOnAction(e -> {
                    // Records the before total synchronously on the FX thread before the modal
                    // opens; keepSoldBefore stops the reload that follows the dialog from
                    // overwriting it.
                    Product product = getTableView().getItems().get(getIndex());
                    // Total des ventes avant l'ajustement
                    totalSoldBefore = calculateTotalSalesValue();
                    keepSoldBefore = true;
                    if (totalSoldBeforeLabel != null) totalSoldBeforeLabel.setText(formatCurrencyValue(totalSoldBefore));
                    // Blocks here until the modal adjust dialog closes.
                    showAdjustStockDialog(product);
                });

                historyBtn.setOnAction(e -> {
                    Product product = getTableView().getItems().get(getIndex());
                    showStockHistory(product);
                });
            }

            @Override
            protected void updateItem(Void item, boolean empty) {
                super.updateItem(item, empty);
                // Empty rows show no buttons.
                if (empty) {
                    setGraphic(null);
                } else {
                    // A new HBox on each update re-parents the same two buttons into the cell's
                    // current graphic.
                    HBox container = new HBox(10, adjustBtn, historyBtn);
                    container.setAlignment(Pos.CENTER);
                    setGraphic(container);
                }
            }
        });
    }

    /**
     * Network work runs on a new thread so the UI does not freeze, and every control update goes
     * back through Platform.runLater because JavaFX controls may only be touched on the FX thread.
     */
    private void loadStock() {
        new Thread(() -> {
            try {
                // Reads currentPage when the thread runs, so a page change made just before this
                // call is used.
                List<Product> products = ProductService.getAllProductsForShop(currentPage, pageSize);

                javafx.application.Platform.runLater(() -> {
                    stockItems.setAll(products);
                    stockTable.setItems(stockItems);
                    // After setAll the warnings count only the rows of the current page.
                    updateWarnings();
                    // Started only after the rows are in place, because updateTotals copies sold
                    // counts onto these Product objects.
                    new Thread(this::updateTotals).start();
                });
            } catch (IOException e) {
                // On an I/O failure the table keeps its previous rows and only an error is shown.
                javafx.application.Platform.runLater(() -> {
                    sn.quincaillerie.quincaillerie_desktop.utils.NotificationUtil.showError("Erreur de chargement",
                            "Impossible de charger l'inventaire: " + e.getMessage());
                    System.err.println("Erreur lors du chargement de l'inventaire: " + e.getMessage());
                });
            }
        }).start();
    }

    private void loadStockValue() {
        new Thread(() -> {
            try {
                java.math.BigDecimal value = SaleService.getTotalStockValue();
                javafx.application.Platform
                        .runLater(() -> stockValueLabel.setText(String.format("%,.0f FCFA", value)));
            } catch (IOException e) {
                javafx.application.Platform.runLater(
                        () -> sn.quincaillerie.quincaillerie_desktop.utils.NotificationUtil.showError(
                                "Erreur de chargement", "Impossible de charger la valeur du stock: " + e.getMessage()));
            }
        }).start();
    }

    /**
     * Runs off the FX thread. It sums every sale amount and, per product name, the quantities of
     * its line items. For example, two sales with items named "Clou" of quantity 3 and 2 give Clou
     * -> 5.
     */
    private void updateTotals() {
        Map<String, Integer> salesByProduct = new HashMap<>();
        java.math.BigDecimal totalSalesValue = java.math.BigDecimal.ZERO;

        // Recalculer les quantités vendues à partir de l'historique des ventes
        try {
            // Only the first page of up to 1000 sales is read, so both the totals and the sold
            // counts cover at most those sales.
            List<sn.quincaillerie.quincaillerie_desktop.model.Sale> allSales = SaleService
                    .getAllSalesForShop(0, 1000);
            for (sn.quincaillerie.quincaillerie_desktop.model.Sale sale : allSales) {
                if (sale == null)
                    continue;

                // The amount is added before the items check, so a sale without line items still
                // counts in the value.
                totalSalesValue = totalSalesValue.add(java.math.BigDecimal.valueOf(sale.getAmount()));

                if (sale.getItems() == null)
                    continue;

                sale.getItems().forEach(item -> {
                    if (item == null || item.getProductName() == null || item.getProductName().isBlank()) {
                        return;
                    }
                    // merge adds up the quantities of the same product name across all sales.
                    salesByProduct.merge(item.getProductName(), item.getQuantity(), Integer::sum);
                });
            }
        } catch (IOException e) {
            System.err.println("Impossible de recalculer les ventes depuis les factures: " + e.getMessage());
            javafx.application.Platform.runLater(() -> sn.quincaillerie.quincaillerie_desktop.utils.NotificationUtil
                    .showError("Erreur de chargement", "Impossible de recalculer les ventes: " + e.getMessage()));
            // On failure the counts and totals are left unchanged, and keepSoldBefore stays set
            // for the next run.
            return;
        }
        // The lambda below needs an effectively final copy of the running total.
        final java.math.BigDecimal salesValue = totalSalesValue;

        javafx.application.Platform.runLater(() -> {

        if (!salesByProduct.isEmpty()) {
            for (Product product : stockItems) {
                // Matches by product name; a product with no sales keeps whatever soldCount it
                // already had.
                Integer sold = salesByProduct.get(product.getName());
                if (sold != null) {
                    product.setSoldCount(sold);
                }
            }
        }

        // Each reload sets both totals to the same value, so the before and after labels match,
        // except after an adjustment, where the before total recorded on click is kept.
        if (!keepSoldBefore) {
            totalSoldBefore = salesValue;
        }
        // Cleared on every successful run, so only the reload right after an adjust click keeps
        // the recorded before total.
        keepSoldBefore = false;
        totalSoldAfter = salesValue;

        if (totalSoldBeforeLabel != null) {
            totalSoldBeforeLabel.setText(formatCurrencyValue(totalSoldBefore));
        }
        if (totalSoldAfterLabel != null) {
            totalSoldAfterLabel.setText(formatCurrencyValue(totalSoldAfter));
        }
        });
    }

    /**
     * Synchronous version of the sales sum, called on the FX thread from the adjust button and
     * from runLater. If the fetch throws, the loop never runs, an error is shown and zero is
     * returned.
     */
    private java.math.BigDecimal calculateTotalSalesValue() {
        java.math.BigDecimal totalSalesValue = java.math.BigDecimal.ZERO;
        try {
            List<sn.quincaillerie.quincaillerie_desktop.model.Sale> allSales = SaleService
                    .getAllSalesForShop(0, 1000);
            for (sn.quincaillerie.quincaillerie_desktop.model.Sale sale : allSales) {
                if (sale == null)
                    continue;
                totalSalesValue = totalSalesValue.add(java.math.BigDecimal.valueOf(sale.getAmount()));
            }
        } catch (IOException e) {
            System.err.println("Impossible de recalculer la valeur totale des ventes: " + e.getMessage());
            sn.quincaillerie.quincaillerie_desktop.utils.NotificationUtil.showError("Erreur de chargement",
                    "Impossible de recalculer la valeur totale des ventes: " + e.getMessage());
        }
        return totalSalesValue;
    }

    private String formatCurrencyValue(java.math.BigDecimal value) {
        // Converts through double and rounds to whole units, e.g. 2500000.4 becomes "2,500,000
        // FCFA" with locale grouping.
        return String.format("%,.0f FCFA", value.doubleValue());
    }

    /**
     * Counts the current page only. Quantity 0 or below is out of stock; a positive quantity at or
     * below its alert is low. With an alert of 5, quantity 5 counts as low and 6 counts as
     * neither.
     */
    private void updateWarnings() {
        int lowCount = 0;
        int outCount = 0;

        for (Product p : stockItems) {
            if (p.getQuantity() <= 0) {
                outCount++;
            } else if (p.getQuantity() <= p.getMinStockAlert()) {
                lowCount++;
            }
        }

        if (lowStockWarning != null)
            lowStockWarning.setText(lowCount + " produits");
        if (outOfStockWarning != null)
            outOfStockWarning.setText(outCount + " produits");
    }

    @FXML
    private void openStockCalendar() {
        Stage calendarStage = new Stage();
        calendarStage.setTitle("Calendrier des mises à jour du stock");
        calendarStage.initModality(Modality.APPLICATION_MODAL);

        // The owner makes the modal block and centre over the stock window; if the table is not
        // yet in a scene, the primary window is used instead.
        javafx.stage.Window owner = null;
        if (stockTable != null && stockTable.getScene() != null) {
            owner = stockTable.getScene().getWindow();
        } else {
            owner = sn.quincaillerie.quincaillerie_desktop.utils.DialogUtil.getPrimaryWindow();
        }
        if (owner != null)
            calendarStage.initOwner(owner);

        YearMonth currentMonth = YearMonth.now();
        GridPane calendarGrid = new GridPane();
        calendarGrid.setHgap(8);
        calendarGrid.setVgap(8);
        calendarGrid.setPadding(new Insets(10));

        String[] weekDays = { "Lun", "Mar", "Mer", "Jeu", "Ven", "Sam", "Dim" };
        for (int i = 0; i < weekDays.length; i++) {
            Label dayHeader = new Label(weekDays[i]);
            dayHeader.setStyle("-fx-font-weight: bold; -fx-text-fill: #475569; -fx-alignment: center;");
            calendarGrid.add(dayHeader, i, 0);
        }

        Set<LocalDate> datesWithUpdates = new HashSet<>();
        Map<LocalDate, Integer> datesUpdateCount = new HashMap<>();

        // Déduire les jours de mise à jour à partir du lastMovement des produits.
        for (Product product : stockItems) {
            // Only lastMovement is read, so each product adds at most one day: its latest
            // movement.
            if (product == null || product.getLastMovement() == null || "-".equals(product.getLastMovement()))
                continue;
            LocalDate date = extractMovementDate(product.getLastMovement());
            if (date == null)
                continue;
            // Movements outside the current month and year are skipped.
            if (date.getYear() != currentMonth.getYear() || date.getMonth() != currentMonth.getMonth())
                continue;

            datesWithUpdates.add(date);
            // Counts products per day, e.g. two products whose last movement falls on the same day
            // give that day's tooltip "2 produit(s)".
            datesUpdateCount.merge(date, 1, Integer::sum);
        }

        LocalDate firstDay = currentMonth.atDay(1);
        // A month starting on a Wednesday (value 3) starts in column 2, under "Mer".
        int startColumn = firstDay.getDayOfWeek().getValue() - 1; // Lundi=1 -> 0

        // Row 0 holds the weekday headers, so days start on row 1.
        int row = 1;
        int col = startColumn;

        for (int day = 1; day <= currentMonth.lengthOfMonth(); day++) {
            LocalDate date = currentMonth.atDay(day);
            VBox dayCell = new VBox(4);
            dayCell.setAlignment(Pos.CENTER);
            dayCell.setPrefSize(42, 42);

            boolean hasUpdate = datesWithUpdates.contains(date);
            dayCell.setStyle("-fx-border-color: #e2e8f0; -fx-border-radius: 8; -fx-background-radius: 8; -fx-background-color: "
                    + (hasUpdate ? "#dcfce7" : "#f8fafc") + ";");

            Label dayLabel = new Label(String.valueOf(day));
            dayLabel.setStyle("-fx-font-weight: bold; -fx-text-fill: " + (hasUpdate ? "#166534" : "#334155") + ";");
            dayCell.getChildren().add(dayLabel);

            if (hasUpdate) {
                Label indicator = new Label("●");
                indicator.setStyle("-fx-text-fill: #16a34a; -fx-font-size: 10px;");
                dayCell.getChildren().add(indicator);

                int count = datesUpdateCount.getOrDefault(date, 0);
                Tooltip tooltip = new Tooltip("Mises à jour : " + count + " produit(s)");
                Tooltip.install(dayCell, tooltip);
            }

            // Each handler captures its own date, so the click message names the clicked day.
            dayCell.setOnMouseClicked(event -> {
                if (datesWithUpdates.contains(date)) {
                    sn.quincaillerie.quincaillerie_desktop.utils.NotificationUtil.showInfo(
                            "Jour de mise à jour",
                            "Mises à jour enregistrées le " + date.format(java.time.format.DateTimeFormatter
                                    .ofPattern("dd/MM/yyyy")) + ".");
                } else {
                    sn.quincaillerie.quincaillerie_desktop.utils.NotificationUtil.showInfo(
                            "Jour sans mise à jour",
                            "Aucune mise à jour du stock enregistrée pour le " + date
                                    .format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")) + ".");
                }
            });

            calendarGrid.add(dayCell, col, row);
            // After the Sunday column (6) the column wraps to 0 and the next week starts a new
            // row.
            col = (col + 1) % 7;
            if (col == 0)
                row++;
        }

        // Turns the enum name into a capitalised word, e.g. MARCH becomes "March", so the month
        // shows in English beside the French weekday headers.
        Label monthLabel = new Label(currentMonth.getMonth().name().substring(0, 1).toUpperCase()
                + currentMonth.getMonth().name().substring(1).toLowerCase() + " " + currentMonth.getYear());
        monthLabel.setStyle("-fx-font-size: 16px; -fx-font-weight: bold; -fx-text-fill: #0f172a;");

        VBox content = new VBox(12, monthLabel, calendarGrid);
        content.setPadding(new Insets(14));
        content.setStyle("-fx-background-color: white;");

        Scene scene = new Scene(content, 420, 330);
        calendarStage.setScene(scene);
        calendarStage.setResizable(false);
        // Blocks until the calendar closes.
        calendarStage.showAndWait();
    }

    /**
     * Returns null for null, blank or "-". Otherwise it accepts "dd/MM/yyyy", optionally followed
     * by more text such as the " HH:mm" the adjust dialogs write, or a plain "yyyy-MM-dd".
     */
    private LocalDate extractMovementDate(String rawMovement) {
        if (rawMovement == null || rawMovement.trim().isEmpty() || "-".equals(rawMovement.trim())) {
            return null;
        }
        String value = rawMovement.trim();
        // Cuts a slash-formatted value to its date part, e.g. "dd/MM/yyyy HH:mm" keeps only its
        // first 10 characters; values without "/" are parsed whole.
        if (value.length() >= 10 && value.contains("/")) {
            value = value.substring(0, 10);
        }

        try {
            // Tries the day-first format first; any parse failure falls through to the ISO format,
            // and a second failure yields null.
            return LocalDate.parse(value, DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        } catch (Exception ignored) {
            try {
                return LocalDate.parse(value, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            } catch (Exception ignored2) {
                return null;
            }
        }
    }

    @FXML
    private void searchStock() {
        // Returns to the first page before reloading; the info notice appears at once, while the
        // load is still running.
        currentPage = 0;
        loadStock();
        sn.quincaillerie.quincaillerie_desktop.utils.NotificationUtil.showInfo("Recherche", "Filtrage de l'inventaire...");
    }

    @FXML
    private void showAdjustStockDialog() {
        try {
            // Charger l'interface (FXML) du pop-up
            javafx.fxml.FXMLLoader loader = new javafx.fxml.FXMLLoader(
                    getClass().getResource("/fxml/adjust-stock-dialog.fxml"));
            // An IOException from loading is caught below and shown as an error notice.
            javafx.scene.Parent page = loader.load();

            // Récupérer le contrôleur du pop-up
            AdjustStockDialogController controller = loader.getController();

            // Préparer la fenêtre
            javafx.stage.Stage dialogStage = new javafx.stage.Stage();
            dialogStage.setTitle("Ajuster le Stock");
            dialogStage.initModality(javafx.stage.Modality.APPLICATION_MODAL);
            javafx.stage.Window owner = null;
            if (stockTable != null && stockTable.getScene() != null) {
                owner = stockTable.getScene().getWindow();
            } else {
                owner = sn.quincaillerie.quincaillerie_desktop.utils.DialogUtil.getPrimaryWindow();
            }
            if (owner != null)
                dialogStage.initOwner(owner);

            javafx.scene.Scene scene = new javafx.scene.Scene(page);
            dialogStage.setScene(scene);
            // Handed its stage before showing, so the dialog controller has the stage it runs in.
            controller.setDialogStage(dialogStage);

            // Afficher et attendre la fermeture
            dialogStage.showAndWait();

            // Horodater rapidement les lignes sans lastMovement
            if (stockItems != null && !stockItems.isEmpty()) {
                // Stamps every product on the current page that has no lastMovement with the
                // current time in "dd/MM/yyyy HH:mm", a form extractMovementDate can read back.
                for (Product product : stockItems) {
                    if (product == null)
                        continue;
                    if (product.getLastMovement() == null) {
                        product.setLastMovement(LocalDateTime.now()
                                .format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")));
                    }
                }
            }

            // Rafraîchir après la fermeture du pop-up
            loadStock(); // Recharge la table des produits
            loadStockValue(); // Recharge la valeur totale du stock (en FCFA)

            // Recalculer le total des ventes après l'ajustement
            javafx.application.Platform.runLater(() -> {
                // runLater defers this until the current event is handled, and the sum is then
                // fetched on the FX thread. The reload started just above may finish afterwards
                // and set totalSoldAfter again through updateTotals.
                totalSoldAfter = calculateTotalSalesValue();
                if (totalSoldAfterLabel != null) totalSoldAfterLabel.setText(formatCurrencyValue(totalSoldAfter));
            });

        } catch (IOException e) {
            sn.quincaillerie.quincaillerie_desktop.utils.NotificationUtil.showError("Erreur",
                    "Impossible d'ouvrir la fenêtre d'ajustement de stock: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Row-button version: the product is passed to the dialog controller and its name is used in
     * the title.
     */
    private void showAdjustStockDialog(Product product) {
        try {
            // Charger l'interface (FXML) du pop-up
            javafx.fxml.FXMLLoader loader = new javafx.fxml.FXMLLoader(
                    getClass().getResource("/fxml/adjust-stock-dialog.fxml"));
            javafx.scene.Parent page = loader.load();

            AdjustStockDialogController controller = loader.getController();
            controller.setProduct(product);

            javafx.stage.Stage dialogStage = new javafx.stage.Stage();
            dialogStage.setTitle("Ajuster le Stock pour " + product.getName());
            dialogStage.initModality(javafx.stage.Modality.APPLICATION_MODAL);
            javafx.stage.Window owner = null;
            if (stockTable != null && stockTable.getScene() != null) {
                owner = stockTable.getScene().getWindow();
            } else {
                owner = sn.quincaillerie.quincaillerie_desktop.utils.DialogUtil.getPrimaryWindow();
            }
            if (owner != null)
                dialogStage.initOwner(owner);

            javafx.scene.Scene scene = new javafx.scene.Scene(page);
            dialogStage.setScene(scene);
            controller.setDialogStage(dialogStage);

            dialogStage.showAndWait();

            // Mettre à jour la dernière modification
            if (product != null) {
                // Stamps only the adjusted product, and only after the modal closes.
                product.setLastMovement(LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")));
            }
            // The reload runs updateTotals, which keeps the before total recorded on click and
            // sets the after total.
            loadStock(); // Recharger la table
            loadStockValue();

        } catch (IOException e) {
            sn.quincaillerie.quincaillerie_desktop.utils.NotificationUtil.showError("Erreur",
                    "Impossible d'ouvrir la fenêtre d'ajustement de stock: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void showStockHistory(Product product) {
        // Shows only the product name in an info notice.
        sn.quincaillerie.quincaillerie_desktop.utils.NotificationUtil.showInfo("Historique", product.getName());
    }

    @FXML
    private void previousPage() {
        // Does nothing on the first page.
        if (currentPage > 0) {
            currentPage--;
            loadStock();
        }
    }

    @FXML
    private void nextPage() {
        // Advances without an upper bound and reloads that page.
        currentPage++;
        loadStock();
    }
}
