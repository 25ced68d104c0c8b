// Stand-in for kotlinx.coroutines' ThreadLocalEventLoop (renamed coroutines.ThreadLocalEventLoop).
package coroutines;

public final class ThreadLocalEventLoop {
    public static EventLoop getEventLoop() {
        // A new loop on every call here, whereas kotlinx.coroutines keeps one loop per thread and
        // returns that same one again.
        return new EventLoop();
    }
}
