// Stand-in for the vendor driver's Session: one Apache driver CqlSession. Statements go to it as Apache driver
// SimpleStatements; the DseClientTool calls are answered from DseSettings instead.
package com.datastax.driver.core;

import com.datastax.oss.driver.api.core.CqlSession;
import com.google.common.util.concurrent.ListenableFuture;

public class Session {
    private final Cluster cluster;
    private final CqlSession session;

    Session(Cluster cluster, CqlSession session) {
        this.cluster = cluster;
        this.session = session;
    }

    public ResultSetFuture executeAsync(Statement statement) {
        ResultSetFuture future = new ResultSetFuture();
        ResultSet answer = DseSettings.answer(statement.getQueryString());
        if (answer != null) {
            future.set(answer);
            return future;
        }
        com.datastax.oss.driver.api.core.cql.SimpleStatement request = statement.toRequest();
        // the load-balancing policy is asked for a plan with the statement given here (see PolicyBridge)
        cluster.statements.put(request, statement);
        session.executeAsync(request).whenComplete((result, error) -> {
            if (error != null)
                future.setException(Cluster.translate(error));
            else
                try {
                    future.set(new ResultSet(result));
                } catch (RuntimeException e) {
                    future.setException(e);
                }
        });
        return future;
    }

    public ListenableFuture<Void> closeAsync() {
        return Cluster.listenable(session.closeAsync());
    }
}
