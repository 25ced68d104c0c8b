// Stand-in for kotlinx.coroutines' CoroutineExceptionHandler (renamed coroutines.CoroutineExceptionHandler).
package coroutines;

import continuations.CoroutineContext;

/**
 * Unlike kotlinx.coroutines' handler, this stub is not a CoroutineContext element.
 */
public interface CoroutineExceptionHandler {
    void handleException(CoroutineContext context, Throwable exception);

    final class Key implements CoroutineContext.Key<CoroutineExceptionHandler> {
        public static final Key KEY = new Key();
    }
}
