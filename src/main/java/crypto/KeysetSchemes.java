package crypto;

import com.google.crypto.tink.aead.AeadKeyTemplates;
import com.google.crypto.tink.proto.KeyTemplate;

/**
 * Schemes of the Tink keysets that {@link AeadEncryptor} keeps in shared preferences.
 */
public final class KeysetSchemes {
    private KeysetSchemes() {
    }

    public enum KeyScheme {
        STANDARD
    }

    public enum AeadScheme {
        DEFAULT(AeadKeyTemplates.AES256_GCM);

        private final KeyTemplate keyTemplate;

        AeadScheme(KeyTemplate keyTemplate) {
            this.keyTemplate = keyTemplate;
        }

        public KeyTemplate getKeyTemplate() {
            return keyTemplate;
        }
    }
}
