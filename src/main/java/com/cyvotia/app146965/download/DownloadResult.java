/*
 * Carries an open's status code, body stream and content length; -1 means unknown length.
 */
package com.cyvotia.app146965.download;

import java.io.InputStream;

public final class DownloadResult {

    public int status;
    public InputStream stream;
    public long contentLength;

    public DownloadResult() {
        this.contentLength = -1;
    }
}
