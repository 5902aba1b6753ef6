/*
 * Holds the shared server context for the GUI tests. start launches the server once and publishes
 * its address, and magasin and product read its stored data directly. That lets tests compare the
 * client's effects with what the back end holds.
 */
package sn.quincaillerie.quincaillerie_desktop;

import java.util.UUID;

import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

import stubs.quincaillerieserver.Magasin;
import stubs.quincaillerieserver.QuincaillerieServer;

/**
 * The back end's stand-in, started once in this JVM on a free port before the client reads its
 * address.
 */
final class StandIn {
    static final UUID SHOP = UUID.fromString("5b0e1c7a-3f2d-4e8b-9a61-0c2f4d8e1a77");
    static final String EMAIL = "vendeur@quincaillerie.example";
    static final String PASSWORD = "caisse2024";

    private static ConfigurableApplicationContext context;

    private StandIn() {
    }

    /**
     * Being synchronized and guarded by the null check, the method starts one server however often
     * it is called. Port 0 lets the OS pick a free port, which is read back from local.server.port
     * and set as quincaillerie.server. magasin and product need start to have run first, since
     * context is null until then.
     */
    static synchronized void start() {
        if (context == null) {
            context = new SpringApplicationBuilder(QuincaillerieServer.class).headless(false)
                    .run("--server.port=0", "--spring.main.banner-mode=off");
            System.setProperty("quincaillerie.server",
                    "http://127.0.0.1:" + context.getEnvironment().getProperty("local.server.port"));
        }
    }

    static Magasin magasin() {
        return context.getBean(Magasin.class);
    }

    static Magasin.Produit product(String barcode) {
        return magasin().parCodeBarres(SHOP, barcode);
    }
}
