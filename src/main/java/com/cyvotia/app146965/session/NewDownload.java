/*
 * A download session stored under the name "download" that is ready until delete marks it sent;
 * delete writes that mark back instead of removing it.
 */
package com.cyvotia.app146965.session;

import android.content.Context;

import java.io.IOException;

public class NewDownload extends Session {
    public NewDownload() {
        super("download", SessionType.DOWNLOAD);
    }

    @Override
    public final boolean delete(Context c) throws IOException {
        params.put("sent", "true");
        write(c);
        return false;
    }

    @Override
    public final boolean isReady() {
        return !params.containsKey("sent");
    }
}
