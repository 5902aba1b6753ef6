import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.util.Modules;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.mwe2.language.Mwe2RuntimeModule;
import org.eclipse.emf.mwe2.language.Mwe2StandaloneSetup;
import org.eclipse.emf.mwe2.launch.runtime.Mwe2Runner;
import org.eclipse.xtext.common.types.access.IJvmTypeProvider;
import org.eclipse.xtext.common.types.access.reflect.ReflectionTypeProviderFactory;
import org.eclipse.xtext.common.types.access.reflect.ReflectionTypeScopeProvider;
import org.eclipse.xtext.common.types.xtext.AbstractTypeScopeProvider;

/**
 * Runs an MWE2 workflow file on Java 17: the stock launcher reads workflow types from class files
 * with ASM 5, which rejects Java 17 class files, so this one resolves them by reflection.
 * Arguments: the workflow file, then name=value parameters of the workflow.
 */
public class Mwe2Launcher {
	public static void main(String[] args) {
		Injector injector = new Mwe2StandaloneSetup() {
			@Override
			public Injector createInjector() {
				return Guice.createInjector(Modules.override(new Mwe2RuntimeModule()).with(binder -> {
					binder.bind(IJvmTypeProvider.Factory.class).to(ReflectionTypeProviderFactory.class);
					binder.bind(AbstractTypeScopeProvider.class).to(ReflectionTypeScopeProvider.class);
				}));
			}
		}.createInjectorAndDoEMFRegistration();
		Map<String, String> params = new HashMap<>();
		for (int i = 1; i < args.length; i++) {
			String[] pair = args[i].split("=", 2);
			params.put(pair[0], pair[1]);
		}
		injector.getInstance(Mwe2Runner.class).run(URI.createFileURI(new File(args[0]).getAbsolutePath()), params);
	}
}
