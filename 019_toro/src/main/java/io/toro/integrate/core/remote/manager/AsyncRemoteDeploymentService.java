package io.toro.integrate.core.remote.manager;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.remote.manager.model.RemoteServer;
import io.toro.integrate.core.rest.action.model.RestApiResponse;

import java.util.concurrent.Future;

/**
 * Service specification for communicating with remote ESB servers.
 */
public interface AsyncRemoteDeploymentService {

    /**
     * Deploys an Integrate package to the requested ESB server.
     *
     * @param remotePackage The Integrate package to deploy.
     * @param remoteServer  The ESB server to deploy to.
     * @return RestApiResponse
     * @throws ToroException An error deploying the package.
     */
    Future<RestApiResponse> deploy(ESBPackage remotePackage, RemoteServer remoteServer) throws ToroException;

    /**
     * Checks the remote server for an existing version of the Integrate package and returns it.
     *
     * @param packageName  The Integrate package name to search for.
     * @param remoteServer The ESB server to query.
     * @return RestApiResponse The Integrate package found.
     * @throws ToroException An error querying the remote server.
     */
    Future<RestApiResponse> getRemoteServerPackage(String packageName, RemoteServer remoteServer) throws ToroException;

}
