// Stand-in for an obfuscated library class (renamed Guava internal); only the members kept code calls.
package q4;

public class n0_2 {
    public static t_2 f;
}
