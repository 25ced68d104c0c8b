// Stand-in for kotlinx.coroutines' channels.LinkedListChannel.
package channels;

public class LinkedListChannel extends AbstractChannel {
    /**
     * The handler is dropped; the real channel calls it for undelivered elements.
     */
    public LinkedListChannel(Object onUndeliveredElement) {
    }
}
