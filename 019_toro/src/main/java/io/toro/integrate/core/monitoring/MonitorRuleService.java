/*
 * Maps MonitorRule objects to and from rows of the three rule tables. Every public method first
 * ensures the tables exist through prepare(), either directly or via query(). Reads load the rule
 * rows, then for each rule load its usernames and group names, which come back as bare User and
 * UserGroup objects. A save updates or inserts the main row, then replaces all of the rule's user
 * and group rows. Because the class is @Transactional, a RuntimeException from a public method
 * rolls back that method's statements.
 */
package io.toro.integrate.core.monitoring;

import io.toro.integrate.core.monitor.Rule;
import io.toro.integrate.core.monitoring.exception.MonitorException;
import io.toro.integrate.core.permissions.model.MonitorRule;
import io.toro.integrate.core.permissions.model.User;
import io.toro.integrate.core.permissions.model.UserGroup;
import io.toro.integrate.core.util.JdbcTables;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Keeps the monitor rules in the config database: table {@code monitor_rule} (its lists of
 * packages, services and URL patterns one per line), with the users and groups a rule names in
 * {@code monitor_rule_user} and {@code monitor_rule_group}; the tables are made on first use.
 */
@Service
@Transactional
public class MonitorRuleService {

    /**
     * toRule reads columns by name, so the order here does not matter, but the list must contain
     * every column toRule reads.
     */
    private static final String COLUMNS = "rule_id, name, description, enabled, priority, cost, invoke_service,"
            + " date_type, per_month, per_week, per_day, per_hour, per_minute, packages, services, url_patterns, user_type";

    private final JdbcTemplate jdbc;
    /**
     * Set once all three tables are known to exist, so later calls skip the existence checks.
     */
    private volatile boolean prepared;

