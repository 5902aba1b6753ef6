/*
 * Keeps the main stage, which the app sets at start-up, and uses it as owner of every modal dialog
 * built from an FXML resource, so those dialogs stay above it. NotificationUtil also reads it as
 * the fallback owner of its notices.
 */
package sn.quincaillerie.quincaillerie_desktop.utils;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Opens the FXML dialogs over the main window.
 */
public class DialogUtil {
    private static Stage primaryStage;

    public static void setPrimaryStage(Stage stage) { primaryStage = stage; }

    public static Window getPrimaryWindow() { return primaryStage; }

    /**
     * Shows the view as a modal dialog and returns only once it is closed.
     */
    public static void openModal(String fxml, String title, int width, int height, String css) {
        try {
            // The FXML path is resolved as a class-path resource relative to DialogUtil's class,
            // so a path without a leading slash is looked up in this package.
            Parent root = new FXMLLoader(DialogUtil.class.getResource(fxml)).load();
            Scene scene = new Scene(root, width, height);
            if (css != null) scene.getStylesheets().add(DialogUtil.class.getResource(css).toExternalForm());
            Stage stage = new Stage();
            stage.setTitle(title);
            // Application modality blocks input to every other window of the app until this stage
            // closes. The owner is only set once setPrimaryStage has run.
            stage.initModality(Modality.APPLICATION_MODAL);
            if (primaryStage != null) stage.initOwner(primaryStage);
            stage.setScene(scene);
            stage.showAndWait();
        } catch (IOException e) {
            // A load failure becomes an error notice rather than an exception, so the caller
            // carries on as if the dialog had been closed.
            NotificationUtil.showError("Erreur", "Impossible d'ouvrir « " + title + " »: " + e.getMessage());
        }
    }
}
