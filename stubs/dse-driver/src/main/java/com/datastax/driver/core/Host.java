// Stand-in for the vendor driver's Host: a node of the cluster as the Apache driver knows it. Its vendor version
// and workloads come from DseSettings, not from the cluster.
package com.datastax.driver.core;

import com.datastax.oss.driver.api.core.metadata.Node;
import com.datastax.oss.driver.api.core.metadata.NodeState;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Set;

public class Host {
    private final Node node;

    Host(Node node) {
        this.node = node;
    }

    InetSocketAddress getSocketAddress() {
        return (InetSocketAddress) node.getEndPoint().resolve();
    }

    public InetAddress getAddress() {
        return getSocketAddress().getAddress();
    }

    public InetAddress getBroadcastAddress() {
        return node.getBroadcastAddress().map(InetSocketAddress::getAddress).orElse(getAddress());
    }

    public boolean isUp() {
        return node.getState() == NodeState.UP;
    }

    /** UP, DOWN, FORCED_DOWN, or UNKNOWN before the first connection. */
    public String getState() {
        return node.getState().name();
    }

    public String getDatacenter() {
        return node.getDatacenter();
    }

    public String getRack() {
        return node.getRack();
    }

    public VersionNumber getCassandraVersion() {
        return VersionNumber.of(node.getCassandraVersion());
    }

    public VersionNumber getDseVersion() {
        return DseSettings.dseVersion();
    }

    public Set<String> getDseWorkloads() {
        return DseSettings.workloads();
    }

    public boolean isDseGraphEnabled() {
        return getDseWorkloads().stream().anyMatch("graph"::equalsIgnoreCase);
    }

    /** Hosts are the same node when they have the same address, whichever driver session reports them. */
    @Override
    public boolean equals(Object other) {
        return other instanceof Host && node.getEndPoint().equals(((Host) other).node.getEndPoint());
    }

    @Override
    public int hashCode() {
        return node.getEndPoint().hashCode();
    }

    @Override
    public String toString() {
        return node.getEndPoint().toString();
    }

    public interface StateListener {
        void onAdd(Host host);

        void onUp(Host host);

        void onDown(Host host);

        void onRemove(Host host);

        void onRegister(Cluster cluster);

        void onUnregister(Cluster cluster);
    }
}
