// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package d0;

public class n1_2 {
    public boolean H(int command) {
        return false;
    }

    public interface c_2 {
        void g0(o_2 error);
    }
}
