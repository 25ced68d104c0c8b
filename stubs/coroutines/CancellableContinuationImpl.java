// Stand-in for kotlinx.coroutines' CancellableContinuationImpl (renamed coroutines.CancellableContinuationImpl).
package coroutines;

import continuations.Continuation;

public class CancellableContinuationImpl<T> {
    public CancellableContinuationImpl(int resumeMode, Continuation delegate) {
    }

    /**
     * Always false here; kotlinx.coroutines resets a reusable continuation and returns true on
     * success.
     */
    public boolean resetStateReusable() {
        return false;
    }
}
