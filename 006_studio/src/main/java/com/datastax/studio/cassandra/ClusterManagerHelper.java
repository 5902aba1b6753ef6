/*
 * Keeps one shared ClusterManager in a static field and wraps three steps in retry loops: building
 * the manager, creating the cluster and starting it. Each loop tries three times, prints and logs
 * every failure, and ends the JVM with exit code 1 after the third. createCluster saves its
 * arguments in static fields so that startCluster can create the cluster again with the same
 * settings. It has to do that after removeClusterManager has dropped a failed manager.
 */
package com.datastax.studio.cassandra;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClusterManagerHelper {

    private static final Logger logger = LoggerFactory.getLogger(ClusterManagerHelper.class);

    /**
     * Null until getClusterManager builds it; removeClusterManager sets it back to null so the
     * next call builds a fresh manager.
     */
    private static volatile ClusterManager clusterManager;

    /**
     * Settings saved by the last createCluster call and reused by startCluster when it has to
     * recreate the cluster; before any createCluster call they hold null and 0.
     */
    private static String workloads;
    private static int numberOfNodes;
    private static Boolean isDSEAuth;
    private static Boolean isSSL;
    private static String keystorePath;


    public static ClusterManager getClusterManager() {
        if (clusterManager == null) {
            int numAttempts = 1;
            while (true) {
                try {
                    clusterManager = Clusters.newFromSystemProperties();
                    break;
                } catch (IllegalArgumentException e) {
                    throw e;
                } catch (Exception e) {
                    e.printStackTrace();
                    // numAttempts starts at 1, so failures 1 and 2 log a warning and loop again,
                    // and the third exits.
                    if (numAttempts == 3) {
                        logger.error("\n\n\n Failed ClusterManager creation after 3 attempts. \n\n Exiting.\n\n");
                        System.exit(1);
                    }
                    else {
                        logger.warn("\n\n\n Failed ClusterManager creation, attempts: " + numAttempts + ". Retrying ...\n\n");
                    }
                    numAttempts++;
                }
            }
        }
        return clusterManager;
    }

    public static void removeClusterManager() {
        // If no manager exists yet, getClusterManager builds one here just so it can be removed.
        getClusterManager().remove();
        clusterManager = null;
    }

    public static void createCluster(String newWorkloads, int newNumberOfNodes, Boolean newIsDSEAuth, Boolean newIsSSL, String newKeystorePath) {
        workloads = newWorkloads;
        numberOfNodes = newNumberOfNodes;
        isDSEAuth = newIsDSEAuth;
        isSSL = newIsSSL;
        keystorePath = newKeystorePath;

        int numAttempts = 1;
        while (true) {
            try {
                getClusterManager().create(workloads, numberOfNodes, isDSEAuth, isSSL, keystorePath);
                break;
            } catch (Exception e) {
                e.printStackTrace();
                if (numAttempts == 3) {
                    logger.error("\n\n\n Failed DSE cluster creation after 3 attempts. \n\n Exiting.\n\n");
                    System.exit(1);
                }
                else {
                    logger.warn("\n\n\n Failed DSE cluster creation, attempts: " + numAttempts + ". Retrying ...\n\n");
                    // Drops the failed manager so that the next attempt's getClusterManager builds
                    // a new one.
                    removeClusterManager();
                }
                numAttempts++;
            }
        }
    }

    public static void startCluster() {
        int numAttempts = 1;
        while (true) {
            try {
                // After a failed attempt, removeClusterManager has nulled the field, so the
                // cluster is created again from the saved settings before start is called.
                if (clusterManager == null) {
                    getClusterManager().create(workloads, numberOfNodes, isDSEAuth, isSSL, keystorePath);
                }
                getClusterManager().start();
                break;

            } catch (Exception e) {
                e.printStackTrace();
                if (numAttempts == 3) {
                    logger.error("\n\n\n Failed DSE cluster startup after 3 attempts. \n\n Exiting.\n\n");
                    System.exit(1);
                }
                else {
                    logger.warn("\n\n\n Failed DSE cluster startup, attempts: " + numAttempts + ". Retrying ...\n\n");
                    removeClusterManager();
                }
                numAttempts++;
            }
        }
    }
}
