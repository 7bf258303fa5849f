/*
 * Decodes downloaded image streams into bitmaps for the image cache. The DataLoader base, built
 * with a Downloader, supplies a holder from createResult and calls parse with the stream. parse
 * stores the bitmap and a flag in that holder, and ImageCacheRef.fetch reads both.
 */
package com.cyvotia.app146965.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvotia.app146965.download.Downloader;
import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.image.cache.ImageCacheRef;
import com.cyvotia.app146965.io.SkippingInputStream;
import com.cyvotia.app146965.loader.DataLoader;
import com.cyvotia.app146965.loader.FlagHolder;
import com.cyvotia.app146965.loader.TextSource;

import java.io.InputStream;

public final class BitmapLoader extends DataLoader {

    public BitmapLoader(final Downloader downloader) {
        super(downloader);
    }

    @Override
    public final void parse(final FlagHolder holder, final TextSource source, final InputStream in) {
        // The holder must come from createResult, and the source must be an ImageCacheRef;
        // otherwise the casts throw.
        final BitmapResult result = (BitmapResult) holder;
        // Lowercasing makes "PHOTO.JPG" match the check below, but ".jpeg" does not match.
        final String ref = ((ImageCacheRef) source).getText().toLowerCase();
        // JPEG streams are wrapped so that skip() skips the full count
        try {
            final Bitmap bitmap;
            if (ref.endsWith("jpg"))
                bitmap = BitmapFactory.decodeStream(new SkippingInputStream(in));
            else
                bitmap = BitmapFactory.decodeStream(in);

            if (bitmap != null) {
                result.setBitmap(bitmap);
                // Success, a null decode and OutOfMemoryError each set a distinct flag. The
                // null-decode value equals the one checkLocal returns when there is neither a
                // bitmap nor a thumbnail.
                result.setFlags(0x01000001);
            } else
                result.setFlags(0x10000001);
        } catch (final OutOfMemoryError e) {
            ErrorReporter.report(e);
            result.setFlags(0x10000010);
        }
    }

    @Override
    public final FlagHolder createResult() {
        return new BitmapResult();
    }

}
