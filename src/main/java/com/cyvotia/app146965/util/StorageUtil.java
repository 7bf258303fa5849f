/*
 * Reports whether external storage is mounted; a read-only mount counts as not mounted.
 */
package com.cyvotia.app146965.util;

import android.os.Environment;

public final class StorageUtil {

    public static final boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

}
