/*
 * initialize fills the header from the session and opens the dashboard. Each menu action replaces
 * the content pane's single child with a freshly loaded screen. Before any swap, closeScreen shuts
 * the delivery screen if it is the one shown, and QuincaillerieApp also calls it when the window
 * closes, so its websocket does not outlive the screen. Dashboard figures are fetched on a
 * background thread and written to the labels on the FX thread.
 */
package sn.quincaillerie.quincaillerie_desktop.controller;

import java.io.IOException;
import java.time.LocalDate;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

import sn.quincaillerie.quincaillerie_desktop.model.DashboardKpiDto;
import sn.quincaillerie.quincaillerie_desktop.model.User;
import sn.quincaillerie.quincaillerie_desktop.service.SaleService;
import sn.quincaillerie.quincaillerie_desktop.utils.NotificationUtil;
import sn.quincaillerie.quincaillerie_desktop.utils.SessionManager;

/**
 * Main layout: the shop and user on top, the screens in the menu, the day's figures first.
 */
public class MainController {
    @FXML private Label shopNameLabel;
    @FXML private Label userLabel;
    @FXML private StackPane contentPane;
    @FXML private VBox dashboardPane;
    @FXML private Label salesCountLabel;
    @FXML private Label revenueLabel;
    @FXML private Label serviceFeesLabel;
    @FXML private Label commissionLabel;
    @FXML private Label pendingOrdersLabel;
    @FXML private Label outOfStockLabel;
    @FXML private Label stockValueLabel;

    /** The open delivery screen, which must be shut when left. */
    private RealtimeDeliveryController realtime;

    @FXML
    public void initialize() {
        shopNameLabel.setText(SessionManager.getShopName());
        User user = SessionManager.getCurrentUser();
        // With no user in the session, the user label keeps the text from the FXML.
        if (user != null) {
            userLabel.setText(user.getRoleIcon() + " " + user.getDisplayName() + " · " + user.getRoleLabel());
        }
        showDashboard();
    }

    @FXML
    public void showDashboard() {
        closeScreen();
        // The same FXML-built dashboard node is reused each time, so its labels show the previous
        // figures until the new ones arrive.
        contentPane.getChildren().setAll(dashboardPane);
        new Thread(() -> {
            try {
                // Both fetches must succeed before any label changes; if either throws
                // IOException, none is updated.
                DashboardKpiDto kpis = SaleService.getDashboardKpis(LocalDate.now());
                // The stock value comes back as a BigDecimal and is converted to double only for
                // formatting.
                java.math.BigDecimal stockValue = SaleService.getTotalStockValue();
                Platform.runLater(() -> {
                    salesCountLabel.setText(String.valueOf(kpis.getTodaySalesCount()));
                    revenueLabel.setText(money(kpis.getTodayRevenue()));
                    serviceFeesLabel.setText(money(kpis.getTodayServiceFees()));
                    commissionLabel.setText(money(kpis.getTodayPlatformCommission()));
                    pendingOrdersLabel.setText(String.valueOf(kpis.getPendingOrdersCount()));
                    outOfStockLabel.setText(String.valueOf(kpis.getOutOfStockProductsCount()));
                    stockValueLabel.setText(money(stockValue.doubleValue()));
                });
            } catch (IOException e) {
                NotificationUtil.showError("Tableau de bord", "Impossible de charger les indicateurs: " + e.getMessage());
            }
        }).start();
    }

    @FXML public void showProducts() { open("/fxml/products.fxml"); }
    @FXML public void showStock() { open("/fxml/stock.fxml"); }
    @FXML public void showSales() { open("/fxml/sales.fxml"); }
    @FXML public void showCashier() { open("/fxml/cashier.fxml"); }

    @FXML
    public void showDeliveries() {
        FXMLLoader loader = open("/fxml/realtime-delivery.fxml");
        // Only the delivery screen's controller is kept. A null loader means loading failed, and
        // realtime was already cleared by open.
        if (loader != null) realtime = loader.getController();
    }

    /** Shuts the delivery screen's websocket if it is the one shown. */
    public void closeScreen() {
        if (realtime != null) {
            realtime.shutdown();
            // Clearing the field makes a second call do nothing, so closeScreen can run both on
            // navigation and on window close.
            realtime = null;
        }
    }

    /**
     * Returns the loader so the caller can reach the screen's controller, or null after showing an
     * error. On failure the pane keeps its previous content.
     */
    private FXMLLoader open(String fxml) {
        closeScreen();
        FXMLLoader loader = new FXMLLoader(getClass().getResource(fxml));
        try {
            Node screen = loader.load();
            contentPane.getChildren().setAll(screen);
            return loader;
        } catch (IOException e) {
            NotificationUtil.showError("Erreur", "Impossible d'ouvrir l'écran: " + e.getMessage());
            return null;
        }
    }

    private static String money(double value) {
        // Groups thousands and shows no decimals. For example, 1234567.6 becomes "1,234,568 FCFA",
        // with separators that follow the default locale.
        return String.format("%,.0f FCFA", value);
    }
}
