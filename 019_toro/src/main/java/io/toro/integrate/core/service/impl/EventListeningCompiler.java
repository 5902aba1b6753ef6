/*
 * Compiles Java and Groovy sources of a package in the background whenever file events report them
 * added or modified, then recompiles each affected package. handle hands every file event to a
 * bounded thread pool; that task calls compileFile for each supported file, which runs the script
 * validators, compiles, reloads the package class loader and publishes a CompilationEvent. It then
 * calls compilePackage once per distinct package name, which goes through a shared debouncer keyed
 * by package name. The package manager, the validator collection and the lazily resolved event
 * publisher are shared by all pool threads.
 */
package io.toro.integrate.core.service.impl;

import com.google.common.collect.ImmutableSet;

import io.toro.integrate.coder.development.impl.groovy.ScriptExceptionUtil;
import io.toro.integrate.coder.development.model.response.ErrorModel;
import io.toro.integrate.coder.development.model.response.GroovyCompilationErrorResponse;
import io.toro.integrate.common.DefaultDebouncer;
import io.toro.integrate.context.BeanSupplier;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.manager.impl.ScriptValidator;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.esbpackage.utils.ESBPackageUtils;
import io.toro.integrate.core.event.CompilationEvent;
import io.toro.integrate.core.event.FileEvent;
import io.toro.integrate.core.event.IntegrateEvent;
import io.toro.integrate.core.event.IntegrateEventListener;
import io.toro.integrate.core.event.IntegrateEventPublisher;
import io.toro.integrate.core.exception.ToroRuntimeException;
import io.toro.integrate.core.fs.FileInfo;
import io.toro.integrate.core.service.impl.groovy.compiler.ESBGroovyCompiler;
import io.toro.integrate.core.service.impl.java.compiler.ESBJavaCompiler;
import io.toro.integrate.core.util.FilenameUtils;
import io.toro.integrate.core.util.PropertiesManager;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Compile is performed in a separate thread</p>
 */
public final class EventListeningCompiler implements IntegrateEventListener {

	/**
	 * These three timing values are handed to the debouncer in milliseconds.
	 */
	private static final int PACKAGE_COMPILATION_THRESHOLD = 100;
	private static final int PACKAGE_COMPILATION_WAITING_TIME = 200;
	private static final int PACKAGE_COMPILATION_CHECKING_INTERVAL = 100;
	/**
	 * Extensions are compared without the dot and case-sensitively, so "Foo.JAVA" is not compiled.
	 */
	private final Set<String> supportedFiles = ImmutableSet.of("java", "groovy");
	private final ThreadPoolExecutor fileCompilerExecutor;
	private final PackageManager packageManager;
	private final DefaultDebouncer packageCompilerLatch = DefaultDebouncer.create(PACKAGE_COMPILATION_THRESHOLD,
			PACKAGE_COMPILATION_WAITING_TIME, PACKAGE_COMPILATION_CHECKING_INTERVAL, TimeUnit.MILLISECONDS);
	private final Logger logger;
	private Supplier<IntegrateEventPublisher> eventPublisher;
	private Collection<ScriptValidator> scriptValidators;
	private final Predicate<FileInfo> isSupported;

	public EventListeningCompiler(PackageManager packageManager) {
		// With the defaults (0 core, 5 max, 60 s idle, queue of 20), a sixth busy task plus a full
		// queue makes CallerRunsPolicy run the task on the publishing thread, so handle can then
		// block its caller.
		this.fileCompilerExecutor = new ThreadPoolExecutor(PropertiesManager.getIntProperty("event.file.compiler.thread.initial", 0),
				PropertiesManager.getIntProperty("event.file.compiler.thread.max", 5), PropertiesManager.getIntProperty("event.file.compiler.thread.expiration", 60), TimeUnit.SECONDS, new ArrayBlockingQueue<>(20), new ThreadPoolExecutor.CallerRunsPolicy());
		this.scriptValidators = new ArrayList<>();
		// The publisher bean is looked up lazily and memoized, so it need not exist when this
		// object is built.
		this.eventPublisher = BeanSupplier.memoized(IntegrateEventPublisher.class);
		this.packageManager = packageManager;
		this.logger = LoggerFactory.getLogger(EventListeningCompiler.class);
		this.isSupported = fileInfo -> {
			String extension = FilenameUtils.getExtension(fileInfo.path().toString());
			return supportedFiles.contains(extension);
		};
	}

	/**
	 * Replaces the whole collection; the one from the constructor is empty, so until this is
	 * called no validation runs.
	 */
	public void setScriptValidators(Collection<ScriptValidator> scriptValidators) {
		this.scriptValidators = scriptValidators;
	}

