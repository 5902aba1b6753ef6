package com.datastax.studio.ide.gremlin.generator;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.xtext.generator.AbstractGenerator;
import org.eclipse.xtext.generator.IFileSystemAccess2;
import org.eclipse.xtext.generator.IGeneratorContext;

/**
 * Code generator for Gremlin model files; it currently generates nothing.
 */
public class GremlinGenerator extends AbstractGenerator {

	/**
	 * Leaves fsa and context unused, so running the generator writes no files for any resource.
	 */
	@Override
	public void doGenerate(Resource resource, IFileSystemAccess2 fsa, IGeneratorContext context) {
	}
}
