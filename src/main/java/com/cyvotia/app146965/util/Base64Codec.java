package com.cyvotia.app146965.util;

import android.util.Base64;

/**
 * Base64 on one line, so encoded values never hold the separators of the record formats that use
 * them.
 */
public final class Base64Codec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] encodeToBytes(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    /**
     * Bytes become text in the platform's default charset, so the encoding side must use the same
     * one.
     */
    public static String decodeToString(String data) {
        return new String(decode(data));
    }
}
