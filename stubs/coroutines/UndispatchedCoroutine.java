// Stand-in for kotlinx.coroutines' UndispatchedCoroutine (renamed coroutines.UndispatchedCoroutine).
package coroutines;

public class UndispatchedCoroutine {
    public boolean clearThreadContext() {
        return true;
    }
}
