package sn.quincaillerie.quincaillerie_desktop.utils;

import java.awt.Desktop;
import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Opens a file in the desktop's own viewer. On Linux this goes through xdg-open: AWT's Desktop
 * would call GTK from the JavaFX thread, where it hangs.
 */
public class ExternalFileOpener {

    /** False when no viewer could be started. */
    public static boolean open(File file) {
        try {
            if (System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("linux")) {
                Process opener = new ProcessBuilder("xdg-open", file.getAbsolutePath()).start();
                // xdg-open fails at once when no viewer handles the file; a viewer may keep it running.
                return !opener.waitFor(3, TimeUnit.SECONDS) || opener.exitValue() == 0;
            }
            if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                return false;
            }
            Desktop.getDesktop().open(file);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
