/*
 * Exposes REST endpoints under /settings that read and edit the CQL execution configurations held
 * in one Settings aggregate. Every method fetches that aggregate from Aggregates under the id
 * "settings" with getOrCreate, so the first call creates it. Reads wrap the aggregate's full
 * configuration map in nested settings structs, and writes delegate to the aggregate's add, update
 * and delete methods.
 */
package com.datastax.studio.settings;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.settings.command.CreateCQLExecutionConfiguration;
import com.datastax.studio.settings.command.UpdateCQLExecutionConfiguration;
import com.datastax.studio.settings.model.Settings;
import com.datastax.studio.settings.struct.CQLSettings;
import com.datastax.studio.settings.struct.LanguageSettings;
import com.datastax.studio.settings.struct.SettingsStruct;

import javax.inject.Inject;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;
import javax.ws.rs.ext.Provider;

@Provider
@Path("/settings")
public class SettingsService {

    @Context
    UriInfo uriInfo;
    private final Aggregates aggregates;

    @Inject
    public SettingsService(Aggregates aggregates) {
        this.aggregates = aggregates;
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response read() {
        // The whole configuration map from the aggregate is nested as CQLSettings inside
        // LanguageSettings inside SettingsStruct to form the JSON response.
        return Response.ok(
                new SettingsStruct(
                        new LanguageSettings(
                            new CQLSettings(aggregates.getOrCreate(Settings.class, "settings").all())
                        )
                )
        ).build();
    }

    @POST
    @Path("/languages/cql/executionConfigurations")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response createCqlExecutionConfiguration(@NotNull @Valid CreateCQLExecutionConfiguration command) {
        Settings settingsAgg = aggregates.getOrCreate(Settings.class, "settings");
        // The aggregate generates and returns the new configuration's id; the entry for that id is
        // then found in all() and put, wrapped in an Optional, into the response.
        String id = settingsAgg.addCqlExecutionConfiguration(command.name, command.consistencyLevel, command.timeoutMs, command.fetchSize, command.trace);

        return Response.ok(
            settingsAgg.all().entrySet().stream()
                .filter(entry -> entry.getKey().equals(id))
                .findFirst()
        ).build();
    }

    @PUT
    @Path("/languages/cql/executionConfigurations/{id}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response updateCqlExecutionConfiguration(@PathParam("id") String id, @NotNull @Valid UpdateCQLExecutionConfiguration command) {
        Settings settingsAgg = aggregates.getOrCreate(Settings.class, "settings");
        // Returns an empty 200 once the aggregate has applied the change; the body does not echo
        // the updated configuration.
        settingsAgg.updateCqlExecutionConfiguration(id, command.name, command.consistencyLevel, command.timeoutMs, command.fetchSize, command.trace);
        return Response.ok().build();
    }

    @DELETE
    @Path("/languages/cql/executionConfigurations/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response removeCqlExecutionConfiguration(@PathParam("id") String id) {
        Settings settingsAgg = aggregates.getOrCreate(Settings.class, "settings");
        settingsAgg.deleteCqlExecutionConfiguration(id);
        // A successful delete answers 204 No Content with no body.
        return Response.noContent().build();
    }
}
