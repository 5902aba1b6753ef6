package com.datastax.studio.ide.cql.web.schema;

import com.datastax.studio.ide.schema.Schema;
import com.datastax.studio.ide.web.ResourceMapper;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps the CQL schema the studio REST server streams for a connection (its keyspaces, their
 * tables and the tables' columns, each with a name) to the schema the editor works against.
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
			Schema schema = new Schema();
			for (JsonNode keyspaceNode : elements(mapper.readTree(json).path("keyspaces"))) {
				Schema.Keyspace keyspace = schema.addKeyspace(keyspaceNode.path("name").asText());
				for (JsonNode tableNode : elements(keyspaceNode.path("tables"))) {
					Schema.Table table = keyspace.addTable(tableNode.path("name").asText());
					for (JsonNode columnNode : elements(tableNode.path("columns"))) {
						table.getColumns().add(columnNode.isTextual() ? columnNode.asText() : columnNode.path("name").asText());
					}
				}
			}
			return schema;
		} catch (IOException e) {
			logger.error("Could not read the {} schema", getResourceTypeName(), e);
			return null;
		}
	}

	/** The entries of a JSON array, or the values of a JSON object keyed by name. */
	private static List<JsonNode> elements(JsonNode node) {
		List<JsonNode> elements = new ArrayList<>();
		node.elements().forEachRemaining(elements::add);
		return elements;
	}
}
