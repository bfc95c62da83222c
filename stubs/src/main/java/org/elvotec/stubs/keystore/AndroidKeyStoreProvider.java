// Stand-in for the device's Android Keystore: the JCA provider named "AndroidKeyStore" that an
// Android device registers and that Robolectric lacks. A software provider: keys live in this
// JVM's memory (per class loader) for as long as it runs. It offers
//   KeyStore "AndroidKeyStore"  (load(null), containsAlias, getKey/getEntry as SecretKey, deleteEntry, ...)
//   KeyGenerator "AES"          (init with an android.security.keystore.KeyGenParameterSpec: the key
//                                of its keySize, 128 bits when unset, stored under its keystore alias)
// which is what androidx.security's MasterKeys and Tink's AndroidKeystoreKmsClient use. Keys are
// plain AES SecretKeySpecs, so Cipher "AES/GCM/NoPadding" from the JDK's provider works with them.
// It is the device's part, not the app's: the start command and the tests call install().
package org.elvotec.stubs.keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.UnrecoverableEntryException;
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

public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";
    private static final String KEY_GEN_PARAMETER_SPEC = "android.security.keystore.KeyGenParameterSpec";

    /** The keystore's contents: alias to secret key, shared by every KeyStore instance. */
    private static final Map<String, StoredKey> KEYS = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "Software stand-in for the device's Android Keystore");
        putService(new Service(this, "KeyStore", NAME, SoftwareKeyStore.class.getName(), null, null) {
            @Override
            public Object newInstance(Object constructorParameter) {
                return new SoftwareKeyStore();
            }
        });
        putService(new Service(this, "KeyGenerator", "AES", AesKeyGenerator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object constructorParameter) {
                return new AesKeyGenerator();
            }
        });
    }

    /**
     * Registers the provider JVM-wide (idempotent). A provider of that name registered from another
     * class loader (another Robolectric sandbox) is replaced, so the KeyGenParameterSpec and keys
     * seen are this loader's.
     */
    public static synchronized void install() {
        Provider existing = Security.getProvider(NAME);
        if (existing != null && existing.getClass() == AndroidKeyStoreProvider.class) {
            return;
        }
        if (existing != null) {
            Security.removeProvider(NAME);
        }
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    private static final class StoredKey {
        final SecretKey key;
        final Date created;

        StoredKey(SecretKey key) {
            this.key = key;
            this.created = new Date();
        }
    }

    /** KeyStore "AndroidKeyStore": holds secret keys only, with no password. */
    public static final class SoftwareKeyStore extends KeyStoreSpi {
        @Override
        public void engineLoad(InputStream stream, char[] password) {
            if (stream != null) {
                throw new IllegalArgumentException("InputStream not supported");
            }
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("Can not serialize AndroidKeyStore to OutputStream");
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            StoredKey stored = KEYS.get(alias);
            return stored == null ? null : stored.key;
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protParam)
                throws UnrecoverableEntryException {
            StoredKey stored = KEYS.get(alias);
            return stored == null ? null : new KeyStore.SecretKeyEntry(stored.key);
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
                throws KeyStoreException {
            if (!(key instanceof SecretKey)) {
                throw new KeyStoreException("Only secret keys are kept by this keystore");
            }
            KEYS.put(alias, new StoredKey((SecretKey) key));
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("Operation not supported because key encoding is unknown");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("Certificates are not kept by this keystore");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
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
            StoredKey stored = KEYS.get(alias);
            return stored == null ? null : new Date(stored.created.getTime());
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
    }

    /** KeyGenerator "AES": needs a KeyGenParameterSpec; the key it makes is stored under its alias. */
    public static final class AesKeyGenerator extends KeyGeneratorSpi {
        private String alias;
        private int keySizeBits;
        private SecureRandom random;

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("Cannot initialize without a " + KEY_GEN_PARAMETER_SPEC + " parameter");
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new InvalidParameterException("Cannot initialize without a " + KEY_GEN_PARAMETER_SPEC + " parameter");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            // Read by name and reflection: the spec's class may come from another class loader
            // (a Robolectric sandbox) than this provider's.
            if (params == null || !KEY_GEN_PARAMETER_SPEC.equals(params.getClass().getName())) {
                throw new InvalidAlgorithmParameterException("Unsupported params class: "
                        + (params == null ? null : params.getClass().getName())
                        + ". Supported: " + KEY_GEN_PARAMETER_SPEC);
            }
            String keystoreAlias = (String) call(params, "getKeystoreAlias");
            int size = (Integer) call(params, "getKeySize");
            if (size == -1) {
                size = 128;
            }
            if (size != 128 && size != 192 && size != 256) {
                throw new InvalidAlgorithmParameterException("Unsupported key size: " + size
                        + ". Supported: 128, 192, 256.");
            }
            if (keystoreAlias == null || keystoreAlias.isEmpty()) {
                throw new InvalidAlgorithmParameterException("KeyGenParameterSpec has no keystore alias");
            }
            this.alias = keystoreAlias;
            this.keySizeBits = size;
            this.random = random != null ? random : new SecureRandom();
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (alias == null) {
                throw new IllegalStateException("Not initialized");
            }
            byte[] material = new byte[keySizeBits / 8];
            random.nextBytes(material);
            SecretKey key = new SecretKeySpec(material, "AES");
            KEYS.put(alias, new StoredKey(key));
            return key;
        }

        private static Object call(AlgorithmParameterSpec spec, String getter)
                throws InvalidAlgorithmParameterException {
            try {
                Method method = spec.getClass().getMethod(getter);
                return method.invoke(spec);
            } catch (ReflectiveOperationException e) {
                throw new InvalidAlgorithmParameterException("Cannot read " + getter + " of " + spec, e);
            }
        }
    }
}
