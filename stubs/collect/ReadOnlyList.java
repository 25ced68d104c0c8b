// Stand-in for an obfuscated library class (renamed Guava internal); only the members kept code calls.
package collect;

import java.util.ArrayList;

public class ReadOnlyList<E> extends ArrayList<E> {}
