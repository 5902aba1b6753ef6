package io.toro.integrate.core.esbpackage.manager.impl;

import io.toro.integrate.aspect.interceptor.license.impl.LicenseESBPackageInterceptor;
import io.toro.integrate.context.WebApplicationContextHolder;
import io.toro.integrate.core.endpoint.event.EndpointEventPublisher;
import io.toro.integrate.core.endpoint.manager.ESBEndpointManager;
import io.toro.integrate.core.esbpackage.event.PackageEventPublisher;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.esbpackage.model.SolrCore;
import io.toro.integrate.core.exception.esbpackage.CyclicDependencyException;
import io.toro.integrate.core.exception.esbpackage.IntegratePackageException;
import io.toro.integrate.core.exception.esbpackage.PackageInvalidStateException;
import io.toro.integrate.core.exception.esbpackage.PackageNotFoundException;
import io.toro.integrate.core.exception.esbpackage.UnmodifiableSystemPackageException;
import io.toro.integrate.core.exception.license.LicenseLimitExceedException;
import io.toro.integrate.core.ipackage.Package;
import io.toro.integrate.core.rest.action.mapping.IntegrateMappingService;
import io.toro.integrate.core.service.ServiceGroupFactoriesConfig;
import io.toro.integrate.core.solr.service.SolrService;
import io.toro.integrate.core.util.TemporaryHome;
import io.toro.integrate.core.web.service.WebManager;
import io.toro.integrate.core.xml.xstream.XStreamObjectConverter;
import io.toro.integrate.jms.DefaultJmsComponentManager;
import io.toro.search.core.searchengine.ide.IDESearchEngine;

import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.store.RAMDirectory;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.support.GenericApplicationContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class PackageManagerImplTest {

    @Rule
    public TemporaryHome temp = new TemporaryHome();

    private GenericApplicationContext context;
    private IDESearchEngine searchEngine;
    private PackageManagerImpl packageManager;
    private final List<String> events = new ArrayList<>();

    /** The package manager as the server builds it, over a temporary home. */
    @Before
    public void startPackageManager() throws Exception {
        context = new GenericApplicationContext();
        context.registerBeanDefinition("mappingService", new RootBeanDefinition(IntegrateMappingService.class));
        context.refresh();
        WebApplicationContextHolder.setContext(context);

        PackageEventPublisher eventPublisher = new PackageEventPublisher();
        eventPublisher.addListener(new io.toro.integrate.core.esbpackage.event.PackageEventListener() {
            @Override
            public void postHandle(ESBPackage esbPackage, Package.Event event) {
                events.add(esbPackage.getName() + ":" + event);
            }
        });
        WebManager webManager = new WebManager(0);
        PackageFileSystemManagerImpl fileSystemManager = new PackageFileSystemManagerImpl(eventPublisher, new XStreamObjectConverter(), webManager);
        searchEngine = new IDESearchEngine(new RAMDirectory());
        // no JMS destinations and no Solr cores in these packages: neither a broker nor Solr is reached
        packageManager = new PackageManagerImpl(fileSystemManager, eventPublisher, new ESBEndpointManager(new EndpointEventPublisher()),
                new DefaultJmsComponentManager(null), webManager, new SolrService(null), searchEngine);
        packageManager.setServiceInvoker(new ServiceGroupFactoriesConfig().serviceInvoker(null, null, null, null, null, null, null));
        packageManager.setApplicationContext(context);
        packageManager.afterPropertiesSet();
        packageManager.init();
    }

    @After
    public void stop() throws Exception {
        packageManager.destroy();
        searchEngine.close();
        WebApplicationContextHolder.setContext(null);
        context.close();
    }

    @Test
    public void packageStatusMovesThroughStartAndStopWhileTheLicenceRefusesTheStart() throws Exception {
        assertTrue(packageManager.getPackage("core").isStarted());
        ESBPackage orders = packageManager.addPackage("orders", "io.acme.orders", "1.0");
        assertEquals(Package.Status.STOPPED, orders.getStatus());

        try {
            new LicenseESBPackageInterceptor.ESBPackageStartLicenseInterceptor().intercept(packageManager, new Object[]{orders});
            fail("the licence allowed a package start");
        } catch (LicenseLimitExceedException expected) {
        }

        packageManager.startPackage("orders");
        assertEquals(Package.Status.STARTED, orders.getStatus());
        assertNotNull(orders.getServletContext());
        assertTrue(events.contains("orders:STARTED"));
        try {
            packageManager.deletePackage("orders");
            fail("deleted a running package");
        } catch (PackageInvalidStateException expected) {
        }

        packageManager.stopPackage("orders");
        assertEquals(Package.Status.STOPPED, orders.getStatus());
        assertNull(orders.getServletContext());
        assertTrue(events.contains("orders:STOPPED"));
        packageManager.deletePackage("orders");
        assertNull(packageManager.getPackage("orders"));
    }

    @Test
    public void startsRefusedForMissingDisabledAndSystemPackages() throws Exception {
        try {
            packageManager.startPackage("nowhere");
            fail("started a missing package");
        } catch (PackageNotFoundException expected) {
        }
        try {
            packageManager.stopPackage("core");
            fail("stopped the core package");
        } catch (UnmodifiableSystemPackageException expected) {
        }
        ESBPackage billing = packageManager.addPackage("billing", "io.acme.billing", "1.0");
        packageManager.disablePackage("billing");
        try {
            packageManager.startPackage("billing");
            fail("started a disabled package");
        } catch (PackageInvalidStateException expected) {
        }
        assertEquals(Package.Status.ERROR, billing.getStatus());
    }

    @Test
    public void aPackageStartsItsDependenciesFirstAndStopsWithThem() throws Exception {
        packageManager.addPackage("billing", "io.acme.billing", "1.0");
        ESBPackage orders = packageManager.addPackage("orders", "io.acme.orders", "1.0");
        orders.getDependsOnPackages().add("billing");
        packageManager.savePackage(orders);

        packageManager.startPackage("orders");
        assertTrue(packageManager.getPackage("billing").isStarted());
        packageManager.stopPackage("billing");
        assertTrue(orders.isStopped());
    }

    @Test
    public void aPackageThatDependsOnItselfIsACycle() throws Exception {
        ESBPackage orders = packageManager.addPackage("orders", "io.acme.orders", "1.0");
        orders.getDependsOnPackages().add("orders");
        packageManager.savePackage(orders);
        try {
            packageManager.startPackage("orders");
            fail("started a package that depends on itself");
        } catch (CyclicDependencyException expected) {
        }
    }

    @Test(expected = PackageNotFoundException.class)
    public void aMissingPackageIsNotCompiled() throws Exception {
        packageManager.compilePackage("nowhere");
    }

    @Test
    public void aFailedStartLeavesADependencyThatRanBeforeRunning() throws Exception {
        packageManager.addPackage("billing", "io.acme.billing", "1.0");
        packageManager.startPackage("billing");
        ESBPackage orders = packageManager.addPackage("orders", "io.acme.orders", "1.0");
        orders.getDependsOnPackages().add("billing");
        // no Solr server here, so the core fails to start after the dependencies did
        orders.getSolrCores().add(new SolrCore("search", true));
        packageManager.savePackage(orders);
        try {
            packageManager.startPackage("orders");
            fail("started without its Solr core");
        } catch (IntegratePackageException expected) {
        }
        assertTrue(packageManager.getPackage("billing").isStarted());
    }
}
