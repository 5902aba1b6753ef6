package io.toro.integrate.core.solr.impl;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.ssl.SSLContexts;

/**
 * An SSL socket factory for the Solr clients that trusts the certificates of the given key store;
 * its SSL context is open for building other clients with the same trust.
 */
@SuppressWarnings("deprecation")
public class SolrSSLSocketFactory extends SSLSocketFactory {

    public final SSLContext sslContext;

    public SolrSSLSocketFactory(final KeyStore keystore)
            throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        this(SSLContexts.custom().loadTrustMaterial(keystore, null).build());
    }

    private SolrSSLSocketFactory(final SSLContext sslContext) {
        super(sslContext);
        this.sslContext = sslContext;
    }
}
