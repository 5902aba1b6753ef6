/*
 * Reads, writes, reloads and deletes application properties over REST under /esbapi/properties,
 * with every operation going through static PropertiesManager calls, so the controller holds no
 * state. Reads return a map sorted by key, while writes and deletes work one key at a time and
 * stop at the first failure, which is reported as a 500.
 */
package io.toro.integrate.web.management;

import io.swagger.annotations.Api;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.util.PropertiesManager;

import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/esbapi/properties", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.APPLICATION_XML_VALUE})
@Api(value = "properties", description = "Properties API")
public class PropertyManagerApiController {

    @RequestMapping(method = RequestMethod.GET)
    ResponseEntity<Map<String, Object>> getProperties(@RequestParam(required = false) String[] keys) {
        if (keys == null) {
            keys = new String[0];
        }

        Properties properties = PropertiesManager.getProperties();
        Map<String, Object> retrieved = new TreeMap<>(Comparator.naturalOrder());
        Set<Object> actualKeys = keys.length == 0 ? properties.keySet() : new HashSet<>(Arrays.asList(keys));

        for (Object key : actualKeys) {
            retrieved.put((String) key, properties.get(key));
        }

        return ResponseEntity.ok(retrieved);
    }

    @RequestMapping(method = RequestMethod.POST)
    ResponseEntity<Map<String, String>> saveProperties(@RequestBody Map<String, String> properties) {
        try {
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                PropertiesManager.putProperty(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            throw new APIException(new StringBuilder().append("Unable to save properties (cause=").append(e.getMessage()).append(")").toString(), 500, e);
        }

        return ResponseEntity.ok(properties);
    }

    @RequestMapping(value = "/reload", method = RequestMethod.PUT)
    ResponseEntity reloadProperties() {
        if ("false".equalsIgnoreCase(PropertiesManager.getProperty("reloadAllowed", "false"))) {
            throw new APIException("Application configured to not allow reload", 400);
        }

        try {
            // Both a false return and an IOException from initialise become an error, and only
            // success gives 202.
            if (!PropertiesManager.initialise()) {
                throw new APIException("Unable to initialise Property manager. Please check server logs");
            }
        } catch (IOException ex) {
            throw new APIException("Unable to initialise Property manager. Please check server logs", ex);
        }

        return ResponseEntity.accepted().build();
    }

    @RequestMapping(method = RequestMethod.DELETE)
    ResponseEntity deleteProperties(@RequestParam String[] keys) {
        for (String key : keys) {
            try {
                PropertiesManager.deleteProperty(key);
            } catch (Exception e) {
                throw new APIException(new StringBuilder().append("Unable to delete property ").append(key).append("(cause=").append(e.getMessage()).append(")").toString(), 500, e);
            }
        }
        return ResponseEntity.noContent().build();
    }
}
