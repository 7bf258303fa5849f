package com.cyvotia.app146965.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SkippingInputStream extends FilterInputStream {

    public SkippingInputStream(final InputStream in) {
        super(in);
    }

    /**
     * Keeps calling the wrapped skip until n bytes are skipped or a call skips none; returns the
     * total, which is less than n only at that stop.
     */
    public final long skip(final long n) throws IOException {
        long m = 0L;
        while (m < n) {
            final long _m = in.skip(n - m);
            if (_m == 0L)
                break;
            m += _m;
        }
        return m;
    }
}
