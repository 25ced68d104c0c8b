// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package v0;

import java.util.regex.Pattern;

public class q_2 {
    public static Pattern a;

    public interface f_2 {
        int getScore(Object o);
    }
}
