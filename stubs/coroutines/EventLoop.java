// Stand-in for kotlinx.coroutines' EventLoop (renamed coroutines.EventLoop).
package coroutines;

public class EventLoop {
    public long useCount;

    public void incrementUseCount(boolean unconfined) {
    }

    public void decrementUseCount() {
    }

    /**
     * The task is dropped here and never runs, whereas kotlinx.coroutines queues it for the loop
     * to run later.
     */
    public void dispatchUnconfined(DispatchedTask task) {
    }

    public boolean processUnconfinedEvent() {
        return false;
    }
}
