package parts.xtext.generator;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.util.Modules;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.mwe2.language.Mwe2RuntimeModule;
import org.eclipse.emf.mwe2.language.Mwe2StandaloneSetup;
import org.eclipse.emf.mwe2.launch.runtime.Mwe2Runner;
import org.eclipse.xtext.common.types.access.IJvmTypeProvider;
import org.eclipse.xtext.common.types.access.reflect.ReflectionTypeProviderFactory;
import org.eclipse.xtext.common.types.access.reflect.ReflectionTypeScopeProvider;
import org.eclipse.xtext.common.types.xtext.AbstractTypeScopeProvider;

/**
 * Runs an MWE2 workflow on Java 17. The stock launcher reads the workflow's types from class
 * files with ASM 5, which rejects Java 17 class files; this one resolves them by reflection.
 * Arguments: the workflow file, then name=value parameters of the workflow, {@code --mkdir <dir>}
 * for a folder the workflow expects to exist, and optionally
 * {@code --drop-present <generated dir> <source dir>} (repeatable): after generating, generated files
 * that the source dir already holds at the same path are deleted, so the hand-kept copies win.
 */
public class Mwe2Launcher {
	public static void main(String[] args) throws IOException {
		Map<String, String> params = new HashMap<>();
		List<Path[]> drops = new ArrayList<>();
		for (int i = 1; i < args.length; i++) {
			if ("--mkdir".equals(args[i])) {
				Files.createDirectories(Paths.get(args[++i]));
				continue;
			}
			if ("--drop-present".equals(args[i])) {
				drops.add(new Path[] { Paths.get(args[++i]), Paths.get(args[++i]) });
				continue;
			}
			String[] pair = args[i].split("=", 2);
			params.put(pair[0], pair[1]);
		}
		Injector injector = new Mwe2StandaloneSetup() {
			@Override
			public Injector createInjector() {
				return Guice.createInjector(Modules.override(new Mwe2RuntimeModule()).with(binder -> {
					binder.bind(IJvmTypeProvider.Factory.class).to(ReflectionTypeProviderFactory.class);
					binder.bind(AbstractTypeScopeProvider.class).to(ReflectionTypeScopeProvider.class);
				}));
			}
		}.createInjectorAndDoEMFRegistration();
		injector.getInstance(Mwe2Runner.class).run(URI.createFileURI(new File(args[0]).getAbsolutePath()), params);
		for (Path[] drop : drops) {
			dropPresent(drop[0], drop[1]);
		}
	}

	private static void dropPresent(Path generated, Path sources) throws IOException {
		List<Path> files;
		try (Stream<Path> walk = Files.walk(generated)) {
			files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
		}
		for (Path file : files) {
			if (Files.exists(sources.resolve(generated.relativize(file).toString()))) {
				try {
					Files.delete(file);
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
		}
	}
}
