// Stand-in for an obfuscated library class (renamed Guava internal); only the members kept code calls.
package collect;

public class FixedList {
    public static class Builder<E> {
        final ReadOnlyList<E> list = new ReadOnlyList<>();

        public Builder<E> add(E element) {
            list.add(element);
            return this;
        }

        public ReadOnlyList<E> build() {
            return list;
        }
    }
}
