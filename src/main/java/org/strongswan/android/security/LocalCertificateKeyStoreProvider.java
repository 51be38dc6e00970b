package org.strongswan.android.security;

import java.security.Provider;

/**
 * Offers the KeyStore type "LocalCertificateStore": CA certificates the app keeps in its own files.
 */
public class LocalCertificateKeyStoreProvider extends Provider {
    public LocalCertificateKeyStoreProvider() {
        super("LocalCertificateKeyStoreProvider", 1.0, "KeyStore of the app's local certificates");
        put("KeyStore.LocalCertificateStore", LocalCertificateKeyStoreSpi.class.getName());
    }
}
