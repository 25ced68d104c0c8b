// Stand-in for kotlinx.coroutines' CompletedWithCancellation (renamed coroutines.CompletedWithOnCancellation).
package coroutines;

import app.functions.OnCancellation;

public final class CompletedWithOnCancellation {
    public CompletedWithOnCancellation(OnCancellation onCancellation, Object result) {
    }
}
