/*
 * Serves REST endpoints to list, read, create, edit, test and delete stored connection
 * configurations, and to read notifications and graph names per connection. Stored configurations
 * come from the injected repository, and live clients come from the client facade. Configurations
 * sent out through getConnection or getConnections have their passwords replaced by a placeholder.
 * Incoming configurations are unmasked against the stored copy before they are validated, saved or
 * used to connect, so a client can send back what it received without wiping the real password.
 * Create, edit and reset end by calling getConnection, so their responses are masked the same way.
 */
package com.datastax.studio.connections.service;

import com.codahale.metrics.annotation.Timed;
import com.datastax.studio.client.ClientFacade;
import com.datastax.studio.client.StatelessClient;
import com.datastax.studio.common.errors.StudioError;
import com.datastax.studio.connections.exceptions.InvalidConnectionException;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.connections.model.SSLConfiguration;
import com.datastax.studio.connections.persistence.ConnectionRepository;
import com.datastax.studio.connections.persistence.FileConnectionRepository;
import com.datastax.studio.notebook.service.AbstractService;
import com.datastax.studio.notifications.model.Notification;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.apache.tinkerpop.gremlin.driver.Result;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@Path("/")
public class ConnectionService extends AbstractService {

    /**
     * Sent out in place of a real password and recognised when it comes back in. On an existing
     * connection, an incoming value equal to this string means the stored password is kept, so
     * this string can never be saved as a password there.
     */
    static final String PASSWORD_PLACEHOLDER = "________________";
    private static final Logger logger = LoggerFactory.getLogger(ConnectionService.class);

    @Inject
    private ConnectionRepository connectionRepository;

    @Inject
    private ClientFacade clientFacade;

    @GET
    @Timed
    @Path("connections")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getConnections() {
        List<ConnectionConfiguration> connections = connectionRepository.getConnections();
        // Each entry is masked before it is returned, including its SSL store passwords.
        connections.forEach(this::maskConnectionPasswords);
        return Response.ok(connections).build();
    }

    @GET
    @Timed
    @Path("connections/{connectionId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getConnection(@PathParam("connectionId") String connectionId) {
        ConnectionConfiguration connection = connectionRepository.get(connectionId);
        if (connection != null) {
            maskConnectionPasswords(connection);
            return Response.ok(connection).build();
        } else {
            // A missing id gives a not-found error rather than an empty body, and create, edit and
            // reset return this same response.
            throw StudioError.notFound("Connection Configuration", connectionId);
        }
    }

    @GET
    @Timed
    @Path("connections/{connectionId}/notifications")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getNotifications(@PathParam("connectionId") String connectionId) {
        checkConnectionId(connectionId);

        ConnectionConfiguration connection = connectionRepository.get(connectionId);
        if (connection == null) {
            throw StudioError.notFound("Connection Configuration", connectionId);
        }
        // Puts the stored passwords back wherever a field holds the placeholder, before the
        // configuration reaches the client facade.
        unmaskConnectionPasswords(connection);
        // A failed connection is only logged at debug level, and the endpoint still answers with
        // the notifications.
        try {
            clientFacade.getConnection(connection);
        } catch (Exception e) {
            logger.debug(String.format("Error getting connection: %s", connectionId), e);
        }

        // Reads the configuration again instead of reusing the local copy, so the response shows
        // what the repository holds after the connection attempt.
        connection = connectionRepository.get(connectionId);
        Map<String, Notification> notifications = connection.getConnectionNotifications();
        return Response.ok(notifications).build();
    }

    /**
     * Example: username "u" with an empty password still gets the placeholder, so callers cannot
     * tell an empty password from a set one. With both fields empty, the password is left as it
     * is.
     */
    private void maskConnectionPasswords(ConnectionConfiguration connection) {
        // If either username or password is set, replace the password with our placeholder
        if (!StringUtils.isEmpty(connection.getUsername()) || !StringUtils.isEmpty(connection.getPassword())) {
            connection.setPassword(PASSWORD_PLACEHOLDER);
        }
        maskSSLConfigPasswordIfPresent(connection.getServerSSLConfiguration());
        maskSSLConfigPasswordIfPresent(connection.getClientSSLConfiguration());
    }

