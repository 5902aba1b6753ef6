package io.toro.integrate.aspect.interceptor.license.impl;

import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.exception.license.LicenseLimitExceedException;

/**
 * Licence check on Solr cores: a core of a standalone Solr starts only under a valid licence that
 * does not restrict Solr to embedded instances ({@code solrType=local}).
 */
public final class LicenseSolrInterceptor {

    private LicenseSolrInterceptor() {
    }

    public static final class SolrStartLicenseInterceptor extends LicenseInterceptor {

        @Override
        public void intercept(Object target, Object[] args) throws ToroException {
            if ("local".equals(licenseProperties("start a Solr core").getProperty("solrType"))) {
                throw new LicenseLimitExceedException("Licence allows only embedded Solr instances");
            }
        }
    }
}
