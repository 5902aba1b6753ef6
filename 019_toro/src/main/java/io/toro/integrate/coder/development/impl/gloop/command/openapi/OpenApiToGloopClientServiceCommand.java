/*
 * Registers a Spring component for the "genOpenAPIClient" command. It reuses the OpenAPI-to-Gloop
 * service flow of its parent and supplies only the function that turns a parsed OpenAPI document
 * into Gloop client services.
 */
package io.toro.integrate.coder.development.impl.gloop.command.openapi;

import io.swagger.v3.oas.models.OpenAPI;
import io.toro.gloop.service.GloopService;
import io.toro.integrate.common.Prefixer;
import io.toro.integrate.gloop.http.Trackable;
import io.toro.integrate.web.openapi.OpenApiOperationsToGloopClientServices;

import java.util.List;
import java.util.function.Function;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;

@Component
public class OpenApiToGloopClientServiceCommand extends OpenApiToGloopServiceCommand {

    protected OpenApiToGloopClientServiceCommand() {
        // The command name is handed to the base constructor.
        super("genOpenAPIClient");
    }

    @Override
    protected Function<OpenAPI, List<GloopService>> getServiceFunction(HttpServletRequest request,
                                                                       Prefixer<String> namespace,
                                                                       Trackable trackable) {
        // A new converter is built on each call, so the request, namespace prefixer and trackable
        // it holds belong to that one call only.
        return new OpenApiOperationsToGloopClientServices(request, namespace, trackable);
    }
}
