// Part of the stand-in for the maker's flux engine serde (not served): gloop properties in flux JSON
// are written as their plain values, and a JSON object read where a model is expected becomes a
// model holding its values.
package io.toro.fluxengine.model.serde;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import io.toro.gloop.object.GloopObjectUtils;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;

import java.io.IOException;
import java.util.Map;

public class GloopJsonModule extends SimpleModule {
    public GloopJsonModule() {
        this("gloop-json");
    }

    protected GloopJsonModule(String name) {
        super(name);
        addSerializer(GloopObject.class, new JsonSerializer<GloopObject>() {
            @Override
            public void serialize(GloopObject value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
                gen.writeObject(value.toPlain());
            }
        });
        addDeserializer(GloopModel.class, new JsonDeserializer<GloopModel>() {
            @Override
            public GloopModel deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
                Object plain = p.readValueAs(Object.class);
                GloopModel model = new GloopModel("input", true);
                if (plain instanceof Map) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) plain).entrySet()) {
                        model.addChild(GloopObjectUtils.propertyFor(String.valueOf(entry.getKey()), entry.getValue()));
                    }
                }
                return model;
            }
        });
    }
}
