package com.datastax.studio.ide.web.resources;

import com.google.common.base.Optional;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.xtext.web.server.IServiceContext;
import org.eclipse.xtext.web.server.model.IWebResourceSetProvider;

/**
 * One resource set per connection, so that the documents of a connection share the context (and
 * schema) the context cache keeps per resource set. Documents of no connection get their own.
 */
@Singleton
public class ResourceSetProvider implements IWebResourceSetProvider {

	@Inject
	private Provider<ResourceSet> resourceSetProvider;

	private final Map<String, ResourceSet> byConnection = new ConcurrentHashMap<>();

	@Override
	public ResourceSet get(String resourceId, IServiceContext serviceContext) {
		Optional<String> connectionId = ResourceIdInterpreter.getConnectionIdFromResourceUri(resourceId);
		if (!connectionId.isPresent()) {
			return resourceSetProvider.get();
		}
		return byConnection.computeIfAbsent(connectionId.get(), id -> resourceSetProvider.get());
	}
}
