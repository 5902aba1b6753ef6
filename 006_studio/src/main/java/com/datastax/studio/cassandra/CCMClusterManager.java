/*
 * Drives a local multi-node test cluster by running an external command-line tool as a child
 * process, and opens a Gremlin client to it when the workload includes graph. create must run
 * first: it makes a fresh config directory, rebuilds the loopback address list and records the
 * auth, SSL and workload flags that start, buildCluster and createCommand later read. Every tool
 * call goes through ccm, which puts the configured command in front and appends the config
 * directory. start sets the dseUp system property to true and stop and remove set it to false,
 * after closing any Gremlin client.
 */
package com.datastax.studio.cassandra;

import com.google.common.collect.Lists;
import com.google.common.io.Files;

import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.SslProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.lang.StringUtils;
import org.apache.tinkerpop.gremlin.driver.Client;
import org.apache.tinkerpop.gremlin.driver.Cluster;
import org.apache.tinkerpop.gremlin.driver.MessageSerializer;
import org.apache.tinkerpop.gremlin.driver.message.RequestMessage;
import org.apache.tinkerpop.gremlin.driver.ser.GryoMessageSerializerV1d0;
import org.apache.tinkerpop.gremlin.structure.io.gryo.GryoMapper;
import org.apache.tinkerpop.gremlin.tinkergraph.structure.TinkerIoRegistryV1d0;

public final class CCMClusterManager implements ClusterManager {
    /**
     * Shared by all instances so each manager in the same JVM gets a distinct cluster name: the
     * first is test_1, the next test_2.
     */
    private static final AtomicInteger COUNTER = new AtomicInteger(0);
    private final String clusterName = "test_" + COUNTER.incrementAndGet();
    private final String version;
    private final String directory;
    private       int numNodes;
    private       List<String> dseIPs;
    private final List<String> command;
    private final Map<String, String> env;

    /**
     * Set only by create, so create must come before any other tool call, which appends this path
     * as the config-dir argument.
     */
    private       File ccmDir;
    /**
     * Set only on the graph path of start; closeClientAndCluster handles them being null, while
     * createGraph and dropGraph need a graph workload and a prior start.
     */
    private volatile Cluster cluster;
    private volatile Client  client;
    private String  workloads;
    /**
     * Boxed flags that buildCluster, createCommand and create unbox, so they must be set by create
     * before those run.
     */
    private Boolean isDSEAuth;
    private Boolean isSSL;
    private String keysPath;

    public CCMClusterManager(String version, String directory, List<String> command, Map<String, String> env) {
        this.version = version;
        this.directory = directory;
        this.numNodes = 2;
        this.dseIPs = new ArrayList<String>();
        for(int i = 1; i <= this.numNodes; i++){
            this.dseIPs.add("127.0.0." + Integer.toString(i));
        }
        this.command = command;
        this.env = env;
    }
    /**
     * Creates SSL context using local truststore and keystore
     * @throws Exception
     */
    public SslContext createSSLContext() throws Exception {

        // Trusts server certificates from studio.truststore, read as a JKS store, and presents
        // studio.crt with studio.key as the client identity; all three come from keysPath, which
        // create sets.
        final KeyStore ks = KeyStore.getInstance("JKS");
        final InputStream trustStore = new FileInputStream(this.keysPath + "/studio.truststore");
        try {
            ks.load(trustStore, "cassandra".toCharArray());
        } finally {
            // Closed in finally so the file handle is released even if the load fails on password
            // or format.
            trustStore.close();
        }

        final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        final SslContextBuilder builder = SslContextBuilder.forClient().sslProvider(SslProvider.JDK).trustManager(tmf).
                keyManager(new File(this.keysPath + "/studio.crt"),
                           new File(this.keysPath + "/studio.key"));
        return builder.build();
    }

    /**
     * Returns the live list, which create clears and refills, so callers holding it see those
     * changes.
     */
    public    java.util.List<String> getDSEIPs() { return this.dseIPs; }

