/*
 * Lets the user record a manual stock entry or exit for one product of the current shop.
 * initialize loads the shop's products into productCombo, links each selection to the stock
 * labels, and sets up the quantity spinner and radio group. onConfirm validates the form, builds a
 * StockAdjustmentRequestDto and sends it through ProductService.adjustProductStock synchronously.
 * The dialog closes itself only if its opener called setDialogStage, and setProduct can preselect
 * a product once the FXML fields are injected.
 */
package sn.quincaillerie.quincaillerie_desktop.controller;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.control.TextArea;
import javafx.scene.control.ToggleGroup;
import javafx.stage.Stage;

import sn.quincaillerie.quincaillerie_desktop.model.Product;
import sn.quincaillerie.quincaillerie_desktop.model.StockAdjustmentRequestDto;
import sn.quincaillerie.quincaillerie_desktop.service.ProductService;
import sn.quincaillerie.quincaillerie_desktop.utils.NotificationUtil;
import sn.quincaillerie.quincaillerie_desktop.utils.SessionManager;

public class AdjustStockDialogController {
    
    @FXML private ComboBox<Product> productCombo;
    @FXML private Label currentStockLabel;
    @FXML private Label minStockLabel;
    @FXML private Spinner<Integer> quantitySpinner;
    @FXML private RadioButton entryRadio;
    @FXML private RadioButton exitRadio;
    @FXML private TextArea reasonTextArea;
    @FXML private ToggleGroup adjustmentType;
    
    /**
     * Set from outside through setDialogStage; while it is null, closeDialog does nothing.
     */
    private Stage dialogStage;
    
    @FXML
    public void initialize() {
        loadProducts();
        
        // Add listener to update stock info when product is selected
        productCombo.setOnAction(e -> updateStockInfo());
        
        // Initialize quantity spinner
        SpinnerValueFactory<Integer> valueFactory =
            new SpinnerValueFactory.IntegerSpinnerValueFactory(0, 10000, 0);
        // Values run from 0 to 10000 and start at 0, so onConfirm rejects the form until the user
        // raises the quantity.
        quantitySpinner.setValueFactory(valueFactory);
        
        // Ensure radio buttons are in the same group
        if (adjustmentType == null) {
            adjustmentType = new ToggleGroup();
            entryRadio.setToggleGroup(adjustmentType);
            exitRadio.setToggleGroup(adjustmentType);
            entryRadio.setSelected(true);
        }
    }
    
    private void loadProducts() {
        try {
            String shopId = SessionManager.getShopId();
            // Without a shop id the combo stays empty and the method returns before calling the
            // service.
            if (shopId == null || shopId.isEmpty()) {
                NotificationUtil.showError("Erreur", "ID du magasin non disponible. Veuillez vous reconnecter.");
                return;
            }
            
            // Fetches with the arguments 0 and 1000 in one blocking call while the dialog
            // initializes.
            List<Product> products = ProductService.getAllProductsForShop(0, 1000);
            productCombo.setItems(FXCollections.observableArrayList(products));
            
            // Set cell factory to display product names
            productCombo.setCellFactory(lv -> new ListCell<Product>() {
                @Override
                protected void updateItem(Product item, boolean empty) {
                    super.updateItem(item, empty);
                    setText(empty ? "" : item.getName());
                }
            });
            
            productCombo.setButtonCell(new ListCell<Product>() {
                @Override
                protected void updateItem(Product item, boolean empty) {
                    super.updateItem(item, empty);
                    setText(empty ? "" : item.getName());
                }
            });
            
        } catch (IOException e) {
            NotificationUtil.showError("Erreur", "Impossible de charger les produits: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    private void updateStockInfo() {
        Product selected = productCombo.getValue();
        if (selected != null) {
            currentStockLabel.setText(String.valueOf(selected.getQuantity()));
            minStockLabel.setText(String.valueOf(selected.getMinStockAlert()));
        } else {
            currentStockLabel.setText("0");
            minStockLabel.setText("0");
        }
    }
    
    @FXML
    public void onConfirm() {
        Product product = productCombo.getValue();
        // Checks run in the order product, quantity, reason, shop id, and the first failure warns
        // and returns without calling the service.
        if (product == null) {
            NotificationUtil.showWarning("Avertissement", "Veuillez sélectionner un produit.");
            return;
        }
        
        int quantity = quantitySpinner.getValue();
        if (quantity <= 0) {
            NotificationUtil.showWarning("Avertissement", "Veuillez entrer une quantité valide.");
            return;
        }
        
        String reason = reasonTextArea.getText().trim();
        if (reason.isEmpty()) {
            NotificationUtil.showWarning("Avertissement", "Veuillez indiquer un motif pour l'ajustement.");
            return;
        }
        
        // Determine adjustment type: ENTRY or EXIT
        String adjustmentTypeStr = entryRadio.isSelected() ? "ENTRY" : "EXIT";
        
        String shopId = SessionManager.getShopId();
        if (shopId == null || shopId.isEmpty()) {
            NotificationUtil.showError("Erreur", "ID du magasin non disponible. Impossible d'ajuster le stock.");
            return;
        }
        
        try {
            // Create adjustment request
            StockAdjustmentRequestDto requestDto = 
                new StockAdjustmentRequestDto();
            // UUID.fromString throws IllegalArgumentException on a malformed product or shop id;
            // the catch below handles it, so no request is sent in that case.
            requestDto.setProductId(UUID.fromString(product.getId()));
            requestDto.setQuantity(quantity);
            requestDto.setAdjustmentType(adjustmentTypeStr);
            requestDto.setReason(reason);
            requestDto.setShopId(UUID.fromString(shopId));
            
            // Call API to adjust stock
            ProductService.adjustProductStock(requestDto);
            
            NotificationUtil.showSuccess("Succès", "Stock ajusté avec succès pour " + product.getName() + ".");
            closeDialog();
            
        } catch (IOException e) {
            NotificationUtil.showError("Erreur", "Erreur lors de l'ajustement du stock: " + e.getMessage());
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            NotificationUtil.showError("Erreur", "ID du magasin invalide: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    @FXML
    public void onCancel() {
        closeDialog();
    }
    
    private void closeDialog() {
        if (dialogStage != null) {
            dialogStage.close();
        }
    }
    
    public void setDialogStage(Stage dialogStage) {
        this.dialogStage = dialogStage;
    }
    
    public void setProduct(Product product) {
        // Does nothing before FXML injection; selection needs the product to equal one of the
        // loaded items, and the labels are then refreshed directly.
        if (product != null && productCombo != null) {
            productCombo.getSelectionModel().select(product);
            updateStockInfo();
        }
    }
}
