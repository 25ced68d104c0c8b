// Stand-in for Glide's DiskCache (renamed app.diskcache.FileCache).
package app.diskcache;

import java.io.File;

import app.keys.CacheKey;
import app.values.CacheValue;

public interface FileCache {
    File getCacheFile(CacheKey key);

    void onDecision(CacheKey key, CacheValue value);
}
