// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package d0;

public class m0_2 extends Exception {
    public m0_2(int operation) {}
}
