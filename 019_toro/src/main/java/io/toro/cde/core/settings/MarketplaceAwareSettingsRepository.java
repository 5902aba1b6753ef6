/*
 * Extends the base settings with fixed web paths, build details, and documentation and support URL
 * maps read from system properties. It also adds a fixed set of endpoint names and compiler
 * metadata taken from the inherited compiler manager. get() starts from the base settings and
 * layers these entries on through the builder.
 */
package io.toro.cde.core.settings;

import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import io.toro.cde.annotation.CompilerMetadata;
import io.toro.cde.core.processor.Compiler;
import io.toro.integrate.core.util.Build;
import io.toro.integrate.processor.ContextAwareCompiler;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MarketplaceAwareSettingsRepository extends SettingsRepository {

	/** Logger */
	private static final Logger logger =
		LoggerFactory.getLogger(MarketplaceAwareSettingsRepository.class);
	
	@Override
	public Settings get() {
		// Starts from the base class's settings and adds entries on top, so anything the base
		// already supplies is carried over.
		return super.get().toBuilder()
			.websocketBasePath("/esbws")
			.entry("integrateBasePath", "/")
			.entry("documentationPaths", getDocsUrl())
			.entry("supportPortalPaths", getSupportUrl())
			.entry("loginUrl", "/esb/login")
			.entry("logoutUrl", "/esb/logout")
			.entry("build", ImmutableMap.of(
				"name", Build.getName(),
				"version", Build.getVersion(),
				"timestamp", Build.getTimestamp()
			)).build();
	}
	
	@Override
	protected Collection<String> getEndpoints() {
		return ImmutableSet.of(
			"marketplace",
			"activities",
			"preference",
			"project",
			"page",
			"script",
			"widget",
			"notes"
		);
	}
	
	@Override
	protected List<CompilerMetadata> getCompilerMetadata() {
		// With no compiler manager, an empty immutable list comes back and nothing is sorted.
		if (compilerManager == null) {
			return ImmutableList.of();
		}
		List<CompilerMetadata> metadata = new LinkedList<>();
		for (Compiler compiler : compilerManager.getCompilers()) {
			CompilerMetadata annotation = compiler.getClass().getAnnotation(CompilerMetadata.class);
			// A compiler whose class has no annotation can still report metadata if it wraps
			// another compiler, through its delegate's metadata.
			if (annotation == null && compiler instanceof ContextAwareCompiler) {
				ContextAwareCompiler cac = ContextAwareCompiler.class.cast(compiler);
				annotation = cac.getDelegateCompilerMetadata();
			}
			// Compilers with no metadata either way are skipped with a warning rather than failing
			// the whole settings call.
			if (annotation == null) {
				logger.warn(
					"Annotate your compiler '{}' with @CompilerMetadata to " +
					"reflect it in settings API",
					compiler.getClass().getSimpleName()
				);
			} else {
				metadata.add(annotation);
			}
		}
		// Sorting in place works because the list is a mutable LinkedList.
		metadata.sort(compilerMetadataComparator);
		return metadata;
	}
	
	/**
	 * Returns Documentation root portal urls holder. New entries can be
	 * added via @code{System.setProperty("io.toro.integrate.docsUrl", value)}
	 *
	 * @return
	 */
	private Map<String,String> getDocsUrl() {
		String docsUrl = System.getProperty(
			"io.toro.integrate.docsUrl",
			"integrate=http://docs.vendor.example/product"
		);
		// Parses "key=value;key=value" into a map, so the default yields one entry keyed
		// "integrate". Guava's map splitter throws IllegalArgumentException on an entry without
		// "=" or on a repeated key.
		return Splitter.on(";")
			.withKeyValueSeparator("=")
			.split(docsUrl);
	}
	
	/**
	 * Returns Support root portal urls holder. New entries can be
	 * added via @code{System.setProperty("io.toro.integrate.supportUrl", value)}
	 *
	 * @return
	 */
	private Map<String,String> getSupportUrl() {
		String supportUrl = System.getProperty(
			"io.toro.integrate.supportUrl",
			"integrate=http://support.vendor.example"
		);
		// Same format and failure rules as the documentation map above.
		return Splitter.on(";")
			.withKeyValueSeparator("=")
			.split(supportUrl);
	}
}
