package com.datastax.studio.server;

import com.datastax.studio.util.JacksonUtil;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;

/** JSON of the REST API is written and read with the studio's mapper (graph elements, java.time, Optional). */
@Provider
public class JacksonMapperResolver implements ContextResolver<ObjectMapper> {
    @Override
    public ObjectMapper getContext(Class<?> type) {
        return JacksonUtil.JSON_MAPPER;
    }
}
