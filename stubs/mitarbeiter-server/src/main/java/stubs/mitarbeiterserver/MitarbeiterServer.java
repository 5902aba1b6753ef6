/*
 * Stand-in for the company server that the Swing client 014_MitarbeiterVerwaltung talks to
 * (its REST API, the self-update files and the STOMP websocket). Written from the client's calls.
 */
package stubs.mitarbeiterserver;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class MitarbeiterServer {

    public static void main(String[] args) {
        SpringApplication.run(MitarbeiterServer.class, args);
    }
}
