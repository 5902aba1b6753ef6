package sn.quincaillerie.quincaillerie_desktop;

import javafx.application.Application;

/**
 * Starts the client. Kept apart from the Application class so it runs with JavaFX on the class
 * path. The JVM ends with the last window, even with worker threads still alive.
 */
public class Launcher {
    public static void main(String[] args) {
        Application.launch(QuincaillerieApp.class, args);
        System.exit(0);
    }
}
