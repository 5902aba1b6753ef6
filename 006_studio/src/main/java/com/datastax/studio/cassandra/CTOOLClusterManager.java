/*
 * Manages an existing remote cluster through ctool shell commands aimed at the cluster name given
 * at construction, and opens a Gremlin client to its first address when the workload includes
 * graph. create can stop the cluster and turn on internal authentication and SSL; start launches
 * it and then either probes every address or connects Gremlin; stop, removeAuth and removeSSL
 * close the client and stop the nodes. Several commands are written to script files in the working
 * directory and run with /bin/sh, and all commands pass through exec with the shared environment
 * map. remove does nothing, so the cluster stays in place.
 */
package com.datastax.studio.cassandra;

import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.SslProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;

import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.io.FileUtils;
import org.apache.tinkerpop.gremlin.driver.Client;
import org.apache.tinkerpop.gremlin.driver.Cluster;
import org.apache.tinkerpop.gremlin.driver.MessageSerializer;
import org.apache.tinkerpop.gremlin.driver.message.RequestMessage;
import org.apache.tinkerpop.gremlin.driver.ser.GryoMessageSerializerV1d0;
import org.apache.tinkerpop.gremlin.structure.io.gryo.GryoMapper;
import org.apache.tinkerpop.gremlin.tinkergraph.structure.TinkerIoRegistryV1d0;

public final class CTOOLClusterManager implements ClusterManager {
    /**
     * Target of every tool command this manager runs.
     */
    private       String clusterName;
    /**
     * Supplied by the caller; start probes each entry and connects Gremlin to the first, so the
     * graph path needs at least one address.
     */
    private       List<String> dseIPs;
    private final Map<String, String> env;

    private volatile Cluster cluster;
    private volatile Client  client;
    private String  workloads;
    private Boolean isDSEAuth;
    private Boolean isSSL;
    private String keysPath;

    /**
     * CTOOLClusterManager can be started using an existing cluster.
     */
    public CTOOLClusterManager(String remoteDSECluster, List<String> dseIPs, Map<String, String> env) {

        this.clusterName = remoteDSECluster;
        this.dseIPs = dseIPs;
        this.env = env;
        // Auth and SSL start off and the key directory is fixed here; create never changes
        // keysPath.
        this.isDSEAuth = false;
        this.isSSL = false;
        this.keysPath = "src/test/resources/sslKeys";
    }

    /**
     * Creates SSL context using local truststore and keystore
     * @throws Exception
     */
    public SslContext createSSLContext() throws Exception {

        // Same setup as the local manager: trusts certificates from studio.truststore and presents
        // studio.crt and studio.key, all read from the fixed keysPath.
        final KeyStore ks = KeyStore.getInstance("JKS");
        final InputStream trustStore = new FileInputStream(keysPath + "/studio.truststore");
        try {
            ks.load(trustStore, "cassandra".toCharArray());
        } finally {
            trustStore.close();
        }

        final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        final SslContextBuilder builder = SslContextBuilder.forClient().sslProvider(SslProvider.JDK).trustManager(tmf).
                keyManager(new File(keysPath + "/studio.crt"),
                           new File(keysPath + "/studio.key"));
        return builder.build();
    }

    public    List<String> getDSEIPs() { return dseIPs; }

