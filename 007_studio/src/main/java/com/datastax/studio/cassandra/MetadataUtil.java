package com.datastax.studio.cassandra;

import com.datastax.driver.core.Host;
import com.datastax.driver.core.Metadata;
import com.datastax.driver.core.VersionNumber;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles retrieving several types of version numbers for a C* cluster
 */
public class MetadataUtil {

    private static final Logger logger = LoggerFactory.getLogger(MetadataUtil.class);

    /**
     * Lets one minimum-search routine serve both the Cassandra and DSE version.
     */
    private interface VersionType {
        VersionNumber getVersion(Host host);
    }

    /**
     * Returns the C* version of the lowest version node in the cluster, or null if none is known.
     */
    public static VersionNumber getCassandraVersion(Metadata metadata) {
        return getDriverVersionNumber(metadata, (host) ->  host.getCassandraVersion());
    }

    /**
     * Returns the DSE version of the lowest version node in the cluster, or null if no node advertises one.
     * Use {@link #getCassandraVersion} to retrieve the C* version, or {@link #getDSEOrDDACVersion} to retrieve a
     * best-effort DSE version if there is no DSE version available.
     */
    public static VersionNumber getRealDSEVersion(Metadata metadata) {
        return getDriverVersionNumber(metadata, (host) ->  host.getDseVersion());
    }

    /**
     * Retrieve the "real" DSE version for the cluster, or for DDAC, a version derived from the DSE patch.
     * Example: dse_patch: 400 would correlate to a dse version of 4.0.0
     */
    public static VersionNumber getDSEOrDDACVersion(Metadata metadata) {
        // A real DSE version from any host always wins over one derived from the patch number.
        VersionNumber dseVersion = getDriverVersionNumber(metadata, (host) ->  host.getDseVersion());
        if (dseVersion == null) {
            VersionNumber cassandraVersion = getDriverVersionNumber(metadata, (host) ->  host.getCassandraVersion());
            // -1 is treated as no patch, which covers both a missing Cassandra version and a
            // version without a DSE patch.
            int dsePatch = cassandraVersion != null ? cassandraVersion.getDSEPatch() : -1;
            if (dsePatch != -1) {
                // first digit is the major version, second the minor, the rest the patch
                try {
                    String dsePatchStr = String.valueOf(dsePatch);
                    // For example, patch 400 gives "4.0.0" and 5012 gives "5.0.12". A one-digit
                    // patch makes substring throw, which the catch below absorbs.
                    String dseVersionString = String.format("%s.%s.%s", dsePatchStr.substring(0,1), dsePatchStr.substring(1, 2), dsePatchStr.substring(2));
                    dseVersion = VersionNumber.parse(dseVersionString);
                    logger.trace("DSE version {} created from patch version: {}", dseVersionString, dsePatch);
                }
                catch (Exception e) {
                    // Any failure leaves dseVersion null, so the method returns null instead of
                    // throwing.
                    logger.warn("Unexpected error converting DSE patch value to version number: {}", dsePatch);
                }
            }
        }
        return dseVersion;
    }

    /**
     * Returns the lowest version number across all hosts, or null if none is known.
     */
    private static VersionNumber getDriverVersionNumber(Metadata metadata, VersionType versionType) {
        // Null metadata, or no host reporting this version, gives null. For example, hosts at
        // 6.7.3 and 6.8.1 give 6.7.3.
        VersionNumber minVersion = null;
        if (metadata != null) {
            for (Host host : metadata.getAllHosts()) {
                VersionNumber hostVersion = versionType.getVersion(host);
                if (hostVersion != null) {
                    if (minVersion == null || hostVersion.compareTo(minVersion) < 0) {
                        minVersion = hostVersion;
                    }
                }
            }
        }
        return minVersion;
    }

}
