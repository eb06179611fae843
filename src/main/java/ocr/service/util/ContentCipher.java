package ocr.service.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC of the result JSON exchanged with the online check. The key is the given key text and
 * the IV the API key, each cut or zero-padded to 16 bytes; the cipher text travels as Base64.
 */
public final class ContentCipher {

    private ContentCipher() {
    }

    public static String encrypt(String apiKey, String key, String content) throws GeneralSecurityException {
        byte[] data = cipher(Cipher.ENCRYPT_MODE, apiKey, key).doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decrypt(String apiKey, String key, String content) throws GeneralSecurityException {
        byte[] data = cipher(Cipher.DECRYPT_MODE, apiKey, key).doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(data, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String apiKey, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(sixteen(key), "AES"), new IvParameterSpec(sixteen(apiKey)));
        return cipher;
    }

    private static byte[] sixteen(String text) {
        return Arrays.copyOf(text.getBytes(StandardCharsets.UTF_8), 16);
    }
}
