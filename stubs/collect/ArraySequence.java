// Stand-in for an obfuscated library class (renamed Guava internal); only the members kept code calls.
package collect;

public class ArraySequence {
    public static ArraySequence EMPTY = new ArraySequence();
}
