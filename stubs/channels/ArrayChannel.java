// Stand-in for kotlinx.coroutines' channels.ArrayChannel.
package channels;

public class ArrayChannel extends AbstractChannel {
    /**
     * Arguments are dropped; kotlinx.coroutines' ArrayChannel keeps capacity, overflow policy and
     * handler.
     */
    public ArrayChannel(int capacity, BufferOverflow onBufferOverflow, Object onUndeliveredElement) {
    }
}
