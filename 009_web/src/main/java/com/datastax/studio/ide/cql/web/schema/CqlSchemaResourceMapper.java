package com.datastax.studio.ide.cql.web.schema;

import com.datastax.studio.ide.schema.Schema;
import com.datastax.studio.ide.web.ResourceMapper;
import com.datastax.studio.schema.Column;
import com.datastax.studio.schema.Keyspace;
import com.datastax.studio.schema.Table;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps the CQL schema the studio REST server streams for a connection (its keyspaces, their
 * tables and the tables' columns, each with a name) to the studio's schema model, and that to the
 * schema the editor works against.
 */
public class CqlSchemaResourceMapper implements ResourceMapper<Schema> {

	private static final Logger logger = LoggerFactory.getLogger(CqlSchemaResourceMapper.class);
	private final ObjectMapper mapper = new ObjectMapper();

	@Override
	public String getResourceTypeName() {
		return "CQL";
	}

	@Override
	public Schema mapJsonToObject(String json) {
		try {
			JsonNode root = mapper.readTree(json);
			com.datastax.studio.schema.Schema studioSchema = new com.datastax.studio.schema.Schema(root.path("name").asText(null));
			for (JsonNode keyspaceNode : elements(root.path("keyspaces"))) {
				Keyspace keyspace = new Keyspace(keyspaceNode.path("name").asText());
				studioSchema.getKeyspaces().add(keyspace);
				for (JsonNode tableNode : elements(keyspaceNode.path("tables"))) {
					Table table = new Table(tableNode.path("name").asText());
					keyspace.getTables().add(table);
					for (JsonNode columnNode : elements(tableNode.path("columns"))) {
						table.getColumns().add(new Column(columnNode.isTextual() ? columnNode.asText() : columnNode.path("name").asText()));
					}
				}
			}
			return mapStudioSchemaToIDESchema(studioSchema);
		} catch (IOException e) {
			logger.error("Could not read the {} schema", getResourceTypeName(), e);
			return null;
		}
	}

	/** The editor's schema of the studio's one: keyspaces, their tables and the tables' column names. */
	protected Schema mapStudioSchemaToIDESchema(com.datastax.studio.schema.Schema studioSchema) {
		Schema schema = new Schema();
		for (Keyspace studioKeyspace : studioSchema.getKeyspaces()) {
			Schema.Keyspace keyspace = schema.addKeyspace(studioKeyspace.getName());
			for (Table studioTable : studioKeyspace.getTables()) {
				Schema.Table table = keyspace.addTable(studioTable.getName());
				studioTable.getColumns().forEach(column -> table.getColumns().add(column.getName()));
			}
		}
		return schema;
	}

	/** The entries of a JSON array, or the values of a JSON object keyed by name. */
	private static List<JsonNode> elements(JsonNode node) {
		List<JsonNode> elements = new ArrayList<>();
		node.elements().forEachRemaining(elements::add);
		return elements;
	}
}
