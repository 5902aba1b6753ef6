/*
 * Exercises the file-system package manager inside a temporary home. A package saved with an
 * endpoint and settings is written as an XML descriptor and read back whole by a fresh manager.
 * Bad names and a name already taken in another case are refused. Deleting core fails, while a
 * user package goes together with its folder. Copying a directory into its own subdirectory is
 * rejected, and no copy is left behind.
 */
package io.toro.integrate.core.esbpackage.manager.impl;

import com.google.common.collect.ImmutableMap;

import io.toro.integrate.core.esbpackage.event.PackageEventPublisher;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.esbpackage.model.Endpoint;
import io.toro.integrate.core.esbpackage.model.JMSDestination;
import io.toro.integrate.core.exception.esbpackage.PackageAlreadyExistException;
import io.toro.integrate.core.exception.esbpackage.PackageNameException;
import io.toro.integrate.core.util.ESBUtils;
import io.toro.integrate.core.util.TemporaryHome;
import io.toro.integrate.core.web.service.WebManager;
import io.toro.integrate.core.xml.xstream.XStreamObjectConverter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedList;

import org.junit.Rule;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class PackageFileSystemManagerImplTest {

    /**
     * Gives each test its own home directory, which the paths built from ESBUtils.getHomePath lie
     * under.
     */
    @Rule
    public TemporaryHome temp = new TemporaryHome();

    private static PackageFileSystemManagerImpl newManager() throws Exception {
        PackageFileSystemManagerImpl manager = new PackageFileSystemManagerImpl(new PackageEventPublisher(), new XStreamObjectConverter(), new WebManager(0));
        // init runs before the manager is handed out, so every test gets it ready to use.
        manager.init();
        return manager;
    }

    @Test
    public void packageIsWrittenAndReadBackWithItsEndpointsAndSettings() throws Exception {
        PackageFileSystemManagerImpl manager = newManager();
        // Returns the created package, which is changed below and then saved a second time.
        ESBPackage created = manager.savePackage("orders", "io.acme.orders", "1.2");
        Endpoint endpoint = new Endpoint();
        endpoint.setType("scheduler");
        endpoint.setName("nightly");
        endpoint.setService("groovy:acme.Orders/close");
        endpoint.setEnabled(false);
        // as the flux scheduler sets them
        endpoint.setProperties(ImmutableMap.of("schedule", "repeating:60", "timeZone", "UTC"));
        created.addEndpoint(endpoint);
        created.setAutoStart(false);
        created.setStartupServices(new LinkedList<>(Arrays.asList("groovy:acme.Orders/open")));
        created.setDependsOnPackages(new LinkedList<>(Arrays.asList("billing")));
        created.setJmsDestinations(new LinkedList<>(Arrays.asList(new JMSDestination("queue", "orders.in", null))));
        // This second save writes the endpoint and settings added to the created package.
        manager.savePackage(created);

        File descriptor = ESBUtils.getHomePath().resolve("packages/orders/conf/esb-package.xml").toFile();
        // Read as UTF-8 text; only the root element is checked here, the contents are checked
        // through the read-back.
        assertTrue(new String(Files.readAllBytes(descriptor.toPath()), "UTF-8").contains("<esb-package>"));

        // A fresh manager reads from disk, so the values come from the descriptor and not from
        // memory; the upper-case name still finds the package.
        ESBPackage read = newManager().getPackage("ORDERS").get();
        assertEquals("orders", read.getName());
        assertEquals("io.acme.orders", read.getId());
        assertEquals("1.2", read.getVersion());
        // The context path comes from the name: orders gives /orders.
        assertEquals("/orders", read.getContextPath());
        // Enabled though never set, so that is what a new package has.
        assertTrue(read.isEnabled());
        assertFalse(read.isAutoStart());
        assertEquals(Arrays.asList("groovy:acme.Orders/open"), read.getStartupServices());
        assertEquals(Arrays.asList("billing"), read.getDependsOnPackages());
        assertEquals("orders.in", read.getJmsDestinations().get(0).getDestinationName());
        Endpoint readEndpoint = read.getEndpoint("nightly");
        assertNotNull(readEndpoint);
        assertEquals("scheduler", readEndpoint.getType());
        assertEquals("groovy:acme.Orders/close", readEndpoint.getService());
        assertFalse(readEndpoint.isEnabled());
        assertEquals(endpoint.getProperties(), readEndpoint.getProperties());
        // The key joins the package and endpoint names: orders plus nightly gives orders.nightly.
        assertEquals("orders.nightly", readEndpoint.getEndpointKey());
        // The endpoint was saved disabled, and it is read back stopped.
        assertTrue(readEndpoint.isStopped());
        assertTrue(Files.isDirectory(read.getCodeHome()));
    }

    @Test
    public void badOrTakenNamesAreRefusedAndDeletedPackagesGo() throws Exception {
        PackageFileSystemManagerImpl manager = newManager();
        // A space, a path climbing out of the packages folder and an empty name are each expected
        // to throw PackageNameException.
        for (String name : new String[]{"my package", "../up", ""}) {
            try {
                manager.savePackage(name, "id", "1.0");
                fail("accepted package name [" + name + "]");
            } catch (PackageNameException expected) {
            }
        }
        manager.savePackage("billing", "id", "1.0");
        try {
            // Differs from billing only in case, yet counts as taken.
            manager.savePackage("Billing", "id", "1.0");
            fail("accepted a second package of the same name");
        } catch (PackageAlreadyExistException expected) {
        }
        // The core package is not deleted; the manager answers false instead of throwing.
        assertFalse(manager.deletePackage("core"));
        assertTrue(manager.deletePackage("billing"));
        assertFalse(manager.getPackage("billing").isPresent());
        assertFalse(ESBUtils.getHomePath().resolve("packages/billing").toFile().exists());
        // After billing is deleted, a fresh manager finds only core on disk.
        assertEquals(Arrays.asList("core"), Arrays.asList(newManager().getPackages().stream().map(ESBPackage::getName).toArray()));
    }

    @Test
    public void aDirectoryIsNotCopiedIntoItsOwnSubdirectory() throws Exception {
        PackageFileSystemManagerImpl manager = newManager();
        ESBPackage orders = manager.savePackage("orders", "io.acme.orders", "1.0");
        Path shop = Files.createDirectories(orders.getCodeHome().resolve("shop"));
        try {
            // Source and target are in the same package, and the target lies inside the source
            // directory.
            manager.copyFile(orders, shop, orders, shop.resolve("copy"), false);
            fail("copied a directory into itself");
        } catch (IllegalArgumentException expected) {
        }
        // The refusal leaves nothing behind: not even a partial copy exists.
        assertFalse(Files.exists(shop.resolve("copy")));
    }
}
