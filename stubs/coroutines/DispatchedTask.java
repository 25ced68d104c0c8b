// Stand-in for kotlinx.coroutines' DispatchedTask (renamed coroutines.DispatchedTask).
package coroutines;

public abstract class DispatchedTask implements Runnable {
    public abstract Object takeState();

    public Throwable getExceptionalResult(Object state) {
        // Always null here, whereas kotlinx.coroutines returns the cause when the state is a
        // CompletedExceptionally.
        return null;
    }

    public Object getSuccessfulResult(Object state) {
        return state;
    }

    public void handleFatalException(Throwable exception, Throwable finallyException) {
    }
}
