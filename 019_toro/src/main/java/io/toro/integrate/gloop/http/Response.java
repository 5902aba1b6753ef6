/*
 * Describes the gloop model of an HTTP call's response: a model named response, tagged with
 * REFERENCE, holding an integer responseCode, an object content and a list of header models. The
 * key methods give the name paths into that model.
 */
package io.toro.integrate.gloop.http;

import io.toro.gloop.object.property.GloopInteger;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObjectObject;

/**
 * The response output of a generated gloop HTTP call: {@code response.responseCode},
 * {@code response.content} and the list {@code response.headers}.
 */
public final class Response {

    public static final String REFERENCE = "io.toro.integrate.gloop.http.Response";

    private Response() {
    }

    public static String[] keyToResponseCode() {
        return new String[]{"response", "responseCode"};
    }

    public static String[] keyToResponseContent() {
        return new String[]{"response", "content"};
    }

    public static String[] keyToResponseHeaders() {
        return new String[]{"response", "headers"};
    }

    public static GloopModel createModel() {
        final GloopModel model = new GloopModel("response");
        model.setReference(REFERENCE);
        model.addChild(new GloopInteger("responseCode"));
        model.addChild(new GloopObjectObject("content"));
        // The header model comes from Header and is renamed and flagged as an array, so one
        // response can hold any number of headers.
        final GloopModel headers = Header.createModel();
        headers.setName("headers");
        headers.setArray(true);
        model.addChild(headers);
        return model;
    }
}
