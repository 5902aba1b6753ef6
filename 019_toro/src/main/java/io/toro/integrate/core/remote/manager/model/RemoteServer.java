/*
 * A mutable bean holding a remote server's name, URL and access token. It can be filled property
 * by property through the no-argument constructor and setters, or all at once through the
 * three-argument constructor.
 */
package io.toro.integrate.core.remote.manager.model;

/**
 * Another server packages are deployed to: its name, URL and access token.
 */
public class RemoteServer {

    private String serverName;
    private String serverURL;
    private String accessToken;

    public RemoteServer() {
    }

    public RemoteServer(String serverName, String serverURL, String accessToken) {
        this.serverName = serverName;
        this.serverURL = serverURL;
        this.accessToken = accessToken;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerURL() {
        return serverURL;
    }

    public void setServerURL(String serverURL) {
        this.serverURL = serverURL;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Shows only the name and the URL, as in "main (host:8080)". The access token is left out, and
     * unset fields print as "null".
     */
    @Override
    public String toString() {
        return serverName + " (" + serverURL + ")";
    }
}
