/*
 * Stores cookie strings per open ID in the private "share_cookie" preferences. They are encrypted
 * with AES-GCM under one AES key that is generated on first use and kept Base64-encoded in the
 * same file. Each stored value is a fresh random IV followed by the ciphertext and tag, all
 * Base64-encoded, and decrypt splits them using that layout. The file also remembers the open ID
 * of the last account.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 共享cookie按open id用AES-GCM加密后存在应用的SharedPreferences里
 */
public class CookieEncryptUtil {
    private static final String PREFS_NAME = "share_cookie";
    private static final String KEY_SECRET = "secret";
    private static final String KEY_LAST_ACCOUNT = "last_account";
    private static final String KEY_COOKIE_PREFIX = "cookie_";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * 12 bytes is GCM's standard 96-bit IV; encrypt writes the IV at this offset and decrypt reads
     * it from there.
     */
    private static final int IV_LENGTH = 12;
    /**
     * A 128-bit tag adds 16 bytes to each ciphertext.
     */
    private static final int TAG_BITS = 128;

    public static boolean encrypt(Context context, String openId, String cookie) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // A new IV on every call means the same key never reuses an IV across calls.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(context), new GCMParameterSpec(TAG_BITS, iv));
        byte[] sealed = cipher.doFinal(cookie.getBytes(StandardCharsets.UTF_8));
        // Example: a 10-byte cookie seals to 26 bytes, so stored holds 38 bytes and encodes to 52
        // Base64 characters.
        byte[] stored = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
        System.arraycopy(sealed, 0, stored, IV_LENGTH, sealed.length);
        // commit writes synchronously and returns whether it succeeded, and encrypt returns that
        // result.
        return prefs(context).edit().putString(KEY_COOKIE_PREFIX + openId, Base64.encodeToString(stored, Base64.NO_WRAP)).commit();
    }

    /**
     * @return 解密后的cookie；没有存过时为null
     */
    public static String decrypt(Context context, String openId) throws GeneralSecurityException {
        String stored = prefs(context).getString(KEY_COOKIE_PREFIX + openId, null);
        if (stored == null) return null;
        byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, getSecretKey(context), new GCMParameterSpec(TAG_BITS, bytes, 0, IV_LENGTH));
        // A changed value or a different key fails the tag check and throws.
        return new String(cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    public static void updateLastAccount(Context context, String openId) {
        prefs(context).edit().putString(KEY_LAST_ACCOUNT, openId).apply();
    }

    public static String getLastAccount(Context context) {
        return prefs(context).getString(KEY_LAST_ACCOUNT, "");
    }

    /**
     * 第一次使用时生成密钥
     */
    private static synchronized SecretKey getSecretKey(Context context) throws GeneralSecurityException {
        // synchronized, so two first-time callers in this process do not generate two different
        // keys.
        String encoded = prefs(context).getString(KEY_SECRET, null);
        if (encoded != null) return new SecretKeySpec(Base64.decode(encoded, Base64.NO_WRAP), "AES");
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey key = generator.generateKey();
        // apply writes to disk in the background, while the in-memory preferences already hold the
        // key for later calls.
        prefs(context).edit().putString(KEY_SECRET, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).apply();
        return key;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
