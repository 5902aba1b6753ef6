/*
 * Defines the lifecycle shared by the local and remote test-cluster managers, from create and
 * start through pause, resume, stop and remove plus graph creation, and provides pingPort, the TCP
 * reachability probe both use while waiting for nodes to come up.
 */
package com.datastax.studio.cassandra;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;

public interface ClusterManager {

    /**
     * Returns true only when a TCP connection opens; any IOException counts as unreachable, and an
     * opened socket is closed at once, with close errors only printed.
     */
    public static boolean pingPort(InetAddress address, int port) {
        System.out.println("Trying " + address + ":" + port);
        Socket socket = null;
        boolean connectionSuccessful = false;
        try {
            socket = new Socket(address, port);
            connectionSuccessful = true;
            System.out.println("Successfully connected");
        } catch (IOException e) {
            System.out.println("Connection failed");
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    System.out.println("Error closing socket to " + address);
                    e.printStackTrace();
                }
            }
        }
        return connectionSuccessful;
    }

    java.util.List<String> getDSEIPs();

    /**
     * Implementations may ignore numberOfNodes and keystorePath.
     */
    void create(String workloads, int numberOfNodes, Boolean isDSEAuth, Boolean isSSL, String keystorePath);

    void start();

    void pause(String node);

    void resume(String node);

    void removeAuth();

    void removeSSL();

    void stop();

    void remove();

    void createGraph(String graphName);

    void dropGraph(String graphName);
}
