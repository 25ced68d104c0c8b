// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package u0;

public class a_2 implements j0.h_2 {}
