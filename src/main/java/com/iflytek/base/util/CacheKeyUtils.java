/*
 * Turns text into its UTF-8 MD5 digest as lowercase hex, falling back to String.hashCode() when
 * MD5 or UTF-8 is unavailable.
 */
package com.iflytek.base.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 由任意文本生成可作文件名的缓存键（MD5 十六进制）
 */
public class CacheKeyUtils {

    public static String generateKey(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Each byte gives exactly two zero-padded digits, so the key length is fixed.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // The fallback key is a decimal number, possibly negative, unlike the hex keys.
            return String.valueOf(text.hashCode());
        }
    }
}
