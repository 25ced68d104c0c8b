// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package v0;

public class m_2 {
    public String a;
}
