package com.datastax.studio.server;

import com.datastax.studio.common.errors.StudioError;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

/** A StudioError thrown by a resource is answered as its status, with its status, code and message as JSON. */
@Provider
public class StudioErrorMapper implements ExceptionMapper<StudioError> {
    @Override
    public Response toResponse(StudioError error) {
        return Response.status(error.status).entity(error).type(MediaType.APPLICATION_JSON_TYPE).build();
    }
}
