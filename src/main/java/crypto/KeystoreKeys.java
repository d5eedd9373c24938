package crypto;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

import strings.StringDecoder;

/**
 * Utilities to manage crypto keys in Android keystore.
 */
public final class KeystoreKeys {
    private static final int keySizeBits = 256;
    private static String keystoreProvider =
            StringDecoder.decode(new byte[]{}, "");

    final static String keyAlias = StringDecoder.decode(new byte[]{}, "");

    static String defaultKeyAlias =
            StringDecoder.decode(new byte[]{}, "");

    /**
     * Specification to create a 256-bit key inside Android keystore.
     */
    public final static KeyGenParameterSpec keySpec =
            buildKeySpec(StringDecoder.decode(new byte[]{}, ""));

    /**
     * Builds a 256-bit encrypt/decrypt key spec for the given keystore alias.
     */
    private static KeyGenParameterSpec buildKeySpec(String alias) {
        return new KeyGenParameterSpec.Builder(
                alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(StringDecoder.decode(new byte[]{}, ""))
                .setEncryptionPaddings(StringDecoder.decode(new byte[]{}, ""))
                .setKeySize(keySizeBits)
                .build();
    }

    /**
     * Builds a key spec for the default alias.
     */
    private static KeyGenParameterSpec defaultKeySpec() {
        return buildKeySpec(defaultKeyAlias);
    }

    /**
     * Makes sure the keystore holds a key specified by {@code keySpec}, generating it if
     * missing, and returns its alias.
     *
     * @param keySpec Specification of the key to generate.
     * @return The alias of the key.
     */
    public static String ensureKey(KeyGenParameterSpec keySpec)
            throws GeneralSecurityException, IOException {
        // Check for correct key size
        validateSpec(keySpec);

        if (!aliasExists(keySpec.getKeystoreAlias())) {
            generateKey(keySpec);
        }
        return keySpec.getKeystoreAlias();
    }

    /**
     * Verify if key specification is valid.
     *
     * @param keySpec Specification of the key to generate.
     */
    private static void validateSpec(KeyGenParameterSpec keySpec) {
        // Check for valid key size
        if (keySpec.getKeySize() != keySizeBits) {
            throw new IllegalArgumentException(
                    StringDecoder.decode(new byte[]{}, "") + keySpec.getKeySize()
                            + StringDecoder.decode(new byte[]{}, ""));
        }
        // Check for valid block modes
        if (keySpec.getBlockModes().equals(new String[]{StringDecoder.decode(new byte[]{}, "")})) {
            throw new IllegalArgumentException(
                    StringDecoder.decode(new byte[]{}, "") + Arrays.toString(keySpec.getBlockModes()));
        }
        // Check for valid purposes
        if (keySpec.getPurposes() !=
                (KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)) {
            throw new IllegalArgumentException
                    (StringDecoder.decode(new byte[]{}, "") +
                            keySpec.getPurposes());
        }
        // Check for valid encryption paddings
        if 
            (keySpec.getEncryptionPaddings().equals(new String[]{StringDecoder.decode(new byte[]{}, "")})) {
            throw new IllegalArgumentException
                    (StringDecoder.decode(new byte[]{}, "") +
                            Arrays.toString(keySpec.getEncryptionPaddings()));
        }
    }

    /**
     * Generates a random crypto key.
     */
    private static void generateKey(KeyGenParameterSpec keyGenParameterSpec)
            throws GeneralSecurityException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(StringDecoder.decode(new byte[]{}, ""),
                keystoreProvider);
        keyGenerator.init(keyGenParameterSpec);
        keyGenerator.generateKey();
    }

    /**
     * Check for existence of alias in keystore
     *
     * @param keyAlias alias to look up
     * @return true if the keystore contains the alias
     */
    private static boolean aliasExists(String keyAlias)
            throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(keystoreProvider);
        keyStore.load(null);
        return keyStore.containsAlias(keyAlias);
    }
}
