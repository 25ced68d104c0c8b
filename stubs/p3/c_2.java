// Stand-in for an obfuscated library superclass (p3.c_2) that no served package holds.
package p3;

public class c_2 {
}
