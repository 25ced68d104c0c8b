// Stand-in for kotlinx.coroutines' internal DispatchedContinuation (renamed internal.DispatchedContinuation).
package internal;

import continuations.Continuation;
import coroutines.CancellableContinuationImpl;
import coroutines.CoroutineDispatcher;
import coroutines.DispatchedTask;

public abstract class DispatchedContinuation extends DispatchedTask implements Continuation {
    public CoroutineDispatcher dispatcher;
    public Continuation continuation;
    public Object countOrElement;
    public Object _state;
    public int resumeMode;

    public void cancelCompletedResult(Object state, Throwable cause) {
    }

    public CancellableContinuationImpl claimReusableCancellableContinuation() {
        // Always null here, whereas kotlinx.coroutines hands back the reusable
        // CancellableContinuationImpl when one is stored.
        return null;
    }
}
