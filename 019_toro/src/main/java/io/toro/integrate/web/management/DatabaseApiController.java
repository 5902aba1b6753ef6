/*
 * Exposes REST endpoints that manage JDBC data source configurations through the DataSourceManager
 * and browse their metadata. Connection info sent by clients is validated, then turned into a
 * Database config by DatabaseConfigConverter before it is tested or saved. Lifecycle endpoints
 * start, stop, enable, disable or delete a data source by name and answer with an empty 202 or
 * 204. Metadata endpoints build a filter from optional query parameters, with name patterns
 * defaulting to "%", and pass it to the named data source. Saving a config whose name is in the
 * injected system database set also logs a restart warning.
 */
package io.toro.integrate.web.management;

import io.swagger.annotations.Api;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.database.Database;
import io.toro.integrate.core.database.Driver;
import io.toro.integrate.core.database.PaginatedDatabase;
import io.toro.integrate.core.jdbc.connection.model.JDBCConnectionInfo;
import io.toro.integrate.core.response.Paginated;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.core.util.ESBUtils;
import io.toro.integrate.database.DataSource;
import io.toro.integrate.database.DataSourceException;
import io.toro.integrate.database.DataSourceManager;
import io.toro.integrate.database.DatabaseConfigConverter;

import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/esbapi/databases", produces = {"application/json", "application/xml"})
@Api(value = "database", description = "Database API")
public class DatabaseApiController {
    private static final Logger LOGGER = new ESBLogger(DatabaseApiController.class);
    private final DataSourceManager dataSourceManager;
    private final DatabaseConfigConverter converter;
    // Names of system databases; saving a config with one of these names still goes through, but a
    // restart warning is logged.
    private final Set<String> systemDatabaseNames;

    @Autowired
    DatabaseApiController(DataSourceManager dataSourceManager, DatabaseConfigConverter converter, Set<String> systemDatabaseNames) {
        this.dataSourceManager = dataSourceManager;
        this.systemDatabaseNames = systemDatabaseNames;
        this.converter = converter;
    }

    @RequestMapping(value = "/drivers", method = RequestMethod.GET)
    ResponseEntity<List<Driver>> getDrivers() {
        // Returns the manager's driver list as is.
        List<Driver> drivers = dataSourceManager.getDrivers();
        return ResponseEntity.ok(drivers);
    }

    @RequestMapping(method = RequestMethod.GET)
    ResponseEntity<Paginated<Database>> getDatabases(Predicate<Database> predicate, Pageable pageable) {
        // As for packages, all configs are mapped, then filtered and paged in memory by
        // Paginated.create, so the total counts the data sources that the predicate keeps.
        List<Database> databases = dataSourceManager.getDataSources().stream().map(DataSource::getConfig).collect(Collectors.toList());
        Paginated<Database> payload = Paginated.create(databases, predicate, pageable, PaginatedDatabase.builder());
        return ResponseEntity.ok(payload);
    }

    @RequestMapping(value = "/{name}", method = RequestMethod.GET)
    ResponseEntity<Database> getDatabase(@PathVariable String name) {
        // Only this lookup maps DataSourceException into an APIException carrying its message; the
        // other endpoints here call getDataSource without catching.
        try {
            DataSource dataSource = dataSourceManager.getDataSource(name);
            return ResponseEntity.ok(dataSource.getConfig());
        } catch (DataSourceException ex) {
            throw new APIException(ex.getMessage());
        }
    }

    @RequestMapping(value = "/test-connection", method = RequestMethod.POST)
    ResponseEntity testConnection(@RequestBody @Valid JDBCConnectionInfo info, BindingResult result) {
        // With @Valid followed by a BindingResult parameter, validation errors are collected
        // instead of thrown, so they are checked here and sent back as a 400 with the field errors
        // attached.
        if (result.hasErrors()) {
            throw new APIException("Unable to test connection", 400)
                    .setFieldErrors(result);
        }
        try {
            // The converted config is only tested, never saved; any failure, including one during
            // conversion, is caught below.
            dataSourceManager.testConfig(converter.convert(info));
            return new ResponseEntity(HttpStatus.OK);
        } catch (Exception ex) {
            // The root cause is passed on so the client sees the underlying driver or connection
            // error rather than a wrapper.
            throw new APIException(ESBUtils.getRootCause(ex));
        }
    }

