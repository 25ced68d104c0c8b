// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package j0;

public interface h_2 {}
