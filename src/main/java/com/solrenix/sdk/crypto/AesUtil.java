/*
 * Encrypts and decrypts strings with AES in CBC mode and PKCS5 padding under one fixed key.
 * Encrypt puts a fresh random IV in front of the cipher text, and decrypt reads the IV back from
 * that same spot, so decrypt only reads output laid out the way encrypt writes it.
 */
package com.solrenix.sdk.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-CBC for the values the page stores: Base64 of a random IV followed by the cipher text.
 */
public final class AesUtil {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "solrenix-h5-stor".getBytes(StandardCharsets.UTF_8);
    private static final SecureRandom random = new SecureRandom();

    private AesUtil() {
    }

    public static String encrypt(String plain) throws Exception {
        // Each call makes a new 16-byte IV, so encrypting the same text twice gives different
        // output.
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String encrypted) throws Exception {
        byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The first 16 decoded bytes are the IV and the rest is the cipher text. Decoded input
        // shorter than 16 bytes fails here.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }
}