    /**
     * A null Optional is handled the same as an empty one, so configurations without SSL settings
     * pass through unchanged.
     */
    private void maskSSLConfigPasswordIfPresent(Optional<SSLConfiguration> maybeSSLConfig) {
        if (maybeSSLConfig != null && maybeSSLConfig.isPresent()) {
            SSLConfiguration sslConfiguration = maybeSSLConfig.get();
            if (!StringUtils.isEmpty(sslConfiguration.getStorePassword())) {
                sslConfiguration.setStorePassword(PASSWORD_PLACEHOLDER);
            }
        }
    }

    @PUT
    @Timed
    @Path("connections/{connectionId}/clearNotifications")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response resetConnectionNotifications(@HeaderParam("X-Request-ID") String requestId,
                                                 @PathParam("connectionId") String connectionId) {
        // For an unknown id the clear is skipped, and the getConnection call below then throws
        // not-found.
        ConnectionConfiguration connectionConfiguration = connectionRepository.get(connectionId);
        if (connectionConfiguration != null) {
            connectionConfiguration.getConnectionNotifications().clear();
            connectionRepository.editConnection(connectionConfiguration);
        }
        return getConnection(connectionId);
    }

    @PUT
    @Timed
    @Path("connections/{connectionId}")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response editConnection(@HeaderParam("X-Request-ID") String requestId,
                                   @PathParam("connectionId") String connectionId,
                                   ConnectionConfiguration connection) {
        // The body id is checked first, so an empty body id fails with InvalidConnectionException
        // before the path id is looked at. After that, the two ids must match.
        checkConnectionId(connection.getId());
        if (connectionId == null) {
            throw StudioError.invalidRequest("Connection ID must be specified in the path to edit a connection");
        }
        validateNoMismatchBetweenPathAndId(connectionId, connection.getId());

        // Unmasking must come before validation and saving; otherwise the placeholder itself would
        // be validated and stored as the password.
        unmaskConnectionPasswords(connection);
        // The previous version is read before editConnection overwrites it, so requiresReconnect
        // can compare the old and new settings.
        ConnectionConfiguration prevConnection = connectionRepository.get(connectionId);
        FileConnectionRepository.validateConnection(connection, prevConnection);

        connectionRepository.editConnection(connection);
        // connectAndStashClient swallows reconnect failures, so the edit is still saved and
        // answered normally.
        if (connection.requiresReconnect(prevConnection)) {
            connectAndStashClient(connection);
        }
        return getConnection(connectionId);
    }

    /**
     * Unmasking only happens for a non-empty id that already exists in the repository, so for a
     * new connection a placeholder password stays as sent. Any value other than the exact
     * placeholder is treated as a new password and kept.
     */
    private void unmaskConnectionPasswords(ConnectionConfiguration connection) {
        if (!StringUtils.isEmpty(connection.getId())) {
            ConnectionConfiguration existing = connectionRepository.get(connection.getId());
            if (existing != null) {
                if (PASSWORD_PLACEHOLDER.equals(connection.getPassword())) {
                    connection.setPassword(existing.getPassword());
                }
                unmaskSSLConfigPassword(connection.getServerSSLConfiguration(), existing.getServerSSLConfiguration());
                unmaskSSLConfigPassword(connection.getClientSSLConfiguration(), existing.getClientSSLConfiguration());
            }
        }
    }

    /**
     * The store password is copied from the stored SSL settings only when both sides have SSL
     * settings and the incoming value is exactly the placeholder.
     */
    private void unmaskSSLConfigPassword(Optional<SSLConfiguration> maybeSSLConfig, Optional<SSLConfiguration> maybeExistingSSLConfig) {
        if (maybeSSLConfig != null && maybeSSLConfig.isPresent() && maybeExistingSSLConfig != null && maybeExistingSSLConfig.isPresent()) {
            SSLConfiguration sslConfiguration = maybeSSLConfig.get();
            SSLConfiguration existingSSLConfig = maybeExistingSSLConfig.get();
            if (PASSWORD_PLACEHOLDER.equals(sslConfiguration.getStorePassword())) {
                sslConfiguration.setStorePassword(existingSSLConfig.getStorePassword());
            }
        }
    }

