/*
 * Builds Groovy compiler configurations for ESB packages and compiles Groovy scripts with them. A
 * configuration script in the home conf directory is parsed at most once and shared by every
 * configuration built here. Each newConfiguration call wraps that parsed class, the package and an
 * optional base configuration in a new supplier, which builds the configuration when get is
 * called. The compile methods fetch a configuration for the package and run a full CompilationUnit
 * over one source file.
 */
package io.toro.integrate.core.service.impl.groovy.compiler;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import groovy.lang.GroovyClassLoader;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.esbpackage.utils.ESBPackageUtils;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.core.util.ESBUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.codehaus.groovy.control.CompilationUnit;
import org.codehaus.groovy.control.CompilerConfiguration;
import org.slf4j.LoggerFactory;

public class ESBGroovyCompiler {

	protected static final ESBLogger logger = new ESBLogger(LoggerFactory.getLogger(ESBGroovyCompiler.class));
	
	private static final String CONFIG_FILE_NAME = "ESBGroovyCompilerConfig.groovy";

    /**
     * @deprecated Use {@link #newConfiguration(ESBPackage, CompilerConfiguration)} 
     */
	@Deprecated
    public static CompilerConfiguration configureCompilationConfiguration(ESBPackage esbPackage, CompilerConfiguration cc) throws Exception {
        
        // Builds a fresh supplier and resolves it straight away, so nothing is cached between
        // calls to this method.
        Supplier<CompilerConfiguration> supplier = newConfiguration(esbPackage, cc);

        return supplier.get();
    }
    
    // Parsed once from the conf directory; null when missing or unparseable
    private static final Supplier<Class> configClass = Suppliers.memoize(() -> {
    	// Suppliers.memoize runs this body on the first get only, so later edits to the file on
    	// disk are not picked up, and a null result is memoized too.
    	GroovyClassLoader gcl = new GroovyClassLoader();      
		Path path = Paths.get(ESBUtils.getHome(), "conf", CONFIG_FILE_NAME);
		try {
			return gcl.parseClass(path.toFile());
		} catch(FileNotFoundException fnf) {
			logger.warn("Config file not found using default groovy compiler config");
			return null;
		} catch (Throwable e) {
			logger.error("Error parsing groovy file", e);
			return null;
		}        
    });
    
    public static Supplier<CompilerConfiguration> newConfiguration(ESBPackage esbPackage, CompilerConfiguration cc) {
    	// configClass.get() triggers the one-time parse on the first call of any overload.
    	return new GroovyCompilerConfigurationSupplier(configClass.get(), esbPackage, cc);
    }
    
    public static Supplier<CompilerConfiguration> newConfiguration(ESBPackage esbPackage) {
        
        return newConfiguration(esbPackage, new CompilerConfiguration());
    }
        
    /**
     * Null safe - always returns a configuration
     * @param file the groovy script
     */
    public static Supplier<CompilerConfiguration> newConfiguration(Path file) {
    	   	    	
    	// package level configuration
    	String packageName = ESBPackageUtils.getPackageName(file);
    	// The Guava Optional is converted to java.util.Optional. When no package has this name,
    	// the fallback yields a plain new CompilerConfiguration, memoized so that repeated gets
    	// return the same instance.
    	Supplier<CompilerConfiguration> sup = ESBUtils.getPackage(packageName).toJavaUtil()
    		.map(esbpackage -> {
    			
    			return newConfiguration(esbpackage);    			
    		})
    		// null safe return
    		.orElse(Suppliers.memoize(CompilerConfiguration::new));
		return sup;    	
    	
    }

    public static void compile(ESBPackage esbPackage, File groovyScript) throws Throwable {
    	// Any Throwable from building the configuration or from compiling propagates to the
    	// caller.
    	CompilerConfiguration cc = newConfiguration(esbPackage).get();
        compileScript(cc, groovyScript);
    }
    
    public static void compileScript(ESBPackage esbPackage, File groovyScript) {
        try {
            // Any Throwable from compile is printed to standard error and not rethrown, so this
            // method returns normally on failure.
            compile(esbPackage, groovyScript);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    public static void compileScript(CompilerConfiguration  compilerConfig, File file) {
    	Preconditions.checkArgument(compilerConfig != null, "null CompilerConfiguration");
    	logger.debugIfEnabled("compiling " + file);
    	// Compiles through all phases, with output going to the configuration's target directory;
    	// a compile error surfaces as CompilationFailedException.
    	CompilationUnit unit = new CompilationUnit(compilerConfig);
    	unit.addSource(file);    	    	    	
    	unit.compile();
    	logger.debugIfEnabled("compiled " + file);
    }        
}
