// Stand-in for an R8 outlined helper (not a real class); only the members kept code calls.
package androidx.appcompat.view;

public class a_2 {
    public static String c(String text, String suffix) {
        return text + suffix;
    }
}
