/*
 * Stand-in for the shop back end that the JavaFX client 028_quincailleriedesktop talks to (its
 * REST API under /api, the product images and the STOMP websocket). Written from the client's
 * calls; it keeps its data in memory, seeded from donnees.json.
 */
package stubs.quincaillerieserver;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class QuincaillerieServer {

    public static void main(String[] args) {
        SpringApplication.run(QuincaillerieServer.class, args);
    }
}
