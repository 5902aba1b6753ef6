package com.datastax.studio.ide.cql.context;

import org.eclipse.emf.ecore.EObject;

/** Finds the context of the document a model object belongs to. */
public interface CqlContextCache {

	CqlContext get(EObject eObject);
}
