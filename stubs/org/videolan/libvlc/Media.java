// Stands in for libVLC 3.x Media: remembers what it points at; decodes nothing.
package org.videolan.libvlc;

import android.net.Uri;

import java.io.File;
import java.io.FileDescriptor;

public class Media {
    private final Uri uri;
    private final FileDescriptor fd;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
        this.fd = null;
    }

    public Media(LibVLC libVLC, FileDescriptor fd) {
        this.uri = Uri.parse("fd://");
        this.fd = fd;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Both flags are ignored here, whereas libVLC adds hardware-decoding options to the media.
     */
    public void setHWDecoderEnabled(boolean enabled, boolean force) {
    }

    public void release() {
    }

    /** Whether a player could open it: a readable descriptor, an existing file, or any other URI. */
    boolean canOpen() {
        if (fd != null) return fd.valid();
        String path = uri.getPath();
        return !"file".equals(uri.getScheme()) || (path != null && new File(path).canRead());
    }

    public static class VideoTrack {
        public int height, width;
    }
}