    public void create(String workloads, int numberOfNodes, Boolean isDSEAuth, Boolean isSSL, String keystorePath) {
        // A new temporary directory per create keeps this cluster's tool config apart from other
        // managers.
        this.ccmDir = Files.createTempDir();
        this.workloads = workloads;
        this.isDSEAuth = isDSEAuth;
        this.numNodes = numberOfNodes;
        this.dseIPs.clear();
        for(int i = 1; i <= this.numNodes; i++){
            this.dseIPs.add("127.0.0." + Integer.toString(i));
        }
        this.isSSL = isSSL;
        this.keysPath = keystorePath;
        // The fields above must be set before this call because createCommand reads numNodes,
        // isSSL and keysPath.
        ccm(createCommand());

        // These config edits act on the cluster just made, so they must follow the create call.
        if(isDSEAuth) {
            System.out.println("Enabling DSE Authentication");
            ccm("updateconf", "\"authenticator:com.datastax.bdp.cassandra.auth.DseAuthenticator\"");
            ccm("updatedseconf", "\"authentication_options.enabled:true\"");
            ccm("updatedseconf", "\"authentication_options.default_scheme:internal\"");
        }
        System.out.println("Setting schema mode to 'Development'");
        ccm("updatedseconf", "\"graph.schema_mode:Development\"");
        System.out.println("Setting workloads");
        ccm("setworkload", workloads);
        System.out.println("Enabling UDFs");
        ccm("updateconf", "\"enable_user_defined_functions:true\"");
    }

