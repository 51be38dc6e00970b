package org.strongswan.android.security;

import com.free.fast.secure.nova.vpn.NovaMainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

/**
 * The "LocalCertificateStore" key store. Each certificate is a file (its DER encoding) in the app's
 * files, named by the hex SHA-1 of the encoding; its alias is "local:" followed by that name.
 * Only certificate entries are kept, and the alias is always picked by the store.
 */
public class LocalCertificateKeyStoreSpi extends KeyStoreSpi {
    private static final String ALIAS_PREFIX = "local:";

    private File getDirectory() {
        File dir = new File(NovaMainActivity.getContext().getFilesDir(), "certificates");
        dir.mkdirs();
        return dir;
    }

    /**
     * The file of an alias, or null if the alias is not one of this store's.
     */
    private File getFile(String alias) {
        if (alias == null || !alias.startsWith(ALIAS_PREFIX)) {
            return null;
        }
        return new File(getDirectory(), alias.substring(ALIAS_PREFIX.length()));
    }

    private static String getAlias(Certificate cert) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-1").digest(cert.getEncoded());
        StringBuilder alias = new StringBuilder(ALIAS_PREFIX);
        for (byte b : hash) {
            alias.append(String.format("%02x", b));
        }
        return alias.toString();
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        File file = getFile(alias);
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return CertificateFactory.getInstance("X.509").generateCertificate(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
        if (cert == null) {
            throw new KeyStoreException("no certificate");
        }
        try {
            File file = getFile(getAlias(cert));
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(cert.getEncoded());
            }
        } catch (Exception e) {
            throw new KeyStoreException(e);
        }
    }

    @Override
    public void engineDeleteEntry(String alias) {
        File file = getFile(alias);
        if (file != null) {
            file.delete();
        }
    }

    @Override
    public Enumeration<String> engineAliases() {
        List<String> aliases = new ArrayList<>();
        String[] names = getDirectory().list();
        if (names != null) {
            for (String name : names) {
                aliases.add(ALIAS_PREFIX + name);
            }
        }
        return Collections.enumeration(aliases);
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        File file = getFile(alias);
        return file != null && file.isFile();
    }

    @Override
    public int engineSize() {
        String[] names = getDirectory().list();
        return names == null ? 0 : names.length;
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        return engineContainsAlias(alias);
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        try {
            String alias = getAlias(cert);
            return engineContainsAlias(alias) ? alias : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        File file = getFile(alias);
        return file != null && file.isFile() ? new Date(file.lastModified()) : null;
    }

    @Override
    public void engineLoad(InputStream stream, char[] password) {
        // nothing to read: the entries are files
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Key engineGetKey(String alias, char[] password) {
        return null;
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        return null;
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        return false;
    }
}
