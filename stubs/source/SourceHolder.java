// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package source;

public class SourceHolder {
    public interface Resource {
        void release();
    }

    public static class Entry {
        public Resource resource;
    }
}
