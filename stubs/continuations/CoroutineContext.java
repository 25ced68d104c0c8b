// Stand-in for Kotlin's CoroutineContext (renamed continuations.CoroutineContext).
package continuations;

public interface CoroutineContext {
    <E> E get(Key<E> key);

    interface Key<E> {
    }
}
