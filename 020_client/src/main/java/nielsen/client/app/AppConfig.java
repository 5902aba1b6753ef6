/*
 * Spring configuration that reads two property files from the config folder under the working
 * directory. It exposes three beans: a pooled Firebird DataSource, a JdbcTemplate over that pool,
 * and the AppOptions holding local settings. Spring injects the dataSource bean into jdbcTemplate,
 * and App fetches jdbcTemplate and appOptions by these bean names.
 */
package nielsen.client.app;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import javax.sql.DataSource;

import nielsen.client.model.AppOptions;
import nielsen.client.utils.SecurityUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.annotation.PropertySources;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;

@Configuration
@PropertySources({@PropertySource("file:config/config.properties"),
        @PropertySource("file:config/url_config.properties")})
public class AppConfig {

    @Autowired
    Environment env;

    @Bean(name = "jdbcTemplate")
    public JdbcTemplate jdbcTemplate(DataSource dataSource) {
        return new JdbcTemplate(dataSource);
    }

    @Bean(name = "dataSource")
    public DataSource dataSource() {

        HikariConfig config = new HikariConfig();
        config.setDriverClassName("org.firebirdsql.jdbc.FBDriver");
        // Port 3050 and the database file name are fixed here; only the host and the folder come
        // from properties, joined as host:3050/path/file with WIN1251 encoding.
        config.setJdbcUrl("jdbc:firebirdsql://" + env.getProperty("db.host") + ":3050/" + env.getProperty("db.path") + "/APTEKAXP2.GDB?encoding=WIN1251");
        config.setUsername(env.getProperty("db.username"));
        config.setPassword(env.getProperty("db.password"));
        config.setTransactionIsolation("TRANSACTION_READ_COMMITTED");
        config.addDataSourceProperty("cachePrepStmts", "true");
        config.addDataSourceProperty("prepStmtCacheSize", "250");
        config.addDataSourceProperty("prepStmtCacheSqlLimit", "2048");
        // The pool keeps at least one idle connection and never opens more than eight.
        config.setMinimumIdle(1);
        config.setMaximumPoolSize(8);

        return new HikariDataSource(config);
    }

    @Bean(name = "appOptions")
    public AppOptions appOptions() {

        AppOptions appOptions = new AppOptions();
        SecurityUtils securityUtils = new SecurityUtils();

        appOptions.setBaseUrl(env.getProperty("rest.server.url"));
        // pharmacy.id and auto.delete.local.files must both be present, because their Integer and
        // Boolean values are unboxed into primitive setters and an absent key throws during
        // context startup.
        appOptions.setPharmacyId(env.getProperty("pharmacy.id", Integer.class));
        // The pharmacy.password property passes through SecurityUtils.decrypt, and AppOptions
        // stores whatever that call returns.
        appOptions.setPassword(securityUtils.decrypt(env.getProperty("pharmacy.password")));
        appOptions.setLocalFolder(env.getProperty("local.folder"));
        appOptions.setAutoDeleteLocalFiles(env.getProperty("auto.delete.local.files", Boolean.class));

        return appOptions;
    }

}
