/*
 * Lazily builds a Groovy CompilerConfiguration for one ESB package. initConfiguration copies an
 * optional base configuration and points output at the package code home. It also sets a classpath
 * made of the URLs of the package class loader plus that code home. When no config class was
 * given, get substitutes a default configuration with fixed star imports and customizers.
 * Otherwise it runs the config class as a script bound to the new configuration and caches the
 * result in configRef.
 */
package io.toro.integrate.core.service.impl.groovy.compiler;

import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableList;
import com.toro.annotation.customizer.GroovyDocumentedCompilationCustomizer;
import com.toro.annotation.customizer.SwaggerSpringCompilationCustomizer;

import groovy.lang.Binding;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.core.util.ReflectionUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.codehaus.groovy.control.CompilerConfiguration;
import org.codehaus.groovy.control.customizers.CompilationCustomizer;
import org.codehaus.groovy.control.customizers.ImportCustomizer;
import org.slf4j.LoggerFactory;

class GroovyCompilerConfigurationSupplier implements Supplier<CompilerConfiguration> {
    
	protected static final ESBLogger logger = new ESBLogger(LoggerFactory.getLogger(ESBGroovyCompiler.class));
	
    /**
     * Holds the configuration once a config script has run; it stays null on the default path.
     */
    private final AtomicReference<CompilerConfiguration> configRef = new AtomicReference<>();
    
    private final Class configClass;
    
    private final ESBPackage esbPackage;
    
    private final CompilerConfiguration baseConfig;
    
    /**
     * Just in case a groovy configuration file can not be found 
     * we return a default compiler configuration
     */
    private static final Supplier<CompilerConfiguration> defaultCompilerSupplier = () -> {
    	// A new CompilerConfiguration and new customizers are built on each get, so callers never
    	// share one default instance.
    	CompilerConfiguration defaultCompiler = new CompilerConfiguration();    	
    	ImportCustomizer ic = new ImportCustomizer();      

    	ic.addStarImports(

            "io.toro.integrate.core.service.annotation",
            "io.toro.integrate.core.api",
            "io.toro.integrate.tracker.model",
            "groovyx.net.http",
            "groovy.json",
            "wslite.soap",
            "javax.validation",
            "javax.validation.constraints",
            "io.swagger.annotations",
            "org.springframework.web.bind.annotation",
    		"org.springframework.security.access.annotation",
            "javax.xml.bind.annotation",
            "io.toro.integrate.core.util",    
    		"io.toro.gloop",
    		"io.toro.gloop.engine",
    		"io.toro.gloop.object",
    		"io.toro.gloop.object.property",
    		"io.toro.gloop.exception",
    		"io.toro.gloop.annotation"
		);	
    	
    	// explicit classes only import
    	ic.addImports(
    			"io.toro.integrate.tracker.TrackMethod"
		);

    	defaultCompiler.addCompilationCustomizers(ic);
    	defaultCompiler.addCompilationCustomizers(new GroovyDocumentedCompilationCustomizer());
    	defaultCompiler.addCompilationCustomizers(new SwaggerSpringCompilationCustomizer());
    	defaultCompiler.addCompilationCustomizers(new ESBCompilerCustomizer());    	    	
    	
    	return defaultCompiler;
    };
    
    public GroovyCompilerConfigurationSupplier(Class configClass, ESBPackage esbPackage) {
        this(configClass, esbPackage, null);
    }
    
    public GroovyCompilerConfigurationSupplier(Class configClass, ESBPackage esbPackage, CompilerConfiguration baseConfig) {
    	this.configClass = configClass;
        this.esbPackage = esbPackage;
        this.baseConfig = baseConfig;
    }
    
