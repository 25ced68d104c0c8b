// Stand-in for kotlinx.coroutines' CoroutineContextKt (renamed coroutines.CoroutineContextKt).
package coroutines;

import continuations.Continuation;
import continuations.CoroutineContext;

public final class CoroutineContextKt {
    public static UndispatchedCoroutine updateUndispatchedCompletion(Continuation continuation, CoroutineContext context, Object oldValue) {
        // Always null here, whereas kotlinx.coroutines finds and returns the undispatched
        // coroutine when the context carries its marker.
        return null;
    }
}
