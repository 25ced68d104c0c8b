// Stand-in for an obfuscated library superclass (q3.a_2) that no served package holds.
package q3;

public class a_2 {
}
