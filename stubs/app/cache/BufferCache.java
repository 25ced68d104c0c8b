// Stand-in for Glide's ArrayPool (renamed app.cache.BufferCache).
package app.cache;

public interface BufferCache {
}
