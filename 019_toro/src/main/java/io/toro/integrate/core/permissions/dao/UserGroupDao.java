/*
 * save() handles users (row plus group memberships) and groups (name only) separately, telling
 * them apart by runtime type. User reads go through queryUsers, which attaches group memberships.
 * Only getUser and getUserGroup also attach monitor rules, by asking MonitorRuleService. Deletes
 * remove the main row first, then that name's membership rows and its links in the monitor rule
 * tables. Every entry point runs prepare() before its first statement.
 */
package io.toro.integrate.core.permissions.dao;

import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.monitoring.MonitorRuleService;
import io.toro.integrate.core.permissions.model.User;
import io.toro.integrate.core.permissions.model.UserGroup;
import io.toro.integrate.core.permissions.model.UserModel;
import io.toro.integrate.core.util.JdbcTables;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * Keeps the users and groups in the config database: tables {@code esb_user} (passwords as the
 * permission manager gives them, i.e. encrypted), {@code esb_user_group} and
 * {@code esb_user_group_member}, made on first use. A user or group read alone carries its monitor
 * rules.
 */
@Repository
public class UserGroupDao {

    /**
     * toUser reads these columns by name.
     */
    private static final String USER_COLUMNS = "id, username, password, display_name, email_address, enabled";

    private final JdbcTemplate jdbc;
    private final MonitorRuleService monitorRuleService;
    /**
     * Set after the three tables are known to exist. prepare() shares this object's lock with
     * saveUser.
     */
    private volatile boolean prepared;
    /** The last id handed out here; MAX(id) does not see ids of inserts not yet committed. */
    private long lastUserId;

    @Autowired
    public UserGroupDao(@Qualifier("configDataSource") final DataSource dataSource,
                        final MonitorRuleService monitorRuleService) {
        this.jdbc = new JdbcTemplate(dataSource);
        this.monitorRuleService = monitorRuleService;
    }

    /** Adds or updates a user (with its group memberships), or adds a group that is not there yet. */
    public void save(final UserModel entity) throws ToroException {
        // Called before the dispatch, so both branches can rely on the tables existing.
        prepare();
        try {
            if (entity instanceof User) {
                saveUser((User) entity);
            } else if (entity instanceof UserGroup) {
                final String name = ((UserGroup) entity).getName();
                // A group is inserted only if its name is absent. Saving an existing group changes
                // nothing, since the table holds only the name.
                if (count("SELECT COUNT(*) FROM esb_user_group WHERE name = ?", name) == 0) {
                    jdbc.update("INSERT INTO esb_user_group (name) VALUES (?)", name);
                }
            } else {
                // Thrown inside the try, but it is not a DataAccessException, so the catch below
                // does not re-wrap it.
                throw new ToroException("Unable to save " + entity);
            }
        } catch (final DataAccessException e) {
            throw new ToroException("Unable to save " + entity + " (" + e.getMostSpecificCause().getMessage() + ")", e);
        }
    }

    /**
     * Synchronized, so two saves through this instance cannot draw the same lastUserId.
     */
    private synchronized void saveUser(final User user) {
        // The values follow the UPDATE placeholders, with username last for the WHERE. The INSERT
        // lists its columns in that order and adds id at the end.
        final Object[] values = {user.getPassword(), user.getDisplayName(), user.getEmailAddress(),
                user.isEnabled() ? 1 : 0, user.getUsername()};
        // Users are matched by username. Zero rows updated means the name is new, so the user is
        // inserted.
        if (jdbc.update("UPDATE esb_user SET password = ?, display_name = ?, email_address = ?, enabled = ?"
                + " WHERE username = ?", values) == 0) {
            // An id is generated only when the user has none. A caller-supplied id is inserted as
            // given.
            if (user.getId() == null) {
                // Takes whichever is larger: one past the last id handed out here, or one past the
                // stored maximum. With lastUserId 5 and MAX(id) 3 the result is 6; on first use
                // with MAX(id) 9 it is max(1, 10) = 10.
                lastUserId = Math.max(lastUserId + 1,
                        jdbc.queryForObject("SELECT COALESCE(MAX(id), 0) + 1 FROM esb_user", Long.class));
                user.setId(lastUserId);
            }
            jdbc.update("INSERT INTO esb_user (password, display_name, email_address, enabled, username, id)"
                    + " VALUES (?, ?, ?, ?, ?, ?)", values[0], values[1], values[2], values[3], values[4], user.getId());
        }
        // Memberships are replaced wholesale. The DDL has no foreign key, so a group named here
        // need not exist in esb_user_group.
        jdbc.update("DELETE FROM esb_user_group_member WHERE username = ?", user.getUsername());
        for (final UserGroup group : user.getUserGroups()) {
            jdbc.update("INSERT INTO esb_user_group_member (username, group_name) VALUES (?, ?)",
                    user.getUsername(), group.getName());
        }
    }

