/*
 * Keeps the primary stage in a static field so the login and main screens can swap scenes on it
 * from any class. start must run first, because showLogin and showMain use that field. Each new
 * scene gets the shared stylesheet and is then resized and centred.
 */
package sn.quincaillerie.quincaillerie_desktop;

import java.io.IOException;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

import sn.quincaillerie.quincaillerie_desktop.controller.MainController;
import sn.quincaillerie.quincaillerie_desktop.utils.DialogUtil;

/**
 * The point-of-sale client: the login screen first, then the main layout.
 */
public class QuincaillerieApp extends Application {
    private static final String CSS = "/css/style.css";

    private static Stage stage;

    @Override
    public void start(Stage primaryStage) throws IOException {
        stage = primaryStage;
        DialogUtil.setPrimaryStage(primaryStage);
        primaryStage.setTitle("Quincaillerie — Caisse et stock");
        showLogin();
        primaryStage.show();
    }

    public static void showLogin() throws IOException {
        show(new FXMLLoader(QuincaillerieApp.class.getResource("/fxml/login.fxml")).load(), 460, 380);
    }

    public static void showMain() throws IOException {
        FXMLLoader loader = new FXMLLoader(QuincaillerieApp.class.getResource("/fxml/main.fxml"));
        Parent root = loader.load();
        MainController main = loader.getController();
        // The close hook is set again on every showMain, so closing the window shuts the delivery
        // screen of the main layout currently shown.
        stage.setOnCloseRequest(e -> main.closeScreen());
        show(root, 1200, 760);
    }

    private static void show(Parent root, double width, double height) {
        Scene scene = new Scene(root, width, height);
        scene.getStylesheets().add(QuincaillerieApp.class.getResource(CSS).toExternalForm());
        stage.setScene(scene);
        // sizeToScene fits the window to each scene's own size, 460 by 380 for login or 1200 by
        // 760 for the main layout.
        stage.sizeToScene();
        stage.centerOnScreen();
    }
}
