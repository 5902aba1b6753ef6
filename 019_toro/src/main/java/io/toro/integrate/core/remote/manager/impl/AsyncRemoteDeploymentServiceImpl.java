/*
 * Deploys packages to remote servers and queries them over their REST API, using one Jersey client
 * shared by all instances. deploy first probes the server URL, zips the package into a temp file,
 * then posts it as multipart form data with a bearer token. getRemoteServerPackage performs a GET
 * for a package by name. Both methods are marked @Async and wrap their result in an AsyncResult.
 */
package io.toro.integrate.core.remote.manager.impl;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.api.client.filter.LoggingFilter;
import com.sun.jersey.multipart.FormDataMultiPart;
import com.sun.jersey.multipart.file.FileDataBodyPart;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.remote.manager.AsyncRemoteDeploymentService;
import io.toro.integrate.core.remote.manager.model.RemoteServer;
import io.toro.integrate.core.rest.action.model.RestApiResponse;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.core.util.ZipUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.Future;

import javax.ws.rs.core.MediaType;

import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;

/**
 * Jersey implementation of the remote deployment service.<br/>
 * This calls the remote REST API for deployment.
 */
public class AsyncRemoteDeploymentServiceImpl implements AsyncRemoteDeploymentService {

    protected final ESBLogger logger = new ESBLogger(getClass());
    /**
     * Static, so every instance shares one client; it is created on first use by getWebResource.
     */
    private static Client client;
    /**
     * Read only when the shared client is first created, so changing it later has no effect on
     * that client.
     */
    private boolean logWireTraffic = false;

    /**
     * Parses the URL even when connect is false. With connect set, it performs a GET, and only
     * 404, 403, 408 and 502 fail. Other codes, such as 301 or 500, pass. Any exception, including
     * a malformed URI, is rethrown as ToroException.
     */
    public static void isValidEndpoint(String remoteServerURL, boolean connect) throws ToroException {
        try {
            URI uri = new URI(remoteServerURL);
            URL url = uri.toURL();
            if (connect) {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                connection.setRequestMethod("GET");
                connection.connect();

                int code = connection.getResponseCode();
                switch (code) {
                    case 200:
                        break;
                    case 404:
                    case 403:
                    case 408:
                    case 502:
                        throw new SocketException("Remote server returning response code: " + code);
                }
                } finally {
                    // The finally block disconnects whether or not the status check threw.
                    connection.disconnect();
                }
            }
        } catch (Exception e) {
            throw new ToroException("Failed to connect to remote server ERROR: " + e);
        }
    }

    public boolean isLogWireTraffic() {
        return logWireTraffic;
    }

    public void setLogWireTraffic(boolean logWireTraffic) {
        this.logWireTraffic = logWireTraffic;
    }

    /**
     * Creating the client under the class lock ensures concurrent first calls build only one
     * shared client. JSON POJO mapping is enabled, so responses can be read as RestApiResponse.
     */
    private Client getWebResource() {
        synchronized (AsyncRemoteDeploymentServiceImpl.class) {
        if (client == null) {
            ClientConfig clientConfig = new DefaultClientConfig();
            clientConfig.getFeatures().put("com.sun.jersey.api.json.POJOMappingFeature", Boolean.TRUE);
            client = Client.create(clientConfig);
            if (isLogWireTraffic()) {
                client.addFilter(new LoggingFilter());
            }
        }
        return client;
        }
    }

    @Override
    @Async
    public Future<RestApiResponse> deploy(ESBPackage remotePackage, RemoteServer remoteServer) throws ToroException {
        // Probes the server before any zipping, so an unreachable server fails before the temp
        // file is written.
        isValidEndpoint(remoteServer.getServerURL(), true);
        // The temp file is named server.package.zip in java.io.tmpdir, e.g. "prod.orders.zip" for
        // server "prod" and package "orders".
        File temp = new File(System.getProperty("java.io.tmpdir"), remoteServer.getServerName() + "." + remotePackage.getName() + ".zip");
        writeTempPackageFile(temp, remotePackage);
        RestApiResponse response = null;
        try (FormDataMultiPart multipart = new FormDataMultiPart()) {
            multipart
                    .field("startOnCreate", "true")
                    .field("includePackageProperties", "true")
                    .bodyPart(new FileDataBodyPart("file", temp, MediaType.APPLICATION_OCTET_STREAM_TYPE));

            response = getWebResource().resource(remoteServer.getServerURL())
                    .path("esbapi").path("v1").path("manage").path("package").path("upload")
                    .header("Authorization", "Bearer " + remoteServer.getAccessToken())
                    .accept("application/json")
                    .type("multipart/form-data")
                    .post(RestApiResponse.class, multipart);
            logger.info("Deployed Integrate package \"" + remotePackage.getName() + "\" to remote server " + remoteServer);
        } catch (UniformInterfaceException e) {
            int status = e.getResponse().getStatus();
            // 401 and 403 become the admin-permission message; any other HTTP status is reported
            // with its number.
            throw new ToroException(status == 401 || status == 403
                    ? "Failed to deploy Integrate package. ERROR: User must have admin group permissions"
                    : "Failed to deploy Integrate package. Remote server returned status " + status, e);
        } catch (Exception e) {
            logger.error("Failed to deploy Integrate package \"" + remotePackage.getName() + "\" to remote server "
                    + remoteServer + " ERROR: " + e);
            throw new ToroException(e);
        }
        return new AsyncResult<>(response);

    }

    @Override
    @Async
    public Future<RestApiResponse> getRemoteServerPackage(String packageName, RemoteServer remoteServer) throws ToroException {
        RestApiResponse response = null;
        try {
            response = getWebResource().resource(remoteServer.getServerURL())
                    .path("esbapi").path("v1").path("manage").path("package").path("get")
                    .queryParam("packageName", packageName)
                    .header("Authorization", "Bearer " + remoteServer.getAccessToken())
                    .accept("application/json")
                    .get(RestApiResponse.class);
        } catch (UniformInterfaceException e) {
            // HTTP error statuses do not throw here; they come back as a response carrying the
            // error text and status code, while other failures are logged and thrown.
            response = new RestApiResponse()
                    .setError(e.toString())
                    .setStatusCode(e.getResponse().getStatus());
        } catch (Exception e) {
            logger.error("Failed to check Integrate package \"" + packageName + "\" version in remote server "
                    + remoteServer + " ERROR: " + e);
            throw new ToroException(e);
        }
        return new AsyncResult<>(response);
    }

    /**
     * Writes the package zip to the given file path, wrapping IOExceptions in ToroException.
     */
    private void writeTempPackageFile(File outputDirectory, ESBPackage esbPackage) throws ToroException {
        try (OutputStream fos = new BufferedOutputStream(new FileOutputStream(outputDirectory))) {
            ZipUtils.compressPackage(esbPackage, fos);
        } catch (IOException e) {
            throw new ToroException("Unable to write Integrate package zip to temp directory.", e);
        }
    }
}
