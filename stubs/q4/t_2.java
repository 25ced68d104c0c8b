// Stand-in for an obfuscated library class (renamed Guava internal); only the members kept code calls.
package q4;

public class t_2 {
    public Object[] toArray(Object[] array) {
        return array;
    }
}
