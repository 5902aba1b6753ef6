package sn.quincaillerie.quincaillerie_desktop.utils;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.stage.Modality;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

/**
 * Notices shown without blocking: the caller goes on while the notice stays open. Each one is
 * owned by the focused window, so it can be closed while a modal dialog is open; a notice left
 * open when its dialog closes moves to the main window.
 */
public class NotificationUtil {

    public static void showError(String title, String message) { show(Alert.AlertType.ERROR, title, message); }
    public static void showSuccess(String title, String message) { show(Alert.AlertType.INFORMATION, title, message); }
    public static void showWarning(String title, String message) { show(Alert.AlertType.WARNING, title, message); }
    public static void showInfo(String title, String message) { show(Alert.AlertType.INFORMATION, title, message); }

    private static void show(Alert.AlertType type, String title, String message) {
        if (!Platform.isFxApplicationThread()) {
            Platform.runLater(() -> show(type, title, message));
            return;
        }
        Window owner = Window.getWindows().stream().filter(Window::isFocused).findFirst()
                .orElse(DialogUtil.getPrimaryWindow());
        show(type, title, message, owner);
    }

    private static void show(Alert.AlertType type, String title, String message, Window owner) {
        Alert alert = new Alert(type);
        alert.initModality(Modality.NONE);
        if (owner != null) alert.initOwner(owner);
        alert.setTitle(title);
        alert.setHeaderText(title);
        alert.setContentText(message);
        alert.show();
        Window main = DialogUtil.getPrimaryWindow();
        if (owner != null && owner != main) {
            owner.addEventHandler(WindowEvent.WINDOW_HIDDEN, e -> {
                // No result means the user did not close it: it went with its dialog.
                if (alert.getResult() == null && main != null && main.isShowing()) {
                    show(type, title, message, main);
                }
            });
        }
    }
}
