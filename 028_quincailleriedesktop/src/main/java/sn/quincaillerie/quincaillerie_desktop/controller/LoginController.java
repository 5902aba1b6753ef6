/*
 * Checks both fields on the JavaFX thread, then calls AuthService.login on a new thread so the
 * window stays responsive. The outcome is posted back with Platform.runLater, since controls may
 * only be touched on the FX thread.
 */
package sn.quincaillerie.quincaillerie_desktop.controller;

import java.io.IOException;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;

import sn.quincaillerie.quincaillerie_desktop.QuincaillerieApp;
import sn.quincaillerie.quincaillerie_desktop.service.AuthService;

/**
 * Login screen: on success the session is filled and the main layout replaces this screen.
 */
public class LoginController {
    @FXML private TextField emailField;
    @FXML private PasswordField passwordField;
    @FXML private Button loginButton;
    @FXML private Label errorLabel;

    @FXML
    public void handleLogin() {
        // Only the email is trimmed; the password is used exactly as typed.
        String email = emailField.getText().trim();
        String password = passwordField.getText();
        if (email.isEmpty() || password.isEmpty()) {
            errorLabel.setText("Saisissez l'email et le mot de passe.");
            return;
        }
        // Disabling the button blocks a second login while one is running. It is enabled again
        // only on failure, because success replaces the whole screen.
        loginButton.setDisable(true);
        errorLabel.setText("");
        new Thread(() -> {
            try {
                AuthService.login(email, password);
                Platform.runLater(() -> {
                    try {
                        QuincaillerieApp.showMain();
                    } catch (IOException e) {
                        errorLabel.setText("Impossible d'ouvrir l'écran principal: " + e.getMessage());
                    }
                });
            } catch (IOException e) {
                Platform.runLater(() -> {
                    errorLabel.setText("Connexion refusée: " + e.getMessage());
                    loginButton.setDisable(false);
                });
            }
        }).start();
    }
}
