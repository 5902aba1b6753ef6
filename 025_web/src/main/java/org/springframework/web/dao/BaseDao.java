/*
 * Subclasses supply toEntity, which query calls once per row while that row is current. The
 * settings are read in the constructor, so a missing or unreadable file fails when the object is
 * created rather than on the first update or query.
 */
package org.springframework.web.dao;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Plain JDBC under the DAOs: each call opens a connection from the settings jdbc.url, jdbc.username
 * and jdbc.password of the classpath file jdbc.properties, binds the parameters in order and closes
 * everything again.
 */
public abstract class BaseDao<T> {
	private static final String SETTINGS = "/jdbc.properties";

	private final Properties settings = new Properties();

	public BaseDao() {
		// The leading slash resolves the name from the classpath root, not from this package, and
		// a null stream means the file is absent.
		try (InputStream in = BaseDao.class.getResourceAsStream(SETTINGS)) {
			if (in == null) {
				throw new IllegalStateException(SETTINGS + " is not on the classpath");
			}
			settings.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + SETTINGS, e);
		}
	}

	private Connection getConnection() throws Exception {
		return DriverManager.getConnection(settings.getProperty("jdbc.url"), settings.getProperty("jdbc.username"),
				settings.getProperty("jdbc.password"));
	}

	private static PreparedStatement prepare(Connection con, String sql, Object[] params) throws Exception {
		PreparedStatement ps = con.prepareStatement(sql);
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				// JDBC positions start at 1, so params[0] binds the first '?'. For example, {15,
				// 1} sets price = 15 and id = 1 in "UPDATE book SET price = ? WHERE id = ?". A
				// null array binds nothing.
				ps.setObject(i + 1, params[i]);
			}
		}
		return ps;
	}

	public void update(String sql, Object[] params) throws Exception {
		try (Connection con = getConnection(); PreparedStatement ps = prepare(con, sql, params)) {
			ps.executeUpdate();
		}
	}

	public List<T> query(String sql, Object[] params) throws Exception {
		List<T> list = new ArrayList<T>();
		// The result set closes before the list is returned, so toEntity must copy every column it
		// needs while its row is current.
		try (Connection con = getConnection(); PreparedStatement ps = prepare(con, sql, params);
				ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				list.add(toEntity(rs));
			}
		}
		return list;
	}

	public abstract T toEntity(ResultSet rs);
}
