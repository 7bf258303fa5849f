/*
 * Picks regular files whose names start with "session_", leaving out the file named
 * "session_download".
 */
package com.cyvotia.app146965.session;

import java.io.File;
import java.io.FileFilter;

public final class SessionFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        String name = file.getName();
        return file.isFile() && name.startsWith("session_") &&
               !name.equals("session_download");
    }
}
