// Stand-in for a Play services class (renamed or not served here); only the members kept code calls.
package x2;

public class c_2 {
    public static int a;
}
