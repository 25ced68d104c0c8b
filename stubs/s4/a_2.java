// Stand-in for an obfuscated library class (renamed Guava internal); only the members kept code calls.
package s4;

import java.util.AbstractList;

public class a_2 {
    public static class a_3 extends AbstractList<Integer> {
        final int[] array;
        final int start, end;

        public a_3(int[] array, int start, int end) {
            this.array = array;
            this.start = start;
            this.end = end;
        }

        public Integer get(int index) {
            return array[start + index];
        }

        public int size() {
            return end - start;
        }
    }
}
