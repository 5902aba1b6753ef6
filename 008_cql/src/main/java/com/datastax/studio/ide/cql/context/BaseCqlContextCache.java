package com.datastax.studio.ide.cql.context;

import com.google.inject.Inject;
import com.google.inject.Provider;
import org.eclipse.emf.ecore.EObject;

/** A cache that keeps nothing: every object gets a new context. Subclasses decide what to share. */
public class BaseCqlContextCache implements CqlContextCache {

	@Inject
	protected Provider<CqlContext> provider;

	@Override
	public CqlContext get(EObject eObject) {
		return provider.get();
	}
}
