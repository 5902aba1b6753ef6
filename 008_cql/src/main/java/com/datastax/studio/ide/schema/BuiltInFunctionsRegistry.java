package com.datastax.studio.ide.schema;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The functions CQL provides itself, which belong to no keyspace.
 */
public final class BuiltInFunctionsRegistry {

	private static final Set<String> FUNCTIONS = new HashSet<>(Arrays.asList("token", "ttl", "writetime", "count",
			"min", "max", "sum", "avg", "now", "uuid", "mintimeuuid", "maxtimeuuid", "dateof", "unixtimestampof",
			"todate", "totimestamp", "tounixtimestamp", "currentdate", "currenttime", "currenttimestamp",
			"currenttimeuuid", "cast", "tojson", "fromjson"));

	private BuiltInFunctionsRegistry() {
	}

	/** Whether the (unquoted) name is a built-in function, blobAsX and XAsBlob conversions included. */
	public static boolean isValid(String name) {
		if (name == null) {
			return false;
		}
		String lower = name.toLowerCase(Locale.ROOT);
		return FUNCTIONS.contains(lower) || lower.matches("blobas\\w+|\\w+asblob");
	}
}
