/*
 * Imports a downloaded package file through PackageManager and deletes the file afterwards,
 * whether or not the import succeeds; apply returns the file unchanged.
 */
package io.toro.integrate.marketplace;

import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.exception.ToroException;
import io.toro.marketplace.core.market.FileMarketItemDownloadFunction;

import java.io.File;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

final class IntegratePackageDownloadProcessor implements FileMarketItemDownloadFunction<File> {

    private final PackageManager packageManager;

    @Autowired
    IntegratePackageDownloadProcessor(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    @Override
    public File apply(File file) {
        return file;
    }

    @Override
    public void accept(File downloadedItem, Map<String, Object> properties) {
        try {
            // Imported with the flag set to false; a ToroException is wrapped in an unchecked
            // RuntimeException, and the finally block still deletes the file.
            packageManager.importPackage(downloadedItem, false);

        } catch (ToroException e) {
            throw new RuntimeException(e);

        } finally {
            downloadedItem.delete();
        }
    }
}
