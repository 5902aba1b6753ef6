/*
 * Defines the Spring beans for the database layer. Config reading is layered: a legacy
 * BoneCP-format repository and the current XML repository both use conf/jdbc-pool under the home
 * directory. Both feed a migrating repository, which is wrapped by
 * ProtectedDatabaseConfigRepository and then by DefaultDatabaseConfigRepository, the one holding
 * the four system database names. Data source management is layered the same way: a default
 * manager, then event publishing, then JNDI binding on the outside. Enabled databases are started
 * while the manager bean is created.
 */
package io.toro.integrate.database;

import com.google.common.collect.ImmutableSet;

import io.toro.integrate.context.BeanSupplier;
import io.toro.integrate.core.database.Database;
import io.toro.integrate.core.event.IntegrateEventPublisher;
import io.toro.integrate.core.util.ESBUtils;
import io.toro.integrate.core.util.Throwables;
import io.toro.integrate.core.xml.XMLObjectConverter;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;

import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;

public class DatabaseBeanConfig {

    @Bean
    DatabaseConfigConverter databaseConfigConverter() {
        return new DefaultDatabaseConfigConverter();
    }

    @Bean
    Set<String> systemDatabaseNames() {
        return ImmutableSet.of("coder", "config", "flux", "tracker");
    }

    @Bean
    FileXmlDatabaseConfigRepository fileXmlDatabaseConfigRepository(final XMLObjectConverter objectConverter) {
        final Path configDir = Paths.get(ESBUtils.getHome(), "conf", "jdbc-pool");
        return new FileXmlDatabaseConfigRepository(objectConverter, configDir);
    }

    @Bean
    BoneCpXmlFileConfigRepository boneCpXmlFileConfigRepository() {
        // Uses the same directory as the current repository, so the legacy reader and the current
        // repository see the same files.
        final Path configDir = Paths.get(ESBUtils.getHome(), "conf", "jdbc-pool");
        return new BoneCpXmlFileConfigRepository(configDir);
    }

    @Bean
    MigratingDatabaseConfigRepository migratingDatabaseConfigRepository(
            final BoneCpXmlFileConfigRepository sourceRepo,
            final FileXmlDatabaseConfigRepository destinationRepo) {
        return new MigratingDatabaseConfigRepository(sourceRepo, destinationRepo);
    }

    @Bean
    DatabaseConfigRepository databaseConfigRepository(
            final MigratingDatabaseConfigRepository delegate) {
        final ProtectedDatabaseConfigRepository repo = new ProtectedDatabaseConfigRepository(delegate);
        // The outermost wrapper receives each call first: DefaultDatabaseConfigRepository, then
        // the protected repository, then the migrating delegate.
        return new DefaultDatabaseConfigRepository(repo, systemDatabaseNames());
    }

    @Bean
    DataSourceFactory dataSourceFactory() {
        final BitronixDataSourceFactory factory = new BitronixDataSourceFactory();
        // With last resource commit on, this factory accepts every non-null driver class and wraps
        // drivers that lack XA in LrcXADataSource.
        factory.setUseLastResourceCommit(true);
        return factory;
    }

    @Bean
    DataSourceManager dataSourceManager(
            final DatabaseConfigRepository databaseConfigRepository,
            final List<DataSourceFactory> dataSourceFactories) throws Exception {
        // Gets every DataSourceFactory bean in the context, so more than one factory can serve the
        // manager.
        final DefaultDataSourceManager defaultManager = new DefaultDataSourceManager(databaseConfigRepository, dataSourceFactories);
        defaultManager.setTestConnectionTimeout(10L);
        final EventPublishingDataSourceManager publishingManager = new EventPublishingDataSourceManager(defaultManager);
        // The publisher is given as a BeanSupplier of its type, not as an instance.
        publishingManager.setEventPublisher(BeanSupplier.of(IntegrateEventPublisher.class));
        // Calls on the returned manager pass through JNDI binding, then event publishing, then the
        // default manager, so the auto-starts below go through all three.
        final JndiBindingDataSourceManager manager = new JndiBindingDataSourceManager(publishingManager);
        // auto-start every enabled data source; failures are logged and skipped
        manager.getDataSources().stream()
                .map(DataSource::getConfig)
                .filter(Database::enabled)
                .forEach(d -> {
                    try {
                        manager.startDataSource(d.name());
                    } catch (final Exception ex) {
                        // Only the root cause is logged, so the underlying error is shown instead
                        // of its wrappers.
                        final Throwable rootCause = Throwables.getRootCause(ex);
                        LoggerFactory.getLogger(getClass()).error("Failed to auto-start database '{}'. Got exception: ", d.name(), rootCause);
                    }
                });
        return manager;
    }

    @Bean
    public DataSource configDataSource(final DataSourceManager dataSourceManager) {
        // Exposes the manager's data source for the system database "config" as a bean of its own.
        return dataSourceManager.getDataSource("config");
    }
}
