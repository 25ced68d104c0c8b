// Stand-in for kotlinx.coroutines' CoroutineExceptionHandlerImplKt (renamed coroutines.CoroutineExceptionHandlerImpl).
package coroutines;

import continuations.CoroutineContext;

public final class CoroutineExceptionHandlerImpl {
    /**
     * Does nothing here, so the exception is lost, whereas kotlinx.coroutines hands it to the
     * installed handlers and to the thread's uncaught-exception handler.
     */
    public static void handleCoroutineExceptionImpl(CoroutineContext context, Throwable exception) {
    }
}
