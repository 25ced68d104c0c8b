// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package n0;

public class b_2 implements j0.h_2 {}