    /**
     * numberOfNodes and keystorePath are not used, as the remote cluster's size and key paths are
     * already set.
     */
    public void create(String workloads, int numberOfNodes, Boolean isDSEAuth, Boolean isSSL, String keystorePath) {
        this.workloads = workloads;
        this.isDSEAuth = isDSEAuth;
        this.isSSL = isSSL;

        if(isDSEAuth) {
            // The cluster is stopped before security changes; the command is written to a file and
            // run with sh so the shell parses its quoting, and a failed write is only printed.
            stop();
            System.out.println("# Enabling DSE Authentication #");
            try {
                File file = new File("enable_auth_script.txt");
                FileUtils.writeStringToFile(file, String.format("ctool secure --dseauth \"{'default_scheme':'internal'}\" %s", this.clusterName), "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            }
            exec("/bin/sh", "enable_auth_script.txt");
        }
        if(isSSL) {
            stop();
            System.out.println("# Enabling SSL Authentication #");
            // Turns SSL on, copies the node keystore and truststore to every node, and copies the
            // client stores to node 0 only.
            exec(String.format("ctool secure --ssl %s", this.clusterName));
            exec(String.format("ctool scp %s all src/test/resources/sslKeys/keystore.jks /var/tmp/.keystore", this.clusterName));
            exec(String.format("ctool scp %s all src/test/resources/sslKeys/truststore.jks /var/tmp/.truststore", this.clusterName));
            exec(String.format("ctool scp %s 0 src/test/resources/sslKeys/studio.keystore /var/tmp/studio.keystore", this.clusterName));
            exec(String.format("ctool scp %s 0 src/test/resources/sslKeys/studio.truststore /var/tmp/studio.truststore", this.clusterName));
            // Four sed edits to cassandra.yaml on every node: switch require_client_auth to true,
            // delete the first line matching require_client_auth, and replace the keystore and
            // truststore passwords.
            String script = String.format("ctool run %s all \"sed -i 's|# require_client_auth: false|require_client_auth: true|' /etc/dse/cassandra/cassandra.yaml\" \n", this.clusterName)+
                    String.format("ctool run %s all \"sed -i '0,/require_client_auth/{//d;}' /etc/dse/cassandra/cassandra.yaml\" \n", this.clusterName) +
                    String.format("ctool run %s all \"sed -i 's|keystore_password: ctool_keystore|keystore_password: cassandra|' /etc/dse/cassandra/cassandra.yaml\" \n", this.clusterName) +
                    String.format("ctool run %s all \"sed -i 's|truststore_password: ctool_truststore|truststore_password: cassandra|' /etc/dse/cassandra/cassandra.yaml\" \n", this.clusterName);
            try {
                File file = new File("enable_ssl_script.txt");
                FileUtils.writeStringToFile(file, script, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            }
            exec("/bin/sh", "enable_ssl_script.txt");
        }
    }

    public void start() {
        System.out.println("# Starting CTOOL cluster #");
        exec(String.format("ctool start %s enterprise", this.clusterName));
        System.setProperty("dseUp", "true");

        // Initialize client/cluster
        if(!this.workloads.contains("graph")){
            this.dseIPs.forEach(ip ->{
                InetSocketAddress addr = new InetSocketAddress(ip, 9042);
                System.out.println("Waiting for binary protocol to show up for " + addr);
                int tries = 0;
                while (!ClusterManager.pingPort(addr.getAddress(), addr.getPort())) {
                    if (++tries > 10)
                        throw new RuntimeException("Unable to start the cluster");
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            });
        } else {
            // Gremlin client setup for graph schema/vertex/edge creation.
            final GryoMapper.Builder mapper= GryoMapper.build().addRegistry(TinkerIoRegistryV1d0.instance());
            final MessageSerializer serializer = new GryoMessageSerializerV1d0(mapper);

            // Gremlin connects to the first address only, in a single attempt, with credentials
            // and SSL per the current flags.
            final Cluster.Builder builder = Cluster.build(this.dseIPs.get(0)).serializer(serializer);
            if (this.isDSEAuth) {
                builder.credentials("cassandra", "cassandra");
            }
            if (isSSL) {
                try {
                    builder.enableSsl(true).sslContext(createSSLContext());
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create the SSL context", e);
                }
            }
            this.cluster = builder.create();
            this.cluster.init();
            this.client = this.cluster.connect();
            this.client.init();
        }
    }

    public void pause(String node){
        // Callers number nodes from 1 and the tool from 0, so node "2" becomes target 1; a
        // non-numeric value throws NumberFormatException.
        int targetNode = Integer.valueOf(node) - 1;
        System.out.println(String.format("# Pausing Node %s #", targetNode));
        try {
            File file = new File("cluster_pid_script.txt");
            // Lists process ids owned by the cassandra user on that node and keeps the tenth
            // output line; the pipe needs a shell, hence the script file.
            FileUtils.writeStringToFile(file, String.format("ctool run %s %s 'pgrep -U cassandra' | sed -n '10 p'", this.clusterName, targetNode), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The captured stdout is put into the kill command unchanged.
        String pid = exec("/bin/sh",  "cluster_pid_script.txt").stdout;
        try {
            File file = new File("pause_script.txt");
            // SIGSTOP freezes the process without ending it, so resume can continue it with
            // SIGCONT.
            FileUtils.writeStringToFile(file, String.format("ctool run %s %s 'sudo kill -SIGSTOP %s'", this.clusterName, targetNode, pid), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        exec("/bin/sh",  "pause_script.txt");
    }

    public void resume(String node){
        // Same numbering and pid lookup as pause, then SIGCONT lets the stopped process run again.
        int targetNode = Integer.valueOf(node) - 1;
        System.out.println(String.format("# Resuming Node %s #", targetNode));
        try {
            File file = new File("cluster_pid_script.txt");
            FileUtils.writeStringToFile(file, String.format("ctool run %s %s 'pgrep -U cassandra' | sed -n '10 p'", this.clusterName, targetNode), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        String pid = exec("/bin/sh",  "cluster_pid_script.txt").stdout;
        try {
            File file = new File("resume_script.txt");
            FileUtils.writeStringToFile(file, String.format("ctool run %s %s 'sudo kill -SIGCONT %s'", this.clusterName, targetNode, pid), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        exec("/bin/sh",  "resume_script.txt");
    }


    public void removeAuth(){
        // Runs the create-time secure command with -d after stopping; isDSEAuth is left unchanged,
        // while removeSSL clears isSSL.
        stop();
        System.out.println("# Disabling DSE Authentication #");
        try {
            File file = new File("disable_auth_script.txt");
            FileUtils.writeStringToFile(file, String.format("ctool secure --dseauth \"{'default_scheme':'internal'}\" -d %s", this.clusterName), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        exec("/bin/sh",  "disable_auth_script.txt");
    }

    public void removeSSL(){
        stop();
        System.out.println("# Disabling SSL Authentication #");
        exec(String.format("ctool secure --ssl -d %s", this.clusterName));
        // Cleared so the next start builds the Gremlin cluster without SSL.
        this.isSSL = false;
    }


    public void stop() {
        System.out.println("# Stopping CTOOL cluster #");
        closeClientAndCluster();
        // Gremlin is closed before the nodes stop, and dseUp goes false afterwards.
        exec(String.format("ctool stop %s enterprise", this.clusterName));
        System.setProperty("dseUp", "false");
    }

    private void closeClientAndCluster() {
        // Each close is skipped when absent or already closing, and errors are printed so stop
        // still runs its tool command.
        if (this.client != null && !this.client.isClosing()) {
            try {
                this.client.close();
            } catch (Exception ex) {
                System.out.println("Error closing client: " + ex);
            }
        }

        if (this.cluster != null && !this.cluster.isClosed() && !this.cluster.isClosing()) {
            try {
                this.cluster.close();
            } catch (Exception ex) {
                System.out.println("Error closing cluster: " + ex);
            }
        }
    }

    /**
     * The remote cluster is kept, so nothing is removed here.
     */
    public void remove() { }

    public void createGraph(String graphName){
        System.out.println("Creating graph: "+graphName);
        // Blocks until the create-if-absent script and all its results complete; the name goes
        // into the script text unchanged.
        this.client.submitAsync(RequestMessage.build("eval")
                .addArg("gremlin", String.format("system.graph('%s').ifNotExists().create()", graphName))
                .create()).join().all().join();
    }

    public void dropGraph(String graphName){
        System.out.println("Dropping graph: "+graphName);
        // Blocks in the same way, dropping the graph only if it exists.
        this.client.submitAsync(RequestMessage.build("eval")
                .addArg("gremlin", String.format("system.graph('%s').ifExists().drop()", graphName))
                .create()).join().all().join();
    }

    /**
     * Call sites pass either one whole command string or /bin/sh with a script file name, always
     * with the shared env.
     */
    private Clusters.ExecutionResult exec(String... args) { return Clusters.execute(args, env); }
}
