// Stands in for play-services-oss-licenses' text reader (R8 moved it under this name; not Glide, not served
// here): reads length bytes (all when negative) from offset of a raw resource or a stream, as UTF-8.
package com.bumptech.glide;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class l_2 {
    public static String e(Context context, String name, long offset, int length) {
        Resources resources = context.getResources();
        try {
            return f(resources.openRawResource(resources.getIdentifier(name, "raw", context.getPackageName())), offset, length);
        } catch (IOException | Resources.NotFoundException e) {
            return null;
        }
    }

    public static String f(InputStream in, long offset, int length) throws IOException {
        try {
            for (long skipped; offset > 0; offset -= skipped)
                if ((skipped = in.skip(offset)) <= 0) throw new IOException("Offset past the end of the text");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; length != 0 && (n = in.read(buffer, 0, length < 0 ? buffer.length : Math.min(length, buffer.length))) > 0; ) {
                out.write(buffer, 0, n);
                if (length > 0) length -= n;
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
