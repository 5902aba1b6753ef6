package com.datastax.studio.ide.gremlin.gremlin.impl;

/**
 * createGremlinVariableDeclaration() builds this subclass, so every factory-made declaration
 * derives writeable from final.
 */
public class GremlinVariableDeclarationImplCustom extends GremlinVariableDeclarationImpl {
	
	/** A variable is writeable unless it is declared final. */
	@Override
	public boolean isWriteable() {
		return !isFinal();
	}
}
