/*
 * Wraps the platform's default X509 trust manager and passes every client check, server check and
 * issuer query to it unchanged. The constructor throws if it cannot find that manager.
 * TlsSocketFactory installs this class as the only trust manager of its TLS context.
 */
package com.cyvotia.app146965.util;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Validates certificates against the platform's default trust store.
 */
final class SystemTrustManager implements X509TrustManager {

    final TlsSocketFactory factory;

    private final X509TrustManager defaultManager;


    SystemTrustManager(TlsSocketFactory factory) throws NoSuchAlgorithmException, KeyStoreException {
        this.factory = factory;
        TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the platform's default trust store.
        trustManagerFactory.init((KeyStore) null);
        X509TrustManager found = null;
        // The first X509 manager in the factory's list is used; if there is none, construction
        // fails with a KeyStoreException.
        for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                found = (X509TrustManager) manager;
                break;
            }
        }
        if (found == null) {
            throw new KeyStoreException("No X509TrustManager available");
        }
        this.defaultManager = found;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, java.lang.String authType) throws CertificateException {
        defaultManager.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, java.lang.String authType) throws CertificateException {
        // A rejected chain surfaces as the delegate's CertificateException, which fails the TLS
        // handshake.
        defaultManager.checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return defaultManager.getAcceptedIssuers();
    }
}
