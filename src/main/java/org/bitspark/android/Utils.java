/*
 * Turns saved strings into Base64 AES ciphertext and back.
 */
package org.bitspark.android;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Helpers of the core. */
public final class Utils {
    /** Mode 0 decrypts a saved value (Base64 of AES), any other mode encrypts one. */
    public static String enc(int mode, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key is the MD5 digest of this class's name: 16 bytes, so AES-128, and the same
            // key on every call.
            byte[] key = MessageDigest.getInstance("MD5").digest(Utils.class.getName().getBytes(StandardCharsets.UTF_8));
            cipher.init(mode == 0 ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            if (mode == 0) {
                // Decoding uses the same NO_WRAP flag as the encrypting branch below.
                return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
            }
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure returns the input unchanged, such as text that isn't Base64 or wasn't
            // encrypted with this key.
            return text;
        }
    }
}
