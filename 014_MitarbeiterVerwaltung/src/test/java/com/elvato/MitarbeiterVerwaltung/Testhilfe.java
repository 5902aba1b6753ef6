package com.elvato.MitarbeiterVerwaltung;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;

import stubs.mitarbeiterserver.Bestand;
import stubs.mitarbeiterserver.MitarbeiterServer;

/** The stand-in server (one per test JVM, on a free port) and small Swing helpers. */
public final class Testhilfe {

    private static ConfigurableApplicationContext server;

    private Testhilfe() {}

    /** Starts the stand-in once, before any client class reads ServerKonfig, and empties its data. */
    public static synchronized Bestand leererServer(String... args) {
        if (server == null) {
            SpringApplication app = new SpringApplication(MitarbeiterServer.class);
            app.setHeadless(false); // the client's windows share this JVM
            server = app.run(Stream.concat(Stream.of("--server.port=0"), Arrays.stream(args)).toArray(String[]::new));
            System.setProperty("elvato.base.url",
                    "http://127.0.0.1:" + server.getEnvironment().getProperty("local.server.port"));
        }
        Bestand b = server.getBean(Bestand.class);
        b.mitarbeiter.clear();
        b.autos.clear();
        b.abwesenheiten.clear();
        b.dienste.clear();
        return b;
    }

    public static void warte(BooleanSupplier bedingung, String was) throws InterruptedException {
        long ende = System.currentTimeMillis() + 10_000;
        while (!bedingung.getAsBoolean()) {
            if (System.currentTimeMillis() > ende) fail("Zeit abgelaufen: " + was);
            Thread.sleep(50);
        }
    }

    public static <T> T aufEdt(Callable<T> c) {
        AtomicReference<T> r = new AtomicReference<>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                try { r.set(c.call()); } catch (Exception e) { throw new RuntimeException(e); }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return r.get();
    }

    /** Waits for the visible dialog with this title and returns its option pane. */
    public static JOptionPane dialog(String titel) throws InterruptedException {
        AtomicReference<JOptionPane> p = new AtomicReference<>();
        warte(() -> {
            p.set(aufEdt(() -> Arrays.stream(Window.getWindows())
                    .filter(w -> w instanceof JDialog d && d.isShowing() && titel.equals(d.getTitle()))
                    .map(w -> alle((Container) w, JOptionPane.class).get(0)).findFirst().orElse(null)));
            return p.get() != null;
        }, "Dialog " + titel);
        return p.get();
    }

    /** Presses an option of the dialog (the option's object, or JOptionPane's int option). */
    public static void waehle(JOptionPane p, Object option) {
        SwingUtilities.invokeLater(() -> p.setValue(option));
    }

    public static <T extends Component> List<T> alle(Container c, Class<T> typ) {
        List<T> l = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (typ.isInstance(k)) l.add(typ.cast(k));
            if (k instanceof Container ck) l.addAll(alle(ck, typ));
        }
        return l;
    }

    /** The text a cell is drawn with. */
    public static String zelle(JTable t, int r, int c) {
        return aufEdt(() -> ((JLabel) t.getCellRenderer(r, c)
                .getTableCellRendererComponent(t, t.getValueAt(r, c), false, false, r, c)).getText());
    }

    /** Double-clicks a cell; the dialog it opens is modal, so this returns at once. */
    public static void doppelklick(JTable t, int r, int c) {
        SwingUtilities.invokeLater(() -> {
            Rectangle z = t.getCellRect(r, c, false);
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    z.x + z.width / 2, z.y + z.height / 2, 2, false));
        });
    }
}
