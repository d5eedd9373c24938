/*
 * Encrypts and decrypts strings with a symmetric cipher keyed from caller text. Both methods first
 * bring the key to exactly 16 characters, then build a SecretKeySpec and Cipher from fixed
 * algorithm and provider names. encrypt returns Base64 ciphertext, and decrypt turns that Base64
 * back into text. Failures are printed and returned as null, never thrown.
 */
package crypto;

import android.text.TextUtils;

import com.google.crypto.tink.subtle.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import strings.StringDecoder;

public class AesCipher {

    public static String encrypt(String str, String key) {
        try {
            // A null or empty key prints a message and returns null before any cipher work is
            // done.
            if (TextUtils.isEmpty(key)) {
                System.out.print(StringDecoder.decode(new byte[]{}, ""));
                return null;
            }

            // 判断秘钥是否为16位
            int len = key.length();
            String data;
            // For example, a 20-character key keeps its first 16 characters. A 10-character key
            // gets the fixed pad string appended 6 times.
            if (len == 16) {
                data = key;
            } else if (len > 16) {
                data = key.substring(0, 16);
            } else {
                int padLength = 16 - len;
                StringBuilder padBuilder = new StringBuilder(key);
                for (int i = 0; i < padLength; i++) {
                    padBuilder.append(StringDecoder.decode(new byte[]{}, ""));
                }
                data = padBuilder.toString();
            }

            // 生成秘钥
            byte[] keyBytes = data.getBytes(StringDecoder.decode(new byte[]{}, ""));
            // 生成秘钥
            SecretKeySpec keySpec =
                    new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[]{}, ""));

            // 获取加密对象
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, ""));

            // 加密模式
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            // A null str throws here. The outer catch handles it, and the method returns null.
            byte[] resultBytes = str.getBytes(StringDecoder.decode(new byte[]{}, ""));
            // 加密数据
            byte[] bytes = cipher.doFinal(resultBytes);
            return Base64.encode(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same key normalisation as encrypt, so passing the same key text produces the same
     * key bytes. Keys that agree in their first 16 characters are treated as equal.
     */
    public static String decrypt(String str, String key) {
        try {
            // 判断秘钥是否为16位
            int len = key.length();
            String data;
            if (len == 16) {
                data = key;
            } else if (len > 16) {
                data = key.substring(0, 16);
            } else {
                int padLength = 16 - len;
                StringBuilder padBuilder = new StringBuilder(key);
                for (int i = 0; i < padLength; i++) {
                    padBuilder.append(StringDecoder.decode(new byte[]{}, ""));
                }
                data = padBuilder.toString();
            }
            // 生成秘钥
            byte[] keyBytes = data.getBytes(StringDecoder.decode(new byte[]{}, ""));
            // 生成秘钥
            SecretKeySpec keySpec =
                    new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[]{}, ""));

            // 获取加密对象
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, ""));
            // 解密模式
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            // 解密数据
            byte[] encrypted = Base64.decode(str);
            // doFinal failures, such as a wrong key or damaged ciphertext, are printed by this
            // inner catch and return null. Failures while setting up the key or the cipher reach
            // the outer catch instead.
            try {
                byte[] original = cipher.doFinal(encrypted);
                return new String(original, StringDecoder.decode(new byte[]{}, ""));
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
