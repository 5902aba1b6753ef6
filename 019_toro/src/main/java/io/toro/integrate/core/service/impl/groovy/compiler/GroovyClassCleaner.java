/*
 * Finds and deletes the .class files that a Groovy source produces by compiling the source again
 * with a customizer that only records paths. getGeneratedClassFiles picks the latest phase any
 * registered customizer needs, but never earlier than CLASS_GENERATION. It then adds a cataloguing
 * customizer at that phase and compiles only up to it. The customizer maps each class node and its
 * nested inner classes to existing target-directory paths, and clean deletes every recorded file.
 */
package io.toro.integrate.core.service.impl.groovy.compiler;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.util.ESBLogger;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Optional;

import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.InnerClassNode;
import org.codehaus.groovy.classgen.GeneratorContext;
import org.codehaus.groovy.control.CompilationFailedException;
import org.codehaus.groovy.control.CompilationUnit;
import org.codehaus.groovy.control.CompilePhase;
import org.codehaus.groovy.control.CompilerConfiguration;
import org.codehaus.groovy.control.SourceUnit;
import org.codehaus.groovy.control.customizers.CompilationCustomizer;
import org.slf4j.Logger;

public final class GroovyClassCleaner {

	private static final Logger logger = new ESBLogger(GroovyClassCleaner.class);

	public static CompilerConfiguration getCompilerConfiguration(ESBPackage esbPackage) {
		
		// A null config class makes the supplier return the default configuration, using the
		// package's classpath and its code home as the target directory. Nothing is cached, so
		// each call builds a new one.
		return new GroovyCompilerConfigurationSupplier(null, esbPackage).get();
	}
	
	public static void clean(CompilerConfiguration compilerConfiguration, File groovySource) {
		
		Collection<File> classFiles = new HashSet<>();
		
		try {
			// Any Exception, including a null argument or a compile failure, is logged and leaves
			// the set empty, so nothing is deleted.
			classFiles = getGeneratedClassFiles(compilerConfiguration, groovySource);
		} catch (Exception e){
			
            if (logger.isErrorEnabled()) {
                logger.error("Unable to name byte code files of [" + groovySource + "]", e);
            }
		}
		
		for (File file : classFiles) {
			
			// A false result is only traced, not thrown, so a file that is locked or already gone
			// does not stop the loop.
			boolean deleted = file.delete();
			
			logger.trace((deleted ? "Deleted" : "Couldn't delete") + " [" + file + "]");
		}	
	}
		
	
	public static Collection<File> getGeneratedClassFiles(CompilerConfiguration compilerConfiguration, File groovySource) {
		
		Objects.requireNonNull(compilerConfiguration, "[compilerConfiguration] must be set");
		Objects.requireNonNull(groovySource, "[groovySource] must be set");

		// Identify the widest introspection window that the compiler has been asked for.
		CompilePhase compilePhase = CompilePhase.CLASS_GENERATION;
		
		// Phase numbers follow Groovy's CompilePhase order, where CLASS_GENERATION is 7 and OUTPUT
		// is 8.
		Optional<Integer> max = compilerConfiguration
			.getCompilationCustomizers()
			.stream()
			.map((compilationCustomizer) -> compilationCustomizer.getPhase().getPhaseNumber())
			.max(Integer::compareTo);
		
		if(max.isPresent()) {
			
			// For example, customizers at CONVERSION (3) and OUTPUT (8) give a max of 8, so
			// compilation runs through OUTPUT. With only a CONVERSION customizer, max(7, 3) keeps
			// CLASS_GENERATION.
			compilePhase = CompilePhase.fromPhaseNumber(Math.max(compilePhase.getPhaseNumber(), max.get()));
		}

		// Prepare our compiler customizer
		Collection<File> generatedClassFiles = new HashSet<>();
		
		ClassFileCataloguingCompilerCustomizer cleaner = new ClassFileCataloguingCompilerCustomizer(compilePhase, generatedClassFiles);
		// The customizer is added to the caller's configuration object itself, so it stays
		// registered there after this method returns.
		compilerConfiguration.addCompilationCustomizers(cleaner);

		// Run the compiler as far as the compilePhase we are configured with
		CompilationUnit compilationUnit = new CompilationUnit(compilerConfiguration);
		compilationUnit.addSource(groovySource);
		// Stops after the chosen phase. The customizer fills generatedClassFiles as a side effect
		// while the compile runs.
		compilationUnit.compile(cleaner.getPhase().getPhaseNumber());

		return generatedClassFiles;
	}
	
	private GroovyClassCleaner() {
		
		throw new AssertionError("Intentionally unimplemented");
	}
	
	private static class ClassFileCataloguingCompilerCustomizer extends CompilationCustomizer {

		private final Collection<File> generatedClassFiles;

		private ClassFileCataloguingCompilerCustomizer(CompilePhase compilePhase, Collection<File> generatedClassFiles) {
			super(compilePhase);
			this.generatedClassFiles = Objects.requireNonNull(generatedClassFiles, "Collection must not be null");
		}

		/**
		 * Builds each path from the fully qualified name with dots turned into separators. For
		 * example, a.b.Outer$Inner becomes a/b/Outer$Inner.class under the target directory on
		 * Unix.
		 */
		private void recordInnerClassFiles(File baseDirectory, ClassNode classNode) {
			
        	// Walk through the inner classes.
			Iterator<InnerClassNode> innerClassNodeIterator = classNode.getInnerClasses();
        	innerClassNodeIterator.forEachRemaining((innerClassNode)-> {
        		
        		// Locate the inner class file in the target directory 
        		String name = innerClassNode.getName().replace('.', File.separatorChar);
        		File generatedClassFile = new File(baseDirectory, name + ".class");
        		
        		// Record its generated file for cleanup later
        		if(generatedClassFile.exists()) {
        			generatedClassFiles.add(generatedClassFile);
        		}
        		
        		// Invoke recursively
        		if(innerClassNode.getInnerClasses().hasNext()) {
        			recordInnerClassFiles(baseDirectory, innerClassNode);
        		}
        	});		
    	}
		
		@Override
        public void call(final SourceUnit source, final GeneratorContext context, final ClassNode classNode) throws CompilationFailedException {

			// Locate the file in the target directory for this source
        	File baseDirectory = context.getCompileUnit().getConfig().getTargetDirectory();
        	String name = classNode.getName().replace('.', File.separatorChar);
        	File generatedClassFile = new File(baseDirectory, name + ".class");
        	
        	// Record the artifact for future deletion
        	if(generatedClassFile.exists()) {
        		generatedClassFiles.add(generatedClassFile);
        	}
        	
        	recordInnerClassFiles(baseDirectory, classNode);
        }
	}
}
