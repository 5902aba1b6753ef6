package com.datastax.studio.util;

import static org.junit.Assert.assertTrue;

import com.datastax.studio.notebook.model.Result;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** A result's numbers are written as strings; numbers written after it in the same JSON are not. */
public class ResultSerializerTest {

    @Test
    public void numbersAfterAResultStayNumbers() throws Exception {
        Map<String, Object> cell = new LinkedHashMap<>();
        cell.put("result", new Result(Collections.singletonList(7), Result.Type.ROWS, false));
        cell.put("height", 300);

        JsonNode json = JacksonUtil.JSON_MAPPER.readTree(JacksonUtil.JSON_MAPPER.writeValueAsString(cell));

        assertTrue(json.toString(), json.get("height").isNumber());
    }
}
