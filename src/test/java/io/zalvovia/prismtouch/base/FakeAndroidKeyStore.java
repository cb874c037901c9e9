/*
 * Registers a JCA provider named "AndroidKeyStore" that offers two services: an AES KeyGenerator
 * and a KeyStore. Both services share one static map of keys. The generator must first be
 * initialised with a KeyGenParameterSpec; each key it then generates is put into KEYS under the
 * spec's alias. Any KeyStore of this type reads, lists and deletes entries in that same map, so a
 * key stays available across KeyStore instances for as long as the JVM runs. Nothing is ever
 * written out, because load and store do nothing.
 */
package io.zalvovia.prismtouch.base;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Test stand-in for the device's "AndroidKeyStore": AES keys made by its KeyGenerator are kept in
 * memory under the alias of their KeyGenParameterSpec, and its KeyStore hands them back.
 */
public final class FakeAndroidKeyStore extends Provider {

    /**
     * Matches the provider name and KeyStore type that Android code asks for, so once the provider
     * is installed, lookups of "AndroidKeyStore" resolve here.
     */
    static final String NAME = "AndroidKeyStore";
    /**
     * Static and concurrent, so every generator and store instance in the JVM sees the same
     * entries, and puts from different threads do not race. ConcurrentHashMap rejects null keys
     * and values, so a null alias fails with NullPointerException.
     */
    static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    public FakeAndroidKeyStore() {
        super(NAME, "1.0", "Device key store stand-in for tests");
        // JCA maps the "KeyStore.<type>" and "KeyGenerator.<alg>" entries to these class names and
        // creates the classes reflectively, so each nested class needs a public no-argument
        // constructor.
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override
        protected void engineInit(SecureRandom random) {
            // Only the spec-taking init is supported, because the alias a key is stored under
            // comes from the spec.
            throw new UnsupportedOperationException("a KeyGenParameterSpec is needed");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // A parameter spec of any other type fails here with ClassCastException. The spec
            // stays null until this init runs, so calling generateKey before it fails.
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new UnsupportedOperationException("a KeyGenParameterSpec is needed");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // The key bytes come from the JDK's SunJCE AES generator; this provider only
                // decides where the key is kept.
                KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
                // A spec without a positive key size gets 256 bits; a size of 128 is used as
                // given.
                generator.init(spec.getKeySize() > 0 ? spec.getKeySize() : 256);
                SecretKey key = generator.generateKey();
                // Generating a second key for the same alias replaces the first one in the map.
                KEYS.put(spec.getKeystoreAlias(), key);
                return key;
            } catch (Exception e) {
                // Checked failures, such as a missing SunJCE provider or an invalid size, surface
                // unchecked because engineGenerateKey cannot declare them.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Holds no state of its own: every Store instance reads and writes the shared KEYS map.
     */
    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The password is ignored, and an alias with no entry gives null.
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
            // No creation time is recorded, so an alias that is present reports the time of this
            // call.
            return KEYS.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Keys set directly share the map with generated ones and replace any entry under the
            // same alias.
            KEYS.put(alias, key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            // The map's key view is weakly consistent, so aliases added or removed during
            // enumeration may or may not appear.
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

        /**
         * Load and store do nothing, so keyStore.load(null) succeeds and entries persist only
         * through KEYS.
         */
        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
