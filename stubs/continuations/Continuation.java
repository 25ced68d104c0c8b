// Stand-in for Kotlin's Continuation (renamed continuations.Continuation).
package continuations;

public interface Continuation {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
