package org.strongswan.android.logic;

import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The trusted CA certificates, by alias: the app's own ("LocalCertificateStore") and, where the
 * platform has it, the system's ("AndroidCAStore").
 */
public class TrustedCertificateManager {
    private static TrustedCertificateManager sInstance;
    private Hashtable<String, X509Certificate> mCACerts = new Hashtable<>();
    private boolean mLoaded;

    public static synchronized TrustedCertificateManager getInstance() {
        if (sInstance == null) {
            sInstance = new TrustedCertificateManager();
        }
        return sInstance;
    }

    /**
     * Forgets the loaded certificates; the next load() reads the key stores again.
     */
    public synchronized TrustedCertificateManager reset() {
        mLoaded = false;
        return this;
    }

    /**
     * Reads the key stores unless that was done since the last reset().
     */
    public synchronized TrustedCertificateManager load() {
        if (!mLoaded) {
            Hashtable<String, X509Certificate> certs = new Hashtable<>();
            fetchCertificates(certs, "LocalCertificateStore");
            fetchCertificates(certs, "AndroidCAStore");
            mCACerts = certs;
            mLoaded = true;
        }
        return this;
    }

    /**
     * A key store that cannot be opened adds nothing.
     */
    private void fetchCertificates(Hashtable<String, X509Certificate> certs, String storeName) {
        try {
            KeyStore store = KeyStore.getInstance(storeName);
            store.load(null, null);
            Enumeration<String> aliases = store.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                Certificate cert = store.getCertificate(alias);
                if (cert instanceof X509Certificate) {
                    certs.put(alias, (X509Certificate) cert);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
