/*
 * Converts between Solr index schemas and Gloop models for a package. In one direction, a raw
 * schema is parsed into an IndexSchema, that schema is turned into a Gloop model named after the
 * file, and the model is written under the package code home in a folder tree built from the
 * dotted namespace. In the other direction, an IndexSchema is built from a Gloop model. Its schema
 * resource, plus an optional enum config resource, is then saved into a destination folder through
 * the package file system manager. If the schema save fails, the enum config is deleted again.
 */
package io.toro.integrate.coder.development.impl.gloop.command.solr;

import com.google.common.collect.Lists;

import io.toro.gloop.object.property.GloopModel;
import io.toro.integrate.StringMethods;
import io.toro.integrate.coder.development.SchemaWriter;
import io.toro.integrate.coder.development.command.CoderDirectoryGloopWriter;
import io.toro.integrate.core.esbpackage.manager.PackageFileSystemManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.solr.util.RawSchema;
import io.toro.integrate.core.solr.util.RawSchemaToIndexSchema;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.file.DestinationContent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.solr.schema.IndexSchema;
import org.springframework.stereotype.Component;

@Component
public class SolrSchemaGloopWriterImpl implements SchemaWriter {

	private final ESBLogger logger = new ESBLogger(getClass());
	private final CoderDirectoryGloopWriter writer;
	private final PackageFileSystemManager fileSystemManager;

	public SolrSchemaGloopWriterImpl(CoderDirectoryGloopWriter writer, PackageFileSystemManager fileSystemManager) {
		this.writer = writer;
		this.fileSystemManager = fileSystemManager;
	}

	public void writeAsGloopModel(ESBPackage esbPackage, String namespace,
			String modelFileName, RawSchema schema) {
		String[] namespaces = StringMethods.tokenizeToStringArray(
				namespace, ".", true, true, false);
		// When the namespace yields no tokens, the model is written under a single "model" folder.
		if (namespaces.length == 0) {
			namespaces = new String[] { "model" };
		}
		// Each namespace token becomes a nested folder, so namespace "a.b" gives codeHome/a/b.
		Path destination = esbPackage.getCodeHome().resolve(
				Arrays.stream(namespaces).collect(
						Collectors.joining(File.separator)));
		// Two-step conversion: raw schema to a Solr IndexSchema, then to a Gloop object. The cast
		// requires that second step to produce a GloopModel.
		GloopModel model = (GloopModel) new RawSchemaToIndexSchema().andThen(
				new IndexSchemaToGloopModel()).apply(schema);
		// The capitalized file name becomes the model name, so "product" becomes "Product".
		String schemaName = StringUtils.capitalize(modelFileName);
		model.setName(schemaName);
		writer.writeObjects(destination.toFile(),
				Lists.newArrayList(model), false);

	}

	public void writeAsSchema(ESBPackage esbPackage, Path destination,
			 GloopModel model) throws IOException {
		IndexSchema schema = new GloopModelToIndexSchema().apply(model);
		Path enumConfigDestination = null;
		// The schema file keeps the IndexSchema's own resource name inside the destination folder.
		Path schemaFileDestination = destination.resolve(schema.getResourceName());

		InputStream enumConfigInputStream = null;
		// The enum config is optional: if opening it fails, a warning is logged and only the
		// schema is saved.
		try {
			enumConfigInputStream = schema.getResourceLoader()
					.openResource(GloopModelToIndexSchema.ENUM_CONFIG_FILE_NAME);
		} catch (Exception e) {
			logger.warn(String.format("The resource %s is not present.", GloopModelToIndexSchema.ENUM_CONFIG_FILE_NAME));
		}

		if(enumConfigInputStream != null) {
			// Remembered so that a later failure to save the schema can delete this file again.
			enumConfigDestination = destination.resolve(GloopModelToIndexSchema.ENUM_CONFIG_FILE_NAME);
			
			fileSystemManager.saveFile(esbPackage, new DestinationContent(enumConfigDestination, enumConfigInputStream));
			
			logger.infoIfEnabled(String.format("%s is saved in %s",
					GloopModelToIndexSchema.ENUM_CONFIG_FILE_NAME, enumConfigDestination));
		}

		// Any failure while opening or saving the schema resource is logged and undoes the enum
		// config save. The cause is then rethrown wrapped in an IOException.
		try {
			InputStream schemaInputStream = schema.getResourceLoader()
					.openResource(schema.getResourceName());
			fileSystemManager.saveFile(esbPackage, new DestinationContent(schemaFileDestination, schemaInputStream));
			logger.infoIfEnabled(String.format("%s is saved in %s",
					schema.getResourceName(), schemaFileDestination));
		} catch (Exception e) {
			logger.error(String.format("%s failed to save.", schema.getResourceName()));
			if(enumConfigDestination != null) {
				logger.warn(String.format("Rolling back changes... Deleting %s", GloopModelToIndexSchema.ENUM_CONFIG_FILE_NAME));
				Files.delete(enumConfigDestination);				
			}
			throw new IOException(e);
		}
	}

}
