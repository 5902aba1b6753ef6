/*
 * Checks that a Gloop model with an accented name, and a string property whose choices hold
 * accents and a space, still becomes a Solr index schema.
 */
package io.toro.integrate.coder.development.impl.gloop.command.solr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopString;

import java.util.Arrays;

import org.apache.solr.schema.IndexSchema;
import org.junit.Test;

public class GloopModelToIndexSchemaTest {

    @Test
    public void accentedNamesAndChoicesMakeAReadableSchema() throws Exception {
        GloopModel model = new GloopModel("Café");
        GloopString size = new GloopString("size");
        size.setChoices(Arrays.asList("petit", "moyen", "très grand"));
        model.addChild(size);
        IndexSchema schema = new GloopModelToIndexSchema().apply(model);
        // The model's name is kept as the schema name, and the property becomes a field under its
        // own name.
        assertEquals("Café", schema.getSchemaName());
        assertTrue(schema.getFields().containsKey("size"));
    }
}
