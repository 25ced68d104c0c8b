// Stand-in for Glide's cache Key (renamed app.keys.CacheKey).
package app.keys;

public interface CacheKey {
}
