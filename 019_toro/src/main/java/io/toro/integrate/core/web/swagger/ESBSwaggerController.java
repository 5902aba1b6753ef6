/*
 * Serves two JSON endpoints under /api-docs. The first streams a pretty-printed Swagger document,
 * which the injected SwaggerFactory builds from the current request. The second lists the
 * swagger.json paths of the APIs visible to the caller's authentication. One writer is built in
 * the constructor and reused for every request.
 */
package io.toro.integrate.core.web.swagger;

import com.fasterxml.jackson.databind.ObjectWriter;

import io.swagger.models.Swagger;
import io.swagger.util.Json;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.web.spring.mvc.ESBServiceHandlerMapping;
import io.toro.integrate.web.swagger.SwaggerFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping(value = "/api-docs")
public class ESBSwaggerController {

    private final SwaggerFactory swaggerFactory;
    private final ObjectWriter objectWriter;

    @Autowired
    ESBSwaggerController(final SwaggerFactory swaggerFactory) {
        this.swaggerFactory = swaggerFactory;
        // Json.pretty() returns an indenting writer, so the served document is formatted for
        // reading.
        this.objectWriter = Json.pretty();
    }

    @RequestMapping(value = "/json/swagger",
            method = RequestMethod.GET,
            produces = {MediaType.APPLICATION_JSON_VALUE})
    public void getSwagger(final HttpServletRequest request, final HttpServletResponse response) {
        final Swagger swagger = this.swaggerFactory.get(request);
        // The method writes straight to the servlet stream instead of returning a body, and
        // try-with-resources closes that stream once the document is written.
        try (final OutputStream os = response.getOutputStream()) {
            objectWriter.writeValue(os, swagger);
        } catch (final IOException e) {
            // The checked IOException is rethrown as the unchecked APIException, keeping the
            // cause.
            throw new APIException("Unable to produce swagger object due to I/O exception", e);
        }
    }

    @RequestMapping(value = "/apis", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<Collection<String>> getSwagger(final Authentication authentication) {
        // Each visible API becomes a path; for example, namespace "orders" gives
        // "/rest/orders/swagger.json". The list keeps the order of the collection returned by
        // getAvailableGloopApis.
        final Collection<String> apis = ESBServiceHandlerMapping.getAvailableGloopApis(authentication)
                .stream()
                .map(api ->  new StringBuilder("/rest/")
                        .append(api.getNamespace())
                        .append("/swagger.json").toString())
                .collect(Collectors.toList());
        return ResponseEntity.ok(apis);
    }
}
