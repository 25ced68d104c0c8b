// Stand-in for Glide's DiskCache.Writer (renamed app.values.CacheValue).
package app.values;

public interface CacheValue {
}