    @RequestMapping(method = RequestMethod.POST)
    ResponseEntity<Database> saveDatabase(@RequestBody @Valid JDBCConnectionInfo info, BindingResult result) {
        if (result.hasErrors()) {
            throw new APIException("Unable to save connection info", 400)
                    .setFieldErrors(result);
        }
        // Conversion happens once, and the same config object is both saved and used for the
        // system-name check.
        Database config = converter.convert(info);
        dataSourceManager.saveConfig(config);
        // Membership is tested on the converted config's name, while the warning prints the name
        // from the request info.
        if (systemDatabaseNames.contains(config.name())) {
            LOGGER.warn("You must restart Integrate for the changes in the system database '{}' to work", info.getName());
        }
        // The data source is read back after saving so the response shows the config the manager
        // now holds, not the raw converted input.
        DataSource dataSource = dataSourceManager.getDataSource(config.name());
        return ResponseEntity.ok(dataSource.getConfig());
    }

    @RequestMapping(value = "/{name}/start", method = RequestMethod.PUT)
    ResponseEntity startDatabase(@PathVariable String name) {
        // Answers 202 Accepted with no body once the manager call returns; a failure from the
        // manager call propagates unmapped.
        dataSourceManager.startDataSource(name);
        return ResponseEntity.accepted().build();
    }

    @RequestMapping(value = "/{name}/stop", method = RequestMethod.PUT)
    ResponseEntity stopDatabase(@PathVariable String name) {
        dataSourceManager.stopDataSource(name);
        return ResponseEntity.accepted().build();
    }

    @RequestMapping(value = "/{name}/enable", method = RequestMethod.PUT)
    ResponseEntity enableDatabase(@PathVariable String name) {
        // The current config is read, enable() is called on it, and the config it returns is
        // saved, so an unknown name fails at getDataSource before anything is saved.
        Database enabledConfig = dataSourceManager.getDataSource(name).getConfig().enable();
        dataSourceManager.saveConfig(enabledConfig);
        return ResponseEntity.accepted().build();
    }

    @RequestMapping(value = "/{name}/disable", method = RequestMethod.PUT)
    ResponseEntity disableDatabase(@PathVariable String name) {
        // Same read, toggle and save sequence as enabling, using disable().
        Database disabledConfig = dataSourceManager.getDataSource(name).getConfig().disable();
        dataSourceManager.saveConfig(disabledConfig);
        return ResponseEntity.accepted().build();
    }

    @RequestMapping(value = "/{name}", method = RequestMethod.DELETE)
    ResponseEntity deleteDatabase(@PathVariable String name) {
        // A successful delete answers 204 No Content.
        dataSourceManager.deleteConfig(name);
        return ResponseEntity.noContent().build();
    }

    @RequestMapping(value = "/{name}/schemas", method = RequestMethod.GET)
    ResponseEntity<List<Database.Schema>> getDatabaseSchemas(@PathVariable String name) {
        // Returns the schema list reported by the named data source.
        DataSource dataSource = dataSourceManager.getDataSource(name);
        return ResponseEntity.ok(dataSource.getSchemas());
    }

    @RequestMapping(value = "/{name}/tables", method = RequestMethod.GET)
    ResponseEntity<List<Database.Table>> getDatabaseTables(@PathVariable String name,
                                                           @RequestParam(required = false) String catalogName,
                                                           @RequestParam(required = false) String schemaPattern,
                                                           @RequestParam(defaultValue = "%") String tableNamePattern,
                                                           @RequestParam(required = false) String[] types) {

        // All query values go into the filter unchanged, so a request with only a name lists
        // tables matching "%" with no catalog, schema or type narrowing.
        Database.Table.Filter filter = Database.Table.Filter.builder()
                .catalogName(catalogName)
                .schemaPattern(schemaPattern)
                .tableNamePattern(tableNamePattern)
                .types(types).build();
        DataSource dataSource = dataSourceManager.getDataSource(name);
        return ResponseEntity.ok(dataSource.getTables(filter));
    }

    @RequestMapping(value = "/{name}/tables/{tableName}/columns", method = RequestMethod.GET)
    ResponseEntity<List<Database.Table.Column>> getDatabaseTableColumns(@PathVariable String name,
                                                                        @PathVariable String tableName,
                                                                        @RequestParam(required = false) String catalogName,
                                                                        @RequestParam(required = false) String schemaPattern,
                                                                        @RequestParam(required = false, defaultValue = "%") String columnNamePattern) {

        // The table name comes from the path and is passed separately from the filter; the column
        // pattern defaults to "%".
        Database.Table.Column.Filter filter = Database.Table.Column.Filter.builder()
                .catalogName(catalogName)
                .schemaPattern(schemaPattern)
                .columnNamePattern(columnNamePattern).build();
        DataSource dataSources = dataSourceManager.getDataSource(name);
        // Columns are looked up by the path's table name together with the filter.
        return ResponseEntity.ok(dataSources.getTableColumns(tableName, filter));
    }

