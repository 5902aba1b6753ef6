/*
 * Reads, writes and deletes a service group's JSON access rules file through one shared Jackson
 * mapper, wrapping every IOException in the unchecked ToroRuntimeException.
 */
package io.toro.integrate.core.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.toro.integrate.core.exception.ToroRuntimeException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The access rules file of a service group ({@code .security}): a JSON object of keys (e.g.
 * "users", "groups") to lists of names.
 */
public final class ServiceGroupUtils {

    /**
     * One mapper serves all calls; Jackson mappers may be shared across threads once configured,
     * and this one is not configured further.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private ServiceGroupUtils() {
    }

    /** The rules of the file; empty when it does not exist. */
    public static Map<String, Object> get(Path securityFile) {
        // A null path, a missing file or a directory all read as no rules, returned as a new
        // mutable map.
        if (securityFile == null || !Files.isRegularFile(securityFile)) {
            return new LinkedHashMap<>();
        }
        try {
            Map<String, Object> rules = MAPPER.readValue(securityFile.toFile(), new TypeReference<LinkedHashMap<String, Object>>() {
            });
            // A file holding JSON null makes Jackson return null, which also becomes an empty map;
            // the LinkedHashMap keeps the file's key order.
            return rules == null ? new LinkedHashMap<>() : rules;
        } catch (IOException e) {
            throw new ToroRuntimeException("Unable to read " + securityFile, e);
        }
    }

    public static void save(Path securityFile, Map<String, ?> rules) {
        try {
            Files.createDirectories(securityFile.getParent());
            MAPPER.writerWithDefaultPrettyPrinter().writeValue(securityFile.toFile(), rules);
        } catch (IOException e) {
            throw new ToroRuntimeException("Unable to write " + securityFile, e);
        }
    }

    public static void delete(Path securityFile) {
        try {
            Files.deleteIfExists(securityFile);
        } catch (IOException e) {
            throw new ToroRuntimeException("Unable to delete " + securityFile, e);
        }
    }
}
