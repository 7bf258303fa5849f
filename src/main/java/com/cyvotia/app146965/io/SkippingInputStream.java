/*
 * Wraps a stream so that one skip call keeps skipping until n bytes are passed or the wrapped
 * stream skips nothing.
 */
package com.cyvotia.app146965.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SkippingInputStream extends FilterInputStream {

    public SkippingInputStream(final InputStream in) {
        super(in);
    }

    public final long skip(final long n) throws IOException {
        long skipped = 0L;
        // For n = 1000, underlying skips of 512 and then 488 return 1000. If a call skips 0, the
        // partial total is returned. A zero or negative n returns 0.
        while (skipped < n) {
            final long count = in.skip(n - skipped);
            if (count == 0L)
                break;
            skipped += count;
        }
        return skipped;
    }
}
