/*
 * Bundles the inputs an image decoding step needs: header parsers, a stream decoder, a buffer
 * cache and a content resolver, each stored exactly as passed.
 */
package app.state;

import android.content.ContentResolver;

import app.cache.BufferCache;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

public final class ImageLoaderConfig {

    public final StreamDecoder decoder;
    public final BufferCache cache;
    public final ContentResolver contentResolver;
    public final List<ImageHeaderParser> parsers;

    static {
        // Loading this class constructs an AppState, which runs AppState's static initializer and
        // so creates its decision tokens first.
        new AppState();
    }

    public ImageLoaderConfig(ArrayList<ImageHeaderParser> parsers, StreamDecoder decoder, BufferCache cache, ContentResolver contentResolver)
    {
        this.decoder = decoder;
        this.cache = cache;
        this.contentResolver = contentResolver;
        this.parsers = parsers;
    }
}
