// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package source;

public class SourceLoader {
    public interface Factory {}
}