    @Autowired
    public MonitorRuleService(@Qualifier("configDataSource") final DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    public Collection<MonitorRule> getAllMonitorRules() {
        // A read goes through query(), which also attaches users and groups: one query for the
        // rules, plus two queries per rule returned.
        return query("SELECT " + COLUMNS + " FROM monitor_rule ORDER BY rule_id");
    }

    /** The rule of that id, or null. */
    public MonitorRule getMonitorRule(final long id) {
        final List<MonitorRule> found = query("SELECT " + COLUMNS + " FROM monitor_rule WHERE rule_id = ?", id);
        // rule_id is the primary key, so the list holds at most one rule.
        return found.isEmpty() ? null : found.get(0);
    }

    /** The rules that name the user. */
    public Collection<MonitorRule> getMonitorRulesOfUser(final String username) {
        return query("SELECT " + COLUMNS + " FROM monitor_rule WHERE rule_id IN"
                + " (SELECT rule_id FROM monitor_rule_user WHERE username = ?) ORDER BY rule_id", username);
    }

    /** The rules that name the group. */
    public Collection<MonitorRule> getMonitorRulesOfGroup(final String groupName) {
        return query("SELECT " + COLUMNS + " FROM monitor_rule WHERE rule_id IN"
                + " (SELECT rule_id FROM monitor_rule_group WHERE group_name = ?) ORDER BY rule_id", groupName);
    }

    /**
     * Adds the rule (giving it the next free id when it has none) or replaces the rule of its id.
     */
    public void saveMonitorRule(final MonitorRule rule) {
        // Must run before the id query below, which needs the monitor_rule table to exist.
        prepare();
        try {
            Long id = rule.getRuleId();
            if (id == null) {
                // The next id is one above the largest stored id. With ids 3 and 7 stored this
                // yields 8; on an empty table, COALESCE makes it 1. The id is written back into
                // the rule so the caller sees it.
                id = jdbc.queryForObject("SELECT COALESCE(MAX(rule_id), 0) + 1 FROM monitor_rule", Long.class);
                rule.setRuleId(id);
            }
            // The values follow the UPDATE placeholders, with rule_id last for the WHERE. The
            // INSERT lists its columns in the same order so it can reuse the array. Booleans
            // become 1 or 0, enums become their names, and lists are joined by newlines; a null
            // list and an empty list both become NULL.
            final Object[] values = {rule.getName(), rule.getDescription(), rule.isEnabled() ? 1 : 0,
                    rule.getPriority(), rule.getCost(), rule.getInvokeService(), name(rule.getRuleDateType()),
                    rule.getInvokesPerMonth(), rule.getInvokesPerWeek(), rule.getInvokesPerDay(),
                    rule.getInvokesPerHour(), rule.getInvokesPerMinute(), join(rule.getPackages()),
                    join(rule.getServices()), join(rule.getUrlPatterns()), name(rule.getRuleUserType()), id};
            // Parallel to values, so each parameter, including a null one, is bound with an
            // explicit SQL type.
            final int[] types = {Types.VARCHAR, Types.VARCHAR, Types.SMALLINT, Types.INTEGER, Types.DOUBLE,
                    Types.VARCHAR, Types.VARCHAR, Types.BIGINT, Types.BIGINT, Types.BIGINT, Types.BIGINT, Types.BIGINT,
                    Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.BIGINT};
            final int updated = jdbc.update("UPDATE monitor_rule SET name = ?, description = ?, enabled = ?, priority = ?,"
                    + " cost = ?, invoke_service = ?, date_type = ?, per_month = ?, per_week = ?, per_day = ?, per_hour = ?,"
                    + " per_minute = ?, packages = ?, services = ?, url_patterns = ?, user_type = ? WHERE rule_id = ?",
                    values, types);
            // Zero rows updated means no row has this id yet, whether the id was just generated or
            // supplied by the caller. So a caller-chosen id also creates its row.
            if (updated == 0) {
                jdbc.update("INSERT INTO monitor_rule (name, description, enabled, priority, cost, invoke_service,"
                        + " date_type, per_month, per_week, per_day, per_hour, per_minute, packages, services,"
                        + " url_patterns, user_type, rule_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        values, types);
            }
            // The user and group links are replaced wholesale: every old row for the rule is
            // deleted, then one row is inserted per current user and per group.
            jdbc.update("DELETE FROM monitor_rule_user WHERE rule_id = ?", id);
            for (final User user : rule.getUsers()) {
                jdbc.update("INSERT INTO monitor_rule_user (rule_id, username) VALUES (?, ?)", id, user.getUsername());
            }
            jdbc.update("DELETE FROM monitor_rule_group WHERE rule_id = ?", id);
            for (final UserGroup group : rule.getGroups()) {
                jdbc.update("INSERT INTO monitor_rule_group (rule_id, group_name) VALUES (?, ?)", id, group.getName());
            }
        } catch (final DataAccessException e) {
            // Only DataAccessException is wrapped here. Other runtime failures, such as a null
            // user list, propagate unchanged.
            throw new MonitorException("Unable to save monitor rule '" + rule.getName() + "'", e);
        }
    }

    public void deleteMonitorRule(final long id) {
        // Link rows are deleted before the rule row. If the rule row is missing, the
        // MonitorException thrown here is not a DataAccessException, so it leaves the method as
        // is, and the transaction rolls back the two link deletes.
        prepare();
        try {
            jdbc.update("DELETE FROM monitor_rule_user WHERE rule_id = ?", id);
            jdbc.update("DELETE FROM monitor_rule_group WHERE rule_id = ?", id);
            if (jdbc.update("DELETE FROM monitor_rule WHERE rule_id = ?", id) == 0) {
                throw new MonitorException("No monitor rule with id [" + id + "]");
            }
        } catch (final DataAccessException e) {
            throw new MonitorException("Unable to delete monitor rule [" + id + "]", e);
        }
    }

    /** Takes a deleted user out of every rule. */
    public void removeUser(final String username) {
        // Unlike the methods above, this one does not wrap DataAccessException in
        // MonitorException. removeGroup below behaves the same.
        prepare();
        jdbc.update("DELETE FROM monitor_rule_user WHERE username = ?", username);
    }

    /** Takes a deleted group out of every rule. */
    public void removeGroup(final String groupName) {
        prepare();
        jdbc.update("DELETE FROM monitor_rule_group WHERE group_name = ?", groupName);
    }

    private List<MonitorRule> query(final String sql, final Object... args) {
        prepare();
        try {
            // Rows are mapped first, then each rule's links are loaded with two further queries
            // keyed by its id.
            final List<MonitorRule> rules = jdbc.query(sql, args, (rs, row) -> toRule(rs));
            for (final MonitorRule rule : rules) {
                final Set<User> users = new HashSet<>();
                for (final String username : jdbc.queryForList(
                        "SELECT username FROM monitor_rule_user WHERE rule_id = ?", String.class, rule.getRuleId())) {
                    // Only the username is set. Any other User fields stay at whatever User's
                    // constructor gives them.
                    final User user = new User();
                    user.setUsername(username);
                    users.add(user);
                }
                rule.setUsers(users);
                final Set<UserGroup> groups = new HashSet<>();
                for (final String name : jdbc.queryForList(
                        "SELECT group_name FROM monitor_rule_group WHERE rule_id = ?", String.class, rule.getRuleId())) {
                    groups.add(new UserGroup(name));
                }
                rule.setGroups(groups);
            }
            return rules;
        } catch (final DataAccessException e) {
            throw new MonitorException("Unable to read monitor rules", e);
        }
    }

    private static MonitorRule toRule(final ResultSet rs) throws SQLException {
        final MonitorRule rule = new MonitorRule();
        // rule_id is NOT NULL in the table, so it is read without a null check.
        rule.setRuleId(rs.getLong("rule_id"));
        rule.setName(rs.getString("name"));
        rule.setDescription(rs.getString("description"));
        rule.setEnabled(rs.getInt("enabled") != 0);
        // getInt returns 0 for SQL NULL. nullable() checks wasNull() right after the read, so a
        // NULL priority becomes null rather than 0. The Integer cast works because the int was
        // boxed on the way in.
        rule.setPriority((Integer) nullable(rs, rs.getInt("priority")));
        rule.setCost((Double) nullable(rs, rs.getDouble("cost")));
        rule.setInvokeService(rs.getString("invoke_service"));
        final String dateType = rs.getString("date_type");
        // valueOf throws IllegalArgumentException for a name that matches no constant. That
        // exception is not a DataAccessException, so query() does not wrap it.
        rule.setRuleDateType(dateType == null ? null : Rule.Limit.DateType.valueOf(dateType));
        rule.setInvokesPerMonth((Long) nullable(rs, rs.getLong("per_month")));
        rule.setInvokesPerWeek((Long) nullable(rs, rs.getLong("per_week")));
        rule.setInvokesPerDay((Long) nullable(rs, rs.getLong("per_day")));
        rule.setInvokesPerHour((Long) nullable(rs, rs.getLong("per_hour")));
        rule.setInvokesPerMinute((Long) nullable(rs, rs.getLong("per_minute")));
        rule.setPackages(split(rs.getString("packages")));
        rule.setServices(split(rs.getString("services")));
        rule.setUrlPatterns(split(rs.getString("url_patterns")));
        final String userType = rs.getString("user_type");
        rule.setRuleUserType(userType == null ? null : Rule.Matcher.UserFilter.valueOf(userType));
        return rule;
    }

    /**
     * wasNull() reports on the most recent get call. Each nullable() call must therefore come
     * directly after reading its own column, as the calls in toRule do.
     */
    private static Object nullable(final ResultSet rs, final Object value) throws SQLException {
        return rs.wasNull() ? null : value;
    }

    private static String name(final Enum<?> value) {
        return value == null ? null : value.name();
    }

    /**
     * Joins the list with newlines, e.g. ["a", "b"] → "a\nb". An entry that itself contains a
     * newline comes back from split() as two entries.
     */
    private static String join(final List<String> values) {
        return values == null || values.isEmpty() ? null : String.join("\n", values);
    }

    /**
     * Splits on newlines into a mutable list. null and "" both give an empty list. String.split
     * drops trailing empty parts, so "a\n" reads back as ["a"].
     */
    private static List<String> split(final String value) {
        return value == null || value.isEmpty() ? Collections.<String>emptyList()
                : new ArrayList<>(Arrays.asList(value.split("\n")));
    }

    /**
     * Synchronized, so concurrent first calls create the tables only once. prepared is set only
     * after all three creations succeed, so a failure is retried on the next call.
     */
    private synchronized void prepare() {
        if (prepared) {
            return;
        }
        // The VARCHAR(4000) columns bound the newline-joined package, service and URL pattern
        // lists. The enum names must fit in 32 characters.
        JdbcTables.createIfAbsent(jdbc, "monitor_rule", "CREATE TABLE monitor_rule (rule_id BIGINT NOT NULL PRIMARY KEY,"
                + " name VARCHAR(255) NOT NULL, description VARCHAR(4000), enabled SMALLINT NOT NULL, priority INTEGER,"
                + " cost DOUBLE PRECISION, invoke_service VARCHAR(1024), date_type VARCHAR(32), per_month BIGINT,"
                + " per_week BIGINT, per_day BIGINT, per_hour BIGINT, per_minute BIGINT, packages VARCHAR(4000),"
                + " services VARCHAR(4000), url_patterns VARCHAR(4000), user_type VARCHAR(32))");
        JdbcTables.createIfAbsent(jdbc, "monitor_rule_user", "CREATE TABLE monitor_rule_user (rule_id BIGINT NOT NULL,"
                + " username VARCHAR(255) NOT NULL, PRIMARY KEY (rule_id, username))");
        JdbcTables.createIfAbsent(jdbc, "monitor_rule_group", "CREATE TABLE monitor_rule_group (rule_id BIGINT NOT NULL,"
                + " group_name VARCHAR(255) NOT NULL, PRIMARY KEY (rule_id, group_name))");
        prepared = true;
    }
}
