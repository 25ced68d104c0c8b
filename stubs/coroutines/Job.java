// Stand-in for kotlinx.coroutines' Job (renamed coroutines.Job).
package coroutines;

import java.util.concurrent.CancellationException;

import continuations.CoroutineContext;

/**
 * Unlike kotlinx.coroutines' Job, this stub is not a CoroutineContext element.
 */
public interface Job {
    boolean isActive();

    CancellationException getCancellationException();

    final class Key implements CoroutineContext.Key<Job> {
        public static final Key KEY = new Key();
    }
}
