package io.toro.integrate.core.util;

import java.io.File;

import org.junit.rules.TemporaryFolder;

/**
 * A temporary folder whose "home" subfolder (with an empty "packages" folder) is the server's home
 * during a test; the previous home comes back after it.
 */
public class TemporaryHome extends TemporaryFolder {

    private String previousHome;
    private File home;

    public File home() {
        return home;
    }

    @Override
    protected void before() throws Throwable {
        super.before();
        previousHome = System.getProperty(ESBUtils.HOME_PROPERTY);
        home = newFolder("home");
        new File(home, "packages").mkdirs();
        System.setProperty(ESBUtils.HOME_PROPERTY, home.getPath());
    }

    @Override
    protected void after() {
        if (previousHome == null) {
            System.clearProperty(ESBUtils.HOME_PROPERTY);
        } else {
            System.setProperty(ESBUtils.HOME_PROPERTY, previousHome);
        }
        super.after();
    }
}