    /**
     * Walks up from cl while each loader is a URLClassLoader, collecting its URLs child-first. The
     * walk stops at the first loader of another type, and a null loader gives an empty set.
     */
    private Set<String> getClasspathUrls(ClassLoader cl) {
    	
    	ClassLoader tempClassLoader = cl;
    	
        Set<String> classpathUrls = new LinkedHashSet<>();

        if (tempClassLoader == null) {
        	
            return classpathUrls;
        }
        
        // loop through each ClassLoader, searching for entries
        while (tempClassLoader instanceof URLClassLoader) {
        	
            URLClassLoader urlc = (URLClassLoader) tempClassLoader;
            
            for (URL url : urlc.getURLs()) {
            	
                classpathUrls.add(url.toString());
            }
            
            tempClassLoader = tempClassLoader.getParent();
        }
        
        return classpathUrls;
    }
    
    private CompilerConfiguration initConfiguration() {
    	
        // compiled classes go into the package's code home
    	File groovyHome = esbPackage.getCodeHome().toFile();
        
        // The copy constructor takes over the base settings, so the setters below leave the
        // caller's baseConfig unchanged.
        CompilerConfiguration cc = baseConfig != null ? new CompilerConfiguration(baseConfig) : new CompilerConfiguration();
        
        cc.setDebug(true);
        cc.setVerbose(true);
        cc.setRecompileGroovySource(true);
        cc.setTargetDirectory(groovyHome);
        
        // now we build the classpath for the compiler using our packaged classloader
        ClassLoader classLoader = esbPackage.getClassLoader();
        
        // A HashSet drops duplicate URLs but also loses the child-first order from
        // getClasspathUrls, so the classpath list has no set order.
        Set<String> urls = new HashSet<>();
        
        if (classLoader != null) {
        	
            urls.addAll(getClasspathUrls(classLoader));
        }
        
        // add the code home to the classpath
        try {
        	
            // Putting the code home on the classpath lets scripts resolve classes already compiled
            // into it.
            urls.add(groovyHome.toURI().toURL().toString());
        } catch (MalformedURLException ex) {
        	
            // should never get here
            throw new AssertionError("Should never happen: " + ex);
        }
        
        // finally create our classpath
        cc.setClasspathList(ImmutableList.copyOf(urls));
        
		return cc;
    }
        
    @Override
    public CompilerConfiguration get() {
    	
    	CompilerConfiguration cc = this.configRef.get();
    	
    	// Concurrent first calls may each build a configuration and run the script. The last set
    	// wins, and earlier callers keep their own instance.
    	if(cc == null) {
    		
    		cc = initConfiguration();
    		
    		Binding binding = new Binding();
            
            // The config script reads and changes the configuration through this binding variable
            // named configuration.
            binding.setVariable("configuration", cc);
            
            // Returns before caching, so every call builds a new default configuration, given
            // the package classpath and target directory of cc.
            if(configClass == null) {
            	
            	logger.trace("Groovy compiler config class not found. Using default compiler customizer");
            	
            	// A default compiler configuration for when there are none found in the package
            	CompilerConfiguration defaults = defaultCompilerSupplier.get();
            	// Only the target directory and classpath are copied from cc. Its debug, verbose
            	// and recompile flags and any baseConfig settings do not reach the default.
            	defaults.setTargetDirectory(cc.getTargetDirectory());
            	defaults.setClasspathList(cc.getClasspath());
            	return defaults;
            }
            
            try {
            	
	            // tell our groovy config script to set up our compilation configuration
	            Constructor constructor = configClass.getDeclaredConstructor(Binding.class);
	            
	            Object object = constructor.newInstance(binding);
	            
	            ReflectionUtils.invokeMethod(configClass, "run", object);
            } catch(Throwable e) {
            	
            	// A failing script is only logged. cc is still cached afterwards, with whatever
            	// changes the script made before the failure.
            	logger.warn("Failed to parse Groovy compiler configuration", e);
            }
    		// capture the instance - no synchronization
    		this.configRef.set(cc);
    	}
    	
    	return cc;
    }
    
    
}
