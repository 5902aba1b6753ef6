/*
 * Answers the "getSqlIOModels" Gloop command by deriving input and output models for a SQL service
 * from a statement the client sends. It borrows a connection from the named data source. It
 * rewrites named parameters such as :id to JDBC placeholders, prepares the statement, and reads
 * parameter and result-set metadata to type each field. The requested SqlServiceType then reshapes
 * the models: single-row selects unwrap the result cursor, multi-row selects keep it, writes add
 * an update count, and batch writes swap the models so the output becomes an array of the
 * parameter fields. The input and output end up inside one "response" model.
 */
package io.toro.integrate.coder.development.impl.gloop.command.sql;

import io.toro.gloop.cursor.jdbc.JDBCBatchGloopCursor;
import io.toro.gloop.object.GloopObjectRegistry;
import io.toro.gloop.object.builder.GloopModelBuilder;
import io.toro.gloop.object.property.GloopByteArray;
import io.toro.gloop.object.property.GloopInteger;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.object.property.GloopObjectObject;
import io.toro.gloop.object.property.GloopString;
import io.toro.gloop.service.sql.SqlServiceType;
import io.toro.integrate.coder.development.command.CoderDevelopmentCommand;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.database.DataSourceManager;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.SqlParameter;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterUtils;
import org.springframework.jdbc.core.namedparam.ParsedSql;
import org.springframework.stereotype.Component;

@Component
class GetSQLServiceModelsCommand implements CoderDevelopmentCommand {
    private final static ESBLogger logger = new ESBLogger(GetSQLServiceModelsCommand.class);
    /**
     * Supplies the data source named by the "connection" request parameter.
     */
    private final DataSourceManager dataSourceManager;

    @Autowired
    GetSQLServiceModelsCommand(DataSourceManager dataSourceManager) {
        this.dataSourceManager = dataSourceManager;
    }

    @Override
    public boolean supports(ESBPackage esbPackage, String command, String type, String filePath) {
        // Only the "getSqlIOModels" command on gloop files is handled, and never for a package
        // named "core".
        if("gloop".equals(type)
                && "getSqlIOModels".equals(command)
                && !"core".equals(esbPackage.getName())
                ) return true;

        return false;
    }

