package io.toro.integrate.gloop.util;

import com.google.common.collect.ImmutableList;

import io.toro.gloop.Gloop;
import io.toro.gloop.api.rest.RestApi;
import io.toro.gloop.exception.GloopException;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.MediaType;
import org.springframework.web.HttpMediaTypeNotAcceptableException;
import org.springframework.web.accept.ContentNegotiationManager;
import org.springframework.web.context.request.ServletWebRequest;

/**
 * Content types of the gloop HTTP services, and the gloop REST API a documentation request
 * names.
 */
public final class GloopHttpUtils {

    private static final String REST_PREFIX = "/rest/";
    private static final List<MediaType> JSON = ImmutableList.of(MediaType.APPLICATION_JSON,
            MediaType.valueOf("application/*+json"), MediaType.valueOf("text/json"));
    private static final List<MediaType> XML = ImmutableList.of(MediaType.APPLICATION_XML, MediaType.TEXT_XML,
            MediaType.valueOf("application/*+xml"));
    private static final List<MediaType> YAML = ImmutableList.of(MediaType.valueOf("application/x-yaml"),
            MediaType.valueOf("application/yaml"), MediaType.valueOf("text/yaml"));

    private GloopHttpUtils() {
    }

    public static List<MediaType> getJsonContentTypes() {
        return JSON;
    }

    public static List<MediaType> getXmlContentTypes() {
        return XML;
    }

    /**
     * JSON, XML and YAML types, in that order of preference.
     */
    public static List<MediaType> getAllContentTypes() {
        final List<MediaType> all = new ArrayList<>(JSON);
        all.addAll(XML);
        all.addAll(YAML);
        return all;
    }

    public static boolean isJson(final MediaType type) {
        return supported(type, JSON);
    }

    public static boolean isXml(final MediaType type) {
        return supported(type, XML);
    }

    public static boolean isYaml(final MediaType type) {
        return supported(type, YAML);
    }

    /**
     * Whether the type (its parameters ignored) is one of the given types or matches one of their
     * wildcards.
     */
    public static boolean supported(final MediaType type, final List<MediaType> types) {
        if (type == null) {
            return false;
        }
        for (final MediaType candidate : types) {
            if (candidate.includes(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first of the request's acceptable media types (from its Accept header or other
     * strategies of the manager) that the gloop services can produce.
     *
     * @throws HttpMediaTypeNotAcceptableException when none can be produced
     */
    public static MediaType getMediaType(final ContentNegotiationManager manager, final HttpServletRequest request)
            throws HttpMediaTypeNotAcceptableException {
        final List<MediaType> requested = manager.resolveMediaTypes(new ServletWebRequest(request));
        MediaType.sortBySpecificityAndQuality(requested);
        for (final MediaType type : requested) {
            for (final MediaType producible : getAllContentTypes()) {
                if (type.includes(producible) && !producible.isWildcardSubtype()) {
                    return producible;
                }
                if (producible.includes(type) && !type.isWildcardSubtype()) {
                    return type;
                }
            }
        }
        throw new HttpMediaTypeNotAcceptableException(getAllContentTypes());
    }

    /**
     * The namespace of the REST API file a documentation request names: for
     * {@code /rest/a/b/Orders/openapi.json} it is {@code a.b.Orders}. Null when the path names none.
     */
    public static String getRequestedRestApiFile(final HttpServletRequest request) {
        String path = request.getServletPath();
        if (request.getPathInfo() != null) {
            path = path + request.getPathInfo();
        }
        final int start = path.indexOf(REST_PREFIX);
        final int end = path.lastIndexOf('/');
        if (start < 0 || end <= start + REST_PREFIX.length() - 1) {
            return null;
        }
        final String apiPath = path.substring(start + REST_PREFIX.length(), end);
        if (apiPath.isEmpty()) {
            return null;
        }
        return apiPath.replace('/', '.');
    }

    public static RestApi getRestApi(final String namespace) throws GloopException {
        return Gloop.resolveRestApi(namespace);
    }
}
