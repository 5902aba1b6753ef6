package io.toro.integrate.common;

import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;

import java.util.function.Supplier;

/**
 * Supplies the package of a name as the package manager has it at each call (null when absent).
 */
public class ESBPackageSupplier implements Supplier<ESBPackage> {

    private final PackageManager packageManager;
    private final String packageName;

    public ESBPackageSupplier(PackageManager packageManager, String packageName) {
        this.packageManager = packageManager;
        this.packageName = packageName;
    }

    @Override
    public ESBPackage get() {
        return packageName == null ? null : packageManager.getPackage(packageName);
    }
}
