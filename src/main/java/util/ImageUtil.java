/*
 * Reads image bytes from the network or a file and decodes them with BitmapFactory, wrapping the
 * bitmap in a BitmapDrawable built on the context's resources. Every kind of failure ends as null,
 * so callers only need a null check.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads an image (http(s) URL or file path) into a drawable, on the calling (background) thread.
 * Answers null for a blank path, an unreadable source or data that is no image.
 */
public final class ImageUtil {
    public static BitmapDrawable loadDrawable(Context context, String path) {
        if (path == null || path.trim().isEmpty()) return null;
        try {
            Bitmap bitmap;
            if (path.startsWith("http://") || path.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(path.trim()).openConnection();
                // 10 s to connect and 15 s per read; a timeout throws and ends in the catch as
                // null.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                try (InputStream in = connection.getInputStream()) {
                    // decodeStream returns null for bytes that are not an image, and an HTTP error
                    // status makes getInputStream throw; both give null.
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    // The stream has already been closed by try-with-resources when this runs,
                    // whether decoding worked or not.
                    connection.disconnect();
                }
            } else bitmap = new File(path.trim()).isFile() ? BitmapFactory.decodeFile(path.trim()) : null;
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
            // Catches everything, including security and I/O errors, so a failed load never
            // reaches the caller.
            return null;
        }
    }
}
