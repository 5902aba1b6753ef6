/*
 * Base class of the GUI tests. Once per class it starts StandIn. Before each test it launches
 * QuincaillerieApp through TestFX and, unless a subclass overrides logsIn to return false, logs in
 * and waits for the main layout. After each test it closes the stages and the app and clears
 * SessionManager, so no session carries into the next test. The helpers wait on conditions, read
 * label texts, list open notices, check that a notice names a PDF, and take screenshots.
 */
package sn.quincaillerie.quincaillerie_desktop;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import javafx.application.Application;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Labeled;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.testfx.api.FxRobot;
import org.testfx.api.FxToolkit;
import org.testfx.util.WaitForAsyncUtils;

import sn.quincaillerie.quincaillerie_desktop.utils.SessionManager;

/**
 * Starts the real client on the Xvfb display against the stand-in, logged in through its login
 * screen unless a test says otherwise.
 */
abstract class GuiTest extends FxRobot {

    @BeforeAll
    static void standIn() {
        StandIn.start();
    }

    private Application app;

    @BeforeEach
    void startClient() throws Exception {
        // The primary stage must be registered before setupApplication, which starts the app on
        // it.
        FxToolkit.registerPrimaryStage();
        app = FxToolkit.setupApplication(QuincaillerieApp.class);
        if (logsIn()) {
            logIn(StandIn.EMAIL, StandIn.PASSWORD);
            waitUntil(() -> lookup("#contentPane").tryQuery().isPresent());
        }
    }

    @AfterEach
    void stopClient() throws Exception {
        FxToolkit.cleanupStages();
        FxToolkit.cleanupApplication(app);
        // The session lives in static fields that outlive the application, so without this a later
        // test would start already logged in.
        SessionManager.clear();
    }

    /**
     * Subclasses return false to drive the login screen themselves.
     */
    boolean logsIn() {
        return true;
    }

    void logIn(String email, String password) {
        clickOn("#emailField").write(email);
        clickOn("#passwordField").write(password);
        clickOn("#loginButton");
    }

    /**
     * Polls the condition for up to 20 seconds. On timeout it saves a screenshot and fails with
     * the texts of the notices then open. After success it waits for pending FX events, so the UI
     * has settled before the next action.
     */
    static void waitUntil(BooleanSupplier condition) {
        try {
            WaitForAsyncUtils.waitFor(20, TimeUnit.SECONDS, condition::getAsBoolean);
        } catch (TimeoutException e) {
            screenshot("failure-" + System.currentTimeMillis());
            throw new AssertionError("condition not met in 20 s; notices: " + notices(), e);
        }
        WaitForAsyncUtils.waitForFxEvents();
    }

    /** Picks an entry of the open list (a combo box's popup). */
    void clickOnListCell(String text) {
        // Matches only a visible ListCell whose text is exactly this string.
        clickOn((javafx.scene.Node n) -> n instanceof javafx.scene.control.ListCell<?> cell
                && text.equals(cell.getText()) && cell.isVisible());
    }

    String text(String query) {
        // Labeled covers both Label and Button, so either kind of node can be read.
        return lookup(query).queryAs(Labeled.class).getText();
    }

    /** The messages of the notices now open. */
    static List<String> notices() {
        // Notices are Alert windows, recognized by a DialogPane as scene root. Their content text
        // may be null, which callers filter out.
        return Window.getWindows().stream()
                .filter(w -> w instanceof Stage s && s.getScene() != null && s.getScene().getRoot() instanceof DialogPane)
                .map(w -> ((DialogPane) ((Stage) w).getScene().getRoot()).getContentText())
                .collect(Collectors.toList());
    }

    static void waitForNotice(String part) {
        // A notice matches when its text contains the given part anywhere.
        waitUntil(() -> notices().stream().anyMatch(n -> n != null && n.contains(part)));
    }

    /** The file named after the prefix in one of the notices is a PDF. */
    static java.io.File assertPdf(List<String> notices, String prefix) throws java.io.IOException {
        String notice = notices.stream().filter(n -> n != null && n.contains(prefix)).findFirst().orElseThrow();
        // The path is everything after the prefix, trimmed. For example, "Le PDF se trouve ici :
        // /tmp/f.pdf" with prefix "Le PDF se trouve ici : " gives "/tmp/f.pdf".
        java.io.File pdf = new java.io.File(notice.substring(notice.indexOf(prefix) + prefix.length()).trim());
        byte[] bytes = java.nio.file.Files.readAllBytes(pdf.toPath());
        // A file shorter than five bytes makes the String constructor throw rather than fail the
        // assertion.
        assertTrue(new String(bytes, 0, 5, java.nio.charset.StandardCharsets.ISO_8859_1).equals("%PDF-"), pdf + " is a PDF");
        pdf.deleteOnExit();
        return pdf;
    }

    /** A picture of the display, when -Dquincaillerie.screens names a folder. */
    static void screenshot(String name) {
        String dir = System.getProperty("quincaillerie.screens");
        // Without the system property, screenshots are skipped and the method does nothing.
        if (dir == null) return;
        try {
            // The 700 ms pause gives the display time to redraw before capture.
            WaitForAsyncUtils.sleep(700, TimeUnit.MILLISECONDS);
            new File(dir).mkdirs();
            // Always captures a fixed 1280 × 1024 area from the top-left corner. ImageIO.write
            // returns false when no PNG writer is found, which fails the assertion.
            assertTrue(ImageIO.write(new java.awt.Robot().createScreenCapture(new Rectangle(0, 0, 1280, 1024)),
                    "png", new File(dir, name + ".png")));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
