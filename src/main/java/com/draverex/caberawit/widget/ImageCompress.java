package com.draverex.caberawit.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.draverex.caberawit.TheVideoStatusApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture for upload: the longer side becomes at most MAX_SIDE pixels and it is saved
 * as a JPEG in the app's cache folder.
 */
public class ImageCompress {
    /**
     * Example: a 4000x3000 photo gets inSampleSize 8 and decodes at 500x375.
     */
    private static final int MAX_SIDE = 816;
    private static final int JPEG_QUALITY = 80;

    private ImageCompress() {
    }

    /**
     * @return the path of the compressed copy, or filePath itself when it can't be decoded or the
     * copy can't be written
     */
    public static String compressImage(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size, allocating no pixels. An unreadable file leaves sizes at -1, so the
        // loop is skipped and the full decode returns null.
        BitmapFactory.decodeFile(filePath, options);
        int longerSide = Math.max(options.outWidth, options.outHeight);
        // The decoder only honours powers of two.
        options.inSampleSize = 1;
        // Doubling can overshoot: a 1700-pixel side needs 4 and ends at 425, not 850.
        while (longerSide / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return filePath;
        }

        String name = new File(filePath).getName();
        int dot = name.lastIndexOf('.');
        // Named from the source's base name, so two sources with the same base name share one
        // copy, the later overwriting it.
        File compressed = new File(TheVideoStatusApp.getAppInstance().getCacheDir(),
                "compressed_" + (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(compressed)) {
            // Always JPEG, whatever the input format was.
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            return filePath;
        } finally {
            // Frees the pixels on every path, including a failed write.
            bitmap.recycle();
        }
        return compressed.getPath();
    }
}