    public void start() {
        System.out.println("Starting cluster");

        // The array holds the three fixed start flags followed by one --jvm_arg entry per
        // dse_jvm_args value, hence its size of 3 plus that count.
        List<String> jvmArgs    = getDseJvmArgs();
        String[]     args       = new String[3 + jvmArgs.size()];
        int          argIndex   = 0;
        args[argIndex++] = "start";
        args[argIndex++] = "--wait-other-notice";
        args[argIndex++] = "--wait-for-binary-proto";

        for (String jvmArg : jvmArgs){
            args[argIndex++] = jvmArg;
        }

        ccm(args);
        System.setProperty("dseUp", "true");
        int retries = 0;

        // Initialize client connection
        if(!this.workloads.contains("graph")){
            for (int n = 1; n <= this.numNodes; n++) {
                InetSocketAddress addr = new InetSocketAddress("127.0.0." + n, 9042);
                System.out.println("Waiting for binary protocol to show up for " + addr);
                int tries = 0;
                while (!ClusterManager.pingPort(addr.getAddress(), addr.getPort())) {
                    if (++tries > 10)
                        throw new RuntimeException("Unable to start the cluster");
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Gremlin client setup for graph schema/vertex/edge creation.
            final GryoMapper.Builder mapper= GryoMapper.build().addRegistry(TinkerIoRegistryV1d0.instance());
            // The Gryo serializer carries the TinkerGraph registry so results holding TinkerGraph
            // types can be read.
            final MessageSerializer serializer = new GryoMessageSerializerV1d0(mapper);

            // Only node 1 is contacted.
            this.cluster = buildCluster(serializer);

            // Initialising and connecting eagerly makes availableHosts reflect a real attempt
            // before it is checked.
            this.cluster.init();
            this.client = this.cluster.connect();
            this.client.init();

            // When no host is reachable, client and cluster are closed and rebuilt once a second;
            // after 10 rebuilds the next pass throws, giving at most 11 attempts in all.
            if(this.cluster.availableHosts().isEmpty()) {
               do {
                    this.client.close();
                    this.cluster.close();
                    if (retries >= 10)
                        throw new RuntimeException("Unable to start the cluster");
                    retries++;
                    System.out.println("Unable to connect to gremlin server, retrying in 1 second..., available hosts: " + this.cluster.toString());
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    this.cluster = buildCluster(serializer);
                    this.cluster.init();
                    this.client = this.cluster.connect();
                    this.client.init();
                } while (this.cluster.availableHosts().isEmpty());
            }
        }
    }

    private Cluster buildCluster(MessageSerializer serializer) {
        final Cluster.Builder builder = Cluster.build("127.0.0.1").serializer(serializer);
        if (this.isDSEAuth) {
            builder.credentials("cassandra", "cassandra");
        }
        if (this.isSSL) {
            try {
                builder.enableSsl(true).sslContext(createSSLContext());
            } catch (Exception e) {
                // Wraps the checked exception so start can call this without declaring it.
                throw new RuntimeException("Unable to create SSL context", e);
            }
        }
        return builder.create();
    }

    private List<String> getDseJvmArgs() {
        List<String> jvmArgs = Lists.newArrayList();
        // The property is split on commas, so a,b yields --jvm_arg=a and --jvm_arg=b;
        // StringUtils.split drops empty pieces, and with no property the list is empty.
        if (System.getProperty("dse_jvm_args") != null) {
            String dseJVMArgs = System.getProperty("dse_jvm_args");
            jvmArgs = Lists.newArrayList(StringUtils.split(dseJVMArgs, ','));
            jvmArgs = jvmArgs.stream().map(arg -> "--jvm_arg=" + arg).collect(Collectors.toList());
        }
        return jvmArgs;
    }

    public void pause(String node){
        // The node name is built by prefixing node, so pause("1") addresses node1.
        ccm("node"+node, "pause");
    }

    public void resume(String node){
        ccm("node"+node, "resume");
    }


    public void removeAuth(){
        // No-op for CCM clusters.
    }

    public void removeSSL(){
        // No-op for CCM clusters.
    }

    public void stop() {
        System.out.println("Stopping cluster");
        // Gremlin is closed first, then the nodes are stopped, then dseUp is cleared.
        closeClientAndCluster();
        ccm("stop");
        System.setProperty("dseUp", "false");
    }

    private void closeClientAndCluster() {
        // Each close is skipped when absent or already closing, and its errors are printed rather
        // than thrown, so stop and remove still reach their tool call.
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

    public void remove() {
        System.out.println("Removing cluster");
        closeClientAndCluster();
        ccm("remove");
        System.setProperty("dseUp", "false");
    }

    public void createGraph(String graphName){
        System.out.println("Creating graph: "+graphName);
        // Sends a script that creates the graph only if absent, then waits on the request and on
        // all results, so the call returns only after the server has finished; the name is placed
        // into the script text unchanged.
        this.client.submitAsync(RequestMessage.build("eval")
                .addArg("gremlin", String.format("system.graph('%s').ifNotExists().create()", graphName))
                .create()).join().all().join();
    }

    public void dropGraph(String graphName){
        System.out.println("Dropping graph: "+graphName);
        // Same blocking pattern as createGraph, dropping the graph only if it exists.
        this.client.submitAsync(RequestMessage.build("eval")
                .addArg("gremlin", String.format("system.graph('%s').ifExists().drop()", graphName))
                .create()).join().all().join();
    }

    private Clusters.ExecutionResult ccm(String... args) {
        // Copied into an ArrayList because the list overload inserts and appends, which an
        // Arrays.asList list would refuse.
        return ccm(new ArrayList(Arrays.asList(args)));
    }

    private Clusters.ExecutionResult ccm(List<String> args) {
        // Inserting each command element at its own index keeps them in order ahead of the
        // arguments: with command [a, b] and args [stop] the result is a b stop
        // --config-dir=<dir>.
        for (int index = 0; index < command.size(); index++)
            args.add(index, command.get(index));
        args.add("--config-dir=" + ccmDir);
        return Clusters.execute(args.toArray(new String[0]), env);
    }

    private List<String> createCommand() {
        System.out.println("Creating cluster");
        // Builds create, the cluster name, -i with 127.0.0., -n with the node count and --dse,
        // then the SSL flags when enabled, then either the install directory or, when none is
        // given, -v with the version.
        List<String> args = new ArrayList();
        args.add("create");
        args.add(clusterName);
        args.add("-i");
        args.add("127.0.0.");
        args.add("-n");
        args.add(String.valueOf(this.numNodes));
        args.add("--dse");
        if (this.isSSL) {
            args.add("--ssl=" + this.keysPath);
            args.add("--require_client_auth");
        }
        if (this.directory != null) {
            args.add("--install-dir=" + this.directory);
        } else {
            args.add("-v");
            args.add(this.version);
        }
        return args;
    }
}