    /** The user of that name with its groups and monitor rules, or null. */
    public User getUser(final String username) throws ToroException {
        // username is the primary key, so the list holds at most one user.
        final List<User> found = queryUsers("SELECT " + USER_COLUMNS + " FROM esb_user WHERE username = ?", username);
        if (found.isEmpty()) {
            return null;
        }
        final User user = found.get(0);
        // Rules are fetched only for single-user reads. The list methods return users with their
        // rules not set here.
        user.setRules(monitorRuleService.getMonitorRulesOfUser(user.getUsername()));
        return user;
    }

    /** The group of that name with its monitor rules, or null. */
    public UserGroup getUserGroup(final String name) throws ToroException {
        final List<UserGroup> found = queryGroups("SELECT name FROM esb_user_group WHERE name = ?", name);
        if (found.isEmpty()) {
            return null;
        }
        final UserGroup group = found.get(0);
        group.setRules(monitorRuleService.getMonitorRulesOfGroup(group.getName()));
        return group;
    }

    public void deleteUser(final String username) throws ToroException {
        prepare();
        // If the user row does not exist, the exception is thrown before any membership or rule
        // link is touched.
        if (jdbc.update("DELETE FROM esb_user WHERE username = ?", username) == 0) {
            throw new ToroException("User '" + username + "' does not exist");
        }
        jdbc.update("DELETE FROM esb_user_group_member WHERE username = ?", username);
        // Clears the user's links in the monitor rule tables, so no rule keeps naming a user that
        // no longer exists.
        monitorRuleService.removeUser(username);
    }

    public void deleteUserGroup(final String name) throws ToroException {
        prepare();
        if (jdbc.update("DELETE FROM esb_user_group WHERE name = ?", name) == 0) {
            throw new ToroException("Group '" + name + "' does not exist");
        }
        jdbc.update("DELETE FROM esb_user_group_member WHERE group_name = ?", name);
        // Removes the group's links from every monitor rule. Membership rows were deleted just
        // above.
        monitorRuleService.removeGroup(name);
    }

    public List<User> getAllUsers() throws ToroException {
        return queryUsers("SELECT " + USER_COLUMNS + " FROM esb_user ORDER BY username");
    }

    /**
     * The users whose name, display name or email address contains the keyword (ignoring case) and
     * who are members of the group; a null or empty keyword or group does not filter.
     */
    public List<User> getAllUsers(final String keyword, final String group) {
        final StringBuilder sql = new StringBuilder("SELECT " + USER_COLUMNS + " FROM esb_user WHERE 1 = 1");
        final List<Object> args = new ArrayList<>();
        if (keyword != null && !keyword.isEmpty()) {
            sql.append(" AND (LOWER(username) LIKE ? OR LOWER(display_name) LIKE ? OR LOWER(email_address) LIKE ?)");
            // For keyword "Ann", the pattern "%ann%" is bound three times, once for each lowered
            // column.
            final String like = "%" + keyword.toLowerCase(Locale.ROOT) + "%";
            Collections.addAll(args, like, like, like);
        }
        if (group != null && !group.isEmpty()) {
            // Filters on membership rows, so the group filter works on the name alone.
            sql.append(" AND username IN (SELECT username FROM esb_user_group_member WHERE group_name = ?)");
            args.add(group);
        }
        return queryUsers(sql.append(" ORDER BY username").toString(), args.toArray());
    }

    public List<UserGroup> getAllUserGroups() throws ToroException {
        return queryGroups("SELECT name FROM esb_user_group ORDER BY name");
    }