    @RequestMapping(value = "/{name}/functions", method = RequestMethod.GET)
    ResponseEntity<List<Database.Function>> getDatabaseFunctions(@PathVariable String name,
                                                                 @RequestParam(required = false) String catalogName,
                                                                 @RequestParam(required = false) String schemaPattern,
                                                                 @RequestParam(defaultValue = "%") String functionNamePattern) {
        // Same filter shape as tables, with the function name pattern defaulting to "%".
        Database.Function.Filter filter = Database.Function.Filter.builder()
                .catalogName(catalogName)
                .schemaPattern(schemaPattern)
                .functionNamePattern(functionNamePattern).build();
        DataSource dataSource = dataSourceManager.getDataSource(name);
        // Functions are listed from the named data source using that filter.
        return ResponseEntity.ok(dataSource.getFunctions(filter));
    }

    @RequestMapping(value = "/{name}/functions/{functionName}/columns", method = RequestMethod.GET)
    ResponseEntity<List<Database.Function.Column>> getDatabaseFunctionColumns(@PathVariable String name,
                                                                              @PathVariable String functionName,
                                                                              @RequestParam(required = false) String catalogName,
                                                                              @RequestParam(required = false) String schemaPattern,
                                                                              @RequestParam(required = false, defaultValue = "%") String columnNamePattern) {

        Database.Function.Column.Filter filter = Database.Function.Column.Filter.builder()
                .catalogName(catalogName)
                .schemaPattern(schemaPattern)
                .columnNamePattern(columnNamePattern).build();
        DataSource dataSource = dataSourceManager.getDataSource(name);
        return ResponseEntity.ok(dataSource.getFunctionColumns(functionName, filter));
    }

    @RequestMapping(value = "/{name}/procedures", method = RequestMethod.GET)
    ResponseEntity<List<Database.Function>> getDatabaseProcedures(@PathVariable String name,
                                                                  @RequestParam(required = false) String catalogName,
                                                                  @RequestParam(required = false) String schemaPattern,
                                                                  @RequestParam(defaultValue = "%") String procedureNamePattern) {
        // Procedures reuse the function filter: the procedure pattern is stored as its function
        // name pattern, and results come back as Database.Function entries.
        Database.Function.Filter filter = Database.Function.Filter.builder()
                .catalogName(catalogName)
                .schemaPattern(schemaPattern)
                .functionNamePattern(procedureNamePattern).build();
        DataSource dataSource = dataSourceManager.getDataSource(name);
        return ResponseEntity.ok(dataSource.getProcedures(filter));
    }

    @RequestMapping(value = "/{name}/procedures/{procedureName}/columns", method = RequestMethod.GET)
    ResponseEntity<List<Database.Function.Column>> getDatabaseProcedureColumns(@PathVariable String name,
                                                                               @PathVariable String procedureName,
                                                                               @RequestParam(required = false) String catalogName,
                                                                               @RequestParam(required = false) String schemaPattern,
                                                                               @RequestParam(required = false, defaultValue = "%") String columnNamePattern) {

        // Procedure columns reuse the function column filter, with the procedure name from the
        // path passed beside it.
        Database.Function.Column.Filter filter = Database.Function.Column.Filter.builder()
                .catalogName(catalogName)
                .schemaPattern(schemaPattern)
                .columnNamePattern(columnNamePattern).build();
        DataSource dataSource = dataSourceManager.getDataSource(name);
        return ResponseEntity.ok(dataSource.getProcedureColumns(procedureName, filter));
    }

    @RequestMapping(value = "/{name}/keywords", method = RequestMethod.GET)
    ResponseEntity<List<String>> getDatabaseKeywords(@PathVariable String name, @RequestParam String type) {
        // The required type parameter is converted through fromValue before the data source is
        // looked up.
        Database.KeywordType keywordType = Database.KeywordType.fromValue(type);
        DataSource dataSource = dataSourceManager.getDataSource(name);
        return ResponseEntity.ok(dataSource.getKeywords(keywordType));
    }

}
