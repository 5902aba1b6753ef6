/*
 * Turns a JSON response string into a Connection model, reading top-level keys for hosts,
 * username, password, compression, port and name, then two optional nested objects for server and
 * client SSL stores. Credential, SSL and client-authentication flags are switched on only by the
 * presence of a username or store path. Any parse, cast or enum failure is logged and rethrown as
 * IllegalArgumentException, so callers never receive a partly filled object.
 */
package com.datastax.studio.ide.cql.web.connections;

import com.datastax.studio.ide.cql.connections.models.Compression;
import com.datastax.studio.ide.cql.connections.models.Connection;
import com.datastax.studio.ide.web.ResourceMapper;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionMapper implements ResourceMapper<Connection> {

    private static final Logger logger = LoggerFactory.getLogger(ConnectionMapper.class);
    //Reusable object mapper. It is thread safe
    private final ObjectMapper mapper= new ObjectMapper();

    @Override
    public String getResourceTypeName() {
        return "Connection";
    }

    @SuppressWarnings("unchecked")
    @Override
    public Connection mapJsonToObject(String response){

        Connection connection= null;
        long start = System.currentTimeMillis();
        try{
            // Parsing into a raw Map turns nested JSON objects into Maps and arrays into Lists,
            // which the unchecked casts below depend on; a value of another JSON type fails its
            // cast with ClassCastException, caught below.
            Map<String, Object> responseMap = mapper.readValue(response, Map.class);
            connection = new Connection();
            List<String> connectionHosts = (List<String>)responseMap.get("connectionHosts");
            if( connectionHosts != null) {
                connection.setHosts(connectionHosts);
            }
            connection.setLogin((String)responseMap.get("username"));
            if( responseMap.get("password") != null) {
                connection.setPassword((String)responseMap.get("password"));
            }

            // Only a username turns credentials on; a password sent without a username is stored
            // but leaves requiresCredentials unset.
            if( connection.getLogin() != null) {
                connection.setRequiresCredentials(true);
            }
            // A missing "compression" key or a name matching no constant makes valueOf throw,
            // failing the whole mapping.
            connection.setCompression(Compression.valueOf((String) responseMap
                    .get("compression")));
            // Jackson yields Integer only for whole numbers in int range, so a port such as 9042.0
            // arrives as Double and fails this cast.
            connection.setPort((Integer)responseMap.get("port"));
            connection.setName((String)responseMap.get("name"));

            Map<String, Object> serverSSLConfiguration = (Map<String, Object>)responseMap.get("serverSSLConfiguration");
            if( serverSSLConfiguration != null) {
                String storePath = (String)serverSSLConfiguration.get("storePath");
                if( storePath != null) {
                    connection.setTruststoreFile(storePath);
                }
                String storePass = (String)serverSSLConfiguration.get("storePassword");
                if( storePass != null) {
                    connection.setTruststorePassword(storePass);
                }
                // SSL is enabled by the store path alone; a store password without a path is kept
                // but SSL stays off.
                if( storePath != null) {
                    connection.setSsl(true);
                }
            }

            Map<String, Object> clientSSLConfiguration = (Map<String, Object>)responseMap.get("clientSSLConfiguration");
            if( clientSSLConfiguration != null) {
                String storePath = (String)clientSSLConfiguration.get("storePath");
                if( storePath != null) {
                    connection.setKeystoreFile(storePath);
                }
                String storePass = (String)clientSSLConfiguration.get("storePassword");
                if( storePass != null) {
                    connection.setKeystorePassword(storePass);
                }
                // As with the server store, client authentication depends only on the keystore
                // path being present.
                if( storePath != null) {
                    connection.setRequiresClientAuthentication(true);
                }
            }

        }
        catch(Exception e){
            logger.error("Exception mapping response to Connection object", e);
            throw new IllegalArgumentException("Unable to map response to Connection object", e);
        } finally {
            // The elapsed time is truncated to whole seconds, so a mapping taking 999 ms logs 0.
            logger.trace("{} loaded in {} secs",
                    getResourceTypeName(), TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()-start));
        }
        return connection;
    }
}
