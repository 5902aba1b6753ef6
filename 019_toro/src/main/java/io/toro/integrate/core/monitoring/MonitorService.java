/*
 * The service keeps a log of service runs. logExecution inserts one row per ServiceInvoke.
 * getExecutions builds a WHERE clause from whichever filters are non-null and maps each row back
 * through ServiceInvoke.builder. Both methods call prepare() first, so the table exists before any
 * statement runs. Data access failures surface as MonitorException.
 */
package io.toro.integrate.core.monitoring;

import io.toro.integrate.core.monitoring.exception.MonitorException;
import io.toro.integrate.core.permissions.model.search.ServiceInvoke;
import io.toro.integrate.core.util.JdbcTables;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * The monitor's log of service runs, kept in the {@code monitor_service_invoke} table of the
 * config database (made on first use).
 */
@Service
public class MonitorService {

    private final JdbcTemplate jdbc;
    /**
     * Set after the table is known to exist, so later calls skip the check.
     */
    private volatile boolean prepared;

    @Autowired
    public MonitorService(@Qualifier("configDataSource") final DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    public void logExecution(final ServiceInvoke invoke) {
        prepare();
        try {
            // success is stored as 1 or 0. invokedAt becomes a Timestamp through getTime(), so the
            // invoke must carry a non-null invokedAt.
            jdbc.update("INSERT INTO monitor_service_invoke (package_name, endpoint_name, service_name, tracker_id,"
                            + " response_time, success, invoked_at) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    invoke.getPackageName(), invoke.getEndpointName(), invoke.getServiceName(), invoke.getTrackerId(),
                    invoke.getResponseTime(), invoke.isSuccess() ? 1 : 0, new Timestamp(invoke.getInvokedAt().getTime()));
        } catch (final DataAccessException e) {
            throw new MonitorException("Unable to log the run of " + invoke.getServiceName(), e);
        }
    }

    /**
     * The logged runs, newest first, of the package and service (null for any) between the times
     * (null for no bound).
     */
    public List<ServiceInvoke> getExecutions(final String packageName, final String serviceName,
                                             final Date from, final Date to) {
        prepare();
        // "WHERE 1 = 1" lets each filter below append " AND …" without tracking whether it is the
        // first condition.
        final StringBuilder sql = new StringBuilder("SELECT package_name, endpoint_name, service_name, tracker_id,"
                + " response_time, success, invoked_at FROM monitor_service_invoke WHERE 1 = 1");
        // Arguments are added in the same order as their placeholders are appended, which keeps
        // the binding aligned.
        final List<Object> args = new ArrayList<>();
        if (packageName != null) {
            sql.append(" AND package_name = ?");
            args.add(packageName);
        }
        if (serviceName != null) {
            sql.append(" AND service_name = ?");
            args.add(serviceName);
        }
        if (from != null) {
            // Both bounds are inclusive. With from equal to to, only runs logged at exactly that
            // instant match.
            sql.append(" AND invoked_at >= ?");
            args.add(new Timestamp(from.getTime()));
        }
        if (to != null) {
            sql.append(" AND invoked_at <= ?");
            args.add(new Timestamp(to.getTime()));
        }
        try {
            // Columns are read by position, matching the SELECT list. A NULL response_time reads
            // as 0, because getLong has no null check here.
            return jdbc.query(sql.append(" ORDER BY invoked_at DESC").toString(), args.toArray(),
                    (rs, row) -> ServiceInvoke.builder()
                            .packageName(rs.getString(1))
                            .endpointName(rs.getString(2))
                            .serviceName(rs.getString(3))
                            .trackerId(rs.getString(4))
                            .responseTime(rs.getLong(5))
                            .success(rs.getInt(6) != 0)
                            .invokedAt(rs.getTimestamp(7))
                            .build());
        } catch (final DataAccessException e) {
            throw new MonitorException("Unable to read the logged service runs", e);
        }
    }

    private synchronized void prepare() {
        if (prepared) {
            return;
        }
        // Every column except success accepts NULL, so partially filled invokes can still be
        // logged.
        JdbcTables.createIfAbsent(jdbc, "monitor_service_invoke", "CREATE TABLE monitor_service_invoke ("
                + "package_name VARCHAR(255), endpoint_name VARCHAR(255), service_name VARCHAR(1024),"
                + " tracker_id VARCHAR(255), response_time BIGINT, success SMALLINT NOT NULL, invoked_at TIMESTAMP)");
        prepared = true;
    }
}
