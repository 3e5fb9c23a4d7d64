/*
 * Encrypts and decrypts UTF-8 text with AES in GCM mode. Each encryption draws a fresh random
 * 12-byte IV and returns Base64 of the IV followed by the ciphertext with its 128-bit tag; decrypt
 * splits that apart again. For example, 5 bytes of text give 12 + 5 + 16 = 33 bytes, or 44 Base64
 * characters.
 */
package com.renteren.mosapp.utils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密（AES/GCM，密钥为32个字符即256位），密文为Base64文本：12字节随机IV在前，其后为密文
 */
public class AesUtils {
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    public static String encrypt(String key, String text) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new GCMParameterSpec(TAG_BITS, iv));
        byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array());
    }

    public static String decrypt(String key, String text) throws Exception {
        byte[] data = Base64.getDecoder().decode(text);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The first 12 decoded bytes are the IV; any changed byte or a different key makes doFinal
        // throw instead of returning text.
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec secretKey(String key) {
        // The key's UTF-8 bytes are used directly, so there must be 16, 24 or 32 of them, or
        // Cipher.init rejects the key.
        return new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
    }
}