    @POST
    @Timed
    @Path("testConnection")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response testConnection(ConnectionConfiguration connection) {
        StatelessClient client = null;
        try {
            // Unmasking looks up the id, so it must run before the id is cleared below.
            unmaskConnectionPasswords(connection);
            FileConnectionRepository.validateConnection(connection);
            // test as an unsaved connection without previous notifications
            connection.setId(null);
            connection.getConnectionNotifications().clear();
            client = clientFacade.connect(connection);
            // join blocks until the cluster check finishes, and a failure leaves the endpoint as
            // an exception after the finally block runs.
            client.validateClusterConfig().join();
        } finally {
            // The test client is closed whether validation passed or threw, and it is never
            // stashed.
            if (client != null) {
                client.closeAsync();
            }
        }
        return Response.ok(connection).build();
    }

    @POST
    @Timed
    @Path("connections")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response createConnection(@HeaderParam("X-Request-ID") String requestId,
                                     ConnectionConfiguration connection) {
        // Validation runs with no previous configuration to compare against, unlike in
        // editConnection.
        FileConnectionRepository.validateConnection(connection);

        connectionRepository.createConnection(connection);
        // Reads the saved configuration back by the id on the given object. A failed connection
        // attempt is swallowed, so creation succeeds even when the cluster cannot be reached.
        connectAndStashClient(connectionRepository.get(connection.getId()));

        return getConnection(connection.getId());
    }

    /**
     * Returns the connected client after stashing it in the facade. It returns null if connect
     * returned null or threw, and the exception is dropped without logging.
     */
    private StatelessClient connectAndStashClient(ConnectionConfiguration connection) {
        StatelessClient client;
        try {
            client = clientFacade.connect(connection);
            if (client != null) {
                clientFacade.stashConnection(connection, client);
            }
        } catch (Exception e) {
            client = null;
        }
        return client;
    }

    @DELETE
    @Timed
    @Path("connections/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteConnection(@HeaderParam("X-Request-ID") String requestId,
                                     @PathParam("id") String connectionId) {
        checkConnectionId(connectionId);
        connectionRepository.delete(connectionId);
        // Answers 204 with no body.
        return Response.noContent().build();
    }

    private void checkConnectionId(String connectionId) {
        // Rejects both null and the empty string.
        if (StringUtils.isEmpty(connectionId)) {
            throw new InvalidConnectionException();
        }
    }

    @GET
    @Timed
    @Path("connections/{connectionId}/graphs")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getGraphs(@PathParam("connectionId") String connectionId) {
        checkConnectionId(connectionId);
        List<String> graphs = new ArrayList<>();
        // Any failure loading graph names still returns a 200 with an empty list
        try {
            Optional<Iterable<Result>> maybeResult = clientFacade.getGraphs
                    (connectionRepository.get(connectionId)).join();
            // Each result's string value becomes one graph name, and an empty Optional gives an
            // empty list.
            maybeResult.ifPresent(results -> results.forEach(result -> graphs.add(result.getString())));
        } catch (Exception ex) {
            // Only the exception message is logged, without the stack trace.
            logger.debug("Caught Exception loading graph names, returning empty list: {}", ex.getMessage());
        }

        return Response.ok(graphs).build();
    }

    @POST
    @Timed
    @Path("connections/{connectionId}/createGraph")
    @Produces(MediaType.APPLICATION_JSON)
    public Response createGraph(@PathParam("connectionId") String connectionId,
                                @QueryParam("graphName") String graphName) {
        checkConnectionId(connectionId);
        if (StringUtils.isEmpty(graphName)) {
            throw StudioError.invalidRequest("Bad request, null or empty graph name");
        }
        // Names of 1 to 40 characters pass. A 41-character name is rejected, with the name
        // repeated in the message.
        if (graphName.length() > 40) {
            throw StudioError.invalidRequest(String.format("Graph name cannot be longer " +
                            "than 40 characters, '%s' given",
                    graphName));
        }

        // join runs outside the try below, so a failure of the create call itself leaves as thrown
        // by join, not as the server error built there.
        Optional<Iterable<Result>> results = clientFacade.createGraph
                (connectionRepository.get(connectionId), graphName).join();

        try {
            // Only errors raised while reading the first result become a server error, which uses
            // the cause's message when there is one.
            results.ifPresent(result -> {
                Result first = Iterables.getFirst(results.get(), null);
            });
        } catch(Exception e) {
            throw StudioError.serverError(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
        }

        // Success is a 200 with an empty body; nothing about the created graph is returned.
        return Response.ok().build();
    }
}
