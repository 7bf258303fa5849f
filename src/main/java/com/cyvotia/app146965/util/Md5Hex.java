/*
 * Computes the MD5 of a string's default-charset bytes as lowercase hex, two digits per byte,
 * using a new MessageDigest on each call.
 */
package com.cyvotia.app146965.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.cyvotia.app146965.error.ErrorReporter;

public final class Md5Hex {

    /**
     * @return the lowercase hex MD5 of the string, or "" if MD5 is unavailable
     */
    public static final String md5Hex(String s) {
        String md5 = "";
        try {
            MessageDigest messageDigest =
                    MessageDigest.getInstance("MD5");
            messageDigest.update(s.getBytes());
            byte[] messageDigestMD5 = messageDigest.digest();

            StringBuilder hexString = new StringBuilder();
            for (int idx = 0; idx < messageDigestMD5.length; ++idx) {
                // Masking with 0xFF stops sign extension, so byte -1 gives "ff" rather than
                // "ffffffff"; a byte of 5 gives "5", which is padded to "05" below.
                String hex = Integer.toHexString(0xFF & messageDigestMD5[idx]);
                if (hex.length() == 1)
                    hexString.append("0");
                hexString.append(hex);
            }
            md5 = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            ErrorReporter.report(e);
        }
        return md5;
    }

}