    public List<UserGroup> findGroupsByNames(final List<String> names) {
        // Returns early because an empty list would produce "IN ()", which is not valid SQL.
        if (names.isEmpty()) {
            return new ArrayList<>();
        }
        // One placeholder per name, e.g. three names give "?, ?, ?".
        final String marks = names.stream().map(name -> "?").collect(Collectors.joining(", "));
        return queryGroups("SELECT name FROM esb_user_group WHERE name IN (" + marks + ") ORDER BY name", names.toArray());
    }

    /** The first user (by name) with that email address, or null. */
    public User getUserByEmail(final String email) {
        // email_address is not unique in the DDL, so the matches are ordered by username and the
        // first is taken.
        final List<User> found = queryUsers("SELECT " + USER_COLUMNS + " FROM esb_user WHERE email_address = ?"
                + " ORDER BY username", email);
        return found.isEmpty() ? null : found.get(0);
    }

    private List<User> queryUsers(final String sql, final Object... args) {
        prepare();
        final List<User> users = jdbc.query(sql, args, (rs, row) -> toUser(rs));
        // Returning early skips the membership query when no user matched.
        if (users.isEmpty()) {
            return users;
        }
        final Map<String, Set<UserGroup>> groups = new HashMap<>();
        // For one user, only that user's membership rows are read. For several, the whole
        // membership table is read once and grouped in memory, instead of issuing one query per
        // user.
        final String memberSql = users.size() == 1
                ? "SELECT username, group_name FROM esb_user_group_member WHERE username = ?"
                : "SELECT username, group_name FROM esb_user_group_member";
        final Object[] memberArgs = users.size() == 1 ? new Object[]{users.get(0).getUsername()} : new Object[0];
        jdbc.query(memberSql, memberArgs, rs -> {
            // Builds a map from username to the groups it belongs to. The groups carry only their
            // name.
            groups.computeIfAbsent(rs.getString(1), name -> new HashSet<>()).add(new UserGroup(rs.getString(2)));
        });
        for (final User user : users) {
            // Users with no membership rows get their own empty set, never null.
            user.setUserGroups(groups.getOrDefault(user.getUsername(), new HashSet<>()));
        }
        return users;
    }

    private List<UserGroup> queryGroups(final String sql, final Object... args) {
        prepare();
        // Groups are built from the name column alone.
        return jdbc.query(sql, args, (rs, row) -> new UserGroup(rs.getString(1)));
    }

    private static User toUser(final ResultSet rs) throws SQLException {
        final User user = new User();
        // id is NOT NULL in the table, so it is read without a wasNull check.
        user.setId(rs.getLong("id"));
        user.setUsername(rs.getString("username"));
        user.setPassword(rs.getString("password"));
        user.setDisplayName(rs.getString("display_name"));
        user.setEmailAddress(rs.getString("email_address"));
        user.setEnabled(rs.getInt("enabled") != 0);
        return user;
    }

    private int count(final String sql, final Object... args) {
        // COUNT(*) always yields one row, so queryForObject does not hit an empty result here.
        return jdbc.queryForObject(sql, args, Integer.class);
    }

    /**
     * Synchronized on the same lock as saveUser, and it creates the tables only once. prepared is
     * set only after all three creations succeed.
     */
    private synchronized void prepare() {
        if (prepared) {
            return;
        }
        // username is the primary key and id is only UNIQUE. Lookups, updates and memberships are
        // all keyed by username.
        JdbcTables.createIfAbsent(jdbc, "esb_user", "CREATE TABLE esb_user (id BIGINT NOT NULL UNIQUE,"
                + " username VARCHAR(255) NOT NULL PRIMARY KEY, password VARCHAR(255), display_name VARCHAR(255),"
                + " email_address VARCHAR(255), enabled SMALLINT NOT NULL)");
        JdbcTables.createIfAbsent(jdbc, "esb_user_group", "CREATE TABLE esb_user_group (name VARCHAR(255) NOT NULL PRIMARY KEY)");
        JdbcTables.createIfAbsent(jdbc, "esb_user_group_member", "CREATE TABLE esb_user_group_member ("
                + "username VARCHAR(255) NOT NULL, group_name VARCHAR(255) NOT NULL, PRIMARY KEY (username, group_name))");
        prepared = true;
    }
}
