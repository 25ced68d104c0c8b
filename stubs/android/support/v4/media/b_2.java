// Stand-in for an R8 outlined helper (not a real class); only the members kept code calls.
package android.support.v4.media;

public class b_2 {
    public static StringBuilder d(String text) {
        return new StringBuilder(text);
    }
}
