package de.vellemex.driverapp.stubs;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the phone's AndroidKeyStore, which Robolectric lacks: a JCA provider under that name
 * with the KeyStore and the AES KeyGenerator that MasterKeys and EncryptedSharedPreferences use.
 * The keys live in this process only. The host (the start and the tests) installs it, as the
 * phone's platform does; the app does not.
 */
public class AndroidKeyStoreStub extends Provider {
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    public AndroidKeyStoreStub() {
        super("AndroidKeyStore", "1.0", "Stand-in for the phone's key store");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesKeyGenerator.class.getName());
    }

    /**
     * Installs the provider once; later calls find it in place.
     */
    public static void install() {
        Security.addProvider(new AndroidKeyStoreStub());
    }

    /**
     * Holds the generated secret keys by their alias. It holds no certificates.
     */
    public static class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KEYS.put(alias, key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("Only keys made by the key generator are held.");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("Certificates are not held.");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("The key store is not written out.");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    /**
     * Makes an AES key of the size that the KeyGenParameterSpec asks for and stores it under the
     * spec's alias, as the phone's key store does.
     */
    public static class AesKeyGenerator extends KeyGeneratorSpi {
        private KeyGenParameterSpec mSpec;
        private SecureRandom mRandom = new SecureRandom();

        @Override
        protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException("A KeyGenParameterSpec is required.");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            mSpec = (KeyGenParameterSpec) params;
            if (random != null) {
                mRandom = random;
            }
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("A KeyGenParameterSpec is required.");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            int keySize = mSpec.getKeySize() > 0 ? mSpec.getKeySize() : 256;
            byte[] keyBytes = new byte[keySize / 8];
            mRandom.nextBytes(keyBytes);
            SecretKey key = new SecretKeySpec(keyBytes, "AES");
            KEYS.put(mSpec.getKeystoreAlias(), key);
            return key;
        }
    }
}
