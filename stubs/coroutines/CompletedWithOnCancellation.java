// Stand-in for kotlinx.coroutines' CompletedWithCancellation (renamed coroutines.CompletedWithOnCancellation).
package coroutines;

import kotlin.jvm.functions.Function1;

public final class CompletedWithOnCancellation {
    /**
     * Both arguments are dropped, unlike kotlinx.coroutines, which keeps the result and the
     * onCancellation handler.
     */
    public CompletedWithOnCancellation(Function1 onCancellation, Object result) {
    }
}
