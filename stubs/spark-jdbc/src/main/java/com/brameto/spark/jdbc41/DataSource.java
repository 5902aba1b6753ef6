// Stand-in for the DataSource of the vendor's Spark SQL JDBC driver (com.brameto.spark.*), only the
// members the notebook server (007) calls. It connects through the driver class named by
// DSIDriverFactory, with the user and password as the properties "user" and "password".
package com.brameto.spark.jdbc41;

import com.brameto.spark.dsi.core.impl.DSIDriverFactory;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

public class DataSource {

    private String url;
    private String userID;
    private String password;

    public void setURL(String url) {
        this.url = url;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Connection getConnection() throws SQLException {
        Driver driver;
        try {
            driver = (Driver) Class.forName(DSIDriverFactory.getDriverClassName()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new SQLException("Cannot load driver " + DSIDriverFactory.getDriverClassName(), e);
        }
        Properties info = new Properties();
        if (userID != null) {
            info.setProperty("user", userID);
        }
        if (password != null) {
            info.setProperty("password", password);
        }
        Connection connection = driver.connect(url, info);
        if (connection == null) {
            throw new SQLException("Not a Spark SQL URL: " + url);
        }
        return connection;
    }
}
