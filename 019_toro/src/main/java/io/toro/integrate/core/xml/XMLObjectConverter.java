package io.toro.integrate.core.xml;

import io.toro.integrate.core.exception.ToroException;

import java.io.File;
import java.io.InputStream;
import java.io.Writer;

/**
 * Reads and writes the server's descriptor files (XML) and request values (JSON) as objects.
 */
public interface XMLObjectConverter {

    <T> T fromXML(File file, Class<T> type) throws ToroException;

    <T> T fromXML(InputStream in, Class<T> type) throws ToroException;

    void toXML(Object object, Writer writer) throws ToroException;

    <T> T fromJSON(String json, Class<T> type) throws ToroException;
}
