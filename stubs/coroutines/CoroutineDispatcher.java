// Stand-in for kotlinx.coroutines' CoroutineDispatcher (type of DispatchedContinuation.dispatcher).
package coroutines;

import continuations.CoroutineContext;

public abstract class CoroutineDispatcher {
    public abstract boolean isDispatchNeeded(CoroutineContext context);

    public abstract void dispatch(CoroutineContext context, Runnable block);
}
