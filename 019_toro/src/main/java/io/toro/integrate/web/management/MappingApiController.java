/*
 * Answers GET /esbapi/mappings/valid with a one-entry map under the key "valid", holding whether
 * IntegrateMappingService accepts the keyword query parameter.
 */
package io.toro.integrate.web.management;

import com.google.common.collect.ImmutableMap;

import io.swagger.annotations.Api;
import io.toro.integrate.core.rest.action.mapping.IntegrateMappingService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;
import static org.springframework.http.MediaType.APPLICATION_XML_VALUE;
import static org.springframework.web.bind.annotation.RequestMethod.GET;

@RestController
@RequestMapping(
        value = "/esbapi/mappings",
        produces = {APPLICATION_JSON_VALUE, APPLICATION_XML_VALUE}
)
@Api(value = "mapping", description = "Mapping API")
public class MappingApiController {

    // Set only by the constructor; the sole collaborator the endpoint asks.
    private IntegrateMappingService integrateMappingService;

    @Autowired
    public MappingApiController(IntegrateMappingService integrateMappingService) {
        this.integrateMappingService = integrateMappingService;
    }

    // keyword is a required parameter, so Spring rejects a request without it before this method
    // runs; the response is always a single-key map, never a bare boolean.
    @RequestMapping(value = "valid", method = GET)
    public ResponseEntity<Map<String, Boolean>> matchesMapping(@RequestParam String keyword) {
        return ResponseEntity.ok(ImmutableMap.of("valid", integrateMappingService.valid(keyword)));
    }
}
