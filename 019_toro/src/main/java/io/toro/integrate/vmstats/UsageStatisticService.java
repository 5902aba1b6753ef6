/*
 * Gathers counts for a usage report: non-system packages, the endpoints inside them, processors
 * visible to the JVM, and users known to the permission manager. getCountStatistics calls the four
 * getters and copies their results into one UsageStatistics. Each getter queries its source again
 * on every call, so the counts come from separate reads.
 */
package io.toro.integrate.vmstats;

import io.toro.integrate.aspect.interceptor.license.impl.LicenseESBPackageInterceptor;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.permissions.service.PermissionManager;
import io.toro.integrate.vmstats.model.UsageStatistics;

import org.springframework.beans.factory.annotation.Autowired;

public class UsageStatisticService {
    private final PackageManager packageManager;
    private final PermissionManager permissionManager;

    @Autowired
    UsageStatisticService(PackageManager packageManager, PermissionManager permissionManager){
       this.packageManager = packageManager;
       this.permissionManager = permissionManager;
    }

    public long getPackageCount(){
        return packageManager.getPackages().stream().filter(LicenseESBPackageInterceptor.SYSTEM_PACKAGE_PREDICATE.negate()).count();
    }

    /**
     * Flattens the endpoints of each non-system package. For example, two user packages with 3 and
     * 2 endpoints give 5.
     */
    public long getEndpointCount(){
        return packageManager.getPackages().stream().filter(LicenseESBPackageInterceptor.SYSTEM_PACKAGE_PREDICATE.negate()).flatMap(e-> e.getEndpoints().stream()).count();
    }

    public int getUsedCores(){
        try {
            return Runtime.getRuntime().availableProcessors();
        }catch (Exception e){
            return  -1;
        }
    }

    /**
     * A failed user lookup gives -1 rather than an exception, so the report can still be built.
     */
    public int getUserCount(){
        try {
            return permissionManager.findUsers().size();
        } catch (ToroException e) {
            return  -1;
        }
    }

    public UsageStatistics getCountStatistics(){
        UsageStatistics statistics= new UsageStatistics();
        statistics.setEndpointCount(getEndpointCount());
        statistics.setPackageCount(getPackageCount());
        statistics.setUsedCores(getUsedCores());
        statistics.setUserCount(getUserCount());
        return statistics;
    }
}
