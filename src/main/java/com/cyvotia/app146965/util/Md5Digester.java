/*
 * Turns a string into its MD5 hash as 32 lowercase hex digits, reusing one MessageDigest created
 * when the class loads.
 */
package com.cyvotia.app146965.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.cyvotia.app146965.error.ErrorReporter;

public final class Md5Digester {

	static MessageDigest md5Digest;


	static {
		md5Digest = null;
		try {
			md5Digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			ErrorReporter.report(e);
		}
	}


	/**
	 * @return the 32-digit hex MD5 of the value, or the value itself if MD5 is unavailable
	 */
	public static String md5Hex(String value) {
		try {
			// If the digest was unavailable at class load, each call tries again.
			if (md5Digest == null) {
				md5Digest = MessageDigest.getInstance("MD5");
			}
			byte[] messageDigest = md5Digest.digest(value.getBytes());
			// Signum 1 keeps the number positive, and toString(16) drops leading zeros. A digest
			// starting with byte 0x0a therefore gives 31 digits, and one "0" is prepended.
			BigInteger number = new BigInteger(1, messageDigest);
			String md5 = number.toString(16);
			StringBuilder md5String = new StringBuilder(md5);
			while (md5String.length() < 32) {
				md5String.insert(0, "0");
			}
			value = md5String.toString();
		} catch (NoSuchAlgorithmException e) {
			ErrorReporter.report(e);
		}
		return value;
	}

}
