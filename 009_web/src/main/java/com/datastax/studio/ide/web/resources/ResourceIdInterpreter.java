package com.datastax.studio.ide.web.resources;

import com.google.common.base.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads which connection (and keyspace) an editor document belongs to from its resource id, e.g.
 * {@code connections/<connectionId>/keyspaces/<keyspace>/<cell>.cql}; the keyspace part is optional.
 */
public final class ResourceIdInterpreter {

	private static final Pattern CONNECTION = Pattern.compile("(?:^|/)connections/([^/]+)/");
	private static final Pattern KEYSPACE = Pattern.compile("(?:^|/)keyspaces/([^/]+)/");

	private ResourceIdInterpreter() {
	}

	public static Optional<String> getConnectionIdFromResourceUri(String resourceUri) {
		return find(CONNECTION, resourceUri);
	}

	public static Optional<String> getKeyspaceFromResourceUri(String resourceUri) {
		return find(KEYSPACE, resourceUri);
	}

	private static Optional<String> find(Pattern pattern, String resourceUri) {
		Matcher matcher = pattern.matcher(resourceUri == null ? "" : resourceUri);
		return matcher.find() ? Optional.of(matcher.group(1)) : Optional.<String>absent();
	}
}