    @SuppressWarnings("Duplicates")
    private List<GloopModel> parseQuery(HttpServletRequest request, boolean generateOutput) {
        Connection databaseConnection = null;
        PreparedStatement ps = null;

        // Checked before any connection is opened; "name" later prefixes the output model names.
        if (request.getParameter("name") == null){
            throw new APIException("Missing required name parameter");
        }

        GloopModel inputModel = new GloopModel("input");
        GloopModel outputModel = new GloopModel("output");

        inputModel.addChild(new GloopString("$integrateConnectionPool"));

        // A fixed-size list: index 0 is input and index 1 is output, and command() depends on
        // these positions.
        List<GloopModel> models = Arrays.asList(inputModel, outputModel);

        try{
            final String connectionName = request.getParameter("connection");
            // The connection borrowed here is closed in the finally block.
            databaseConnection = this.dataSourceManager.getDataSource(connectionName).getConnection();
            if(databaseConnection == null){
                throw new APIException("Connection not found",404);
            }

            // Named parameters are parsed so that the statement can be prepared with plain JDBC
            // placeholders.
            final ParsedSql parsedSql = NamedParameterUtils.parseSqlStatement(request.getParameter("sqlStatement"));

            final MapSqlParameterSource parameterSource = new MapSqlParameterSource(new LinkedHashMap<>());

            // The parameter source is empty and only serves the rewrite: "WHERE id = :id" becomes
            // "WHERE id = ?".
            String sqlToUse = NamedParameterUtils.substituteNamedParameters(parsedSql, parameterSource);
            // One SqlParameter per placeholder, in statement order, so index i-1 names JDBC
            // parameter i; for ":id AND :name" that gives [id, name].
            List<SqlParameter> paramNames = NamedParameterUtils.buildSqlParameterList(parsedSql, parameterSource);

            ps = databaseConnection.prepareStatement(sqlToUse);
            // Parameter metadata is best effort. If a driver throws while describing parameters,
            // the catch below adds untyped fields instead.
            try{
                ParameterMetaData parameterMetaData = ps.getParameterMetaData();
                if(parameterMetaData != null){
                    List<GloopObject> parameterObjects = new ArrayList<>();
                    for(int i=1; i <= parameterMetaData.getParameterCount(); i++){
                        final String columnClassName = parameterMetaData.getParameterClassName(i);
                        GloopObject tempObject;
                        String key = paramNames.get(i - 1).getName();
                        // "[B" is the JVM class name of byte[]; such parameters are modelled as
                        // InputStream object fields.
                        if("[B".equals(columnClassName)) {
                            tempObject = new GloopObjectObject(key, null, InputStream.class);
                        } else if("java.sql.Clob".equals(columnClassName) || "java.sql.Blob".equals(columnClassName)) {
                            tempObject = new GloopObjectObject(key, null, Class.forName(columnClassName));
                        } else {
                            // Other types are looked up in the Gloop registry by class name, with
                            // the named parameter as the field name.
                            tempObject = GloopObjectRegistry.getRegisteredObjectByType(parameterMetaData.getParameterClassName(i), key);
                        }

                        // 0 is ParameterMetaData.parameterNoNulls; unknown nullability (2) leaves
                        // nulls allowed.
                        if(parameterMetaData.isNullable(i) == 0){
                            tempObject.setAllowNull(false);
                        }
                        parameterObjects.add(tempObject);
                    }
                    // Fields are added only after every parameter has been resolved, so a failure
                    // mid-loop adds none of the typed fields before the fallback runs.
                    parameterObjects.forEach(inputModel::addChild);
                } else {
                    // A driver that returns null metadata gets one string field per named
                    // parameter.
                    paramNames.stream().map(param -> new GloopString(param.getName())).forEach(inputModel::addChild);
                }
            } catch (Exception ex){
                /** Skipping is fine here, means the drivers dont support getting metadata
                  * meaning the only supported values are Strings or Numerics
                  * TODO At this point I have no way to distinguish between String and Numeric
                 */
                if(paramNames != null){
                    logger.warn(new StringBuilder("Could not get parameter metadata for statement ")
                                    .append(request.getParameter("sqlStatement"))
                                    .append(". Returning an object filled gloop model instead")
                                    .toString(),
                            ex.getMessage());
                    // Fallback fields are generic object fields named after each parameter.
                    paramNames.stream().map(param -> new GloopObjectObject(param.getName())).forEach(inputModel::addChild);
                }
            }

            // The output cursor is an array named after the "name" parameter, so "GetUsers" gives
            // "getUsersOutputCursor".
            if(generateOutput){
                //If there are iterative fields we are expecting an iterable cursor
                GloopModel tempOutputModel = new GloopModel(StringUtils.uncapitalize(request.getParameter("name")) + "OutputCursor");
                tempOutputModel.setArray(true);
                // Metadata comes from the prepared, unexecuted statement. A null result returns
                // with an empty output, and the finally block still closes resources.
                ResultSetMetaData resultSetMetaData = ps.getMetaData();
                if(resultSetMetaData == null){
                    return models;
                } else {
                    for(int i=1; i <= resultSetMetaData.getColumnCount(); i++){
                        GloopObject tempResultHolder;
                        final String columnClassName = resultSetMetaData.getColumnClassName(i);
                        if("[B".equals(columnClassName)) {
                            // Columns are keyed by label, so a SQL alias becomes the field name.
                            tempResultHolder = new GloopByteArray(resultSetMetaData.getColumnLabel(i));
                        } else if("java.sql.Clob".equals(columnClassName) || "java.sql.Blob".equals(columnClassName)) {
                            tempResultHolder = new GloopObjectObject(resultSetMetaData.getColumnLabel(i), null, Class.forName(columnClassName));
                        } else {
                            tempResultHolder = GloopObjectRegistry.getRegisteredObjectByType(resultSetMetaData.getColumnClassName(i), resultSetMetaData.getColumnLabel(i));
                        }
                        // 0 is ResultSetMetaData.columnNoNulls.
                        if(resultSetMetaData.isNullable(i) == 0){
                            tempResultHolder.setAllowNull(false);
                        }
                        // Every column is marked required, whatever its nullability.
                        tempResultHolder.setRequired(true);
                        tempOutputModel.addChild(tempResultHolder);
                    }
                    // The cursor becomes the output's only child, which the SELECT_SINGLE branch
                    // checks for.
                    outputModel.addChild(tempOutputModel);
                }
            }

        } catch (Exception ex){
            throw new APIException(ex.getMessage());
        } finally {
            // Close errors are swallowed, so the models or the APIException from above still reach
            // the caller.
            try {
                if (ps != null) {
                    ps.close();
                }
            } catch (Exception ex) {
            }
            try {
                if (databaseConnection != null) {
                    databaseConnection.close();
                }
            } catch (Exception ex) {
            }
        }
        return models;
    }

