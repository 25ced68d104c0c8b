// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package c2;

public interface g_2 {
    void accept(Object o);
}
