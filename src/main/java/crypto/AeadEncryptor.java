/*
 * Encrypts and decrypts text with a Tink AES-256-GCM AEAD primitive held by one process-wide
 * instance. getInstance builds that instance on its first call. It registers Tink, makes sure the
 * keystore key exists through KeystoreKeys.ensureKey, and loads or creates a keyset in shared
 * preferences named after the package. That keyset uses a master key URI ending in the returned
 * alias. encryptText turns UTF-8 text into Base64 ciphertext, and decryptText reverses it. Both
 * bind the same optional associated data.
 */
package crypto;

import android.content.Context;
import android.text.TextUtils;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.aead.AeadFactory;
import com.google.crypto.tink.aead.AeadKeyTemplates;
import com.google.crypto.tink.config.TinkConfig;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;
import com.google.crypto.tink.subtle.Base64;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import strings.StringDecoder;

public class AeadEncryptor {
    private final Aead aead;
    private final String packageName;

    private static final String keysetPrefFile =
            StringDecoder.decode(new byte[]{}, "");

    private static final String masterKeyAlias =
            StringDecoder.decode(new byte[]{}, "");

    private static AeadEncryptor instance;

    /**
     * Synchronized so concurrent first calls build only one instance. If the constructor throws,
     * instance stays null and the next call tries again.
     */
    public static synchronized AeadEncryptor getInstance(Context context)
            throws GeneralSecurityException, IOException {
        if (instance == null) {
            instance = new AeadEncryptor(context);
        }
        return instance;
    }

    private AeadEncryptor(Context context)
            throws GeneralSecurityException, IOException {
        TinkConfig.register();

        packageName = context.getPackageName();
        // ensureKey generates the keystore key only when its alias is missing, so later launches
        // reuse the same key and can still open the stored keyset.
        String keyAlias =
                KeystoreKeys.ensureKey(KeystoreKeys.keySpec);

        KeysetHandle keysetHandle = new AndroidKeysetManager.Builder()
                .withKeyTemplate(AeadKeyTemplates.AES256_GCM)
                .withSharedPref(context, StringDecoder.decode(new byte[]{}, "") + context.
                        getPackageName(),
                        StringDecoder.decode(new byte[]{}, "") + context.getPackageName())
                .withMasterKeyUri(StringDecoder.decode(new byte[]{}, "") + keyAlias)
                .build().getKeysetHandle();

        aead = AeadFactory.getPrimitive(keysetHandle);
    }

    public String encryptText(String plainText, String associatedData)
            throws GeneralSecurityException {
        byte[] plainTextBytes = plainText.getBytes(StandardCharsets.UTF_8);
        // Null and empty associatedData both become null, so either one decrypts text encrypted
        // with the other. Any non-empty value must match exactly, or decrypt throws
        // GeneralSecurityException.
        byte[] associatedDataBytes =
                TextUtils.isEmpty(associatedData) ? null : associatedData.getBytes(StandardCharsets.UTF_8);
        byte[] encryptedBytes = aead.encrypt(plainTextBytes, associatedDataBytes);
        return Base64.encode(encryptedBytes);
    }

    public String decryptText(String ciphertext, String associatedData)
            throws GeneralSecurityException {
        // Expects the Base64 form that encryptText returns. Ciphertext from another keyset, or
        // ciphertext that has been changed, fails authentication in aead.decrypt.
        byte[] ciphertextBytes = Base64.decode(ciphertext, 0);
        byte[] associatedDataBytes =
                TextUtils.isEmpty(associatedData) ? null : associatedData.getBytes(StandardCharsets.UTF_8);
        byte[] decryptedBytes = aead.decrypt(ciphertextBytes, associatedDataBytes);
        ByteBuffer decryptedBuffer = ByteBuffer.wrap(decryptedBytes);
        CharBuffer decryptedCharBuffer = StandardCharsets.UTF_8.decode(decryptedBuffer);
        return decryptedCharBuffer.toString();
    }
}
