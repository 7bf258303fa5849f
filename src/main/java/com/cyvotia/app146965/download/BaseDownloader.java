/*
 * Streams a URL's body into a caller's OutputStream, leaving subclasses to decide how the
 * connection is opened through open. download calls open. On a success-class status it copies the
 * stream in bufferSize chunks, reports progress to the optional StatusListener, and stops once the
 * running total passes maxSize. It returns an int in the same status scheme open uses, where the
 * 0x11000000 bits separate success from error.
 */
package com.cyvotia.app146965.download;

import android.content.Context;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.callback.StatusListener;
import com.cyvotia.app146965.modules.LogModule;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public abstract class BaseDownloader implements Downloader {

    protected Context context;
    /**
     * Byte cap, 5 × 1024 × 1024 = 5,242,880. Zero or below turns off the check in download.
     * HttpFetchThread also compares a reported content length against it.
     */
    private long maxSize = 5 * 1024 * 1024;
    private int bufferSize = 4096;
    private final NumberFormat percentFormat = new DecimalFormat("##0");
    /**
     * Kilobytes with grouping and no decimals, e.g. 3072 bytes gives 3.0 and prints as "3KB".
     */
    private final NumberFormat sizeFormat = new DecimalFormat("##,##0KB");

    public BaseDownloader(Context context) {
        this.context = context;
    }

    @Override
    public abstract DownloadResult open(String url, StatusListener sl);

    @Override
    public final int download(String url, OutputStream os, StatusListener sl) {
        InputStream is = null;
        // connection failure
        int result = 0x10000011;

		try {

			DownloadResult opened = open(url, sl);

            // the 0x01000000 class bit marks a successful open
            if ((opened.status & 0x11000000) == 0x01000000) {
				is = opened.stream;

                if (sl != null) {
                    sl.log(context.getString(R.string.net_downloading));
                }

                // Assumed success from here on; the size check or an IOException overwrites it.
                result = 0x01000001;
				InputStream bis = new BufferedInputStream(is, bufferSize);
				byte[] buffer = new byte[bufferSize];
				long totalSize = 0;
                long contentSize = opened.contentLength;
				// Ends only when read returns -1; a zero-byte read just goes round again.
				while (true) {
					int count = bis.read(buffer, 0, buffer.length);
					if (count > 0) {
						LogModule.getLogger().log("Read [" + count + "] bytes");

						totalSize += count;
                        if (sl != null) {
                            // A known length gives a percent, e.g. 2048 of 8192 bytes prints 25%.
                            // The default length of -1 shows kilobytes read instead.
                            if (contentSize > 0) {
                                sl.log(context.getString(R.string.net_downloading) + 
                                        percentFormat.format(totalSize / (float)contentSize * 100.0f) + "%");
                            } else {
                                sl.log(context.getString(R.string.net_downloading) + sizeFormat.format(totalSize / 1024.0f));
                            }
                        }

                        // The check runs before the write, so the chunk that crosses the cap is
                        // never written and os holds at most maxSize bytes.
                        if (getMaxSize() > 0 && totalSize > getMaxSize()) {
                            // content too large
                            result = 0x10001010;
                            break;
                        }

						LogModule.getLogger().log("Writing [" + count + "] bytes");
						os.write(buffer, 0, count);
					}
					if (count < 0) {
						break;
					}
				}

                // os is flushed but never closed, so it stays the caller's to close.
                os.flush();

			} else {
                if (sl != null) {
                    sl.log(this.context.getString(R.string.net_error));
                }
                // open's error code is passed through unchanged.
                result = opened.status;
            }
		} catch (IOException e) {
            ErrorReporter.report(e);
            result = 0x10000011;
        } finally {
			
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
                    ErrorReporter.report(e);
				}
			}
		}

		return result;
    }

    public final long getMaxSize() {
        return maxSize;
    }

    public final void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }
}
