// Stand-in for an R8 outlined helper (not a real class); only the members kept code calls.
package android.support.v4.media;

public class a_2 {
    public static String a(String text, int value) {
        return text + value;
    }
}
