// Stand-in for Play services' ObjectWrapper (renamed wrapper.ObjectHolder).
package wrapper;

public final class ObjectHolder<T> {
    public final T value;

    public ObjectHolder(T value) {
        this.value = value;
    }

    public static Object unwrap(ObjectHolder holder) {
        return holder.value;
    }
}
