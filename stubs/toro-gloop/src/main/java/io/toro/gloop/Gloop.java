// Stand-in for io.toro.gloop.Gloop of the maker's gloop library (not served): finds saved gloop
// artifacts by namespace ("a.b.Name") in the code/ directories of the package homes (InvokeCodeUtils
// paths, which GloopPackageListener fills with the started packages' homes): a model
// (a/b/Name.model), a service (a/b/Name.gloop), a flat file descriptor (a/b/Name.ffd) and a REST
// API (a/b/Name.api).
package io.toro.gloop;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.toro.gloop.api.rest.RestApi;
import io.toro.gloop.exception.GloopException;
import io.toro.gloop.exception.GloopModelNotFoundException;
import io.toro.gloop.exception.GloopServiceNotFoundException;
import io.toro.gloop.flatfile.FlatFileDescriptor;
import io.toro.gloop.object.GloopObjectUtils;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.service.GloopService;
import io.toro.gloop.service.step.invoke.util.InvokeCodeUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

public final class Gloop {
    private static final ObjectMapper JSON = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private Gloop() {
    }

    public static GloopModel resolveModel(String namespace) {
        String text = read(namespace, ".model");
        if (text == null) {
            throw new GloopModelNotFoundException("No gloop model '" + namespace + "'");
        }
        GloopObject model = GloopObjectUtils.from(text);
        if (!(model instanceof GloopModel)) {
            throw new GloopException("'" + namespace + "' is not a gloop model");
        }
        return (GloopModel) model;
    }

    @SuppressWarnings("unchecked")
    public static GloopService resolveService(String namespace) {
        String text = read(namespace, ".gloop");
        if (text == null) {
            throw new GloopServiceNotFoundException("No gloop service '" + namespace + "'");
        }
        try {
            Map<String, Object> definition = JSON.readValue(text, Map.class);
            GloopService service = new GloopService(namespace);
            service.setComments((String) definition.get("comments"));
            if (definition.get("input") != null) {
                service.setInput((GloopModel) GloopObjectUtils.from(JSON.writeValueAsString(definition.get("input"))));
            }
            if (definition.get("output") != null) {
                service.setOutput((GloopModel) GloopObjectUtils.from(JSON.writeValueAsString(definition.get("output"))));
            }
            return service;
        } catch (IOException e) {
            throw new GloopException("Cannot read gloop service '" + namespace + "'", e);
        }
    }

    public static FlatFileDescriptor resolveFlatFileDescriptor(String namespace) {
        String text = read(namespace, ".ffd");
        if (text == null) {
            throw new GloopException("No flat file descriptor '" + namespace + "'");
        }
        return FlatFileDescriptor.unmarshall(text);
    }

    public static RestApi resolveRestApi(String namespace) {
        String text = read(namespace, ".api");
        if (text == null) {
            throw new GloopException("No gloop REST API '" + namespace + "'");
        }
        try {
            return JSON.readValue(text, RestApi.class);
        } catch (IOException e) {
            throw new GloopException("Cannot read gloop REST API '" + namespace + "'", e);
        }
    }

    private static String read(String namespace, String extension) {
        String relative = namespace.replace('.', '/') + extension;
        for (String root : InvokeCodeUtils.getPaths()) {
            Path file = Paths.get(root, "code").resolve(relative);
            if (Files.isRegularFile(file)) {
                try {
                    return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    throw new GloopException("Cannot read " + file, e);
                }
            }
        }
        return null;
    }
}
