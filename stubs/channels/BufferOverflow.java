// Stand-in for kotlinx.coroutines' channels.BufferOverflow.
package channels;

public enum BufferOverflow {
    /**
     * DROP_LATEST, present in kotlinx.coroutines, is missing here.
     */
    SUSPEND, DROP_OLDEST
}
