// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package c2;

import java.util.ArrayList;

public class c_2 {
    public static q4.t_2 a(d0.h_2.a_2 creator, ArrayList list) {
        return null;
    }
}
