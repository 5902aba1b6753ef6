package io.toro.integrate.core.invoker;

import io.toro.integrate.core.esbpackage.event.PackageEventPublisher;
import io.toro.integrate.core.esbpackage.manager.impl.PackageFileSystemManagerImpl;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.service.InvokeableService;
import io.toro.integrate.core.service.ServiceGroup;
import io.toro.integrate.core.service.ServiceGroupFactoriesConfig;
import io.toro.integrate.core.service.impl.groovy.compiler.ESBGroovyCompiler;
import io.toro.integrate.core.util.TemporaryHome;
import io.toro.integrate.core.web.service.WebManager;
import io.toro.integrate.core.xml.xstream.XStreamObjectConverter;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ServiceInvokerImplTest {

    @Rule
    public TemporaryHome temp = new TemporaryHome();

    private ESBPackage orders;
    private ServiceInvoker serviceInvoker;

    /** A package with a Groovy service saved in its code directory and compiled as the server compiles saved files. */
    @Before
    public void packageWithGroovyService() throws Throwable {
        PackageFileSystemManagerImpl fileSystemManager = new PackageFileSystemManagerImpl(new PackageEventPublisher(), new XStreamObjectConverter(), new WebManager(0));
        fileSystemManager.init();
        orders = fileSystemManager.savePackage("orders", "io.acme.orders", "1.0");
        Path script = orders.getCodeHome().resolve("acme/Orders.groovy");
        Files.createDirectories(script.getParent());
        Files.write(script, ("package acme\n"
                + "class Orders {\n"
                + "    String greet(String name) { \"Hello \" + name }\n"
                + "}\n").getBytes(StandardCharsets.UTF_8));
        ESBGroovyCompiler.compile(orders, script.toFile());
        orders.reloadClassLoader();

        ServiceGroupFactoriesConfig config = new ServiceGroupFactoriesConfig();
        serviceInvoker = config.serviceInvoker(config.javaServiceGroupFactory(null), config.springServiceGroupFactory(),
                config.gloopServiceGroupFactory(null), config.fluxServiceGroupFactory(null), config.javaScriptServiceGroupFactory(null),
                config.groovyServiceGroupFactory(null), config.classServiceGroupFactory(null));
    }

    @Test
    public void aGroovyServiceIsFoundInItsPackageAndCalled() throws Throwable {
        InvokeableService service = (InvokeableService) serviceInvoker.getService(orders, "groovy:acme.Orders/greet");
        assertEquals("groovy:acme.Orders/greet", service.qualifiedName());
        assertEquals("Hello Ann", service.invoke(Collections.singletonMap("name", "Ann")));

        assertTrue(serviceInvoker.getServiceGroups(orders).stream().map(ServiceGroup::toString)
                .collect(Collectors.toList()).toString(), serviceInvoker.getServiceGroups(orders).stream()
                .anyMatch(group -> group.getGroupName().equals("acme.Orders") && group.getService("greet") != null));
    }

    @Test
    public void unknownTypesAndServicesAreNotFound() throws Throwable {
        assertNull(serviceInvoker.getService(orders, "groovy:acme.Orders/missing"));
        assertNull(serviceInvoker.getService(null, "groovy:acme.Orders/greet"));
        try {
            serviceInvoker.getService(orders, "cobol:acme.Orders/greet");
            fail("found a service of an unknown type");
        } catch (ToroException expected) {
        }
    }
}
