// Stand-in for an obfuscated library class (l4.k_2) that no served package holds.
package l4;

public class k_2 {
    public void u() {
    }
}
