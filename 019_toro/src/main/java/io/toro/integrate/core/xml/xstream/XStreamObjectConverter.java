/*
 * Converts between objects and XML with XStream, and from JSON with Jackson. Reading XML only
 * creates types under io.toro, skips elements that match no field, and checks the result against
 * the requested type. Writing puts a UTF-8 declaration first. Failures of either library surface
 * as ToroException.
 */
package io.toro.integrate.core.xml.xstream;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.io.xml.DomDriver;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.esbpackage.model.Endpoint;
import io.toro.integrate.core.esbpackage.model.JMSDestination;
import io.toro.integrate.core.esbpackage.model.SolrCore;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.xml.XMLObjectConverter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.file.Files;

/**
 * {@link XMLObjectConverter} with XStream: an object's non-transient fields as elements, the
 * package model under short element names ({@code esb-package}, {@code endpoint}, ...). Unknown
 * elements are skipped so older descriptors still read; only the server's own types are read.
 */
public class XStreamObjectConverter implements XMLObjectConverter {

    private final XStream xstream;

    /**
     * Properties in the JSON with no matching field are ignored instead of failing the read.
     */
    private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public XStreamObjectConverter() {
        // DomDriver parses each document into a DOM, reading it as UTF-8.
        xstream = new XStream(new DomDriver("UTF-8"));
        // The double wildcard admits io.toro and all its subpackages; any other class named in the
        // XML is refused.
        xstream.allowTypesByWildcard(new String[]{"io.toro.**"});
        xstream.ignoreUnknownElements();
        // Aliases work both ways, so written files use these element names and reading maps them
        // back.
        xstream.alias("esb-package", ESBPackage.class);
        xstream.alias("endpoint", Endpoint.class);
        xstream.alias("jms-destination", JMSDestination.class);
        xstream.alias("solr-core", SolrCore.class);
    }

    /** The XStream in use, for more aliases of the types it is given. */
    public XStream getXStream() {
        return xstream;
    }

    @Override
    public <T> T fromXML(File file, Class<T> type) throws ToroException {
        // The stream opened here is closed here; the InputStream overload leaves closing to its
        // caller.
        try (InputStream in = Files.newInputStream(file.toPath())) {
            return fromXML(in, type);
        } catch (IOException e) {
            throw new ToroException("Unable to read " + file, e);
        }
    }

    @Override
    public <T> T fromXML(InputStream in, Class<T> type) throws ToroException {
        try {
            Object object = xstream.fromXML(in);
            // isInstance is false for null, so an empty result is reported as reading nothing.
            if (!type.isInstance(object)) {
                throw new ToroException("Expecting " + type.getName() + " but read " + (object == null ? "nothing" : object.getClass().getName()));
            }
            return type.cast(object);
        } catch (XStreamException e) {
            throw new ToroException("Unable to read " + type.getSimpleName() + " from XML: " + e.getMessage(), e);
        }
    }

    @Override
    public void toXML(Object object, Writer writer) throws ToroException {
        try {
            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            xstream.toXML(object, writer);
            // Flushed but not closed: the writer stays the caller's.
            writer.flush();
        } catch (IOException | XStreamException e) {
            throw new ToroException("Unable to write " + object.getClass().getSimpleName() + " as XML", e);
        }
    }

    @Override
    public <T> T fromJSON(String json, Class<T> type) throws ToroException {
        try {
            return mapper.readValue(json, type);
        } catch (IOException e) {
            // Jackson's parse and mapping errors are IOExceptions, so all of them land here.
            throw new ToroException("Unable to read " + type.getSimpleName() + " from JSON: " + e.getMessage(), e);
        }
    }
}
