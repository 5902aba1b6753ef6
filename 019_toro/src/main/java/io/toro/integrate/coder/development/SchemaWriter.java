package io.toro.integrate.coder.development;

import io.toro.gloop.object.property.GloopModel;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.solr.util.RawSchema;

import java.io.IOException;
import java.nio.file.Path;

/**
 * Turns search index schemas into gloop models of a package, and back.
 */
public interface SchemaWriter {

    void writeAsGloopModel(ESBPackage esbPackage, String namespace, String modelFileName, RawSchema schema);

    void writeAsSchema(ESBPackage esbPackage, Path destination, GloopModel model) throws IOException;
}