    @Override
    public ResponseEntity command(ESBPackage esbPackage, String command, String filePath, HttpServletRequest request, HttpServletResponse response) throws ToroException {
        // An unknown type name throws IllegalArgumentException, and a missing parameter throws
        // NullPointerException.
        SqlServiceType sqlType = SqlServiceType.valueOf(request.getParameter("sqlServiceType"));

        List<GloopModel> models = null;

        switch (sqlType) {
            case SELECT_SINGLE:
                models = parseQuery(request, true);
                //The models like the select single only expect one result from the stream.
                //The method defaults to treating the result as a resultset, wrap the field in an object field with the correct field name
                GloopModel output = models.get(1);
                // The cursor is unwrapped only when it is the output's sole property. It then
                // becomes a single object named, for example, "getUserOutput".
                List<GloopObject> props = output.getGloopProperties();
                if(props.size() == 1 && props.get(0) instanceof GloopModel){
                    GloopModel cursorModel = (GloopModel) props.get(0);
                    cursorModel.setArray(false);
                    cursorModel.setName(StringUtils.uncapitalize(request.getParameter("name")) + "Output");
                }
                break;
            case SELECT_MULTI:
                models = parseQuery(request, true);
                break;
            case INSERT:
            case UPDATE:
            case DELETE:
                models = parseQuery(request, false);
                // Write statements report the affected row count instead of result columns.
                models.get(1).addChild(new GloopInteger("updateCount"));
                if(sqlType == SqlServiceType.INSERT){
                    // Only INSERT also gets a generatedKeys model that accepts extra properties.
                    models.get(1).addChild(GloopModelBuilder.New("generatedKeys").allowExtraProperties(true).build());
                }
                break;
            case INSERT_BATCH:
            case UPDATE_BATCH:
            case DELETE_BATCH:
                models = parseQuery(request, false);
                // The names are swapped on purpose: index 0 holds the parameter fields and becomes
                // the output cursor, while the empty index 1 is rebuilt as the input.
                GloopModel outputModel = models.get(0);
                GloopModel input = models.get(1);

                //Remove the connection string from the output model
                outputModel.removeChild(outputModel.get("$integrateConnectionPool$Gloop"));
                //If this is going to be an array set the whole models name to the requested name with the cursor
                //suffix as the response in this case would be an array of the input
                outputModel.setName(StringUtils.uncapitalize(request.getParameter("name")) + "OutputCursor");
                outputModel.setArray(true);

                // The batch input carries the pool name, a batch size and a parent batch cursor
                // object.
                input.addChild(new GloopString("$integrateConnectionPool"));
                input.addChild(new GloopInteger("$batchSize"));
                input.addChild(new GloopObjectObject("$parentJDBCBatchCursor", null, JDBCBatchGloopCursor.class));
                input.setName("input");

                // The cursor is nested inside an "output" model so that the response keeps its
                // input/output shape.
                models = Arrays.asList(input, GloopModelBuilder.New("output", outputModel).build());
                break;
            default:
                break;
        }

        // The response is a "response" model whose children are the input and output models, in
        // that order.
        return ResponseEntity.ok(GloopModelBuilder.New("response", models.toArray(new GloopModel[0])).build());
    }
}
