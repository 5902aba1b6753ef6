// Stand-in for io.toro.gloop.flatfile.FlatFileDescriptor of the maker's gloop library (not served):
// describes the records of a delimited flat file. Its saved form (".ffd") is JSON:
// {"name": "Order", "delimiter": ",", "skipHeader": true, "fields": ["id", "item", "qty"]}.
// Its model is a record: one text property per field, made once (a reader copies it per record).
package io.toro.gloop.flatfile;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.toro.gloop.exception.GloopException;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopString;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FlatFileDescriptor {
    private String name = "record";
    private String delimiter = ",";
    private boolean skipHeader;
    private List<String> fields = new ArrayList<>();
    private GloopModel model;

    public static FlatFileDescriptor unmarshall(String text) {
        try {
            return new ObjectMapper().readValue(text, FlatFileDescriptor.class);
        } catch (IOException e) {
            throw new GloopException("Not a flat file descriptor: " + e.getMessage(), e);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        this.model = null;
    }

    public String getDelimiter() {
        return delimiter;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public boolean isSkipHeader() {
        return skipHeader;
    }

    public void setSkipHeader(boolean skipHeader) {
        this.skipHeader = skipHeader;
    }

    public List<String> getFields() {
        return fields;
    }

    public void setFields(List<String> fields) {
        this.fields = fields;
        this.model = null;
    }

    /** The model of one record. */
    public GloopModel getModel() {
        if (model == null) {
            model = new GloopModel(name);
            for (String field : fields) {
                model.addChild(new GloopString(field));
            }
        }
        return model;
    }
}