	/**
	 * Turns a compile or validation failure into an ERROR event with separate error and warning
	 * messages parsed from the exception. If parsing itself fails, the raw exception message is
	 * appended to the error list instead, so the event still carries some text.
	 */
	private CompilationEvent addExceptionToCompilationEvent(Exception e, CompilationEvent compilationEvent) {

		List<String> errors = new ArrayList<>();
		List<String> warnings = new ArrayList<>();

		try {
			GroovyCompilationErrorResponse errorResponse = ScriptExceptionUtil.getErrorDetails(e);
			errors = errorResponse.getErrors().stream().map(ErrorModel::getMessage).collect(Collectors.toList());
			warnings = errorResponse.getWarnings().stream().map(ErrorModel::getMessage).collect(Collectors.toList());

		} catch (Exception ex) {
			logger.warn("Could not add exception to compilation event", ex);
			errors.add(e.getMessage());
		}

		return compilationEvent.toBuilder().errors(errors).warnings(warnings).event(CompilationEvent.Event.ERROR).build();
	}

	private void compileFile(Path file) {

		// Files outside any known package are ignored, and no event is published for them.
		ESBPackage esbPackage = packageManager.getPackage(ESBPackageUtils.getPackageName(file));

		if (esbPackage == null) {
			return;
		}

		CompilationEvent event = CompilationEvent.create(file, CompilationEvent.Event.SUCCESS);

		try {
			// Validators run before compilation, so a validation exception skips both the compile
			// and the class loader reload and becomes an ERROR event.
			for (ScriptValidator validator : scriptValidators) {
				if (validator.supports(file)) {
					validator.validate(esbPackage, file);
				}
			}

			String extension = FilenameUtils.getExtension(file.toString());
			switch (extension) {
				case "groovy":
					ESBGroovyCompiler.compile(esbPackage, file.toFile());
					break;
				case "java":
					ESBJavaCompiler.compile(file, esbPackage);
					break;
				default:
					break;
			}
			// Reached for any extension, so an unmatched extension still reloads the class loader
			// without compiling anything.
			esbPackage.reloadClassLoader();
		} catch (Throwable ex) {
			if (ex instanceof Exception) {
				event = addExceptionToCompilationEvent((Exception) ex, event);
			} else {
				throw new ToroRuntimeException(ex);
			}
		} finally {
			// Publishing sits in finally so that success and handled failures are both reported,
			// provided a publisher bean is available.
			if (eventPublisher.get() != null) {
				eventPublisher.get().publish(event);
			}
		}
	}

	//Ensure that only the package with the last event invokes compilation
	private void compilePackage(String packageName) {
		// Unknown packages are skipped. Repeated calls with the same name within the debounce
		// window collapse into one compilePackage run, and its failures are only logged.
		ESBPackage esbPackage = packageManager.getPackage(packageName);
		if (esbPackage != null) {
			packageCompilerLatch.debounce(packageName, () -> {
				try {
					packageManager.compilePackage(packageName);
				} catch (Exception e) {
					this.logger.warn("Failed to compile package " + packageName, e);
				}
			});
		}
	}

	@Override
	public boolean supports(IntegrateEvent integrateEvent) {
		return integrateEvent instanceof FileEvent;
	}

	@Override
	public void handle(IntegrateEvent integrateEvent) {

		// Every file event reaching here becomes one pool task; the cast is guarded by supports.
		fileCompilerExecutor.submit(() -> {
			FileEvent fileEvent = (FileEvent) integrateEvent;
			Set<String> packageNames = new HashSet<>();
			// Other actions compile nothing and collect no package names, so the trailing loop
			// does nothing for them.
			if (fileEvent.action() == FileEvent.Action.ADDED || fileEvent.action() == FileEvent.Action.MODIFIED) {
				for (FileInfo fileInfo : fileEvent.files()) {
					try {
						if (isSupported.test(fileInfo)) {
							compileFile(fileInfo.path());
						}
						// The package name is collected for every file, including unsupported
						// ones, so a changed resource still triggers a package compile.
						String packageName = ESBPackageUtils.getPackageName(fileInfo.path());
						if (packageName != null) {
							packageNames.add(packageName);
						}
					} catch (RuntimeException e) {
						this.logger.error("Failed to process file " + fileInfo.path(), e);
					}
				}
			}
			// The set removes duplicates: e.g. A.groovy, B.java and c.txt all in package X give
			// two compileFile calls and a single compilePackage("X").
			packageNames.forEach(this::compilePackage);
		});
	}
}
