// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package c2;

public class r_2 {
    public interface a_2 {
        void invoke(Object listener);
    }

    public interface b_2 {
        void a(Object listener, l_2 flags);
    }
}
