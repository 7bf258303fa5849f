/*
 * Scales bitmaps to a dp-based size that keeps their aspect ratio, and decodes bitmap files from
 * disk.
 */
package com.cyvotia.app146965.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvotia.app146965.ServiceRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtil {

    public static final Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        float density = 1.0f;
        int intrinsicWidth = bitmap.getWidth();
        int intrinsicHeight = bitmap.getHeight();
        // With display metrics, the requested size is scaled by density and the bitmap's size is
        // scaled from its own density to the display's; without them, density stays 1.
        if (ServiceRegistry.getInstance().getPreferences().getDisplayMetrics() != null) {
            density = ServiceRegistry.getInstance().getPreferences().getDisplayMetrics().density;
            intrinsicWidth = bitmap.getScaledWidth(ServiceRegistry.getInstance().getPreferences().getDisplayMetrics());
            intrinsicHeight = bitmap.getScaledHeight(ServiceRegistry.getInstance().getPreferences().getDisplayMetrics());
        }
        int newWidth = (int) Math.ceil(width * density);
        int newHeight = (int) Math.ceil(height * density);
        // Square bitmaps fill the whole target box; otherwise the shorter side is shrunk by the
        // ratio. At density 1.5 a 100 by 100 request gives 150 by 150, so a 200 by 100 bitmap
        // (ratio 2) becomes 150 by 75 and a 100 by 200 bitmap (ratio 0.5) becomes 75 by 150.
        if (intrinsicWidth == intrinsicHeight) {
        	//square bitmap
        } else {
            float aspectRatio = (float) intrinsicWidth / intrinsicHeight;
            if (intrinsicWidth > intrinsicHeight) {
                newHeight = (int) (newHeight / aspectRatio);
            } else if (intrinsicHeight > intrinsicWidth) {
                newWidth = (int) (newWidth * aspectRatio);
            }
        }
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * @return the decoded bitmap, or null if the file does not exist
     */
    public static final Bitmap decodeFile(File file) throws IOException {
        InputStream is = null;
        Bitmap bitmap = null;
        // The stream is closed in finally even when decoding throws, and a file BitmapFactory
        // cannot decode also yields null.
        try {
            if (file.exists()) {
                is = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(is);
            }
        }
        finally {
            if (is != null) {
                is.close();
            }
        }
        return bitmap;
    }
}
