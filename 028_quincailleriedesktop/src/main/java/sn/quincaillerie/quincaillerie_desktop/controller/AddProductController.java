/*
 * Collects a new product's fields and an optional photo in a dialog, then sends them to
 * ProductService.createProductWithAi on a background thread. initialize fills the category list.
 * handleChooseImage stores the picked file in selectedImageFile and previews it. handleSave
 * validates the form, builds a ProductDto and submits it with that file. Success closes the
 * dialog's stage; failure shows an error and re-enables the save button.
 */
package sn.quincaillerie.quincaillerie_desktop.controller;

import java.io.File;
import java.io.IOException;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.text.Text;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import sn.quincaillerie.quincaillerie_desktop.model.ProductDto;
import sn.quincaillerie.quincaillerie_desktop.service.ProductService;
import sn.quincaillerie.quincaillerie_desktop.utils.NotificationUtil;

public class AddProductController {
    
    @FXML private TextField nameField;
    @FXML private TextField priceField;
    @FXML private TextField purchasePriceField;
    @FXML private TextField quantityField;
    @FXML private TextField minStockField;
    @FXML private TextField barcodeField;
    @FXML private ComboBox<String> categoryCombo;
    @FXML private Button saveButton;
    
    // Image fields
    @FXML private ImageView productImageView;
    @FXML private Text placeholderText;
    
    /**
     * Null until the user picks a photo; handleSave passes it as is, so a product can be sent
     * without an image.
     */
    private File selectedImageFile;

    @FXML
    public void initialize() {
        if (categoryCombo != null) {
            categoryCombo.getItems().addAll("Quincaillerie", "Électricité", "Plomberie");
            // Preselecting the first entry keeps categoryCombo.getValue() non-null when handleSave
            // copies it into the DTO.
            categoryCombo.getSelectionModel().selectFirst();
        }
    }

    @FXML
    public void handleChooseImage() {
        FileChooser fileChooser = new FileChooser();
        fileChooser.setTitle("Choisir une photo du produit");
        fileChooser.getExtensionFilters().addAll(
            new FileChooser.ExtensionFilter("Images", "*.png", "*.jpg", "*.jpeg")
        );
        
        // The dialog's window is reached through saveButton's scene; cancelling the chooser
        // returns null and keeps any earlier image and preview.
        File file = fileChooser.showOpenDialog(saveButton.getScene().getWindow());
        if (file != null) {
            selectedImageFile = file;
            Image image = new Image(file.toURI().toString());
            productImageView.setImage(image);
            placeholderText.setVisible(false);
        }
    }

    @FXML
    public void handleSave() {
        // Validation basics
        if (nameField.getText().trim().isEmpty() || priceField.getText().trim().isEmpty() || quantityField.getText().trim().isEmpty()) {
            // Only name, price and quantity are required; a blank purchase price or minimum stock
            // falls through and parses as 0.
            NotificationUtil.showError("Champs manquants", "Le nom, le prix et la quantité sont obligatoires.");
            return;
        }
        
        // Stays disabled while the request runs so a second click cannot submit the same product
        // twice; it is re-enabled only on failure, since success closes the dialog.
        saveButton.setDisable(true);
        
        // Build DTO
        ProductDto dto = new ProductDto();
        dto.setName(nameField.getText().trim());
        dto.setDescription("");
        dto.setPrice(parseDouble(priceField.getText()));
        dto.setPurchasePrice(parseDouble(purchasePriceField.getText()));
        dto.setQuantity(parseInt(quantityField.getText()));
        dto.setMinStockAlert(parseInt(minStockField.getText()));
        dto.setBarcode(barcodeField.getText().trim());
        dto.setCategoryName(categoryCombo.getValue());
        
        // The service call runs off the JavaFX thread so the dialog stays responsive; every UI
        // update afterwards goes through Platform.runLater because controls may only be touched on
        // that thread.
        new Thread(() -> {
            try {
                ProductService.createProductWithAi(dto, selectedImageFile);
                Platform.runLater(() -> {
                    NotificationUtil.showSuccess("Succès", "Produit '" + nameField.getText() + "' ajouté (IA) !");
                    closeDialog();
                });
            } catch (IOException ex) {
                Platform.runLater(() -> {
                    NotificationUtil.showError("Erreur Serveur", "Échec de l'ajout du produit: " + ex.getMessage());
                    saveButton.setDisable(false);
                });
            } catch (NumberFormatException ex) {
                Platform.runLater(() -> {
                    NotificationUtil.showError("Erreur de format", "Veuillez entrer des nombres valides pour le prix et la quantité.");
                    saveButton.setDisable(false);
                });
            }
        }).start();
    }

    /**
     * Accepts a comma as the decimal separator and maps anything unparsable to 0.0: "12,5" becomes
     * 12.5, while "1,000.5" becomes "1.000.5", fails and yields 0.0.
     */
    private double parseDouble(String val) {
        try {
            // Support both , and . as decimal separator
            return Double.parseDouble(val.replace(",", ".").trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /**
     * Trims and parses a whole number and returns 0 on failure, so "7.5" or "abc" both become 0.
     */
    private int parseInt(String val) {
        try {
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @FXML
    public void handleCancel() {
        closeDialog();
    }

    private void closeDialog() {
        Stage stage = (Stage) saveButton.getScene().getWindow();
        stage.close();
    }
}
