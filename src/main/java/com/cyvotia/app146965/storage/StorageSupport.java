package com.cyvotia.app146965.storage;

import java.lang.reflect.Method;

public final class StorageSupport {

	static private boolean externalFilesSupported = false;

	static {
		try {
			Class<?> cls = Class.forName("android.content.Context");
			@SuppressWarnings("unused")
			Method test = cls.getDeclaredMethod("getExternalFilesDir", String.class);
			// Reached only when the method exists.
			externalFilesSupported = true;
		} catch (ClassNotFoundException ex) {
			// impossible
			throw new RuntimeException(ex);
		} catch (NoSuchMethodException ex) {
			// not available on this platform
		}
	}

	// calling this only makes the class load, which runs the check above
	public static void init() {
	}

	public static boolean isExternalFilesSupported() {
		return externalFilesSupported;
	}

}
