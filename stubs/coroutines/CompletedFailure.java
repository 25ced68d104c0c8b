// Stand-in for kotlinx.coroutines' CompletedExceptionally (renamed coroutines.CompletedFailure).
package coroutines;

public class CompletedFailure {
    /**
     * Both arguments are dropped, unlike kotlinx.coroutines, whose CompletedExceptionally keeps
     * the cause and a handled flag.
     */
    public CompletedFailure(boolean handled, Throwable cause) {
    }
}
